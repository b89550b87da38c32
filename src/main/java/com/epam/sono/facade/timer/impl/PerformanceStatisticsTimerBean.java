/*
 * Schedules a timer that writes performance statistics through the performance facade on every
 * expiry, in one of two modes chosen by the facade's loop flag. While the loop runs, it schedules
 * single-shot with the facade's loop interval and re-arms itself after each expiry through its own
 * injected business interface. Otherwise it schedules a repeating timer from configured or default
 * one-second durations. The actual scheduling is done by the inherited startTimer and
 * startTimerSingleShot.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.pas.PerformanceFacadeLocal;
import com.epam.sono.facade.timer.api.local.PerformanceStatisticsTimer;
import com.epam.sono.facade.timer.util.TimerParameters;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * @see PerformanceStatisticsTimer
 * 
 *
 */
@Stateless
public class PerformanceStatisticsTimerBean extends AbstractTimerBean implements PerformanceStatisticsTimer {
    
    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger(PerformanceStatisticsTimerBean.class, "sono.pas.perf.stat.timer");
    
    /** Timer Id constant. */
    private static final String TIMER_ID = "PERFORMANCE_STATISTICS_TIMER";
    
    /** Default initial duration: 1 sec. */
    private static final Long DEFAUL_INITIAL_DURATION = 1L * 1000L;
    
    /** Default interval duration: 1 sec. */
    private static final Long DEFAUL_INTERVAL_DURATION = 1L * 1000L;
    
    /** @see PerformanceFacadeLocal */
    @EJB
    private PerformanceFacadeLocal performanceFacade;
    
    /** @see PerformanceStatisticsTimer */
    @EJB
    private PerformanceStatisticsTimer thisTimer;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    @Override
    protected Logger getLogger() {
        return LOGGER;
    }

    @Override
    protected String getTimerName() {
        return "PerformanceStatisticsTimer";
    }

    /**
     * The no-argument entry point passes true for checkForTimers, whereas the re-arming call from
     * handleTimeout passes false.
     */
    @Override
    public boolean startTimer() {
        return startTimer(true);
    }

    @Override
    public boolean startTimer(boolean checkForTimers) {
        // The mode is read again at each start, so a change of the loop flag takes effect from the
        // next start. In loop mode no configuration parameter is given for the delay; the facade's
        // loop interval is passed instead as a Long.
        if (performanceFacade.isLoopRun()) {
            return super.startTimerSingleShot(ServerConfiguration.ServerConfigurationParameter.PERF_STATISTICS_TIMER_IS_SWITCHED_ON, null, Long.valueOf(performanceFacade.getLoopInterval()),
                            new TimerParameters(getTimerId()), checkForTimers);
        } else {
            return super.startTimer(
                            ServerConfiguration.ServerConfigurationParameter.PERF_STATISTICS_TIMER_IS_SWITCHED_ON,
                            ServerConfiguration.ServerConfigurationParameter.PERF_STATISTICS_TIMER_INITIAL_DURATION, DEFAUL_INITIAL_DURATION,
                            ServerConfiguration.ServerConfigurationParameter.PERF_STATISTICS_TIMER_INTERVAL_DURATION, DEFAUL_INTERVAL_DURATION,
                            new TimerParameters(getTimerId()), checkForTimers);
        }
    }

    @Timeout
    public void handleTimeout(Timer timer) {
        Logger logger = getLogger();
        final String timerName = getTimerName();
        try {
            logger.debug("Handling {} timeout ...", timerName);
            performanceFacade.logPerformanceStatistics();
            logger.debug("Handling {} timeout...OK", timerName);
        } catch (RuntimeException e) {
            logger.error("RuntimeException occured while handling {} timeout", e, timerName);
        } finally {
            // in loop mode the timer is single-shot and reschedules itself
            if (performanceFacade.isLoopRun()) {
                // This runs in finally, so a run whose statistics logging failed still re-arms.
                // The call goes through thisTimer rather than this, so the container handles it as
                // a business method invocation.
                LOGGER.debug("Scheduling timer on loop run...");
                thisTimer.startTimer(false);
                LOGGER.debug("Scheduling timer on loop run...OK");
            }
        }
    }
}
