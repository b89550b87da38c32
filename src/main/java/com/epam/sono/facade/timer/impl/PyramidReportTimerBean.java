/*
 * Creates a repeating container timer that calls PyramidReportService.processOldReports on every
 * firing and logs how many records it handled. startTimer creates the timer only when the switch
 * parameter equals 1 and no timer carrying TIMER_ID is registered yet. Unlike fixed-schedule
 * timers, its first delay and its period come from configuration, with one minute and one day as
 * fallbacks. handleTimeout logs any failure and does not rethrow it.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.PyramidReportTimer;

import java.util.Collection;

import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * Timer bean that execute method to process old PYRAMID reports.
 * 
 * 
 */
@Stateless
public class PyramidReportTimerBean extends AbstractTimerBean implements PyramidReportTimer {

	private static final Logger LOGGER = Logger.getLogger(PyramidReportTimerBean.class);

	private static final Long DEFAULT_INITIAL_DURATION = 60000L; // 1 minute
	private static final Long DEFAULT_INTERVAL_DURATION = 86400000L; // 1 day

	private static final Long PYRAMID_TIMER_IS_SWITCHED_ON = 1L;

	private static final String TIMER_ID = "PYRAMID_REPORT_TIMER";

	/**
	 * Starts PyramidReportTimer.
	 * 
	 * @return <code>true</code> if timer starts <code>false</code> if timer
	 *         already started or switched off.
	 */
	@Override
	public boolean startTimer() {
		LOGGER.debug("Getting timer switched on parameter...");

		// A null parameter fails this equals check too, so the timer stays off unless the value is
		// exactly 1.
		if (!PYRAMID_TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PYRAMID_TIMER_IS_SWITCHED_ON))) {
			LOGGER.debug(" Timer switched on parameter not equals " + PYRAMID_TIMER_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}

		LOGGER.debug("Starting PyramidReportTimer...");
		// The timer service returns this bean's timers, and the info string is the only marker
		// used to spot an earlier start.
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		for (Object t : timers) {
			Timer timer = (Timer) t;
			if (TIMER_ID.equals(timer.getInfo())) {
				LOGGER.debug(" PyramidReportTimer already started, returning...");
				return false;
			}
		}

		// Both values are in milliseconds and are handed unchanged to createTimer. A negative
		// value makes the timer service throw IllegalArgumentException, so startTimer fails
		// instead of returning false.
		Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PYRAMID_TIMER_INITIAL_DURATION);
		if (initialDuration == null) {
			// initial duration is not set, using default.
			LOGGER.debug(" Initial interval duration parameter is null, using default = " + DEFAULT_INITIAL_DURATION);
			initialDuration = DEFAULT_INITIAL_DURATION;
		}

		// Only null falls back to the default. For example, a configured 3600000 gives hourly runs
		// in place of the 86 400 000 ms day.
		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PYRAMID_TIMER_INTERVAL_DURATION);
		if (intervalDuration == null) {
			// intervalDuration is not set, using default.
			LOGGER.debug(" Timer interval duration parameter is null, using default = " + DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;
		}
		LOGGER.debug(" Getting timer configuration parameters...Ok");

		// The info argument TIMER_ID is what the duplicate check above compares against on later
		// calls.
		sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, TIMER_ID);
		LOGGER.debug("Starting PyramidReportTimer...Ok");
		return true;
	}

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}

	/**
	 * Handles timer timeout. Executes processing old PYRAMID reports.
	 * 
	 */
	@Timeout
	public void handleTimeout(Timer timer) {
		try {
			LOGGER.debug("Handling PyramidReport timeout...");
			// The count returned by the service is used only for the log line.
			int result = getService(PyramidReportService.class).processOldReports();
			LOGGER.debug("{} records were processed", result);
		} catch (Exception e) {
			LOGGER.error("Exception occurred while handling timeout. Please see the log file.", e);
		}
	}
}
