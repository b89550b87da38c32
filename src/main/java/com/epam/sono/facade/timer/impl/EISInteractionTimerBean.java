/*
 * Runs an interval timer that drives EISAdaptorFacadeLocal: each timeout sends outgoing data,
 * re-processes incoming messages and sends KNP EGovData. startTimer checks the on/off switch,
 * looks for an existing timer whose info equals the id string, and otherwise creates one with
 * configured durations, or defaults when they are missing. The timer id is both the info stored on
 * the timer and the key used to detect a duplicate, and getTimerId exposes it to
 * AbstractTimerBean.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.integration.EISAdaptorFacadeLocal;
import com.epam.sono.facade.timer.api.local.EISInteractionTimer;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * Implementation of {@link EISInteractionTimer}.
 */
@Stateless
public class EISInteractionTimerBean extends AbstractTimerBean implements EISInteractionTimer {

    private static final Logger LOG = Logger.getLogger(EISInteractionTimerBean.class);

    private static final String TIMER_ID = "EIS_INTERACTION_TIMER";
    /**
     * Fallback delays in milliseconds: one minute before the first timeout, then five minutes
     * between timeouts.
     */
    private static final Long DEFAULT_INITIAL_DURATION = 60000L;
    private static final Long DEFAULT_INTERVAL_DURATION = 300000L;

    /**
     * Only a configured value of exactly 1 starts the timer.
     */
    private static final Long EIS_TIMER_IS_SWITCHED_ON = 1L;

    /**
     * Facade that does the work of all three timeout steps.
     */
    @EJB
    private EISAdaptorFacadeLocal eisAdaptorFacade;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    @Override
    public boolean startTimer() {

        // Checking timer is switched on
        LOG.debug("Getting timer switched on parameter...");
        Long timerIsSwitchedOn = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.EISTIMER_IS_SWITCHED_ON);

        if (!EIS_TIMER_IS_SWITCHED_ON.equals(timerIsSwitchedOn)) {
            LOG.debug(" Timer switched on parameter not equals [{}]. Timer will not be started", EIS_TIMER_IS_SWITCHED_ON);
            return false;
        }

        LOG.debug("Getting timer switched on parameter... Ok");
        LOG.debug("Starting EISInteractionTimer...");

        // Getting existing timers
        Collection<?> timers = sessionContext.getTimerService().getTimers();

        // Checking timers for already running EISInteractionTimer
        for (Object t : timers) {
            // The info is compared with equals on the id, so only a timer whose info is this exact
            // string counts as already running, and a second start returns false.
            if (TIMER_ID.equals(((Timer) t).getInfo())) {
                LOG.debug(" EISInteractionTimer already started, returning...");
                return false;
            }
        }

        LOG.debug("Getting timer configuration parameters...");
        // A null value, meaning missing or unreadable, falls back to the default; example: both
        // missing gives a first run after 60000 ms and then a run every 300000 ms.
        Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.EISTIMER_INITIAL_DURATION);
        if (initialDuration == null) {
            LOG.debug("Initial interval duration parameter is null, using default = [{}]", DEFAULT_INITIAL_DURATION);
            initialDuration = DEFAULT_INITIAL_DURATION;
        }

        Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.EISTIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            LOG.debug("Timer interval duration parameter is null, using default = [{}]", DEFAULT_INTERVAL_DURATION);
            intervalDuration = DEFAULT_INTERVAL_DURATION;
        }

        LOG.debug("Getting timer configuration parameters... Ok");

        // starting timer
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration,
                TIMER_ID);

        LOG.debug("Starting EISInteractionTimer... Ok");
        return true;
    }

    @Timeout
    public void handleTimeout(Timer timer) {
        LOG.debug("Handling EISInteractionTimer timeout... {}", timer);
        // Each step has its own try, so a RuntimeException in one step is logged and the later
        // steps still run in the same timeout.
        try {
            LOG.debug("Sending data to EIS...");
            eisAdaptorFacade.send();
            LOG.debug("Sending data to EIS... Ok");
        } catch (RuntimeException e) {
            LOG.error("RuntimeException occurred while sending data to external systems", e);
        }
        try {
            LOG.debug("Re-processing incoming messages...");
            eisAdaptorFacade.reprocessIncoming();
            LOG.debug("Reprocessing incoming messages... Ok");
        } catch (RuntimeException e) {
            LOG.error("RuntimeException occurred while re-processing incoming messages", e);
        }
        try {
            LOG.debug("Send KNP EGovData...");
            eisAdaptorFacade.sendKnpEGovData();
            LOG.debug("Send KNP EGovData... Ok");
        } catch (RuntimeException e) {
            LOG.error("RuntimeException occurred while sending KNP EGovData", e);
        }

        LOG.debug("Handling EISInteractionTimer timeout... Ok");
    }
}
