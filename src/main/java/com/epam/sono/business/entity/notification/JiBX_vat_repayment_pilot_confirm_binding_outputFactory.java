/*
 * Keeps one shared factory whose single entry is identical to that of the pilot confirm input
 * factory.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of vat_repayment_pilot_confirm_binding_output.
public class JiBX_vat_repayment_pilot_confirm_binding_outputFactory extends JiBX_BindingFactory {

    /**
     * Built once and returned by every getInstance call.
     */
    private static final IBindingFactory INSTANCE = new JiBX_vat_repayment_pilot_confirm_binding_outputFactory();

    private JiBX_vat_repayment_pilot_confirm_binding_outputFactory() {
        // Entry format: number, entity class, element name.
        super(null,
            "58 com.epam.sono.business.entity.notification.VatRepaymentPilotConfirm vat_repayment_pilot_confirm_notification");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
