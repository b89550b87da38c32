/*
 * Holds one shared JiBX binding factory for tax_account_recall_notification_binding_output. The
 * constructor passes the same TaxAccountRecallNotification string as the input factory, and
 * getInstance always returns the INSTANCE built during class initialisation.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of tax_account_recall_notification_binding_output.
public class JiBX_tax_account_recall_notification_binding_outputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_tax_account_recall_notification_binding_outputFactory();

    private JiBX_tax_account_recall_notification_binding_outputFactory() {
        super(null,
            "35 com.epam.sono.business.entity.notification.TaxAccountRecallNotification tax-account-recall-notification");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
