/*
 * Holds the single JiBX binding factory object for the form 018 output binding, built once through
 * the private constructor. Its four entries match the input factory of the same form: the shared
 * history, raznoska and reception notification elements plus Fno018ReceptionNotification.
 */
package com.epam.sono.business.entity.notification.reception.ts;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of fno_018_reception_notification_binding_output.
public class JiBX_fno_018_reception_notification_binding_outputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_fno_018_reception_notification_binding_outputFactory();

    private JiBX_fno_018_reception_notification_binding_outputFactory() {
        super(null,
            "3 com.epam.sono.business.entity.notification.reception.FnoHistoryElement fno-history-element",
            "22 com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement fno-raznoska-element",
            "23 com.epam.sono.business.entity.notification.reception.FnoReceptionNotification fno-reception-notifacation",
            "146 com.epam.sono.business.entity.notification.reception.ts.Fno018ReceptionNotification fno-018-reception-notification");
    }

    /**
     * Every call returns the same object, and no other instance can exist because the constructor
     * is private.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
