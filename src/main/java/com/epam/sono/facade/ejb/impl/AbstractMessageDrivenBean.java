/*
 * Turns each incoming JMS ObjectMessage into a JMSMessage, copying its object payload and every
 * property, then passes it to the subclass's onMessage(JMSMessage). Service access goes through
 * the inherited async base, which builds a context per lookup.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.util.logging.Logger;

import java.io.Serializable;
import java.util.Enumeration;

import javax.annotation.Resource;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.transaction.UserTransaction;

/**
 * Base class for all message driven beans <br>
 *
 */
public abstract class AbstractMessageDrivenBean extends AbstractAsyncBean implements MessageListener {

    private static final Logger LOGGER = Logger.getLogger(AbstractMessageDrivenBean.class);

    @Resource
    private MessageDrivenContext messageDrivenContext;

    public abstract void onMessage(JMSMessage message);

    public void onMessage(Message message) {

        LOGGER.debug("receiving message...");

        try {
            // Only ObjectMessage is handled: any other message type makes this cast throw
            // ClassCastException, which the catch below does not take. A property value that is
            // not Serializable fails the same way.
            ObjectMessage sourceMessage = (ObjectMessage) message;
            JMSMessage jmsMessage = new JMSMessage();

            LOGGER.debug("  message value : {}", sourceMessage.getObject());
            jmsMessage.setValue(sourceMessage.getObject());

            Enumeration e = sourceMessage.getPropertyNames();
            while (e.hasMoreElements()) {
                String name = (String) e.nextElement();
                Serializable value = (Serializable) sourceMessage.getObjectProperty(name);
                LOGGER.debug("  message property : {}, with value : {}", name, value);
                jmsMessage.setProperty(name, value);
            }

            LOGGER.debug(" processing...");
            onMessage(jmsMessage);
            LOGGER.debug(" processing...Ok");

        } catch (JMSException e) {
            // A JMSException is logged and not rethrown, so the method returns normally;
            // exceptions from the subclass handler are not caught here.
            LOGGER.error("error during processing jms message", e);
        }
        LOGGER.debug("receiving message...Ok");

    }

    protected UserTransaction getUserTransaction() throws IllegalStateException {
        return messageDrivenContext.getUserTransaction();
    }

}
