/*
 * Singleton JiBX binding factory for the output direction, with the same single PackageInfo entry
 * as the input factory.
 */
package com.epam.sono.business.entity.security.dto;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of archive_pack_output_binding.
public class JiBX_archive_pack_output_bindingFactory extends JiBX_BindingFactory {

    /**
     * Created eagerly at class load. The private constructor makes this the only instance.
     */
    private static final IBindingFactory INSTANCE = new JiBX_archive_pack_output_bindingFactory();

    private JiBX_archive_pack_output_bindingFactory() {
        super(null,
            "45 com.epam.sono.business.entity.fnodom.transfer.PackageInfo packageInfo");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
