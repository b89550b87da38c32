package com.epam.sono.app.statistics;

import com.epam.sono.business.util.logging.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * sends statistics about Sono work status: exceptions occured and other
 * values.
 * 
 */
public final class StatisticsManager {
    /** manager in use */
    private static StatisticsManager statisticsManager = null;
    /** one thousand */
    private static final int THOUSAND = 1000;
    /** tiemr name */
    private static final String TIMER_NAME = "StatisticsManagerTimer";
    /** timer to execute gathering of statistics at regular periods */
    private Timer timer;
    /** date when task should be executed */
    private Date nextGatherDate;
    /** logger */
    private static final Logger LOGGER = Logger
            .getLogger(StatisticsManager.class);

    /**
     * instances of this class can be got from static method
     */
    private StatisticsManager() {
    }

    /**
     * Instances of this class can be registered as timer tasks. To perform
     * additional tasks correlated with default one is needed.
     * 
     */
    private class ExceptionManagerTask extends TimerTask {
        /**
         * runs exception gatherer task
         */
        @Override
        public void run() {
            // The next date is set to now plus the configured interval before the run starts.
            setNextGatherTime();
            executeAll();
        }
    };

    /**
     * @return exception manager to perform exception gathering
     */
    public static StatisticsManager getInstance() {
        if (statisticsManager == null) {
            statisticsManager = new StatisticsManager();
        }
        return statisticsManager;
    }

    /**
     * uses Timer to perform immediate execution of statistics collecting and
     * sending to server
     */
    public void executeNow() {
        // A daemon timer, so this one-shot run never keeps the JVM alive. The 1 ms delay moves the
        // work off the caller's thread.
        Timer tmr = new Timer(TIMER_NAME, true);
        tmr.schedule(new TimerTask() {
            @Override
            public void run() {
                executeAll();
            }
        }, 1);
    }

    /**
     * gathers and sends statistics for a particular service
     * 
     * @param service
     *            - service to gather statistics for
     */
    public void executeServiceNow(final StatisticsService service) {
        // Same one-shot daemon timer as executeNow, but for a single service.
        Timer tmr = new Timer(TIMER_NAME, true);
        tmr.schedule(new TimerTask() {
            @Override
            public void run() {
                executeService(service);
            }
        }, 1);
    }

    /**
     * Performs gathering of statistics for each statistics service
     */
    private void executeAll() {
        if (StatisticsServiceEnum.values().length > 0) {
            LOGGER.debug("Statistics gathering executed for all services...");
            for (StatisticsServiceEnum serviceEnum : StatisticsServiceEnum
                    .values()) {
                executeService(serviceEnum.getService());
            }
            LOGGER.debug("Statistics gathering for all services...ended");
        }
    }

    /**
     * Performs gathering of statistics for a particular service: gathering and
     * sending it to server.
     * 
     * @param service
     *            - service to execute for
     */
    private void executeService(final StatisticsService service) {
        LOGGER.debug("Statistics gathering executed for service "
                + service.getClass().getName());
        StatisticsTransportEnum transportType = StatisticsParamsHelper
                .getTransportType();
        LOGGER.debug(" using {} transport for sending", transportType);
        // Pinging before gather keeps entries queued while the server is unreachable. They wait
        // for the next run or are saved by destroy().
        if (transportType.getTransport().ping()) {
            StatisticsMessage message = service.gather();
            if (message != null) {
                // gather() has already removed the entries. If sending fails, only the resulting
                // MessagingException is queued again.
                transportType.getTransport().send(message);
            }
            LOGGER.debug("Statistics gathering for service "
                    + service.getClass().getName() + " successfully sent");
        } else {
            LOGGER.warn("can't connect to transport server");
        }
        LOGGER.debug("Statistics gathering for service "
                + service.getClass().getName() + " ended");
    }

    /**
     * stops exception gathering
     */
    public void stop() {
        // Each service saves its pending data here. ExceptionStatisticsService writes its queue to
        // disk.
        for (StatisticsServiceEnum serviceEnum : StatisticsServiceEnum.values()) {
            serviceEnum.getService().destroy();
        }
        if (timer != null) {
            // Stops future runs. A run already in progress finishes.
            timer.cancel();
            LOGGER.debug("Statistics gathering...stopped");
        }
    }

    /**
     * starts exception gathering
     */
    public void start() {
        // Services are initialized even without valid parameters, so exceptions are still
        // collected and saved across sessions.
        for (StatisticsServiceEnum serviceEnum : StatisticsServiceEnum.values()) {
            serviceEnum.getService().init();
        }
        // Without the recipients and server properties, no timer is started and nothing is sent.
        if (StatisticsParamsHelper.checkParams()) {
            int timerDelay = StatisticsParamsHelper.getGatherInterval();
            // send exceptions first time executing application
            executeNow();
            // A non-daemon timer, so its thread keeps the JVM alive until stop() cancels it.
            timer = new Timer(TIMER_NAME);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.SECOND, timerDelay);
            nextGatherDate = cal.getTime();
            // The interval is in seconds. For example, 30 gives a period of 30000 ms, with the
            // first run 30 s from now. Zero or negative values make scheduleAtFixedRate throw
            // IllegalArgumentException. The multiplication is done in int, so values above 2147483
            // overflow.
            timer.scheduleAtFixedRate(new ExceptionManagerTask(),
                    nextGatherDate, timerDelay * THOUSAND);
            LOGGER.debug("Statistics gathering planned for date : {}",
                    nextGatherDate);
        }
    }

    /**
     * computes the next date when exception statistics will be gathered
     */
    private void setNextGatherTime() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND,
                StatisticsParamsHelper.getGatherInterval());
        nextGatherDate = cal.getTime();
    }
}
