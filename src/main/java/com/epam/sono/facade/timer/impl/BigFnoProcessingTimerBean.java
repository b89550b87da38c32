/*
 * Schedules a recurring EJB timer that, on each expiry, passes a configured storage directory to
 * FnoDataManagerLocal.processLargeDocs with its flag set to false. startTimer stores the TIMER_ID
 * tag and the directory in a BigFnoProcessingTimerParamHolder used as the timer info.
 * handleTimeout reads the directory back from it and stopTimer finds the timer by its tag, so all
 * three calls are linked only through that holder.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.document.FnoDataManagerLocal;
import com.epam.sono.facade.timer.api.local.BigFnoProcessingTimer;
import com.epam.sono.facade.timer.util.BigFnoProcessingTimerParamHolder;

import java.io.File;
import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * This EJB is responsible for processing big FNO
 */
@Stateless
public class BigFnoProcessingTimerBean extends AbstractTimerBean implements
		BigFnoProcessingTimer {

	private static final Logger LOG = Logger
			.getLogger(BigFnoProcessingTimerBean.class);

	/**
	 * Identifies this bean's timer among those sharing BigFnoProcessingTimerParamHolder;
	 * startTimer and stopTimer match on it.
	 */
	private static final String TIMER_ID = "BIG_FNO_PROCESSING_TIMER";

	/**
	 * Defaults in milliseconds when config is unset: 60000 is one minute to the first run, 300000
	 * is five minutes between runs.
	 */
	private static final Long DEFAULT_INITIAL_DURATION = 60000L;
	private static final Long DEFAULT_INTERVAL_DURATION = 300000L;
	/**
	 * Compared with the configured switch; a null or any other value means the timer is not
	 * started.
	 */
	private static final Long BIG_FNO_PROCESSING_IS_SWITCHED_ON = 1L;

	@EJB
	private FnoDataManagerLocal processHandler;

	/**
	 * Only startTimer writes this; each timeout takes the directory from the timer info instead.
	 */
	private String wsStorageDir;

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}

	/**
	 * The order is switch, directory, duplicate check, then creation; any failed check returns
	 * false without scheduling anything.
	 */
	public boolean startTimer() {
		LOG.debug("Starting BigFnoProcessingTimer...");
		LOG.debug("Getting timer switched on parameter...");
		if (!BIG_FNO_PROCESSING_IS_SWITCHED_ON.equals(this.getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.BFNOPROCESSTIMER_IS_SWITCHED_ON))) {
			LOG.debug(" Timer switched on parameter not equals "+ BIG_FNO_PROCESSING_IS_SWITCHED_ON+ ". Timer will not be started");
			return false;
		}else{
			LOG.debug("Getting timer switched on parameter...Ok");
		}
		
		LOG.debug("Getting working WS dir parameter...");
		// BigFnoNIProcessingTimerBean reads the same parameter, so both timers work on the same
		// directory.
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
		// The instanceof guard skips timers whose info is some other type before the tag is
		// compared.
		for (Object t : timers) {
			if (((Timer) t).getInfo() instanceof BigFnoProcessingTimerParamHolder) {
				BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) ((Timer) t)
						.getInfo();
				if (TIMER_ID.equals(parameters.getTimerID())) {
					LOG.debug(" BigFnoProcessingTimerBean already started, returning...");
					return false;// already started
				}
			}
		}
		LOG.debug("Setting timer parameters...");		
		BigFnoProcessingTimerParamHolder timerParameters = new BigFnoProcessingTimerParamHolder();
		timerParameters.setTimerID(TIMER_ID);
		timerParameters.setWsStorageDir(wsStorageDir);
		LOG.debug("Setting timer parameters...Ok");		
		LOG.debug(" Getting timer configuration parameters..."); 
		// Each duration falls back to its default on its own: an unset initial delay with an
		// interval of 600000 gives a first run after one minute, then one every ten minutes.
		Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.BFNOPROCESSTIMER_INITIAL_DURATION);
		if (initialDuration == null) {
			LOG.debug(" Initial interval duration parameter is null, using default = "
					+ DEFAULT_INITIAL_DURATION);
			initialDuration = DEFAULT_INITIAL_DURATION;
		}
		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.BFNOPROCESSTIMER_INTERVAL_DURATION);
		if (intervalDuration == null) {
			LOG.debug(" Timer interval duration parameter is null, using default = "
					+ DEFAULT_INTERVAL_DURATION);
			intervalDuration = DEFAULT_INTERVAL_DURATION;
			
		}
		LOG.debug(" Getting timer configuration parameters...Ok");
		//Creating timer
		sessionContext.getTimerService().createTimer(initialDuration,
				intervalDuration, timerParameters);
		LOG.debug("Starting BigFnoCreateDocTimer...Ok");
		return true;
	}

	/**
	 * Cancels only the first matching timer; false means no timer with this TIMER_ID was
	 * scheduled.
	 */
	@Override
	public boolean stopTimer() {
		LOG.debug("Stoping BigFnoProceessingTimer...");
		Collection<?> timers = sessionContext.getTimerService().getTimers();
		for (Object t : timers) {
			if (((Timer) t).getInfo() instanceof BigFnoProcessingTimerParamHolder) {
				BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) ((Timer) t)
						.getInfo();
				if (TIMER_ID.equals(parameters.getTimerID())) {
					LOG.debug(" BigFnoProcessingTimerBean found");
					((Timer) t).cancel();
					LOG.debug(" BigFnoProcessingTimerBean canceled");
					LOG.debug("Stoping BigFnoProcessingTimerBean...Ok");
					return true;
				}
			}
		}
		LOG.debug(" BigFnoProcessingTimer not found");
		LOG.debug("Stoping BigFnoProcessingTimer...Ok");
		return false;
	}

	/**
	 * Exceptions from the directory check or from processing are logged and swallowed, so the
	 * container sees a normal return and the next expiry simply runs again.
	 */
	@Timeout
	public void handleTimeout(Timer timer) {

		LOG.debug("Handling BigFnoProcessingTimerBean timeout...");
		BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) timer
				.getInfo();

		try {

			File wsDir = new File(parameters.getWsStorageDir());
			// A path that does not exist or that names a plain file is logged as an error, and
			// nothing is processed this round.
			if (wsDir.isDirectory()) {
				processHandler.processLargeDocs(parameters.getWsStorageDir(), false);
			} else {
				LOG.error("Pathname is not a directory: " + wsDir);
			}
		} catch (Exception re) {
			LOG.error("RuntimeException occured at BigFnoProcessingTimerBean timeout handling. Please see the log file.", re);
		}
		LOG.debug("Handling BigFnoProcessingTimerBean timeout...Ok");
	}

}
