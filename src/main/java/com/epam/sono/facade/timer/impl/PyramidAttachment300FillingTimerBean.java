/*
 * Creates a daily container timer and runs PYRAMID attachment 300 processing on the firing that
 * falls on a Saturday. startTimer must be called once to create the timer. It does nothing unless
 * the switch parameter is 1 and no timer tagged with TIMER_ID exists yet. The timer service then
 * calls handleTimeout each day, which checks the weekday and hands the work to
 * PyramidReportService.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.PyramidAttachment300FillingTimer;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * Timer bean that fires every day and processes PYRAMID attachment 300 report
 * on Saturdays.
 * 
 * 
 */
@Stateless
public class PyramidAttachment300FillingTimerBean extends AbstractTimerBean implements PyramidAttachment300FillingTimer {

	private final static Logger LOGGER = Logger.getLogger(PyramidAttachment300FillingTimerBean.class);

	/**
	 * These are fixed and not read from configuration: the first run is 60 000 ms after creation,
	 * then every 86 400 000 ms (24 × 60 × 60 × 1000).
	 */
	private static final Long DEFAULT_INITIAL_DURATION = 60000L; // 1 minute
	private static final Long DEFAULT_INTERVAL_DURATION = 86400000L; // 1
																		// day

	private static final Long PYRAMID_ATTACHMENT_TIMER_IS_SWITCHED_ON = 1L;

	private static final String TIMER_ID = "PYRAMID_ATTACHMENT_300_TIMER";

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}

	/**
	 * Starts PyramidAttachment300FillingTimer.
	 * 
	 * @return <code>true</code> if timer starts <code>false</code> if timer
	 *         already started or switched off.
	 */
	@Override
	public boolean startTimer() {
		LOGGER.debug("Getting timer switched on parameter...");

		// Long.equals returns false for null, so a missing parameter, 0 or any value other than 1
		// leaves the timer off.
		if (!PYRAMID_ATTACHMENT_TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PYRAMID_ATTACHMENTS_TIMER_IS_SWITCHED_ON))) {
			LOGGER.debug(" Timer switched on parameter not equals " + PYRAMID_ATTACHMENT_TIMER_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}

		LOGGER.debug("Starting PyramidAttachment300Timer...");
		// Matching on the info string stops a second call from creating a duplicate timer that
		// would run the work twice a day.
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		for (Object t : timers) {
			Timer timer = (Timer) t;
			if (TIMER_ID.equals(timer.getInfo())) {
				LOGGER.debug("PyramidAttachment300FillingTimer already started, returning...");
				return false;
			}
		}
		LOGGER.debug(" Getting timer configuration parameters...Ok");

		sessionContext.getTimerService().createTimer(DEFAULT_INITIAL_DURATION, DEFAULT_INTERVAL_DURATION, TIMER_ID);
		LOGGER.debug("PyramidAttachment300FillingTimer...Ok");
		return true;
	}

	/**
	 * Handles timer timeout. Executes processing of PYRAMID attachment 300
	 * reports on Saturdays.
	 * 
	 */
	@Timeout
	public void handleTimeout(Timer timer) {
		try {
			LOGGER.debug("Handling PyramidAttachment300FillingTimer timeout...");
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			// With a 24-hour interval, exactly one firing a week lands on a Saturday in the
			// default time zone. A one-hour interval would run the processing 24 times that day.
			if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				getService(PyramidReportService.class).processAttachment300();
			}

			LOGGER.debug("Finished PyramidAttachment300FillingTimer timeout");
		} catch (Exception e) {
			// The exception is logged and not rethrown, so a failed run does not escape the
			// timeout callback.
			LOGGER.error("Exception occurred while handling timeout. Please see the log file.", e);
		}
	}

} // end of PyramidAttachment300FillingTimerBean
