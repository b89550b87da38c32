/*
 * Each message from the pyramid queue carries one report request, which goes with the bean's user
 * transaction to the pyramid report service; under bean-managed transactions the container opens
 * none around the call, so the service decides when its work commits.
 */
package com.epam.sono.facade.ejb.impl.jms;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.facade.ejb.impl.AbstractMessageDrivenBean;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.jms.MessageListener;

/**
 * Builds a pyramid report queued by PyramidReportService (supplier reports of 3-4 levels). The
 * report building commits its own steps, so the bean manages transactions.
 */
@ExcludeDefaultInterceptors
@MessageDriven(messageListenerInterface = MessageListener.class,
        activationConfig = @ActivationConfigProperty(propertyName = "destination", propertyValue = "jms/sonoPyramidQueue"))
@TransactionManagement(TransactionManagementType.BEAN)
public class PyramidReportMessageBean extends AbstractMessageDrivenBean {

    @Override
    public void onMessage(JMSMessage message) {
        // The cast throws ClassCastException for any other payload type, so senders to this queue
        // must put a CreatePyramidReportDto in the message.
        getService(PyramidReportService.class).createOnePyramidReport((CreatePyramidReportDto) message.getValue(),
                getUserTransaction());
    }

    @Override
    protected String getProcessIdentifier() {
        // DatabaseSeed creates a system account for this same id, under the system account login
        // prefix.
        return "PYRAMID_REPORT_MDB";
    }
}
