/*
 * Fetches CRLs through the local facade bean on a cron schedule and, when any arrive, hands them
 * back to the facade to be processed and then merged. The cron expression comes from the server
 * configuration, and the timer id is a fixed constant; both reach the AbstractCronTimerBean base
 * class through overridden hooks. Each timeout runs the request, process and merge steps in that
 * order. Runtime and security exceptions are logged instead of propagated.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.common.security.model.CRLWrapper;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.ServerCertexAdapterFacadeLocalIf;
import com.epam.sono.facade.timer.api.local.CRLRequestTimer;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timer;

/**
 * This is a timer bean, which requests the NCA CRLs on the schedule given by the configured cron expression,
 * then processes and merges the received CRLs.
 */
@Stateless
public class CRLRequestTimerBean extends AbstractCronTimerBean implements CRLRequestTimer {
    
    private static final Logger LOG = Logger.getLogger(CRLRequestTimerBean.class);
    
    /**
     * Constant returned as this timer's id by getTimerId.
     */
    private static final String TIMER_ID = "CRL_REQUEST_TIMER";
    
    @EJB
    private ServerCertexAdapterFacadeLocalIf localBean;
    
    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }
    
    @Override
    protected String getCronExpression() {
        try {
            // Both configuration exceptions are wrapped unchecked, so a configuration failure
            // reaches the caller as a RuntimeException rather than as a null expression.
            return Configurator.getConfiguration(ServerConfiguration.class).getParameter(
                    ServerConfiguration.ServerConfigurationParameter.CRL_TIMER_CRON);
        } catch (ConfigurationParameterException e) {
            throw new RuntimeException(e);
        } catch (ConfigurationException e) {
            throw new RuntimeException(e);
        }
    }
    
    @Override
    protected void doTimeout(final Timer timer) {
        LOG.debug("Handling CRLRequestTimer timeout...");
        try {
            LOG.debug(" requesting CRLs from NCA...");
            List<CRLWrapper> crlWrappers = localBean.requestCRL();
            LOG.debug(" requesting CRLs from NCA... Ok");
            LOG.debug(" saving info about revoked certificates from CRLs...");
            // A null or empty list skips both processing and merging and only logs a warning; the
            // following "Ok" debug line is still written.
            if (null == crlWrappers || crlWrappers.isEmpty()) {
                LOG.warn(" There was no CRL recieved.");
            } else {
                // mergeCRL takes no arguments, so it is called only after processCRL has been
                // given this batch.
                localBean.processCRL(crlWrappers);
                localBean.mergeCRL();
            }
            LOG.debug(" saving info about revoked certificates from CRLs...Ok");
        } catch (RuntimeException re) {
            LOG.error("RuntimeException occurred at CRLRequestTimer timeout handling. Please see the log file.",
                    re);
        } catch (CertexSecurityException e) {
            LOG.error("Error occurs during getting CRLs from NCA", e);
        }
        LOG.debug("Handling CRLRequestTimer timeout...Ok");
    }
    
}
