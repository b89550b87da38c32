/*
 * Holds one JiBX binding factory for reductive_vat_repayment_rejection_binding_output, created
 * when the class initialises and returned unchanged by getInstance.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of reductive_vat_repayment_rejection_binding_output.
public class JiBX_reductive_vat_repayment_rejection_binding_outputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_reductive_vat_repayment_rejection_binding_outputFactory();

    private JiBX_reductive_vat_repayment_rejection_binding_outputFactory() {
        // Passes the same two strings, the error-set class and the rejection notification class,
        // as the input factory, so changes must be made in both.
        super(null,
            "109 com.epam.sono.business.entity.notification.ReductiveVatRepaymentError error-set",
            "110 com.epam.sono.business.entity.notification.ReductiveVatRepaymentRejection reductive_vat_repayment_rejection_notification");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
