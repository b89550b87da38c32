/*
 * Holds one shared JiBX binding factory for vat_repayment_control_invoice_rejection_binding_input.
 * Its constructor passes the superclass null and one string naming
 * VatRepaymentControlInvoiceRejection with vat_repayment_control_invoice_rejection_notification.
 * The output factory passes the identical string.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of vat_repayment_control_invoice_rejection_binding_input.
public class JiBX_vat_repayment_control_invoice_rejection_binding_inputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_vat_repayment_control_invoice_rejection_binding_inputFactory();

    private JiBX_vat_repayment_control_invoice_rejection_binding_inputFactory() {
        super(null,
            "108 com.epam.sono.business.entity.notification.VatRepaymentControlInvoiceRejection vat_repayment_control_invoice_rejection_notification");
    }

    /**
     * Returns the INSTANCE built at class initialisation, so all callers share one factory.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
