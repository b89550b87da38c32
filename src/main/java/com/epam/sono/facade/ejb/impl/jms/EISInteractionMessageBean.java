/*
 * Message-driven bean on jms/sonoInteractionQueue that runs as role _SA_EIS_INTERACTION_MDB. It
 * passes each message's value to the injected EISInterationFacadeLocal.processMessage.
 */
package com.epam.sono.facade.ejb.impl.jms;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.facade.ejb.api.local.integration.eis.EISInterationFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractMessageDrivenBean;

import javax.annotation.security.RunAs;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.jms.MessageListener;

/**
 * Consumes the incoming EIS messages that EISInteractionFacade.sendMessage and
 * EISAdaptorFacade.processIncoming persisted and queued.
 */
@ExcludeDefaultInterceptors
@RunAs("_SA_EIS_INTERACTION_MDB")
@MessageDriven(messageListenerInterface = MessageListener.class,
        activationConfig = @ActivationConfigProperty(propertyName = "destination", propertyValue = "jms/sonoInteractionQueue"))
public class EISInteractionMessageBean extends AbstractMessageDrivenBean {

    @EJB
    private EISInterationFacadeLocal eisInteractionFacade;

    @Override
    public void onMessage(JMSMessage message) {
        // The value is handed on without a cast, so no type check is made here, and whatever
        // object was queued reaches processMessage, null included.
        eisInteractionFacade.processMessage(message.getValue());
    }

    @Override
    protected String getProcessIdentifier() {
        // Identifier that this listener returns to AbstractMessageDrivenBean, distinct from the
        // strings of the other listeners.
        return "EIS_INTERACTION_MDB";
    }
}
