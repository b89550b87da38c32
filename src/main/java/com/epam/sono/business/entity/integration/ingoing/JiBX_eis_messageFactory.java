/*
 * Provides the single binding factory for eis_message, which binds only EISInMessage to the Root
 * element. The instance is built once at class load, and getInstance always returns it.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of eis_message.
public class JiBX_eis_messageFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_eis_messageFactory();

    private JiBX_eis_messageFactory() {
        super(null,
            "55 com.epam.sono.business.entity.integration.ingoing.EISInMessage Root");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
