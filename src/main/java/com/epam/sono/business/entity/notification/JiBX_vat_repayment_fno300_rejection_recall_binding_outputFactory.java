/*
 * Keeps one shared factory for the recall notification and its errors. Its error entry names the
 * output-side access class of the rejection binding, while the recall input factory names the
 * input-side one.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of vat_repayment_fno300_rejection_recall_binding_output. The errors are read and written
// by the access class of the rejection binding.
public class JiBX_vat_repayment_fno300_rejection_recall_binding_outputFactory extends JiBX_BindingFactory {

    /**
     * Built once at class load; callers reach it through getInstance.
     */
    private static final IBindingFactory INSTANCE = new JiBX_vat_repayment_fno300_rejection_recall_binding_outputFactory();

    private JiBX_vat_repayment_fno300_rejection_recall_binding_outputFactory() {
        // Both entries match the recall input factory, except for that access class name.
        super(null,
            "42 com.epam.sono.business.entity.notification.VatRepaymentFno300RejectionRecall vat_repayment_fno300_rejection_recall_notification",
            "106 com.epam.sono.business.entity.notification.VatRepaymentFno300Error error-set com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno300_rejection_binding_outputVatRepaymentFno300Error_access");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
