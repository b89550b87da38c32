/*
 * Schedules and runs a repeating container timer that processes charge-generation replies through
 * ChargeGenerationFacadeLocal. startTimer reads confirm counts and a send-message flag from
 * ServerConfiguration into a ChargeRepliesTimerParameters object, checks the on/off switch, skips
 * if a matching timer already exists, and then creates an interval timer carrying that object as
 * its info. handleTimeout reads the same object back from the timer and passes its counts to each
 * facade step in a fixed order. stopTimer finds the timer by the same info check and cancels it.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.ChargeGenerationFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.facade.timer.api.local.ChargeRepliesProcessingTimer;
import com.epam.sono.facade.timer.util.ChargeRepliesTimerParameters;

import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * Base implementation of {@link ChargeRepliesProcessingTimer}.
 */
@Stateless
public class ChargeRepliesProcessingTimerBean extends AbstractFacadeBean implements ChargeRepliesProcessingTimer {

    private static final Logger LOGGER = Logger.getLogger(ChargeRepliesProcessingTimerBean.class);

    /**
     * Fallback delay before the first timeout when the initial-duration parameter is missing or
     * unparsable; 60000 ms is one minute.
     */
    private static final Long DEFAUL_INITIAL_DURATION = 60000L; // default initial duration (in milliseconds)
    /**
     * Fallback period between timeouts, 300000 ms or five minutes, used the same way for the
     * interval parameter.
     */
    private static final Long DEFAULT_INTERVAL_DURATION = 300000L; // default interval duration (in milliseconds)

    /**
     * Only a configured value of exactly 1 starts the timer; null, 0 or any other number leaves it
     * off, because the check calls equals on this constant.
     */
    private static final Long TIMER_IS_SWITCHED_ON = 1L;

    /**
     * Same rule for the send-message option: only 1 turns it on, and anything else, including
     * null, keeps the object's default.
     */
    private static final Long SEND_MESSAGE_FOR_CONFIRM_IS_SWITCHED_ON = 1L;

    /**
     * This class does not extend AbstractTimerBean, so it has its own injected context to reach
     * the timer service.
     */
    @Resource
    private SessionContext sessionContext;

    /**
     * Facade that does the reply processing on every timeout.
     */
    @EJB
    private ChargeGenerationFacadeLocal chargeGenerationFacade;

    /**
     * Returns true only when a new timer was created, and false when the switch is off or a
     * matching timer already exists.
     */
    @Override
    public boolean startTimer() {

        // Setting timer parameters
        LOGGER.debug("Setting timer parameters...");
        // This object becomes the timer's info, so the values set here stay fixed for the timer's
        // whole life; configuration changes are only picked up after stopTimer and a new
        // startTimer.
        ChargeRepliesTimerParameters timerParameters = new ChargeRepliesTimerParameters();
        // setting confirm count parameter
        Long confirmCount = getTimerConfigParameter(ServerConfiguration.ServerConfigurationParameter.CHARGEREPLIESTIMER_CONFIRM_COUNT);
        // Null covers a missing parameter, a configuration failure and a non-numeric value, and in
        // each case the object's own default is kept; intValue keeps only the low 32 bits of the
        // Long.
        if (confirmCount != null) {
            timerParameters.setConfirmCount(confirmCount.intValue());
        } else {
            LOGGER.debug(" Confirm count parameter is null, using default = {}", timerParameters.getConfirmCount());
        }
        // setting patent confirm count parameter
        Long patentConfirmCount = getTimerConfigParameter(ServerConfiguration.ServerConfigurationParameter.STM_CONFIRM_COUNT);
        if (patentConfirmCount != null) {
            timerParameters.setPatentConfirmCount(patentConfirmCount.intValue());
        } else {
            LOGGER.debug(" Patent confirm count parameter is null, using default = {}", timerParameters.getPatentConfirmCount());
        }

        // setting debt confirm count parameter
        Long debtConfirmCount = getTimerConfigParameter(ServerConfiguration.ServerConfigurationParameter.DEBT_CONFIRM_COUNT);
        if (debtConfirmCount != null) {
            timerParameters.setDebtConfirmCount(debtConfirmCount.intValue());
        } else {
            LOGGER.debug("Debt confirm count parameter is null, using default = {}", timerParameters.getDebtConfirmCount());
        }


        // setting sendMessage parameter
        Long sendMessageParam = getTimerConfigParameter(ServerConfiguration.ServerConfigurationParameter.SEND_MESSAGE_FOR_CONFIRM);

        if (!SEND_MESSAGE_FOR_CONFIRM_IS_SWITCHED_ON.equals(sendMessageParam)) {
            LOGGER.debug("SEND_MESSAGE_FOR_CONFIRM parameter not equals {}. Option will not be enabled", SEND_MESSAGE_FOR_CONFIRM_IS_SWITCHED_ON);
        } else {
            timerParameters.setSendMessageForConfirm(true);
        }

        LOGGER.debug("Setting timer parameters...Ok");


        // Checking timer is switched on
        LOGGER.debug("Getting timer switched on parameter...");
        // The switch is read after the parameters are built, so all the parameter lookups and
        // their logging happen even when the timer stays off.
        Long timerIsSwitchedOn = getTimerConfigParameter(ServerConfiguration.ServerConfigurationParameter.CHARGEREPLIESTIMER_IS_SWITCHED_ON);

        if (!TIMER_IS_SWITCHED_ON.equals(timerIsSwitchedOn)) {
            LOGGER.debug(" Timer switched on parameter not equals {}. Timer will not be started", TIMER_IS_SWITCHED_ON);
            return false;
        }

        LOGGER.debug("Getting timer switched on parameter...Ok");

        LOGGER.debug("Starting ChargeRepliesTimer...");

        // Getting existing timers
        Collection<?> timers = sessionContext.getTimerService().getTimers();

        // Checking timers for already running ChargeRepliesTimer
        for (Object t : timers) {
            // getTimers returns this bean's timers, and those whose info is not a
            // ChargeRepliesTimerParameters are skipped.
            if (((Timer) t).getInfo() instanceof ChargeRepliesTimerParameters) {
                ChargeRepliesTimerParameters parameters = (ChargeRepliesTimerParameters) ((Timer) t).getInfo();
                // The match is on the timer id string, and returning here stops a second call from
                // stacking another interval timer on the first.
                if ("CHARGEREPLIESTIMER".equals(parameters.getTimerId())) {
                    LOGGER.debug(" ChargeRepliesTimer already started, returning...");
                    return false;
                }
            }
        }

        LOGGER.debug(" Getting timer configuration parameters...");
        // Example: initial missing and interval set to 600000 gives a first timeout one minute
        // after start, then one every ten minutes.
        Long initialDuration = getTimerConfigParameter(ServerConfiguration.ServerConfigurationParameter.CHARGEREPLIESTIMER_INITIAL_DURATION);
        if (initialDuration == null) {
            LOGGER.debug(" Initial interval duration parameter is null, using default = {}", DEFAUL_INITIAL_DURATION);
            initialDuration = DEFAUL_INITIAL_DURATION;
        }

        Long intervalDuration = getTimerConfigParameter(ServerConfiguration.ServerConfigurationParameter.CHARGEREPLIESTIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            LOGGER.debug(" Timer interval duration parameter is null, using default = {}", DEFAULT_INTERVAL_DURATION);
            intervalDuration = DEFAULT_INTERVAL_DURATION;
        }

        LOGGER.debug(" Getting timer configuration parameters...Ok");


        // starting timer
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration,
                timerParameters);

        LOGGER.debug("Starting ChargeRepliesTimer...Ok");
        return true;
    }

    /**
     * Reads a parameter as a Long and returns null instead of throwing when the parameter is
     * missing, the configuration can't be created or the value isn't a number; the closing OK
     * debug line is logged in those cases too.
     */
    private Long getTimerConfigParameter(ServerConfiguration.ServerConfigurationParameter parameter) {
        LOGGER.debug(" Retrieving {} parameter from environment variable...", parameter);
        Long paramValue = null;
        try {
            paramValue = Long.valueOf(Configurator.getConfiguration(ServerConfiguration.class).getParameter(parameter));
        } catch (ConfigurationParameterException e) {
            LOGGER.error("  Can't find givane environment parameter : {}", e.getMessage());
        } catch (ConfigurationException e) {
            LOGGER.error("  Failed to create Configuration : {}", e.getMessage());
        } catch (NumberFormatException e) {
            LOGGER.error("  Failed to convert environment variable to number : {}", e.getMessage());
        }
        LOGGER.debug(" Retrieving {} parameter from environment variable...OK", parameter);
        return paramValue;
    }


    /**
     * Cancels the first timer whose info matches the timer id and returns true, or returns false
     * when none is found.
     */
    @Override
    public boolean stopTimer() {

        LOGGER.debug("Stopping ChargeRepliesTimer...");

        // Getting existing timers
        Collection<?> timers = sessionContext.getTimerService().getTimers();

        // Checking timers for already running ChargeRepliesTimer
        for (Object t : timers) {
            if (((Timer) t).getInfo() instanceof ChargeRepliesTimerParameters) {
                ChargeRepliesTimerParameters parameters = (ChargeRepliesTimerParameters) ((Timer) t).getInfo();
                if ("CHARGEREPLIESTIMER".equals(parameters.getTimerId())) {
                    LOGGER.debug(" ChargeRepliesTimer found");
                    ((Timer) t).cancel();
                    LOGGER.debug(" ChargeRepliesTimer canceled");
                    LOGGER.debug("Stoping ChargeRepliesTimer...Ok");
                    return true;
                }
            }
        }
        LOGGER.debug(" ChargeRepliesTimer not found");
        LOGGER.debug("Stopping ChargeRepliesTimer...Ok");
        return false;
    }

    @Timeout
    public void handleTimeout(Timer timer) {

        try {

            LOGGER.debug("Handling ChargeRepliesTimer timeout ...");

            // The cast relies on the info being the parameters object set in startTimer; any
            // ClassCastException is a RuntimeException and is caught below.
            ChargeRepliesTimerParameters parameters = (ChargeRepliesTimerParameters) timer.getInfo();


            LOGGER.debug(" checking replies from INIS ...");
            // Document statuses are updated only after the general replies have been checked.
            chargeGenerationFacade.checkReplies(parameters.getConfirmCount(), parameters.isSendMessageForConfirm());
            chargeGenerationFacade.setDocumentStatuses();

            LOGGER.debug(" checking replies from INIS ... OK");


            LOGGER.debug(" checking replies about patents from INIS ...");
            chargeGenerationFacade.processStmReplies(parameters.getPatentConfirmCount());
            LOGGER.debug(" checking replies about patents from INIS ... OK");


            LOGGER.debug(" checking replies about debt from INIS/CITS ...");
            chargeGenerationFacade.processDebtReplies(parameters.getDebtConfirmCount());
            LOGGER.debug(" checking replies about debt from INIS/CITS ... OK");

            LOGGER.debug("checking replies about notifications status FROM EHD ...");
            // The debt confirm count is also the count passed for EHD notification statuses and
            // for suspension results.
            chargeGenerationFacade.processEhdNotificationsStatusReplies(parameters.getDebtConfirmCount());
            LOGGER.debug("checking replies about notifications status FROM EHD ... OK");

            LOGGER.debug("processing suspensions with replies from ehd end INIS/CITS ...");
            chargeGenerationFacade.processSuspensionResults(parameters.getDebtConfirmCount());
            LOGGER.debug("processing suspensions with replies from ehd end INIS/CITS ... OK");
            // STM requests are processed last, after every reply step, and use the patent confirm
            // count.
            chargeGenerationFacade.processStmRequests(parameters.getPatentConfirmCount());


            LOGGER.debug("Handling ChargeRepliesTimer timeout...OK");

        } catch (RuntimeException re) {
            LOGGER.error("RuntimeException occured while handling timeout. Please see the log file.", re);
        }
    }
}
