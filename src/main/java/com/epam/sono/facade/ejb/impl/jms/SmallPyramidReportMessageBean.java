/*
 * Serves a second queue with exactly the parent's report building.
 */
package com.epam.sono.facade.ejb.impl.jms;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.interceptor.ExcludeDefaultInterceptors;
import javax.jms.MessageListener;

/**
 * Redeclaring the annotations gives this bean its own destination, while onMessage and the process
 * identifier are inherited unchanged, so both queues run as PYRAMID_REPORT_MDB.
 */
@ExcludeDefaultInterceptors
@MessageDriven(messageListenerInterface = MessageListener.class,
        activationConfig = @ActivationConfigProperty(propertyName = "destination", propertyValue = "jms/sonoSmallPyramidQueue"))
@TransactionManagement(TransactionManagementType.BEAN)
public class SmallPyramidReportMessageBean extends PyramidReportMessageBean {
}
