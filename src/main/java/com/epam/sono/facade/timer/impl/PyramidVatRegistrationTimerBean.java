/*
 * Creates a daily container timer and refreshes PYRAMID VAT registration data on the firing that
 * falls on a Sunday. startTimer gates creation on the switch parameter being 1 and on no existing
 * timer carrying TIMER_ID, then schedules fixed one-minute and one-day durations. handleTimeout
 * checks the current weekday in the default time zone and calls updatePyramidVatReg. That method
 * delegates to PyramidReportService.updatePyramidVatRegInfo.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.PyramidVatRegistrationTimer;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Timer bean that fires every day and updates PYRAMID VAT registration info
 * on Sundays.
 * 
 * 
 */
@Stateless
public class PyramidVatRegistrationTimerBean extends AbstractTimerBean implements PyramidVatRegistrationTimer {

	private final static Logger LOGGER = Logger.getLogger(PyramidVatRegistrationTimerBean.class);

	private static final Long DEFAULT_INITIAL_DURATION = 60000L; // 1 minute
	private static final Long DEFAULT_INTERVAL_DURATION = 86400000L; // 1
																		// day

	private static final Long VAT_PYRAMID_TIMER_IS_SWITCHED_ON = 1L;

	private static final String TIMER_ID = "PYRAMID_VAT_REG_REPORT_TIMER";

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}

	/**
	 * Starts PyramidVatRegistrationTimer.
	 * 
	 * @return <code>true</code> if timer starts <code>false</code> if timer
	 *         already started or switched off.
	 */
	@Override
	public boolean startTimer() {
		LOGGER.debug("Getting timer switched on parameter...");

		// Any value other than 1, including null when the parameter is missing, returns false
		// without touching the timer service.
		if (!VAT_PYRAMID_TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PYRAMID_VAT_REGISTRATION_TIMER_IS_SWITCHED_ON))) {
			LOGGER.debug(" Timer switched on parameter not equals " + VAT_PYRAMID_TIMER_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}

		LOGGER.debug("Starting PyramidReportTimer...");
		// Comparing each timer's info with TIMER_ID stops repeated startTimer calls from stacking
		// duplicate daily timers.
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		for (Object t : timers) {
			Timer timer = (Timer) t;
			if (TIMER_ID.equals(timer.getInfo())) {
				LOGGER.debug(" PyramidReportVatRegTimer already started, returning...");
				return false;
			}
		}
		LOGGER.debug(" Getting timer configuration parameters...Ok");

		// Both durations are constants here, so the schedule cannot be changed through
		// configuration.
		sessionContext.getTimerService().createTimer(DEFAULT_INITIAL_DURATION, DEFAULT_INTERVAL_DURATION, TIMER_ID);
		LOGGER.debug("PyramidReportVatRegTimer...Ok");
		return true;
	}

	/**
	 * Handles timer timeout. Updates PYRAMID VAT registration info on
	 * Sundays.
	 * 
	 */
	@Timeout
	public void handleTimeout(Timer timer) {
		try {
			LOGGER.debug("Handling PyramidReportVatRegTimer timeout...");
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			// The timer fires seven times a week at roughly the same time of day, so only one of
			// those firings does the update.
			if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				updatePyramidVatReg();
			}
			LOGGER.debug("records were processed");

		} catch (Exception e) {
			LOGGER.error("Exception occurred while handling timeout. Please see the log file.", e);
			// This marks the container transaction of the timeout callback for rollback, so
			// changes made during this firing are not committed.
			sessionContext.setRollbackOnly();
			LOGGER.error("Exception occurred while trying rollback.", e);
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	private void updatePyramidVatReg() {
		getService(PyramidReportService.class).updatePyramidVatRegInfo();
	}
}
