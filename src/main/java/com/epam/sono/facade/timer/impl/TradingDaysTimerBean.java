/*
 * Schedules an EJB interval timer, daily by default, that on each expiry calls
 * AdministrationService.updateAllTradingDays and logs how many records changed. startTimer checks
 * the switch parameter and skips creation when a timer whose info is the id string already exists.
 * It then turns the configured "hours.minutes" start time into a Date on the current day and
 * creates the timer with that first expiry and the configured period. handleTimeout uses nothing
 * from the timer info.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.TradingDaysTimer;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;

import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * EJB implementation for starting a server Trading Days timer.
 * 
 * 
 */

@Stateless
public class TradingDaysTimerBean extends AbstractTimerBean implements TradingDaysTimer {

    /* logger */
    private final Logger log = Logger.getLogger(TradingDaysTimerBean.class);	

    /** constant for checking if timer is in service */
	private final String timerID = "TRADING_DAYS_TIMER";

    /** Default value for the initial time of day of this timer, in "hours.minutes" form */
    private static final String DEFAUL_INITIAL_TIME = "0.00";

    /** Default value for the interval duration of this timer = 1 day */
    private static final Long DEFAUL_INTERVAL_DURATION = 86400000L;
            
    /** Timer is switched on when the configuration parameter TRADINGDAYS_TIMER_IS_SWITCHED_ON is set to this value */
    private static final Long TRADINGDAYS_TIMER_IS_SWITCHED_ON = 1L;         
    
    @Override
    protected String getTimerId() {
        return timerID;
    }
    
	/**
	 * @see com.epam.sono.facade.timer.api.local.TradingDaysTimer#startTimer()
	 */	
	public boolean startTimer() {        
        log.debug("Getting timer switched on parameter...");        
        String parameter = getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.TRADINGDAYSTIMER_IS_SWITCHED_ON);
        if (parameter == null){
        	return false;
        }
        // A null parameter has already returned above; a non-numeric one makes Long.valueOf throw
        // NumberFormatException, and any number other than 1 returns false.
        if (!TRADINGDAYS_TIMER_IS_SWITCHED_ON.equals(Long.valueOf(parameter))) {
            log.debug(" Timer switched on parameter not equals " + TRADINGDAYS_TIMER_IS_SWITCHED_ON + ". Timer will not be started");
            return false;
        }
        log.debug("Getting timer switched on parameter...Ok");
        
        log.debug("Starting trading days timer...");
		@SuppressWarnings("rawtypes")
		Collection timers = sessionContext.getTimerService().getTimers();
		for (Object t : timers) {
			// Here the timer info is the bare id string, so the duplicate check compares it
			// directly rather than through a parameter object.
			if (timerID.equals(((Timer)t).getInfo())) {
				log.debug(" trading days timer already started, returning...");
				return false;
			}
		}
        log.debug(" Getting timer configuration parameters...");
        String initialTime = getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.TRADINGDAYSTIMER_INITIAL_TIME);
        if (initialTime == null) {
            log.debug(" Initial interval duration parameter is null, using default = " + DEFAUL_INITIAL_TIME);
            initialTime = DEFAUL_INITIAL_TIME;
        }
        Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.TRADINGDAYSTIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            log.debug(" Timer interval duration parameter is null, using default = " + DEFAUL_INTERVAL_DURATION);
            intervalDuration = DEFAUL_INTERVAL_DURATION;
        }
        Date startTime = new Date();
        Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH); 
		// The time string needs two dot-separated integer parts: "7.30" gives hour 7 and minutes
		// 30, and the default "0.00" gives midnight; a value without a dot makes the second
		// nextToken throw NoSuchElementException.
		StringTokenizer token = new StringTokenizer(initialTime, ".");
		int hour = Integer.valueOf(token.nextToken());
		int minutes = Integer.valueOf(token.nextToken());
		// Only year through minute are set, so seconds and milliseconds keep the values of the
		// current moment, and the date is always today even when that time of day has already
		// passed.
		calendar.set(year, month, day, hour, minutes);
		startTime.setTime(calendar.getTimeInMillis());
        log.debug(" Getting timer configuration parameters...Ok");        
		// The period defaults to 86400000 ms, which is 24 hours.
		sessionContext.getTimerService().createTimer(startTime, intervalDuration, timerID);
        log.debug("Starting trading days timer...Ok");
        return true;
    }

	/**
	 * @see com.epam.sono.facade.timer.api.local.TradingDaysTimer#handleTimeout(javax.ejb.Timer)
	 */	
	@Timeout
	public void handleTimeout(Timer timer) {
		try {
			// Timeout handling			
			log.debug("Handling trading days timer timeout...");
        
			log.debug(" updating trading days...");
			int result = getService(AdministrationService.class).updateAllTradingDays();
			log.debug("{} records were updated", result);
		} catch (Exception re) {
			log.error("Exception occured while handling timeout. Please see the log file.", re);
		}
	}
}
