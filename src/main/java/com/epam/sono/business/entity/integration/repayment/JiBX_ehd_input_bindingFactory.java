/*
 * Exposes one shared JiBX binding factory for ehd_input_binding. The private constructor runs
 * once, when INSTANCE is initialised, and getInstance returns that same object on every call.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of ehd_input_binding.
public class JiBX_ehd_input_bindingFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_ehd_input_bindingFactory();

    private JiBX_ehd_input_bindingFactory() {
        super(null,
            "31 com.epam.sono.business.entity.integration.repayment.RequestEhdRegister ehd-data-report");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
