/*
 * Drives periodic SNA and SNN waybill-journal maintenance from one container timer. startTimer
 * reads a start time of day as "HH.mm" and an interval in milliseconds, then schedules the first
 * expiration for today at that time. On each firing, handleTimeout runs without a transaction and
 * calls five steps through the injected thisBean reference. Each step runs in its own REQUIRES_NEW
 * transaction and passes the same maxResult batch limit to SnaService or SnnService. The switch
 * parameter and a duplicate check on TIMER_ID decide whether a timer is created at all.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.SnaService;
import com.epam.sono.business.server.api.SnnService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.SnaTimer;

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

@Stateless
public class SnaTimerBean extends AbstractTimerBean implements SnaTimer {

	private final Logger log = Logger.getLogger(SnaTimerBean.class);

	/**
	 * This is a container reference to this bean. Calls made through it, rather than on this, go
	 * through the container, so each step's REQUIRES_NEW attribute takes effect.
	 */
	@EJB
	private SnaTimer thisBean;

	private final String TIMER_ID = "SNA_TIMER";

	/**
	 * Format is hour and minute separated by a dot, split by the StringTokenizer in startTimer.
	 */
	private static final String DEFAULT_INITIAL_TIME = "00.00";

	/**
	 * The interval is in milliseconds, so the default repeats the timeout every minute after the
	 * first expiration.
	 */
	private static final Long DEFAULT_INTERVAL_DURATION = 60000L; // 1
																	// minute

	private static final Long SNA_TIMER_IS_SWITCHED_ON = 1L;

	/**
	 * This is the batch limit handed to every service call when SNATIMER_MAX_RESULT is missing.
	 */
	private static final Long MAX_ELEMENTS_DEFAULT = 500L;

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}

	/**
	 * Starts SnaTimer.
	 * 
	 * @return <code>true</code> if timer starts <code>false</code> if timer
	 *         already started or switched off.
	 */
	@Override
	public boolean startTimer() {

		log.info("Getting timer switched on parameter...");
		// A missing parameter is null, and null never equals 1L, so the timer is only created when
		// the switch is explicitly set to 1.
		if (!SNA_TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SNATIMER_IS_SWITCHED_ON))) {
			log.info(" Timer switched on parameter not equals " + SNA_TIMER_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}

		log.debug("Getting timer switched on parameter...Ok");

		log.debug("Starting SnaTimer...");
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		for (Object t : timers) {
			Timer timer = (Timer) t;
			if (TIMER_ID.equals(timer.getInfo())) {
				log.debug(" SnaTimer already started, returning...");
				return false;
			}
		}

		log.debug(" Getting timer configuration parameters...");
		String initialTime = getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.SNATIMER_INITIAL_TIME);
		if (initialTime == null) {
			// initial duration is not set, using default.
			log.debug(" Initial interval duration parameter is null, using default = 00.00");
			initialTime = DEFAULT_INITIAL_TIME;
		}

		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SNATIMER_INTERVAL_DURATION);
		if (intervalDuration == null) {
			// intervalDuration is not set, using default.
			log.debug(" Timer interval duration parameter is null, using default = " + DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;
		}

		Date startTime = new Date();
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// For example, "06.30" gives hour 6 and minute 30. A value without a dot throws
		// NoSuchElementException, and a non-numeric part throws NumberFormatException, both out of
		// startTimer.
		StringTokenizer token = new StringTokenizer(initialTime, ".");
		int hour = Integer.valueOf(token.nextToken());
		int minutes = Integer.valueOf(token.nextToken());

		// Calendar.set with five fields sets the hour of day and minute but keeps the current
		// seconds and milliseconds. So "06.30" called at 10:15:42 yields today 06:30:42.
		calendar.set(year, month, day, hour, minutes);

		startTime.setTime(calendar.getTimeInMillis());

		log.debug(" Getting timer configuration parameters...Ok");

		// The Date overload sets an absolute first expiration, after which the timer repeats every
		// intervalDuration milliseconds.
		sessionContext.getTimerService().createTimer(startTime, intervalDuration, TIMER_ID);
		log.debug("Starting SnaTimer...Ok");
		return true;
	}

	/**
	 * Handles timer timeout. Executes update of overdue or annulled (notified)
	 * SNA status to Overdue or annulled.
	 * 
	 */
	@Timeout
	@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
	public void handleTimeout(Timer timer) {
		log.debug("Handling SnaTimer timeout... " + timer);
		try {
			// The limit is re-read on every firing, so a configuration change applies from the
			// next run without restarting the timer.
			Long maxResult = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SNATIMER_MAX_RESULT);
			if (maxResult == null) {
				// maxResult is not set, using default.
				log.debug(" Timer interval max result is null, using default = " + MAX_ELEMENTS_DEFAULT);
				maxResult = MAX_ELEMENTS_DEFAULT;
			}

			// Each call commits separately, so an exception in a later step leaves the earlier
			// steps' changes in place. The catch below then skips the remaining steps until the
			// next firing.
			thisBean.processOverdueSna(maxResult);
			thisBean.processAnnulExpiredSna(maxResult);
			thisBean.sendNearDeadlineNotifications(maxResult);

			thisBean.processOverdueSnn(maxResult);
			thisBean.processConfirmSnnForSuppl(maxResult);
		} catch (Exception e) {
			// The exception is logged and swallowed, so it does not leave the timeout callback.
			log.error("RuntimeException occurs while processing waybill journal (sna) elements", e);
		}
		log.debug("Handling SnaTimer timeout...Ok");
	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	@Override
	public void processOverdueSna(Long maxResult) {
		log.debug(" processing waybill journal (sna) elements...");
		getService(SnaService.class).updateNotificationForWayBill(maxResult);
		log.debug(" processing waybill journal (sna) elements... Ok");
	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	@Override
	public void processOverdueSnn(Long maxResult) {
		log.debug(" processing waybill journal (snn) elements...");
		getService(SnnService.class).updateNotificationForWayBill(maxResult);
		log.debug(" processing waybill journal (snn) elements... Ok");
	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	@Override
	public void processConfirmSnnForSuppl(Long maxResult) {
		log.debug(" processing waybill journal (snn) elements...");
		getService(SnnService.class).updateWayBillForSupplType(maxResult);
		log.debug(" processing waybill journal (snn) elements... Ok");
	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	@Override
	public void sendNearDeadlineNotifications(Long maxResult) {
		// Both services run inside the same new transaction, so a failure in the SNN call also
		// rolls back the SNA notifications sent in this step.
		getService(SnaService.class).sendNearDeadlineNotifications(maxResult);
		getService(SnnService.class).sendNearDeadlineNotifications(maxResult);
	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
	@Override
	public void processAnnulExpiredSna(Long maxResult) {
		log.debug(" processing Annul Expired journal (sna) elements...");
		getService(SnaService.class).processAnnulExpiredSna(maxResult);
		log.debug(" processing Annul Expired waybill journal (sna) elements... Ok");
	}
}
