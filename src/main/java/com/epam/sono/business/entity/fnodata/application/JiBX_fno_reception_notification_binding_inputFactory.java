/*
 * Supplies one shared IBindingFactory for reading reception notifications and related decisions
 * from XML. Its entries cover history and raznoska elements, suspension reception and decision,
 * postponement decision and notification, stm decision and patent, and recall reception. These
 * classes come from the notification.reception package, its stm subpackage and
 * fnodata.application. The private constructor builds the only instance at class load, and
 * getInstance returns it to every caller.
 */
package com.epam.sono.business.entity.fnodata.application;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of fno_reception_notification_binding_input.
public class JiBX_fno_reception_notification_binding_inputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_fno_reception_notification_binding_inputFactory();

    private JiBX_fno_reception_notification_binding_inputFactory() {
        // Each entry holds an index, a class and an element name. The first three entries add a
        // fourth token that names an _access1 class in the notification.reception package, and the
        // other seven stop at the element name. The indices are not contiguous: 3, 22 to 23, 26 to
        // 29 and 50 to 52. Element names must match the XML exactly, for example
        // fno-reception-notifacation, and patent-decision for NotificationStmDecision.
        super(null,
            "3 com.epam.sono.business.entity.notification.reception.FnoHistoryElement fno-history-element com.epam.sono.business.entity.notification.reception.JiBX_fno_reception_notification_binding_inputFnoHistoryElement_access1",
            "22 com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement fno-raznoska-element com.epam.sono.business.entity.notification.reception.JiBX_fno_reception_notification_binding_inputFnoRaznoskaElement_access1",
            "23 com.epam.sono.business.entity.notification.reception.FnoReceptionNotification fno-reception-notifacation com.epam.sono.business.entity.notification.reception.JiBX_fno_reception_notification_binding_inputFnoReceptionNotification_access1",
            "26 com.epam.sono.business.entity.notification.reception.SuspensionReception fno-suspension-reception",
            "27 com.epam.sono.business.entity.notification.reception.SuspensionDecision fno-suspension-decision",
            "28 com.epam.sono.business.entity.fnodata.application.PostponementDecision fno-postponement-decision",
            "29 com.epam.sono.business.entity.fnodata.application.PostponementNotification fno-postponement-notification",
            "50 com.epam.sono.business.entity.notification.reception.stm.NotificationStmDecision patent-decision",
            "51 com.epam.sono.business.entity.notification.reception.stm.NotificationStmPatent stm-patent",
            "52 com.epam.sono.business.entity.notification.reception.RecallApplicationReception fno-recall-application-reception");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
