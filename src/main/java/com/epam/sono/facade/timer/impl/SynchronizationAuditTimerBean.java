/*
 * Schedules a timer whose first run is at a configured time of day and which then repeats at a
 * configured interval, by default every 24 hours. Each run loads all synchronizations through
 * SynchronizationFacadeLocal and processes them one by one, logging success or failure per item.
 * startTimer proceeds only when the switch parameter equals 1 and no timer with TIMER_ID as its
 * info exists. handleTimeout calls getAllSyncs and processSyncs through thisBean, so their
 * NOT_SUPPORTED attributes apply, and it catches every exception from them.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.server.api.synchronization.SynchronizationRecoveryService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.SynchronizationFacadeLocal;
import com.epam.sono.facade.timer.api.local.SynchronizationAuditTimer;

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
 * The Class SynchronizationAuditTimer performs audit of SONO-SOTO
 * synchronizations.
 */
@Stateless
public class SynchronizationAuditTimerBean extends AbstractTimerBean implements SynchronizationAuditTimer {

	private final Logger log = Logger.getLogger(SynchronizationAuditTimerBean.class);

	@EJB
	private SynchronizationAuditTimer thisBean;

	@EJB
	private SynchronizationFacadeLocal syncBean;

	/**
	 * Timer id constant.
	 */
	private final String TIMER_ID = "SYNC_SONO_SOTO_TIMER";

	/** Default start time of day, as hours.minutes. */
	private final static String DEFAULT_INITIAL_TIME = "03.00";
	/** Duration of the default interval. */
	private static final Long DEFAULT_INTERVAL_DURATION = 24 * 60 * 60  * 1000L; //24 HOURS
	/** Param value that a timer is switched on. */
	private static final Long SYNC_SONO_SOTO_TIMER_IS_SWITCHED_ON = 1L;
	/** Param value that the timer starts on the current day. */
	private static final Long SYNC_SONO_SOTO_LOAD_TIME = 1L;


	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}

	@Override
	public boolean startTimer() {
		// Check is timer switched on
		log.info("Checking SONO-SOTO synchronization audit timer switched on parameter...");
		if (!SYNC_SONO_SOTO_TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SYNC_SONO_SOTO_IS_SWITCHED_ON))) {
			log.info("SONO-SOTO synchronization audit timer switched on parameter not equals " + SYNC_SONO_SOTO_TIMER_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}
		log.debug("Checking SONO-SOTO synchronization audit timer switched on parameter...Ok");
		log.debug("Starting SynchronizationAuditTimer...");
		// check timer is already started
		Collection timers = sessionContext.getTimerService().getTimers();
		for (Object t : timers) {
			if (TIMER_ID.equals(((Timer) t).getInfo())) {
				log.debug("SONO-SOTO SynchronizationAuditTimer already started, returning...");
				return false;
			}
		}
		log.debug("SONO-SOTO synchronization audit getting timer configuration parameters...");
		String initialTime = getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.SYNC_SONO_SOTO_INITIAL_TIME);
		if (initialTime == null) {
			log.debug("SONO-SOTO synchronization audit initial interval duration parameter is null, using default = " + DEFAULT_INITIAL_TIME);
			initialTime = DEFAULT_INITIAL_TIME;
		}

		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SYNC_SONO_SOTO_INTERVAL_DURATION);
		if (intervalDuration == null) {
			log.debug("SONO-SOTO synchronization audit timer interval duration parameter is null, using default = " + DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;
		}
		
		// Long.equals, so a missing or other value gives false and the first run moves to the next
		// day.
		Boolean loadTime = SYNC_SONO_SOTO_LOAD_TIME.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SYNC_SONO_SOTO_LOAD_TIME));

		Date startTime = new Date();
		// Calendar.getInstance uses the default time zone, so the configured hour is local time.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		
		// A value without a dot makes the second nextToken throw NoSuchElementException. A
		// non-numeric part makes Integer.valueOf throw NumberFormatException. Either one leaves
		// startTimer without creating a timer.
		StringTokenizer token = new StringTokenizer(initialTime, ".");
		int hour = Integer.valueOf(token.nextToken());
		int minutes = Integer.valueOf(token.nextToken());
		// This set call leaves seconds and milliseconds from the current time. Example: at
		// 10:15:42 on day D with "03.00" and loadTime false, the start is D+1 at 03:00:42.
		calendar.set(year, month, day, hour, minutes);
		if(!loadTime) 		{
			calendar.add(Calendar.DATE, 1);
		}
		startTime.setTime(calendar.getTimeInMillis());
		
		log.debug("SONO-SOTO SynchronizationAuditTimer start time: " + startTime);
	

		// Next, the timer is created to first fire at startTime and then every intervalDuration
		// ms, with TIMER_ID as its info.
		log.debug("SONO-SOTO synchronization audit getting timer configuration parameters...Ok");
		// create timer
		sessionContext.getTimerService().createTimer(startTime, intervalDuration, TIMER_ID);
		log.debug("Starting SONO-SOTO SynchronizationAuditTimer...Ok");

		return true;
	}

	@Timeout
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void handleTimeout(Timer timer) {
		log.debug("Handling SONO-SOTO SynchronizationAuditTimer timeout... " + timer);

		try {
			log.debug("Starting SONO-SOTO synchronization audit...");
			// Both calls go through thisBean. An exception from either is caught below, logged and
			// printed, so the timeout returns normally.
			Collection<Synchronization> list = thisBean.getAllSyncs();

			log.debug("SONO-SOTO total amount of found synchronizations: " + list.size());
			thisBean.processSyncs(list);
			log.debug("SONO-SOTO synchronization audit completed...");
		} catch (Exception e) {
			log.error("SONO-SOTO synchronization audit failed...", e);
			e.printStackTrace();
		}

		log.debug("Handling SynchronizationAuditTimer timeout...Ok");
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void processSyncs(Collection<Synchronization> list) {
		log.debug("SONO-SOTO processing synchronications...");
		// A false result is logged as an error and the loop continues. An exception from
		// processSynchronization ends the loop, leaving later items for the next run.
		for (Synchronization sync : list) {
			log.debug("SONO-SOTO recovering started for sync ID: " + sync.getId());
			boolean res = syncBean.processSynchronization(sync);
			if (res) {
				log.debug("SONO-SOTO recovering successfully ended for sync ID: " + sync.getId());
			} else {
				log.error("SONO-SOTO recovering failed for sync ID: " + sync.getId());
			}
		}
		log.debug("SONO-SOTO processing synchronications... Ok");
	}

	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Collection<Synchronization> getAllSyncs() {
		log.debug("SONO-SOTO getAllSyncs...");
		// Delegates to the synchronization facade and returns its collection unchanged.
		Collection<Synchronization> result = syncBean.getAllSyncs();
		log.debug("SONO-SOTO getAllSyncs... Ok");
		return result;
	}

	private SynchronizationRecoveryService getService(){
		return getService(SynchronizationRecoveryService.class);
	}
}
