/*
 * Schedules and cancels a repeating EJB timer that periodically hands a configured directory to
 * the reprocess manager. startTimer reads an on/off flag and the directory from server
 * configuration. It refuses to start when a timer with this id already exists, and otherwise
 * creates an interval timer whose info object carries the id and the path. stopTimer finds that
 * timer by the id in its info and cancels it. On each expiry handleTimeout reads the path from the
 * timer info rather than from the bean field, so it does not depend on which pooled instance
 * started the timer.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.document.ReprocessManagerLocal;
import com.epam.sono.facade.timer.api.local.FormReprocessingTimer;
import com.epam.sono.facade.timer.util.BigFnoProcessingTimerParamHolder;

import java.io.File;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * @see FormReprocessingTimer
 * 
 * 
 */
@Stateless
public class FormReprocessingTimerBean extends AbstractTimerBean implements
		FormReprocessingTimer {
	
	/**
	 * Logger.
	 */
	private static final Logger LOG = Logger.getLogger(FormReprocessingTimerBean.class);
	
	/** Timer Id constant. */
	private static final String TIMER_ID = "FORM_REPROCESSING_TIMER";
	
	/** Default initial duration: 1 min. */
	private static final Long DEFAULT_INITIAL_DURATION = 1L * 60L * 1000L;
	
	/** Default interval duration: 10 min. */
	private static final Long DEFAULT_INTERVAL_DURATION = 10L * 60L * 1000L;
	
	/** FRM_REPROCESSING_IS_SWITCHED_ON parameter constant. */
	private static final Long FRM_REPROCESSING_IS_SWITCHED_ON = 1L;
	
	/** Holds full way for working directory with WebService response messages. */
	private String StorageDir;
	
	/** @see ReprocessManagerLocal */
	@EJB
	private ReprocessManagerLocal processHandler;
	
	/**
	 * The id is stored in the timer info holder, and both startTimer and stopTimer match timers
	 * against it, so timers created under any other value are found by neither.
	 */
	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}
	
	/**
	 * @see com.epam.sono.facade.timer.api.local.FormReprocessingTimer#startTimer()
	 */
	@Override
	public boolean startTimer() {
		LOG.debug("Starting ReprocessingTimer...");
		
		// retrieving timer switched on parameter
		LOG.debug("Getting timer switched on parameter...");
		// The flag must equal exactly 1. A missing parameter comes back as null and equals(null)
		// is false, so 0, 2 or no value at all leaves the timer off and returns false.
		if (!FRM_REPROCESSING_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.REPROCESSTIMER_IS_SWITCHED_ON))) {
			LOG.debug(" Timer switched on parameter not equals "
					+ FRM_REPROCESSING_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}
		LOG.debug("Getting timer switched on parameter...Ok");
		
		// retrieving the directory where the WebService responses stored.
		LOG.debug("Getting working WS dir parameter...");
		// Only null counts as undefined here; whether the path exists is checked only at each
		// timeout.
		StorageDir = getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.BFNOCREDOCTIMER_OUT_PATH);
		if (StorageDir == null) {
			LOG.debug("  Working directory with big arhived FNO is not defined (set Parameter: "
					+ ServerConfiguration.ServerConfigurationParameter.BFNOCREDOCTIMER_OUT_PATH.toString()
					+ "). Timer will not be started");
			return false;
		}
		LOG.debug("Getting working WS dir parameter... OK");
		
		// checking is timer already started
		for (Object t : sessionContext.getTimerService().getTimers()) {
			// Timers of this bean whose info is another type are passed over, and only a holder
			// with this TIMER_ID counts as a duplicate, so a second call does not add a second
			// interval timer.
			if (((Timer) t).getInfo() instanceof BigFnoProcessingTimerParamHolder) {
				BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) ((Timer) t).getInfo();
				if (TIMER_ID.equals(parameters.getTimerID())) {
					LOG.debug(" ReprocessingTimerBean already started, returning...");
					return false;
				}
			}
		}
	
		// setting timer parameters
		LOG.debug("Setting timer parameters...");
		// The holder becomes the timer's info, so the directory is fixed when the timer starts,
		// and a later configuration change takes effect only after stopTimer and startTimer.
		BigFnoProcessingTimerParamHolder timerParameters =
			new BigFnoProcessingTimerParamHolder();
		timerParameters.setTimerID(TIMER_ID);
		timerParameters.setWsStorageDir(StorageDir);
		LOG.debug("Setting timer parameters...Ok");
		
		// retrieving timer parameters
		LOG.debug(" Getting timer configuration parameters...");
		// Durations are in milliseconds; with both parameters unset the first expiry comes after
		// 60,000 ms and then every 600,000 ms until stopTimer cancels it.
		Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.REPROCESSTIMER_INITIAL_DURATION);
		if (initialDuration == null) {
			LOG.debug(" Initial interval duration parameter is null, using default = "
					+ DEFAULT_INITIAL_DURATION);
			initialDuration = DEFAULT_INITIAL_DURATION;
		}
		
		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.REPROCESSTIMER_INTERVAL_DURATION);
		if (intervalDuration == null) {
			LOG.debug(" Timer interval duration parameter is null, using default = "
					+ DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;
		}
		LOG.debug(" Getting timer configuration parameters...Ok");
		
		// creating timer
		sessionContext.getTimerService().createTimer(initialDuration,
				intervalDuration, timerParameters);

		LOG.debug("Starting ReprocessTimer...Ok");
		return true;
	}
	
	/**
	 * @see com.epam.sono.facade.timer.api.local.FormReprocessingTimer#stopTimer()
	 */
	@Override
	public boolean stopTimer() {
		LOG.debug("Stoping ReproceessingTimer...");

		// Uses the same id match as the duplicate check in startTimer; it returns true after
		// cancelling the first match and false when none is found.
		for (Object t : sessionContext.getTimerService().getTimers()) {
			if (((Timer) t).getInfo() instanceof BigFnoProcessingTimerParamHolder) {
				BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) ((Timer) t).getInfo();
				if (TIMER_ID.equals(parameters.getTimerID())) {
					LOG.debug(" ReprocessingTimerBean found");
					((Timer) t).cancel();
					LOG.debug(" ReprocessingTimerBean canceled");
					LOG.debug("Stoping ReprocessingTimerBean...Ok");
					return true;
				}
			}
		}
		LOG.debug(" ReprocessingTimer not found");
		LOG.debug("Stoping ReprocessingTimer...Ok");
		return false;
	}
	
	/**
	 * This method will be invoked by the EJB container on timeout of the timer.
	 * 
	 * <p>
	 * Reprocesses documents from the configured working directory, if it is a directory.
	 * 
	 * @param timer the timer.
	 */
	@Timeout
	public void handleTimeout(Timer timer) {
		LOG.debug("Handling ReprocessingTimerBean timeout...");

		BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) timer.getInfo();
		try {
			File wsDir = new File(parameters.getWsStorageDir());
			// isDirectory is false both for a missing path and for a plain file, so either case is
			// logged as an error and nothing is reprocessed in that run.
			if (wsDir.isDirectory()) {
				processHandler.reprocessDocs(parameters.getWsStorageDir());
            } else {
				LOG.error("Pathname is not a directory: " + wsDir);
            }
		}
		catch (Exception re) {
			// Exceptions from reprocessing are logged here and not rethrown, so they do not
			// propagate out of the timeout method, and the interval timer fires again at its next
			// interval.
			LOG.error(
					"RuntimeException occured at ReprocessingTimerBean timeout handling. Please see the log file.",
					re);
        }
		LOG.debug("Handling ReprocessingTimerBean timeout...Ok");
	}
}
