/*
 * Keeps one shared factory with the same single VatUnregDecision entry as the input factory.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of vat_unreg_decision_binding_output.
public class JiBX_vat_unreg_decision_binding_outputFactory extends JiBX_BindingFactory {

    /**
     * Eagerly created, one instance per loaded class.
     */
    private static final IBindingFactory INSTANCE = new JiBX_vat_unreg_decision_binding_outputFactory();

    private JiBX_vat_unreg_decision_binding_outputFactory() {
        // Number, class and element name.
        super(null, "165 com.epam.sono.business.entity.notification.VatUnregDecision vat_unreg_decision_notification");
    }

    /**
     * Hands out that shared object.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
