/*
 * Schedules a daily check for missing prolongations and runs it on each expiry. startTimer writes
 * start markers to the database log, checks an on/off flag and looks for an existing timer with
 * the same id. It then picks one of three schedules in order: a fixed hour each day, a configured
 * initial and interval duration, or the next time of a Quartz cron expression followed by 24-hour
 * repeats. handleTimeout acts only on working days. It counts the non-working days directly before
 * today and passes that count, with optional test dates from configuration, to the
 * absent-prolongation facade.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.AbsentProlongationFacadeLocal;
import com.epam.sono.facade.ejb.api.local.ApplicationDBLoggingFacade;
import com.epam.sono.facade.timer.api.local.ProlongationTimer;
import com.epam.sono.facade.timer.util.TimerParameters;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

import org.quartz.CronExpression;

/**
 * @see ProlongationTimer
 */
@Stateless
public class ProlongationTimerBean extends AbstractTimerBean implements ProlongationTimer {
	
	/**
	 * Logger.
	 */
	private static final Logger LOG = Logger.getLogger(ProlongationTimerBean.class);
	
	/** Timer Id constant. */
	private static final String TIMER_ID = "ABSENT_PROLONGATION_TIMER";
	
	/** ABSENT_PROLONGATION_IS_SWITCHED_ON parameter constant. */
	private static final Long ABSENT_PROLONGATION_IS_SWITCHED_ON = 1L;
	
	/** Interval duration: 24 hours. */
	private final Long intervalOneDay = 24L * 60L * 60L * 1000L;
	
	/**
	 * The simple class name is used as the source label for every database log entry this bean
	 * writes.
	 */
	private final String className = ProlongationTimerBean.class.getSimpleName();
	
	@EJB
	private AbsentProlongationFacadeLocal absentProlongationFacade;
	
	@EJB
	private ApplicationDBLoggingFacade appDBLoggingFacade;

	@Override
	protected String getTimerId() {
		return TIMER_ID;
	}
	
	/**
	 * @see com.epam.sono.facade.timer.api.local.ProlongationTimer#startTimer
	 */
	@Override
	public boolean startTimer() {
		appDBLoggingFacade.addLog(className, "Starting timer");
		LOG.info("Starting ProlongationTimerBean...");
		
		// retrieving timer switched on parameter
		LOG.debug("Getting timer switched on parameter...");
		// Only exactly 1 turns the timer on; null or any other value returns false before the
		// timer service is touched.
		if (!ABSENT_PROLONGATION_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.ABSENT_PROLONGATION_IS_SWITCHED_ON))) {
			LOG.debug(" Timer switched on parameter not equals "
					+ ABSENT_PROLONGATION_IS_SWITCHED_ON + ". Timer will not be started");
			return false;
		}
		
		// checking is timer already started
		for (Object t : sessionContext.getTimerService().getTimers()) {
			// Compares the string form of each timer's info with the id; the duration branch
			// stores the id string itself, which matches directly.
			if (getTimerId().equals(String.valueOf(((Timer) t).getInfo()))) {
				LOG.debug("ProlongationTimerBean already started, returning...");
				return false;
			}
		}
		
		Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.ABSENT_PROLONGATION_INITIAL_DURATION);
		Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.ABSENT_PROLONGATION_INTERVAL_DURATION);
		// A set hour wins over durations, and durations win over cron; with an hour set, the two
		// duration parameters are read but not used.
		Integer hour =  getConfigParameterAsInteger(ServerConfiguration.ServerConfigurationParameter.ABSENT_PROLONGATION_HOUR_EVERY_DAY);
		if (hour != null) {
			Date now = new Date();
			LOG.info("{} current time is {}", getTimerId(), now);
			Calendar cal = Calendar.getInstance();
			cal.setTime(now);
			// Example: at 14:30 with hour 9, today at 09:00:00 is already past, so the first
			// expiry moves to tomorrow at 09:00:00. With hour 18 it is today at 18:00:00. After
			// the first expiry it repeats every 24 hours.
			cal.set(Calendar.HOUR_OF_DAY, hour.intValue());
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
		    Date date = cal.getTime();
		    if (date.before(now)) {
		    	cal.add(Calendar.DAY_OF_MONTH, 1);
			    date = cal.getTime();
		    }
		    LOG.info("{} next timeout is {}", getTimerId(), date);
		    TimerParameters timerParameters = new TimerParameters(getTimerId());
		    sessionContext.getTimerService().createTimer(date, intervalOneDay, timerParameters);
		} else if (initialDuration != null && intervalDuration != null) {
			// This branch is used only when both durations are set; with only one of them set, the
			// cron branch runs instead.
			sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, TIMER_ID);
		} else {
			// The cron expression sets only the first expiry; later ones follow the fixed 24-hour
			// interval. With an empty or null expression, a parse failure or no next time, no
			// timer is created and execution continues to the success logging below and returns
			// true.
			String expression = getCronExpression();
			if(expression != null && expression.length() > 0) {
				try {
					CronExpression cronExpression = new CronExpression(expression);
					Date date = cronExpression.getNextValidTimeAfter(new Date());
					if (date != null) {
						LOG.info("{} next timeout is {}", getTimerId(), date);
						TimerParameters timerParameters = new TimerParameters(getTimerId());
						sessionContext.getTimerService().createTimer(date, intervalOneDay, timerParameters);
						return true;
					}
					LOG.warn("{} no next timeout", getTimerId());
				} catch (ParseException e) {
					LOG.error("Cannot parse cron expression: {}", e, expression);
				}
			}
		}
		LOG.info("Starting ProlongationTimerBean...Ok");
		appDBLoggingFacade.addLog(className, "Timer started");
		
		return true;
	}
	
	/**
	 * This method will be invoked by the EJB container on timeout of the timer.
	 * 
	 * <p>
	 * Behavior:
	 * <p>
	 * <ol>
	 * <li>Calculates number of holydays between current date and last date where system worked.</li>
	 * <li>Searches for absent prolongations on work days.</li>
	 * </ol>
	 * 
	 * @param timer the timer.
	 */
	@Timeout
	public void handleTimeout(Timer timer) {
		try {
			appDBLoggingFacade.addLog(className, "handle timeout");
			Date now = DateUtil.sliceToStartDate(new Date());
			TabService tabService = getService(TabService.class);
			boolean isWorkDay = tabService.isWordDay(now);
			SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
			// On a non-working day nothing is searched and only a debug line is written.
			if (isWorkDay) {
				
				// Walks back one day at a time until isWordDay is true, counting the days skipped.
				// For example, on a working day preceded by two non-working days the count is 2,
				// and right after a working day it is 0.
				Calendar calendar = GregorianCalendar.getInstance();
	            calendar.setTime(now);
	            int holidaysCount = 0;
	            while (true) {
	            	calendar.add(Calendar.DAY_OF_MONTH, -1);
	            	isWorkDay = tabService.isWordDay(calendar.getTime());
	            	if (isWorkDay) {
	            		break;
	            	}
	            	holidaysCount++;
	            }
				LOG.debug("Searching for absent prolongation...");
				//loading parameters for test purpose
				String prolongationString = getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.ABSENT_PROLONGATION_TEST_P_DATE);
				String submissionString = getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.ABSENT_PROLONGATION_TEST_S_DATE);
				SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yyyy");
				Date prolongationDate = null;
				Date submissionDate = null;
				try{
					if (prolongationString != null){
						prolongationDate = sdf2.parse(prolongationString);
					}
				}catch (ParseException e){
					LOG.error("error parsing prolongation date", e);
				}
                try{
                	if (submissionString != null){
                		submissionDate = sdf2.parse(submissionString);
                	}
                }catch (ParseException e){
                	LOG.error("error parsing submission date", e);
				}
                
				appDBLoggingFacade.addLog(className,"searchAbsentProlongations");
				absentProlongationFacade.searchAbsentProlongations(holidaysCount, prolongationDate, submissionDate);
				LOG.debug("Searching for absent prolongations... Ok");
			} else {
				LOG.debug("Date is not work date. Skipping");
			}
		}
		catch (RuntimeException e) {
			// Runtime failures are recorded in both the database log and the file log and are not
			// rethrown, so they do not leave the timeout method.
			appDBLoggingFacade.addLog(className,"error while handle timeout:" +e.getMessage());
			LOG.error("RuntimeException occurred while searching for absent prolongations", e);
        }
	}
	
	/**
	 * Reads the cron parameter straight from ServerConfiguration and wraps both checked
	 * configuration exceptions in RuntimeException, which startTimer does not catch.
	 */
	private String getCronExpression() {
		try {
			ServerConfiguration configuration = Configurator.getConfiguration(ServerConfiguration.class);
			return configuration.getParameter(ServerConfiguration.ServerConfigurationParameter.ABSENT_PROLONGATION_TIMER_CRON);
		} catch (ConfigurationParameterException e) {
			throw new RuntimeException(e);
		} catch (ConfigurationException e) {
			throw new RuntimeException(e);
		}
	}
	
}
