/*
 * Chain link for CitsSaldoResponce messages that does not process them inline: it wraps the
 * response in a JMSMessage and sends it through JMSHelper to "jms/F328CitsSaldoResponceQueue". The
 * actual processing happens wherever that queue is consumed.
 */
package com.epam.sono.facade.ejb.impl.integration.eis.handler;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.entity.integration.ingoing.cits.CitsSaldoResponce;
import com.epam.sono.business.server.api.LocalBeanFactory;
import com.epam.sono.business.server.api.ServiceFactory;
import com.epam.sono.business.server.util.jms.JMSHelper;
import com.epam.sono.business.util.exception.BusinessException;

public class F328SaldoMessageHandler extends EISMessageChainHandler {
    public F328SaldoMessageHandler(LocalBeanFactory localBeanFactory, ServiceFactory serviceFactory) {
        super(localBeanFactory, serviceFactory);
    }

    @Override
    protected boolean canHandle(Object message) {
    	return message instanceof CitsSaldoResponce;
    }

    @Override
    protected void handleImpl(Object message) throws BusinessException {
    	try {
			CitsSaldoResponce resp = (CitsSaldoResponce)message;
			// ставим ответ в очередь на обработку
			JMSMessage jmsMessage = new JMSMessage();
			jmsMessage.setValue(resp);
			JMSHelper.getInstance().send("jms/F328CitsSaldoResponceQueue", jmsMessage);
    	} catch(Exception e) {
    		throw new BusinessException(e);
    	}
    }
}
