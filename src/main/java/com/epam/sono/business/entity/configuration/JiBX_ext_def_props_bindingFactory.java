/*
 * Singleton JiBX binding factory that registers ExternalDefaultConfigurationBinding at mapping
 * index 105, with root element properties and no namespace.
 */
package com.epam.sono.business.entity.configuration;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of ext_def_props_binding.
public class JiBX_ext_def_props_bindingFactory extends JiBX_BindingFactory {

    /**
     * Index 105 makes each mapping table 106 entries long, with only the last slot filled.
     */
    private static final IBindingFactory INSTANCE = new JiBX_ext_def_props_bindingFactory();

    private JiBX_ext_def_props_bindingFactory() {
        super(null,
            "105 com.epam.sono.business.entity.configuration.ExternalDefaultConfigurationBinding properties");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
