/*
 * Singleton JiBX binding factory that hands the superclass one string per bound MD5 installation
 * class. Each string holds a number, a class name and a name, in the form the superclass expects.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.md5;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of install_binding.
public class JiBX_install_bindingFactory extends JiBX_BindingFactory {

    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance.
     */
    private static final IBindingFactory INSTANCE = new JiBX_install_bindingFactory();

    private JiBX_install_bindingFactory() {
        super(null,
            "4 com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5Installation installation",
            "5 com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5InstallationFile installation-file");
    }

    /**
     * Returns the same instance on every call.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
