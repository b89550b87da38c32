/*
 * Builds one shared JiBX binding factory object that registers eight bound classes with the
 * JiBX_BindingFactory base. Besides the shared notification elements and
 * TSFno016ReceptionNotification, the list includes suspension reception and decision classes from
 * the reception package, and postponement decision and notification classes from
 * fnodata.application. Each string is a number, a class name and an element name.
 */
package com.epam.sono.business.entity.notification.reception.ts;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of fno_ts_016_reception_notification_binding_input.
public class JiBX_fno_ts_016_reception_notification_binding_inputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_fno_ts_016_reception_notification_binding_inputFactory();

    private JiBX_fno_ts_016_reception_notification_binding_inputFactory() {
        // The entries from 26 to 29 are the same in both ts 328 factories, so a change to these
        // four classes affects every factory that lists them.
        super(null,
            "3 com.epam.sono.business.entity.notification.reception.FnoHistoryElement fno-history-element",
            "22 com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement fno-raznoska-element",
            "23 com.epam.sono.business.entity.notification.reception.FnoReceptionNotification fno-reception-notifacation",
            "26 com.epam.sono.business.entity.notification.reception.SuspensionReception fno-suspension-reception",
            "27 com.epam.sono.business.entity.notification.reception.SuspensionDecision fno-suspension-decision",
            "28 com.epam.sono.business.entity.fnodata.application.PostponementDecision fno-postponement-decision",
            "29 com.epam.sono.business.entity.fnodata.application.PostponementNotification fno-postponement-notification",
            "152 com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification fno-ts-016-reception-notifacation");
    }

    /**
     * Hands out the single instance that was created during class initialisation.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
