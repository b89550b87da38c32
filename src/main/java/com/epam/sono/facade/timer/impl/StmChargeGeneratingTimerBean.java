/*
 * Starts, stops and serves a recurring container timer that periodically asks the charge
 * generation facade to generate STM registries. startTimer creates the timer only when the switch
 * parameter equals 1 and no matching timer exists. It attaches a StmChargeTimerParameters object
 * as the timer's info. That info object is how later calls recognise the timer and how each
 * timeout learns its records count. Configuration values are read as strings through Configurator
 * and converted to Long. Any lookup or parse failure is logged and becomes null, so the built-in
 * defaults apply.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.ChargeGenerationFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.facade.timer.api.local.StmChargeGeneratingTimer;
import com.epam.sono.facade.timer.util.StmChargeTimerParameters;

import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * StmChargeGeneratingTimerBean
 * Implamentation StmChargeGeneratingTimer interface.
 */
@Stateless
public class StmChargeGeneratingTimerBean extends AbstractFacadeBean implements StmChargeGeneratingTimer {

    /** Logger. */
    private final static Logger LOGGER = Logger.getLogger(StmChargeGeneratingTimerBean.class);
    /** Duration of the default initial interval. */
    private final static Long DEFAUL_INITIAL_DURATION = 1 * 60 * 1000L;
    /** Duration of the default interval. */
    private final static Long DEFAUL_INTERVAL_DURATION = 5 * 60 * 1000L;
    /** Param value that a timer is switched on. */
    private final static Long TIMER_IS_SWITCHED_ON = 1L;
    /** The session context. */
    @Resource
    private SessionContext sessionContext;
    /** ChargeGenerationFacadeLocal */
    @EJB
    private ChargeGenerationFacadeLocal chargeGenerationFacade;

    @Override
    public boolean startTimer() {
        LOGGER.debug("Starting StmChargeGeneratingTimerBean ... ");
        // Built before the checks so its own default records count stays in place unless
        // STM_REQUEST_COUNT parses.
        StmChargeTimerParameters timerParameters = new StmChargeTimerParameters();
        // get time configuration parameters
        LOGGER.debug("Getting timer switched on parameter...");
        // TIMER_IS_SWITCHED_ON.equals(null) is false, so an absent parameter returns false here.
        if (!TIMER_IS_SWITCHED_ON.equals(getParameterLong(ServerConfiguration.ServerConfigurationParameter.STM_CHARGE_TIMER_SWITCH_ON))) {
            LOGGER.debug("Timer switched on parameter not equals {}. Timer will not be started", TIMER_IS_SWITCHED_ON);
            return false;
        }
        LOGGER.debug("Getting timer switched on parameter... OK");

        // Duplicate guard: while a matching timer exists, a second start returns false and creates
        // nothing.
        Timer timer = findStmChargeTimerRunning();
        if (timer != null) {
            LOGGER.debug("StmChargeGeneratingTimerBean is already running...");
            return false;
        }
        // initial duration
        LOGGER.debug("Getting initial interval duration...");
        Long initialDuration = getParameterLong(ServerConfiguration.ServerConfigurationParameter.STM_CHARGE_TIMER_INITIAL_DURATION);
        // Null means missing or unparsable. A zero or negative number is not replaced and goes to
        // createTimer as is.
        if (initialDuration == null) {
            LOGGER.debug("Initial interval duration is null, using default value {}", DEFAUL_INITIAL_DURATION);
            initialDuration = DEFAUL_INITIAL_DURATION;
        }
        LOGGER.debug("Initial interval duration is {}", initialDuration);
        LOGGER.debug("Getting initial interval duration...OK");

        // interval duration
        LOGGER.debug("Getting interval duration...");
        Long intervalDuration = getParameterLong(ServerConfiguration.ServerConfigurationParameter.STM_CHARGE_TIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            LOGGER.debug("Interval duration is null, using default value {}", DEFAUL_INTERVAL_DURATION);
            intervalDuration = DEFAUL_INTERVAL_DURATION;
        }
        LOGGER.debug("Interval duration is {}", intervalDuration);
        LOGGER.debug("Getting interval duration...OK");

        // patent process records count parameter
        Long patentRecordsCount = getParameterLong(ServerConfiguration.ServerConfigurationParameter.STM_REQUEST_COUNT);
        if (patentRecordsCount != null) {
            // The Long is narrowed with intValue before being stored in the timer info.
            timerParameters.setPatentRecordsCount(patentRecordsCount.intValue());
        } else {
            LOGGER.debug(" Patent process records count parameter is null, using default = {}", timerParameters.getPatentRecordsCount());
        }
        // Next, the timer is created with initialDuration as the first delay and intervalDuration
        // as the period, both in ms. timerParameters is the info object that
        // findStmChargeTimerRunning and handleTimeout read back.
        LOGGER.debug(" Getting timer configuration parameters...Ok");
        // create timer
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, timerParameters);
        LOGGER.debug("Starting StmChargeGeneratingTimerBean ...Ok");
        return true;
    }

    @Override
    public boolean stopTimer() {
        // Cancels the matching timer if one is found. It returns false on both paths, so the
        // result does not tell whether anything was cancelled.
        LOGGER.debug("Stopping StmChargeGeneratingTimer...");
        Timer timer = findStmChargeTimerRunning();
        if (timer != null) {
            LOGGER.debug(" StmChargeGeneratingTimer found");
            timer.cancel();
            LOGGER.debug(" StmChargeGeneratingTimer canceled");
        } else {
            LOGGER.debug("StmChargeGeneratingTimer not found");
        }
        LOGGER.debug("Stopping StmChargeGeneratingTimer...Ok");
        return false;
    }

    @Timeout
    public void handleTimeout(Timer timer) {
        // RuntimeExceptions from the facade are caught and logged, so the failure does not
        // propagate out of the timeout callback.
        try {
            LOGGER.debug("Handling ChargeGenerationTimer timeout ...");
            StmChargeTimerParameters parameters = (StmChargeTimerParameters) timer.getInfo();

            LOGGER.debug(" generating and sending stm registries to INIS ... ");
            // The count comes from the info captured at start. Changing STM_REQUEST_COUNT later
            // has no effect until the timer is recreated.
            chargeGenerationFacade.startStmRegistriesGenerating(parameters.getPatentRecordsCount());
            LOGGER.debug(" generating and sending stm registries to INIS... OK");

        } catch (RuntimeException re) {
            LOGGER.error("RuntimeException occured while handling timeout. Please see the log file.", re);

        }
    }

    /** Find running StmChargeGeneratingTimer */
    private Timer findStmChargeTimerRunning() {
        Timer rez;
        // getTimers is not generic here, hence the raw Collection and the casts.
        Collection timers = sessionContext.getTimerService().getTimers();
        for (Object t : timers) {
            // The instanceof test skips timers whose info is null or of another type before the
            // cast.
            if (((Timer) t).getInfo() instanceof StmChargeTimerParameters) {
                StmChargeTimerParameters parameters = (StmChargeTimerParameters) ((Timer) t).getInfo();
                // The first timer whose info carries this id is returned; null means none matched.
                if ("STM_CHARGE_GENERATING_TIMER".equals(parameters.getTimerId())) {
                    LOGGER.debug("Found running StmChargeGeneratingTimer");
                    rez = (Timer) t;
                    return rez;
                }
            }
        }
        return null;
    }

    /** Long converter of environment parameter to Long value. */
    private Long getParameterLong(ServerConfiguration.ServerConfigurationParameter parameter) {
        LOGGER.debug("ServerConfigurationParameter: Long");
        // Example: "300000" gives 300000L, while "5m" throws NumberFormatException, which is
        // logged, and null is returned. A missing string also yields null.
        Long paramValue = null;
        String paramStr = getParameter(parameter);
        if (paramStr != null) {
            try {
                paramValue = Long.valueOf(paramStr);
            } catch (NumberFormatException e) {
                LOGGER.error("  Failed to convert environment variable to number : {}", e.getMessage());
            }
        }
        return paramValue;
    }

    /** Retrieves environment parameter as String value. */
    private String getParameter(ServerConfiguration.ServerConfigurationParameter parameter) {
        LOGGER.debug(" Retrieving " + parameter + " parameter from environment variable...");
        String paramValue = null;
        try {
            // Both configuration exceptions are swallowed after logging, so a lookup failure
            // returns null instead of throwing.
            paramValue = Configurator.getConfiguration(ServerConfiguration.class).getParameter(parameter);
        } catch (ConfigurationParameterException e) {
            LOGGER.error("  Can't find givane environment parameter : {}", e.getMessage());
        } catch (ConfigurationException e) {
            LOGGER.error("  Failed to create Configuration : {}", e.getMessage());
        }
        LOGGER.debug(" Retrieving {} parameter from environment variable...OK", parameter);
        return paramValue;
    }
}
