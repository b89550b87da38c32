/*
 * Schedules a recurring EJB timer that, on each expiry, runs two large-document jobs through
 * FnoDataManagerLocal: processLargeDocs on a configured directory with its flag set to true, then
 * processLargeDocsNewKNP. startTimer creates the timer with a BigFnoProcessingTimerParamHolder as
 * its info, which carries the TIMER_ID tag and the directory. handleTimeout reads that holder
 * back, and stopTimer finds the timer by the same tag, so the holder is the state that links the
 * three calls.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.document.FnoDataManagerLocal;
import com.epam.sono.facade.timer.api.local.BigFnoNIProcessingTimer;
import com.epam.sono.facade.timer.util.BigFnoProcessingTimerParamHolder;

import java.io.File;
import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * This EJB is responsible for processing big FNO (NI mode) and then large
 * documents for new KNP.
 */
@Stateless
public class BigFnoNIProcessingTimerBean extends AbstractTimerBean implements
		BigFnoNIProcessingTimer {

	private static final Logger LOG = Logger
			.getLogger(BigFnoNIProcessingTimerBean.class);

	/**
	 * Tag in the timer info by which startTimer and stopTimer recognise this bean's timer; it must
	 * differ from the IDs other beans store in BigFnoProcessingTimerParamHolder.
	 */
	private static final String TIMER_ID = "BIG_FNO_NI_PROCESSING_TIMER";

	/**
	 * Fallback delays in milliseconds: the first expiry comes one minute (60000) after start, then
	 * one every five minutes (300000).
	 */
	private static final Long DEFAULT_INITIAL_DURATION = 60000L;
	private static final Long DEFAULT_INTERVAL_DURATION = 300000L;
	/**
	 * Only a switch value equal to 1 enables the timer; any other number or an unset (null)
	 * parameter leaves it off.
	 */
	private static final Long BIG_FNO_NI_PROCESSING_IS_SWITCHED_ON = 1L;

	@EJB
	private FnoDataManagerLocal processHandler;

	/**
	 * Written by startTimer only; handleTimeout reads the directory from the timer info, since the
	 * pooled stateless instance that gets the timeout may not have run startTimer.
	 */
	private String wsStorageDir;

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}

	/**
	 * Returns true only when it creates a timer; false means the switch is off, the directory is
	 * unset or a timer with this TIMER_ID already exists.
	 */
	public boolean startTimer() {
		LOG.debug("Starting BigFnoNIProcessingTimerBean...");
		LOG.debug("Getting timer switched on parameter...");
		if (!BIG_FNO_NI_PROCESSING_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.BFNONIPROCESSTIMER_IS_SWITCHED_ON))) {
			LOG.debug(" Timer switched on parameter not equals "+ BIG_FNO_NI_PROCESSING_IS_SWITCHED_ON+ ". Timer will not be started");
			return false;
		}else{
			LOG.debug("Getting timer switched on parameter...Ok");
		}
		LOG.debug("Getting working WS dir parameter...");		
		wsStorageDir = this.getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.BFNOCREDOCTIMER_OUT_PATH);
		if (wsStorageDir == null) {
			LOG.debug("  Working directory with big arhived FNO is not defined (set Parameter: "
					+ ServerConfiguration.ServerConfigurationParameter.BFNOCREDOCTIMER_OUT_PATH.toString()
					+ "). Timer will not be started");
			return false;
		}
		LOG.debug("Getting working WS dir parameter... OK");
		// Check if such service is already scheduled.
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		// A timer counts as a duplicate only if its info is a BigFnoProcessingTimerParamHolder
		// with this TIMER_ID.
		for (Object t : timers) {
			if (((Timer) t).getInfo() instanceof BigFnoProcessingTimerParamHolder) {
				BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) ((Timer) t)
						.getInfo();
				if (TIMER_ID.equals(parameters.getTimerID())) {
					LOG.debug(" BigFnoNIProcessingTimerBean already started, returning...");
					return false;// already started
				}
			}
		}
		LOG.debug("Setting timer parameters...");
		BigFnoProcessingTimerParamHolder timerParameters = new BigFnoProcessingTimerParamHolder();
		timerParameters.setTimerID(TIMER_ID);
		// Copied into the serializable timer info so that each expiry gets the directory from the
		// timer itself.
		timerParameters.setWsStorageDir(wsStorageDir);
		LOG.debug("Setting timer parameters...Ok");
		LOG.debug(" Getting timer configuration parameters..."); 
		Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.BFNONIPROCESSTIMER_INITIAL_DURATION);
		if (initialDuration == null) {
			LOG.debug(" Initial interval duration parameter is null, using default = "
					+ DEFAULT_INITIAL_DURATION);
			initialDuration = DEFAULT_INITIAL_DURATION;
		}
		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.BFNONIPROCESSTIMER_INTERVAL_DURATION);
		if (intervalDuration == null) {
			LOG.debug(" Timer interval duration parameter is null, using default = "
					+ DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;			
		}
		// The timer created next fires after initialDuration and then every intervalDuration
		// milliseconds, handing timerParameters to handleTimeout.
		LOG.debug(" Getting timer configuration parameters...Ok");
		//Creating timer
		sessionContext.getTimerService().createTimer(initialDuration,
				intervalDuration, timerParameters); 
		LOG.debug("Starting BigFnoNIProcessingTimerBean...Ok");
		return true;
	}

	/**
	 * Cancels the first timer found with this TIMER_ID and returns true, or returns false when
	 * none exists.
	 */
	@Override
	public boolean stopTimer() {
		LOG.debug("Stoping BigFnoNIProcessingTimerBean...");
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		for (Object t : timers) {
			if (((Timer) t).getInfo() instanceof BigFnoProcessingTimerParamHolder) {
				BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) ((Timer) t)
						.getInfo();
				if (TIMER_ID.equals(parameters.getTimerID())) {
					LOG.debug(" BigFnoNIProcessingTimerBean found");
					((Timer) t).cancel();
					LOG.debug(" BigFnoNIProcessingTimerBean canceled");
					LOG.debug("Stoping BigFnoNIProcessingTimerBean...Ok");
					return true;
				}
			}
		}
		LOG.debug(" BigFnoNIProcessingTimerBean not found");
		LOG.debug("Stoping BigFnoNIProcessingTimerBean...Ok");
		return false;
	}

	/**
	 * Each step has its own try block, so a failure in the directory step still lets the new-KNP
	 * step run, and no exception reaches the container.
	 */
	@Timeout
	public void handleTimeout(Timer timer) {

		LOG.debug("Handling BigFnoNIProcessingTimerBean timeout...");
		BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) timer
				.getInfo();

		try {

			File wsDir = new File(parameters.getWsStorageDir());
			if (wsDir.isDirectory()) {
				// Passes true here, where BigFnoProcessingTimerBean passes false.
				processHandler.processLargeDocs(parameters.getWsStorageDir(), true);
			} else {
				LOG.error("Pathname is not a directory: " + wsDir);
			}
		} catch (Exception re) {
			LOG.error("RuntimeException occured at BigFnoNIProcessingTimerBean timeout handling. Please see the log file.", re);
		}
		
		LOG.info("Start BigFnoNIProcessingTimerBean for New KNP");
				
		try {

			processHandler.processLargeDocsNewKNP();
		} catch (Exception re) {
			LOG.error("RuntimeException occured at BigFnoNIProcessingTimerBean for New KNP timeout handling. Please see the log file.", re);
		}
		
		LOG.info("Start BigFnoNIProcessingTimerBean for New KNP...Ok");
		
		LOG.debug("Handling BigFnoNIProcessingTimerBean timeout...Ok");
	}

}
