/*
 * Provides the single binding factory for fno_reception_notification_binding_output. It ties
 * reception-notification, suspension, postponement, recall and e-gov message classes to their XML
 * element names. The instance is built once when the class loads, and the private constructor
 * blocks any other, so every getInstance call returns the same object. Each constructor string
 * holds a number, a fully qualified class name and an element name, separated by single spaces.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of fno_reception_notification_binding_output.
public class JiBX_fno_reception_notification_binding_outputFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_fno_reception_notification_binding_outputFactory();

    private JiBX_fno_reception_notification_binding_outputFactory() {
        // null is passed where the outgoing-messages factory passes its prefix and namespace pair.
        // Some names here, such as patent-decision and stm-patent, differ from the names other
        // bindings give the same classes.
        super(null,
            "3 com.epam.sono.business.entity.notification.reception.FnoHistoryElement fno-history-element",
            "22 com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement fno-raznoska-element",
            "23 com.epam.sono.business.entity.notification.reception.FnoReceptionNotification fno-reception-notifacation",
            "26 com.epam.sono.business.entity.notification.reception.SuspensionReception fno-suspension-reception",
            "27 com.epam.sono.business.entity.notification.reception.SuspensionDecision fno-suspension-decision",
            "28 com.epam.sono.business.entity.fnodata.application.PostponementDecision fno-postponement-decision",
            "29 com.epam.sono.business.entity.fnodata.application.PostponementNotification fno-postponement-notification",
            "50 com.epam.sono.business.entity.notification.reception.stm.NotificationStmDecision patent-decision",
            "51 com.epam.sono.business.entity.notification.reception.stm.NotificationStmPatent stm-patent",
            "52 com.epam.sono.business.entity.notification.reception.RecallApplicationReception fno-recall-application-reception",
            "53 com.epam.sono.business.entity.integration.egov.EgovSystemInfo systemInfo",
            "54 com.epam.sono.business.entity.integration.egov.EgovNotificationMessage document");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
