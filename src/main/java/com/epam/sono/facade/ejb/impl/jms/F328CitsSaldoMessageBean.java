/*
 * Message-driven bean on jms/F328CitsSaldoResponceQueue, run as role _SA_F328_CITS_SALDO_MDB. It
 * casts each message's value to CitsSaldoResponce and hands it to the injected
 * F328SaldoServiceFacadeLocal. F328SaldoServiceFacadeBean implements that interface and passes the
 * response on to F328ProcessFacadeHandler.
 */
package com.epam.sono.facade.ejb.impl.jms;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;
import com.epam.sono.facade.ejb.api.local.integration.eis.F328SaldoServiceFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractMessageDrivenBean;

import javax.annotation.security.RunAs;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.jms.MessageListener;

/**
 * Processes the CITS saldo responses that F328SaldoMessageHandler queued.
 */
@ExcludeDefaultInterceptors
@RunAs("_SA_F328_CITS_SALDO_MDB")
@MessageDriven(messageListenerInterface = MessageListener.class,
        activationConfig = @ActivationConfigProperty(propertyName = "destination", propertyValue = "jms/F328CitsSaldoResponceQueue"))
public class F328CitsSaldoMessageBean extends AbstractMessageDrivenBean {

    @EJB
    private F328SaldoServiceFacadeLocal f328SaldoServiceFacade;

    @Override
    public void onMessage(JMSMessage message) {
        // A value of another type throws ClassCastException here, before the facade is called,
        // while a null value is passed on.
        f328SaldoServiceFacade.processSaldo((CitsSaldoResponce) message.getValue());
    }

    @Override
    protected String getProcessIdentifier() {
        return "F328_CITS_SALDO_MDB";
    }
}
