/*
 * Provides the single binding factory for stm_request_input_binding, which binds StmRequest to the
 * document element. StmRequest names this class in its JiBX_bindingList, and getInstance always
 * returns the one instance built at class load.
 */
package com.epam.sono.business.entity.integration.ingoing.patent;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of stm_request_input_binding.
public class JiBX_stm_request_input_bindingFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_stm_request_input_bindingFactory();

    private JiBX_stm_request_input_bindingFactory() {
        super(null,
            "0 com.epam.sono.business.entity.integration.ingoing.patent.StmRequest document");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
