/*
 * Holds one shared JiBX binding factory for vat_confirmation_fno027_recall_binding_output, created
 * once during class initialisation.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of vat_confirmation_fno027_recall_binding_output.
public class JiBX_vat_confirmation_fno027_recall_binding_outputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_vat_confirmation_fno027_recall_binding_outputFactory();

    private JiBX_vat_confirmation_fno027_recall_binding_outputFactory() {
        // Passes the same recall error and recall notification strings, in the same order, as the
        // recall input factory.
        super(null,
            "32 com.epam.sono.business.entity.notification.VatConfirmationFno027RecallError error-set",
            "33 com.epam.sono.business.entity.notification.VatConfirmationFno027Recall vat_confirmation_fno027_recall_notification");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
