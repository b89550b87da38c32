/*
 * Provides the single binding factory for sono_egov_91100_outgoing_messages. It adds the special
 * tax mode decision and patent classes and a notification attachment to the e-gov system-info and
 * document classes. The instance is created once at class load and returned by every getInstance
 * call.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of sono_egov_91100_outgoing_messages.
public class JiBX_sono_egov_91100_outgoing_messagesFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_sono_egov_91100_outgoing_messagesFactory();

    private JiBX_sono_egov_91100_outgoing_messagesFactory() {
        // The EgovSystemInfo and EgovNotificationMessage entries use the same element names as in
        // the 00100 binding.
        super(null,
            "23 com.epam.sono.business.entity.notification.reception.FnoReceptionNotification notification",
            "50 com.epam.sono.business.entity.notification.reception.stm.NotificationStmDecision decision",
            "51 com.epam.sono.business.entity.notification.reception.stm.NotificationStmPatent patent",
            "53 com.epam.sono.business.entity.integration.egov.EgovSystemInfo systemInfo",
            "54 com.epam.sono.business.entity.integration.egov.EgovNotificationMessage document",
            "162 com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment attachment");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
