/*
 * Runs a periodic EJB timer that hands documents and recalls to the TS facade one at a time.
 * startTimer returns false unless the switch parameter is 1 and no timer of this bean already
 * holds a TSTimerParameters with this id. It then packs configured limits, with class defaults
 * filled in through getConfigLongParameter, into that holder and creates the timer; both the delay
 * and the period default to 120000 ms, which is two minutes. On each expiry handleTimeout unpacks
 * the holder and calls startProcess. startProcess fetches document ids from TSService, processes
 * those not yet in the static processingDocs list, and handles recalls when fewer documents came
 * back than requested.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.ts.TSService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.TSFacadeLocal;
import com.epam.sono.facade.timer.api.local.TSTimer;
import com.epam.sono.facade.timer.util.TSTimerParameters;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * @see com.epam.sono.facade.timer.api.local.TSTimer
 * 
 */
@Stateless
public class TsTimerBean extends AbstractTimerBean implements TSTimer {
    private final Logger logger = Logger.getLogger(TsTimerBean.class);
    private final String TIMER_ID = "TS_TIMER";
    private final static Long DEFAUL_INITIAL_DURATION = 120000L;
    private final static Long DEFAUL_INTERVAL_DURATION = 120000L;
    private final static Long TIMER_IS_SWITCHED_ON = 1L;
    private final static Long DEFAULT_MAX_RESULT = 20L;
    private final static Long DEFAULT_CACHE_COUNT = 500L;
    private final static Long DEFAULT_STATISTICS_TIMEOUT_COUNT = 30L;
    private final static Long TS_TIMER_GET_FOR_DAYS = 30L;

    /**
     * Static, so every instance of this class shares it across expiries; it records ids already
     * handed to processing, is passed to TSService when ids are fetched, and is kept in bounds by
     * cacheDocCount in startProcess.
     */
    static private List<BigDecimal> processingDocs = new ArrayList<BigDecimal>();

    @EJB
    private TSFacadeLocal tsBean;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    public boolean startTimer() {
        logger.debug("Setting TsTimerBean parameters...");
        logger.debug("Getting TsTimerBean switched on parameter...");
        if (!TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.TS_TIMER_IS_SWITCHED_ON))) {
            logger.debug(" Timer switched on parameter not equals " + TIMER_IS_SWITCHED_ON + ". Timer will not be started");
            return false;
        }
        logger.debug("Getting TsTimerBean switched on parameter...Ok");

        TSTimerParameters timerParameters = new TSTimerParameters();
        timerParameters.setTimerId(TIMER_ID);
        // The limits are read once and frozen into the timer info, so changed configuration
        // applies only after a stop and restart.
        timerParameters.setDocCount(getConfigLongParameter(ServerConfiguration.ServerConfigurationParameter.TS_TIMER_DOC_MAX_RESULT_DURATION,
                DEFAULT_MAX_RESULT));
        timerParameters.setCacheDocCount(getConfigLongParameter(ServerConfiguration.ServerConfigurationParameter.TS_CONVERT_DOC_CACHE_COUNT,
                DEFAULT_CACHE_COUNT));
        timerParameters.setStatisticsTimeoutCount(getConfigLongParameter(ServerConfiguration.ServerConfigurationParameter.TS_STATISTICS_TIMEOUT_COUNT,
                DEFAULT_STATISTICS_TIMEOUT_COUNT));
        // Defaults: 20 documents per run, a cache of 500 ids, 30 for the statistics timeout count
        // and 30 for the day count.
        timerParameters.setDayCount(getConfigLongParameter(ServerConfiguration.ServerConfigurationParameter.TS_TIMER_GET_FOR_DAYS,
                TS_TIMER_GET_FOR_DAYS));

        logger.debug("Starting TsTimerBean...");

        @SuppressWarnings("rawtypes")
        Collection timers = sessionContext.getTimerService().getTimers();
        // Finding a timer with this id means one already runs, so no second timer is created.
        for (Object t : timers) {
            if (((Timer) t).getInfo() instanceof TSTimerParameters) {
                TSTimerParameters parameters = (TSTimerParameters) (((Timer) t).getInfo());
                if (TIMER_ID.equals(parameters.getTimerId())) {
                    logger.debug(" TsTimerBean already started, returning...");
                    return false;
                }
            }
        }
        logger.debug(" Getting TsTimerBean configuration parameters...");
        Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.TS_TIMER_INITIAL_DURATION);
        if (initialDuration == null) {
            logger.debug(" Initial interval duration parameter is null, using default = " + DEFAUL_INITIAL_DURATION);
            initialDuration = DEFAUL_INITIAL_DURATION;
        }
        Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.TS_TIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            logger.debug(" Timer interval duration parameter is null, using default = " + DEFAUL_INTERVAL_DURATION);
            intervalDuration = DEFAUL_INTERVAL_DURATION;
        }
        logger.debug(" Getting TsTimerBean configuration parameters...Ok");
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, timerParameters);
        logger.debug("Starting TsTimerBean...Ok");
        return true;
    }

    @Override
    public boolean stopTimer() {
        logger.debug("Stoping TsTimerBean...");
        @SuppressWarnings("rawtypes")
        Collection timers = sessionContext.getTimerService().getTimers();
        // Cancels the first matching timer and returns true; other timers are logged as errors,
        // and false means none matched.
        for (Object t : timers) {
            if (((Timer) t).getInfo() instanceof TSTimerParameters) {
                TSTimerParameters parameters = (TSTimerParameters) (((Timer) t).getInfo());
                if (TIMER_ID.equals(parameters.getTimerId())) {
                    logger.debug(" TsTimerBean found");
                    ((Timer) t).cancel();
                    logger.debug(" TsTimerBean canceled");
                    return true;
                } else {
                    logger.error(" TsTimerBean wrong id " + parameters.getTimerId() + " instead of " + TIMER_ID);
                }
            } else {
                logger.error(" TsTimerBean wrong class " + ((Timer) t).getInfo().getClass() + " instead of "
                        + TSTimerParameters.class);
            }
        }
        logger.debug("Stoping TsTimerBean...Ok");
        return false;
    }

    @Timeout
    public void handleTimeout(Timer timer) {
        try {
            logger.debug("Handling TsTimerBean timeout ...");
            TSTimerParameters parameters = (TSTimerParameters) timer.getInfo();
            logger.debug("parameters = " + parameters.toString());
            // Only the document count, cache size and day count are used; any exception from
            // processing is caught below and logged.
            startProcess(parameters.getDocCount(), parameters.getCacheDocCount(), parameters.getDayCount());

            logger.debug("Handling TsTimerBean timeout...OK");
        } catch (Exception e) {
            logger.error("Exception occured while handling TsTimerBean timeout", e);
        }
    }

    public void startProcess(Long maxResult, Long cacheDocCount, Long daysCount) {
        List<BigDecimal> documents = getService(TSService.class).getDocIdForSOTOProcessing(maxResult, daysCount, processingDocs);
        int count = documents.size();
        for (BigDecimal id : documents) {
            try {
                logger.info("documents: " + documents);
                logger.info("procDocs: " + processingDocs);
                if (!processingDocs.contains(id)) {
                    logger.debug("doc '{}' add to processingDocs", id);
                    // The list is cleared once it holds more than cacheDocCount ids, before the
                    // new id is added: with 500 it grows to 501 ids, and the next new id empties
                    // it and becomes its only entry, after which earlier ids may be processed
                    // again.
                    if (processingDocs.size() > cacheDocCount) {
                        logger.debug("INFO LOG: processingDocs is full !!!");
                        processingDocs.clear();
                    }
                    // The id is recorded before processing, so a document whose processing throws
                    // stays listed and is not retried until the list is cleared.
                    processingDocs.add(id);
                    tsBean.pocessOneDocument(id.longValue());
                } else {
                    logger.debug("doc '{}' exist in list processingDocs", id);
                }
            } catch (Exception e) {
                logger.error("Exception occured while process document id {}", e, id);
            }

        }
        // Recalls run only when the batch fell short of the limit: with maxResult 20 and 12
        // documents returned, getRecallIds is called with 20; a full batch of 20 skips recalls for
        // this expiry.
        if (count < maxResult) {
            processRecalls(maxResult);
        }
    }

    public void processCheckStatistics() {
        getService(TSService.class).checkStatistics();
    }

    /**
     * Each recall gets its own try, so one that throws is logged and the remaining recalls still
     * run.
     */
    private void processRecalls(Long maxResult) {
        List<BigDecimal> recalls = getService(TSService.class).getRecallIds(maxResult);
        for (BigDecimal id : recalls) {
            try {
                tsBean.pocessOneRecall(id.longValue());
            } catch (Exception e) {
                logger.error("Exception occured while process recall id {}", e, id);
            }
        }
    }

    /**
     * Returns defaultValue when the configured value is null, so a missing setting never puts null
     * into the timer parameters.
     */
    private Long getConfigLongParameter(ServerConfiguration.ServerConfigurationParameter param, Long defaultValue) {
        Long value = getConfigParameterAsLong(param);
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }
}
