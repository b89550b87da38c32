/*
 * Keeps one shared factory that passes four entries to the base binding factory. Three are the
 * history, FnoRaznoskaElement and reception entries common to the reception factories; the fourth
 * is the form-specific notification under 34.
 */
package com.epam.sono.business.entity.notification.reception;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of fno_000_24_reception_notification_binding_input.
public class JiBX_fno_000_24_reception_notification_binding_inputFactory extends JiBX_BindingFactory {

    /**
     * Created at class load; the private constructor permits no other instance.
     */
    private static final IBindingFactory INSTANCE = new JiBX_fno_000_24_reception_notification_binding_inputFactory();

    private JiBX_fno_000_24_reception_notification_binding_inputFactory() {
        // Entries 3, 22 and 23 are repeated unchanged in the sibling reception factories.
        super(null,
            "3 com.epam.sono.business.entity.notification.reception.FnoHistoryElement fno-history-element",
            "22 com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement fno-raznoska-element",
            "23 com.epam.sono.business.entity.notification.reception.FnoReceptionNotification fno-reception-notifacation",
            "34 com.epam.sono.business.entity.notification.reception.Fno_000_24_ReceptionNotification fno-000-24-reception-notification");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
