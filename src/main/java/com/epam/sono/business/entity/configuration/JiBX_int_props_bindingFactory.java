/*
 * Singleton JiBX binding factory that registers InternalConfigurationBinding at mapping index 47,
 * with root element properties and no namespace.
 */
package com.epam.sono.business.entity.configuration;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of int_props_binding.
public class JiBX_int_props_bindingFactory extends JiBX_BindingFactory {

    /**
     * Index 47 makes each mapping table 48 entries long, with only the last slot filled.
     */
    private static final IBindingFactory INSTANCE = new JiBX_int_props_bindingFactory();

    private JiBX_int_props_bindingFactory() {
        super(null,
            "47 com.epam.sono.business.entity.configuration.InternalConfigurationBinding properties");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
