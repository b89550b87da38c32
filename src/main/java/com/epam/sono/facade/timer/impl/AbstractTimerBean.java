package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.impl.AbstractAsyncBean;
import com.epam.sono.facade.timer.util.TimerParameters;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Timer;

/**
 * Base for timer beans. Timers belonging to a bean are found and cancelled by comparing their info
 * with getTimerId(), so that id must be unique per bean.
 */
public abstract class AbstractTimerBean extends AbstractAsyncBean {

    private static final Logger LOGGER = Logger.getLogger(AbstractTimerBean.class);

    /**
     * The switch parameter must parse to exactly 1. A missing, non-numeric or any other value
     * disables the timer.
     */
    protected static final Long TIMER_IS_SWITCHED_ON = 1L;

    @Resource
    protected SessionContext sessionContext;

    public boolean stopTimer() {
        LOGGER.debug("Stoping {}...", getTimerId());
        Collection<?> timers = this.sessionContext.getTimerService().getTimers();

        for (Object t : timers) {
            // The info is compared by its string form, and only the first matching timer is
            // cancelled. Any further duplicates stay active.
            if (getTimerId().equals(String.valueOf(((Timer) t).getInfo()))) {
                LOGGER.debug(" {} found", getTimerId());
                ((Timer) t).cancel();
                LOGGER.debug(" {} canceled", getTimerId());
                LOGGER.debug("Stoping {}...Ok", getTimerId());
                return true;
            }
        }
        LOGGER.debug(" {} timer not found", getTimerId());
        LOGGER.debug("Stoping {}...Ok", getTimerId());
        return false;
    }

    protected Logger getLogger() {
        return LOGGER;
    }


    /**
     * Returns false both when the parameter is absent or unparsable and when it holds a value
     * other than 1.
     */
    protected boolean isTimerEnabled(ServerConfiguration.ServerConfigurationParameter timerSwitchedOnParam) {

        String timerName = getTimerName();

        getLogger().debug("Getting {} switched on parameter...", timerName);
        // In order to start the timer we must be first check that the timerSwitchedOnParam equals TIMER_IS_SWITCHED_ON
        if (!TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(timerSwitchedOnParam))) {
            LOGGER.debug(" Timer switched on parameter not equals {}. Timer will not be started", TIMER_IS_SWITCHED_ON);
            return false;
        }
        getLogger().debug("Getting {} switched on parameter...Ok", timerName);
        return true;
    }

    /**
     * Starts the timer as single shot, single-action timer.
     * Optionally checks whether a timer with the same id is already active and then does not start a new one. Checks if time timer is enabled via getConfigParameterAsLong method
     *
     * @param timerSwitchedOnParam - enum param from configuration which should specify value TIMER_IS_SWITCHED_ON in order timer to be enabled
     * @param timerInitDuration    - duration in ms of the initial interval of delay. Can be specified optionally; in this case the defInitDuration parameter is used
     * @param defInitDuration      - default value for the start timer with initial interval. Required parameter
     * @param timerParameters      - all needed timer parameters exclusively used for creating timers
     * @return true - timer enabled and started, false - timer is disabled or already started
     */
    protected boolean startTimerSingleShot(ServerConfiguration.ServerConfigurationParameter timerSwitchedOnParam,
                                           ServerConfiguration.ServerConfigurationParameter timerInitDuration, Long defInitDuration,
                                           TimerParameters timerParameters, boolean checkForTimers) {
        return startTimer(timerSwitchedOnParam, timerInitDuration, defInitDuration, null, null, timerParameters, checkForTimers);
    }

    protected boolean startTimerSingleShot(ServerConfiguration.ServerConfigurationParameter timerSwitchedOnParam,
                                           ServerConfiguration.ServerConfigurationParameter timerInitDuration, Long defInitDuration,
                                           TimerParameters timerParameters) {
        return startTimer(timerSwitchedOnParam, timerInitDuration, defInitDuration, null, null, timerParameters, true);
    }

    /**
     * Starts the timer as multiple, repeatable-action timer.
     * Does not start a new timer if a timer with the same id is already active. Checks if time timer is enabled via getConfigParameterAsLong method
     *
     * @param timerSwitchedOnParam - enum param from configuration which should specify value TIMER_IS_SWITCHED_ON in order timer to be enabled
     * @param timerInitDuration    - duration in ms of the initial interval of delay. Can be specified optionally; in this case the defInitDuration parameter is used
     * @param defInitDuration      - default value for the start timer with initial interval. Required parameter
     * @param timerIntervalParam   - enum param from configuration that specifies interval between repeats. Can be specified optionally; in this case the defIntervalDuration parameter is used
     * @param defIntervalDuration  - default value for interval between repeats
     * @param timerParameters      - all needed timer parameters exclusively used for creating timers
     * @return true - timer enabled and started, false - timer is disabled or already started
     */
    protected boolean startTimer(ServerConfiguration.ServerConfigurationParameter timerSwitchedOnParam,
                                 ServerConfiguration.ServerConfigurationParameter timerInitDuration, Long defInitDuration,
                                 ServerConfiguration.ServerConfigurationParameter timerIntervalParam, Long defIntervalDuration,
                                 TimerParameters timerParameters) {
        return startTimer(timerSwitchedOnParam, timerInitDuration, defInitDuration, timerIntervalParam, defIntervalDuration, timerParameters, true);
    }

    protected boolean startTimer(ServerConfiguration.ServerConfigurationParameter timerSwitchedOnParam,
                                 ServerConfiguration.ServerConfigurationParameter timerInitDuration, Long defInitDuration,
                                 ServerConfiguration.ServerConfigurationParameter timerIntervalParam, Long defIntervalDuration,
                                 TimerParameters timerParameters, boolean checkForTimers) {

        // These are checked before anything else. The interval arguments may be null; when both
        // are null the timer becomes single-action.
        if (timerSwitchedOnParam == null || defInitDuration == null) {
            throw new NullPointerException("One or some of mandatory parameters are null - timerSwitchedOnParam, defInitDuration are mandatory");
        }

        String timerName = getTimerName();

        Logger logger = getLogger();
        logger.debug("Starting {}...", timerName);

        logger.debug("Getting {} switched on parameter...Ok", timerName);
        if (!isTimerEnabled(timerSwitchedOnParam)) {
            return false;
        }

        // The timer is single-action only when both interval sources are null; passing either one
        // makes it repeating.
        boolean singleActionTimer = (timerIntervalParam == null && defIntervalDuration == null);

        // Only timers whose info is a TimerParameters with the same timer id count as already
        // started. Timers with String info, such as those the cron base creates, are not detected.
        if (checkForTimers) {
            Collection<?> timers = this.sessionContext.getTimerService().getTimers();
            for (Object t : timers) {
                if (((Timer) t).getInfo() instanceof TimerParameters) {
                    TimerParameters parameters = (TimerParameters) ((Timer) t).getInfo();

                    if (getTimerId().equals(parameters.getTimerId())) {
                        logger.debug(" {} already started, returning...", timerName);
                        return false;
                    }
                }
            }


        }

        logger.debug(" Getting {} configuration parameters...", timerName);
        Long initialDuration = null;
        // A config value overrides the default. Example: the parameter is unset and
        // defInitDuration is 60000, so the first timeout comes after 60 s.
        if (timerInitDuration != null) {
            initialDuration = getConfigParameterAsLong(timerInitDuration); // Initial interval of delay before the first timeout of the timer.
        }
        if (initialDuration == null) {
            logger.debug(" Initial interval duration parameter is null, using default = {}", defInitDuration);
            initialDuration = defInitDuration;
        }

        Long intervalDuration = null;
        if (!singleActionTimer) {
            if (timerIntervalParam != null) {
                intervalDuration = getConfigParameterAsLong(timerIntervalParam); // Interval of duration between further timeouts of the timer.
            }
            // Example: initial 60000 with interval 300000 fires after 1 min, then every 5 min.
            if (intervalDuration == null) {
                logger.debug(" Timer interval duration parameter is null, using default = {}", defIntervalDuration);
                intervalDuration = defIntervalDuration;
            }
        }
        logger.debug(" Getting {} configuration parameters...Ok", timerName);


        if (singleActionTimer) {
            // timerParameters becomes the timer info. The duplicate check above reads it back, and
            // the TimerService requires it to be Serializable.
            this.sessionContext.getTimerService().createTimer(initialDuration, timerParameters);
        } else {
            this.sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, timerParameters);
        }
        logger.debug("Starting {} as {}...Ok", timerName, singleActionTimer ? "single-action timer" : "repeatable-action timer");
        return true;
    }

    /**
     * @return logical timer identifier, must be unique. Exclusively used for creating timers and cancelling timers.
     */
    protected abstract String getTimerId();

    /**
     * @return logical timer's name, can be displayed in some trace information, logs, etc.
     */
    protected String getTimerName() {
        // By default the name is the id; override it only for display.
        return getTimerId();
    }

    @Override
    protected String getProcessIdentifier() {
        // The timer id also serves as the process identifier used by the async base.
        return getTimerId();
    }

    /**
     * Returns null when the value is missing, the configuration fails to load, or the text is not
     * a number (e.g. "abc"). Callers treat null as "use the default".
     */
    protected Long getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter parameter) {
        Long paramValue = null;
        try {
            String strParamValue = getConfigParameterAsString(parameter);
            if (strParamValue != null) {
                paramValue = Long.valueOf(strParamValue);
            }
        } catch (NumberFormatException e) {
            LOGGER.error("  Failed to convert environment variable to number : " + e.getMessage());
        }
        return paramValue;
    }

    protected Integer getConfigParameterAsInteger(ServerConfiguration.ServerConfigurationParameter parameter) {
        Integer paramValue = null;
        try {
            String strParamValue = getConfigParameterAsString(parameter);
            if (strParamValue != null) {
                paramValue = Integer.valueOf(strParamValue);
            }
        } catch (NumberFormatException e) {
            LOGGER.error("  Failed to convert environment variable to number : " + e.getMessage());
        }
        return paramValue;
    }

    protected String getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter parameter) {
        LOGGER.debug(" Retrieving {} parameter from environment variable...", parameter);
        String paramValue = null;
        try {
            paramValue = Configurator.getConfiguration(ServerConfiguration.class).getParameter(parameter);
        } catch (ConfigurationParameterException e) {
            // A missing parameter is expected and not logged; a failure to load the configuration
            // is logged. Both yield null.
            paramValue = null; // do nothing.Timer will use default value.
        } catch (ConfigurationException e) {
            LOGGER.error("  Failed to create Configuration : " + e.getMessage());
        }
        LOGGER.debug(" Retrieving {} parameter from environment variable...OK ({})", parameter, paramValue);
        return paramValue;
    }

    /**
     * Single timerInfo object overload for cancelTimerByInfo(Set).
     * Supports case when timerInfo is absent
     *
     * @param timerInfo single timer info
     * @return number of canceled timers
     */
    protected int cancelTimerByInfo(Object timerInfo) {
        Collection<?> timers = this.sessionContext.getTimerService().getTimers();
        int count = 0;
        for (Object timer : timers) {
            // && binds tighter than ||. A null timerInfo cancels only timers without info;
            // otherwise timers with equal info are cancelled.
            if (timerInfo == null && (((Timer) timer).getInfo() == null) || (timerInfo != null && timerInfo.equals(((Timer) timer).getInfo()))) {
                ((Timer) timer).cancel();
                count++;
            }
        }
        return count;
    }

    /**
     * @param timerInfos timerInfos set of timer info to be canceled
     * @return number of canceled timers
     */
    protected int cancelTimerByInfo(Set<?> timerInfos) {
        Collection<?> timers = this.sessionContext.getTimerService().getTimers();
        int count = 0;
        for (Object timer : timers) {
            // Matching relies on equals/hashCode of the info objects; a null set throws before any
            // timer is cancelled.
            if (timerInfos.contains(((Timer) timer).getInfo())) {
                ((Timer) timer).cancel();
                count++;
            }
        }
        return count;
    }
}
