/*
 * Singleton JiBX binding factory that hands the superclass one string per bound class of the
 * separated installation model: installation, file, unpacked archive part and MD5 archive entry.
 * Each string holds a number, a class name and a name.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of separated_install_bind.
public class JiBX_separated_install_bindFactory extends JiBX_BindingFactory {

    /**
     * Created once when the class loads; the private constructor allows no other instance.
     */
    private static final IBindingFactory INSTANCE = new JiBX_separated_install_bindFactory();

    private JiBX_separated_install_bindFactory() {
        super(null,
            "0 com.epam.sono.desktop.installer.autoupdate.parser.optimized.SeparatedInstallation installation",
            "1 com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemotableInstallationFile installation-file",
            "2 com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteUnpackedArchive installation-part",
            "3 com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteMD5ArchiveEntry md5-archive-entry");
    }

    /**
     * Returns the same instance on every call.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
