/*
 * Message-driven bean on jms/sonoChargeGenerationQueue that runs as role
 * _SA_CHARGE_GENERATION_MDB. It forwards each message's documentId and serverMark properties to
 * the injected ChargeGenerationFacadeLocal.generateChargesSafelyForDocument.
 */
package com.epam.sono.facade.ejb.impl.jms;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.facade.ejb.api.local.ChargeGenerationFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractMessageDrivenBean;

import javax.annotation.security.RunAs;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.jms.MessageListener;

/**
 * Generates the charges of one document queued by ChargeGenerationFacade in JMS mode.
 */
@ExcludeDefaultInterceptors
@RunAs("_SA_CHARGE_GENERATION_MDB")
@MessageDriven(messageListenerInterface = MessageListener.class,
        activationConfig = @ActivationConfigProperty(propertyName = "destination", propertyValue = "jms/sonoChargeGenerationQueue"))
public class ChargeGenerationMessageBean extends AbstractMessageDrivenBean {

    @EJB
    private ChargeGenerationFacadeLocal chargeGenerationFacade;

    @Override
    public void onMessage(JMSMessage message) {
        // documentId must be a Long and serverMark a Byte, or the cast throws ClassCastException,
        // while a missing key yields null and that null is passed on as it is.
        chargeGenerationFacade.generateChargesSafelyForDocument((Long) message.getProperties().get("documentId"),
                (Byte) message.getProperties().get("serverMark"));
    }

    @Override
    protected String getProcessIdentifier() {
        // Fixed name that this listener reports to AbstractMessageDrivenBean.
        return "CHARGE_GENERATION_MDB";
    }
}
