/*
 * Provides the single binding factory for sono_egov_00100_outgoing_messages, covering reception
 * and suspension notices plus the e-gov system-info and document classes. getInstance always
 * returns the one instance made at class load.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of sono_egov_00100_outgoing_messages.
public class JiBX_sono_egov_00100_outgoing_messagesFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_sono_egov_00100_outgoing_messagesFactory();

    private JiBX_sono_egov_00100_outgoing_messagesFactory() {
        // Two classes share the element name notification, so the element name alone does not pick
        // the class in this binding.
        super(null,
            "23 com.epam.sono.business.entity.notification.reception.FnoReceptionNotification notification",
            "26 com.epam.sono.business.entity.notification.reception.SuspensionReception notification",
            "27 com.epam.sono.business.entity.notification.reception.SuspensionDecision decision",
            "53 com.epam.sono.business.entity.integration.egov.EgovSystemInfo systemInfo",
            "54 com.epam.sono.business.entity.integration.egov.EgovNotificationMessage document");
    }

    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
