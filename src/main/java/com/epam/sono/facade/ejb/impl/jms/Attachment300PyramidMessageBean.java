/*
 * Message-driven bean on jms/sonoAttachment300PyramidQueue that passes each message's value to
 * PyramidReportService.processAttachment300. It names itself to AbstractMessageDrivenBean through
 * getProcessIdentifier.
 */
package com.epam.sono.facade.ejb.impl.jms;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.facade.ejb.impl.AbstractMessageDrivenBean;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.jms.MessageListener;

/**
 * Fills the 300 attachments of the document whose id PyramidReportService queued.
 */
@ExcludeDefaultInterceptors
@MessageDriven(messageListenerInterface = MessageListener.class,
        activationConfig = @ActivationConfigProperty(propertyName = "destination", propertyValue = "jms/sonoAttachment300PyramidQueue"))
public class Attachment300PyramidMessageBean extends AbstractMessageDrivenBean {

    @Override
    public void onMessage(JMSMessage message) {
        // The value must be a Long, and any other type fails the cast with ClassCastException
        // before the service is reached, while a null value passes the cast and is handed on.
        getService(PyramidReportService.class).processAttachment300((Long) message.getValue());
    }

    @Override
    protected String getProcessIdentifier() {
        return "ATTACHMENT300_PYRAMID_MDB";
    }
}
