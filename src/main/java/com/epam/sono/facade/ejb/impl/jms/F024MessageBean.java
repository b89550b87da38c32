/*
 * Message-driven bean on the queue named by F024Constants.JNDI_ENC_DESTINATION_NAME, run as role
 * _SA_F024_MDB. It reads the action type from the message properties and picks one of two
 * handlers: F024ProcessFacadeHandler, fetched through getService, or the injected
 * FnoDataHandlerLocal.
 */
package com.epam.sono.facade.ejb.impl.jms;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.server.api.fno.handler.F024ProcessFacadeHandler;
import com.epam.sono.business.server.impl.fno.handler.f024.ActionType;
import com.epam.sono.business.server.impl.fno.handler.f024.F024Constants;
import com.epam.sono.facade.ejb.api.local.document.FnoDataHandlerLocal;
import com.epam.sono.facade.ejb.impl.AbstractMessageDrivenBean;

import java.util.Map;

import javax.annotation.security.RunAs;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.jms.MessageListener;

/**
 * Runs the 024 form steps named by the message's action type: the processing after acceptance
 * (document id), or the binding of a CITS response to its request.
 */
@ExcludeDefaultInterceptors
@RunAs("_SA_F024_MDB")
@MessageDriven(messageListenerInterface = MessageListener.class,
        activationConfig = @ActivationConfigProperty(propertyName = "destination", propertyValue = F024Constants.JNDI_ENC_DESTINATION_NAME))
public class F024MessageBean extends AbstractMessageDrivenBean {

    @EJB
    private FnoDataHandlerLocal fnoDataHandler;

    @Override
    public void onMessage(JMSMessage message) {
        Map<String, Object> p = message.getProperties();
        // Only a code that maps to ProcessCITSResponce takes this branch, and any other result of
        // getByStringCode, null included, falls to the after-accept path, since == on an enum
        // never matches null.
        if (ActionType.ProcessCITSResponce == ActionType.getByStringCode((String) p.get(F024Constants.PROP_ACTION_TYPE))) {
            // The request id is read as a String and the response id as a Long, and a value of
            // another type throws ClassCastException.
            getService(F024ProcessFacadeHandler.class).processCITSResponce((String) p.get(F024Constants.PROP_CITS_REQUEST_ID),
                    (Long) p.get(F024Constants.PROP_CITS_RESPONCE_ID));
        } else {
            // The document id must be a Long, and a missing key passes null on to the handler.
            fnoDataHandler.process024FormAfterAccept((Long) p.get(F024Constants.PROP_DOC_ID));
        }
    }

    @Override
    protected String getProcessIdentifier() {
        return "F024_MDB";
    }
}
