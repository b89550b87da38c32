/*
 * Keeps one shared JiBX binding factory for nds_registration_negative_decision_binding_input. The
 * private constructor passes the superclass null and a string naming
 * NdsRegistrationNegativeDecision with nds-registration-negative-decision. The output factory
 * passes the identical string, so the two must change together.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of nds_registration_negative_decision_binding_input.
public class JiBX_nds_registration_negative_decision_binding_inputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_nds_registration_negative_decision_binding_inputFactory();

    private JiBX_nds_registration_negative_decision_binding_inputFactory() {
        super(null,
            "166 com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision nds-registration-negative-decision");
    }

    /**
     * Returns the INSTANCE built during class initialisation, so every caller gets the same
     * factory.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
