/*
 * Runs periodic SNTI waybill processing from one container timer. startTimer creates the timer
 * only when SNTI_TIMER_IS_SWITCHED_ON equals 1 and no timer tagged with TIMER_ID exists. It
 * schedules the first expiration for today at a configured "HH.mm" time and repeats it at a
 * configured interval in milliseconds. Each firing reads a batch limit and calls three SntiService
 * steps through the injected thisBean reference, so each runs in its own REQUIRES_NEW transaction
 * while handleTimeout itself has none.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.SntiService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.SntiTimer;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Stateless EJB bean to process SNTI related operations.
 * 
 * 
 */
@Stateless
public class SntiTimerBean extends AbstractTimerBean implements SntiTimer {

	private final Logger logger = Logger.getLogger(SntiTimerBean.class);

	private final String TIMER_ID = "SNTI_TIMER";

	/**
	 * This is hour and minute separated by a dot. The default schedules the first run for midnight
	 * at the start of today.
	 */
	private static final String DEFAULT_INITIAL_TIME = "00.00";

	private static final Long DEFAULT_INTERVAL_DURATION = 60000L; // 1
																	// minute

	private static final Long SNTI_TIMER_IS_SWITCHED_ON = 1L;

	/**
	 * This batch size is passed to each SntiService call when SNTI_TIMER_MAX_RESULT is not
	 * configured.
	 */
	private static final Long MAX_ELEMENTS_DEFAULT = 500L;

	/**
	 * Calling the step methods through this container reference, not on this, is what makes the
	 * container start a new transaction for each one.
	 */
	@EJB
	/* for transaction management to work */
	private SntiTimer thisBean;

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}

	/**
	 * Starts SntiTimer.
	 * 
	 * @return <code>true</code> if timer starts <code>false</code> if timer
	 *         already started or switched off.
	 */
	@Override
	public boolean startTimer() {
		logger.info("Getting timer switched on parameter...");
		// A null or any value other than 1 returns false, so the timer is off by default.
		if (!SNTI_TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SNTI_TIMER_IS_SWITCHED_ON))) {
			logger.info(" Timer switched on parameter not equals " + SNTI_TIMER_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}

		logger.debug("Getting timer switched on parameter...Ok");

		logger.debug("Starting SntiTimer...");
		// The info string set at creation is the only marker, so a second startTimer call finds it
		// and returns false.
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		for (Object t : timers) {
			Timer timer = (Timer) t;
			if (TIMER_ID.equals(timer.getInfo())) {
				logger.debug("SntiTimer already started, returning...");
				return false;
			}
		}

		logger.debug("Getting timer configuration parameters...");

		String initialTime = getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.SNTI_TIMER_INITIAL_TIME);
		if (initialTime == null) {
			// initial duration is not set, using default.
			logger.debug("Initial interval duration parameter is null, using default = 00.00");
			initialTime = DEFAULT_INITIAL_TIME;
		}

		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SNTI_TIMER_INTERVAL_DURATION);
		if (intervalDuration == null) {
			// intervalDuration is not set, using default.
			logger.debug("Timer interval duration parameter is null, using default = " + DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;
		}

		Date startTime = new Date();
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// "22.05" yields hour 22 and minute 5. A value without a dot throws
		// NoSuchElementException, and non-digits throw NumberFormatException.
		StringTokenizer token = new StringTokenizer(initialTime, ".");
		int hour = Integer.valueOf(token.nextToken());
		int minutes = Integer.valueOf(token.nextToken());

		// Only the hour and minute change here, so the current seconds and milliseconds carry over
		// into the start time.
		calendar.set(year, month, day, hour, minutes);

		startTime.setTime(calendar.getTimeInMillis());

		logger.debug("Getting timer configuration parameters...Ok");

		// The first expiration is that absolute time today, and each later one follows
		// intervalDuration milliseconds after it.
		sessionContext.getTimerService().createTimer(startTime, intervalDuration, TIMER_ID);
		logger.debug("Starting SntiTimer...Ok");
		return true;
	}

	/**
	 * Handles timer timeout. Executes processing of (snti) overdue logic.
	 * 
	 */
	@Timeout
	@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
	public void handleTimeout(Timer timer) {
		logger.debug("Handling SntiTimer timeout... " + timer);

		try {
			// The limit is read on each firing, so changing the parameter takes effect at the next
			// timeout.
			Long maxResult = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SNTI_TIMER_MAX_RESULT);
			if (maxResult == null) {
				// maxResult is not set, using default.
				logger.debug("Timer interval max result is null, using default = " + MAX_ELEMENTS_DEFAULT);
				maxResult = MAX_ELEMENTS_DEFAULT;
			}

			// The steps run in this order and commit one by one. If one throws, earlier commits
			// stand and the later steps wait for the next firing.
			thisBean.processOverdueSnti(maxResult);
			thisBean.sendNearDeadlineNotifications(maxResult);
			thisBean.processConfirmSntiForSupplier(maxResult);
		} catch (Exception e) {
			// The error is logged and not rethrown, so the timeout callback returns normally.
			logger.error("RuntimeException occurs while processing waybill journal (snti) elements", e);
		}
		logger.debug("Handling SntiTimer timeout...Ok");
	}

	@Override
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public void processOverdueSnti(Long maxResult) {
		logger.debug("Processing overdue (snti) elements...");
		getService(SntiService.class).updateNotificationForWayBill(maxResult);
		logger.debug("Processing overdue (snti) elements... OK");
	}

	@Override
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public void sendNearDeadlineNotifications(Long maxResult) {
		logger.debug("Processing near deadline (snti) elements...");
		getService(SntiService.class).sendNearDeadlineNotifications(maxResult);
		logger.debug("Processing near deadline (snti) elements... OK");
	}

	@Override
	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	public void processConfirmSntiForSupplier(Long maxResult) {
		logger.debug("Processing auto confirm (snti) elements... OK");
		// The supplier auto-confirmation is bounded by the same maxResult as the other two steps.
		getService(SntiService.class).processConfirmSntiForSupplier(maxResult);
		logger.debug("Processing auto confirm (snti) elements... OK");
	}

}// end of SntiTimerBean class
