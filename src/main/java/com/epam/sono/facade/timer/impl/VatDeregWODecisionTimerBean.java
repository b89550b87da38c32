/*
 * Runs a repeating job that calls processDeregWODecision on VatDereg300FnoBusinessHandler.
 * startTimer creates a single interval timer, tagged with a TimerParameters carrying TIMER_ID, but
 * only when the switch parameter equals 1 and no such timer exists yet. stopTimer finds and
 * cancels the timer by the same tag. Each timeout logs in with the timer login and calls execute
 * through the injected self-reference. execute reads the start and end day counts from
 * configuration, falls back to defaults, and passes them to the handler.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.fno.handler.VatDereg300FnoBusinessHandler;
import com.epam.sono.business.server.api.security.auth.LoginerService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration.ServerConfigurationParameter;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.VatDeregWODecisionTimer;
import com.epam.sono.facade.timer.util.TimerParameters;

import java.security.GeneralSecurityException;
import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.security.auth.Subject;

/**
 * Timer facade to process VAT deregistrations without decision
 */
@Stateless
public class VatDeregWODecisionTimerBean extends AbstractTimerBean implements VatDeregWODecisionTimer {

    private static final String TIMER_ID = "VAT_DEREG_WO_DECISION_TIMER";
    private static final Logger LOG = Logger.getLogger(VatDeregWODecisionTimerBean.class);
	/**
	 * Defaults in milliseconds: the first run comes 300000 ms (5 minutes) after start, then every
	 * 86400000 ms (24 hours).
	 */
	private static final Long DEFAULT_INITIAL_DURATION = 300000L;
	private static final Long DEFAULT_INTERVAL_DURATION = 86400000L;
	/**
	 * Day counts passed to processDeregWODecision when the start or end period parameter is
	 * missing.
	 */
	private static final int DEFAULT_DEREG_START_DAY_COUNT = 5;
	private static final int DEFAULT_DEREG_END_DAY_COUNT = 3;

    /**
     * Only this exact value turns the timer on; a missing parameter or any other value leaves it
     * off.
     */
    private static final Long VAT_DEREG_WO_DECISION_TIMER_IS_SWITCHED_ON = 1L;

    @EJB
    VatDeregWODecisionTimer vatDeregWODecisionTimer;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    @Override
    public boolean startTimer() {
        LOG.debug("Starting VatDeregWODecisionTimer...");

        LOG.debug("Getting timer switched on parameter...");
        if (!VAT_DEREG_WO_DECISION_TIMER_IS_SWITCHED_ON
                .equals(getConfigParameterAsLong(ServerConfigurationParameter.VAT_DEREG_WO_DECISION_TIMER_IS_SWITCHED_ON))) {
            LOG.debug(" Timer switched on parameter not equals " + VAT_DEREG_WO_DECISION_TIMER_IS_SWITCHED_ON
                    + ". Timer will not be started");
            return false;
        }
        LOG.debug("Getting timer switched on parameter...Ok");

        // Scans this bean's timers for one tagged with TIMER_ID, so repeated starts do not stack
        // duplicate interval timers. Timers whose info is not a TimerParameters are skipped.
        Collection<?> timers = sessionContext.getTimerService().getTimers();
        for(Object t: timers) {
            if (((Timer) t).getInfo() instanceof TimerParameters) {
                TimerParameters parameters = (TimerParameters) ((Timer) t).getInfo();
                if (TIMER_ID.equals(parameters.getTimerId())) {
                    LOG.debug("VatDeregWODecisionTimer already started, returning...");
                    return false;
                }
            }
        }

        LOG.debug("Setting timer parameters...");
        TimerParameters timerParameters =  new TimerParameters(TIMER_ID);
        LOG.debug("Setting timer parameters...Ok");

        LOG.debug("Getting timer configuration parameters...");
        Long initialDuration = getConfigParameterAsLong(ServerConfigurationParameter.VAT_DEREG_WO_DECISION_INITIAL_DURATION);
        if (initialDuration == null) {
            LOG.debug("Initial interval duration parameter is null, using default = " + DEFAULT_INITIAL_DURATION);
            initialDuration = DEFAULT_INITIAL_DURATION;
        }
        Long intervalDuration = getConfigParameterAsLong(ServerConfigurationParameter.VAT_DEREG_WO_DECISION_INTERVAL_DURATION);
		if (intervalDuration == null) {
			LOG.debug("Timer interval duration parameter is null, using default = " + DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;
		}
        LOG.debug(" Getting timer configuration parameters...Ok");

        // Interval timer: the first expiration comes after initialDuration ms, then one every
        // intervalDuration ms until it is cancelled.
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, timerParameters);
        LOG.debug("Starting VatDeregWODecisionTimer...Ok");

        return true;
    }

	@Override
    public boolean stopTimer() {
        LOG.debug("Stoping VatDeregWODecisionTimer...");
        // Cancels only the first matching timer and returns true; false means no matching timer
        // was found.
        Collection<?> timers = sessionContext.getTimerService().getTimers();
        for(Object t: timers) {
            if (((Timer) t).getInfo() instanceof TimerParameters) {
                TimerParameters parameters = (TimerParameters) ((Timer) t).getInfo();
                if (TIMER_ID.equals(parameters.getTimerId())) {
                    LOG.debug("VatDeregWODecisionTimer found");
                    ((Timer) t).cancel();
                    LOG.debug(" VatDeregWODecisionTimer canceled");
                    LOG.debug("Stoping VatDeregWODecisionTimer...Ok");
                    return true;
                }
            }
        }

        LOG.debug("VatDeregWODecisionTimer not found");
        LOG.debug("Stoping VatDeregWODecisionTimer...Ok");
        return false;
    }

    @Timeout
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void timeout(Timer timer) {
    	LOG.debug("Handling VatDeregWODecisionTimer timeout...");
    	// Exceptions, including the wrapped login failure, are logged and swallowed, so none
    	// propagate from the callback to the container.
    	try {
    		handleTimeout();
    	} catch (Exception e) {
    		LOG.error("Exception occurred while executing VatDeregWODecisionTimer handler", e);
    	}
    	LOG.debug("Handling VatDeregWODecisionTimer timeout...Ok");
    }

    private void handleTimeout() {

        LoginerService loginerService = getService(LoginerService.class);
        try {
            // execute runs under the timer login and is invoked on the container reference rather
            // than on this, so the call passes through the container.
            Subject subject = loginerService.login(getLogin());
            try {
                vatDeregWODecisionTimer.execute();
            } finally {
                // restore previous user
                loginerService.setSubject(subject);
            }
        } catch (GeneralSecurityException e) {
            LOG.error("An error occurred during timer authorization.", e);
            // fatal error
            throw new RuntimeException(e);
        }
    }

	@Override
	public void execute() {
      	// Each period falls back to its own default independently when its parameter is missing.
      	Integer endPeriod = getConfigParameterAsInteger(ServerConfigurationParameter.VAT_DEREG_WO_DECISION_END_PERIOD);
		if (endPeriod == null) {
			LOG.debug("End day count parameter is null, using default = " + DEFAULT_DEREG_END_DAY_COUNT);
			endPeriod = DEFAULT_DEREG_END_DAY_COUNT;
		}

		Integer startPeriod = getConfigParameterAsInteger(ServerConfigurationParameter.VAT_DEREG_WO_DECISION_START_PERIOD);
		if (startPeriod == null) {
			LOG.debug("Start day count parameter is null, using default = " + DEFAULT_DEREG_START_DAY_COUNT);
			startPeriod = DEFAULT_DEREG_START_DAY_COUNT;
		}

		VatDereg300FnoBusinessHandler businessHandler = getService(VatDereg300FnoBusinessHandler.class);
		businessHandler.processDeregWODecision(startPeriod, endPeriod);
	}
}
