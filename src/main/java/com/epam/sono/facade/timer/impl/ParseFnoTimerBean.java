/*
 * Runs a repeating EJB timer that parses pending documents in batches. startTimer checks an on/off
 * flag, skips creation when a timer whose info is the TIMER_ID string already exists, and
 * schedules an interval timer from configured or default durations. Each expiry asks the
 * correcting facade for up to 100 document ids and parses them one at a time. Each document that
 * parses successfully is set back to ACCEPTED, and successes and failures are counted for the log.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.CorrectFnoDataFacadeLocal;
import com.epam.sono.facade.timer.api.local.ParseFnoTimer;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * @see ParseFnoTimer
 * 
 * 
 */
@Stateless
public class ParseFnoTimerBean extends AbstractTimerBean implements ParseFnoTimer {

    /**
     * Logger.
     */
    private static final Logger LOGGER
            = Logger.getLogger(ParseFnoTimerBean.class);
     
    /** Timer Id constant. */
    private static final String TIMER_ID = "PARSE_FNO_TIMER";
    
    /** Default initial duration: 1 min. */
    private static final Long DEFAULT_INITIAL_DURATION = 1L * 60L * 1000L;
    
    /** Default interval duration: 5 min. */
    private static final Long DEFAULT_INTERVAL_DURATION = 5L * 60L * 1000L;
    
    /** TIMER_IS_SWITCHED_ON parameter constant. */
    private static final Long TIMER_IS_SWITCHED_ON = 1L;
    
    /** Default value for maximum number of documents to be retrieved */
    private static final Long DEFAULT_NUMBER_OF_DOCUMENTS = 100L;
    
    /** @see CorrectFnoDataFacadeLocal */
    @EJB
    private CorrectFnoDataFacadeLocal correctingBean;

    /**
     * The id string itself is the timer's info, and the duplicate check in startTimer compares
     * against it.
     */
    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    /**
     * @see com.epam.sono.facade.timer.api.local.ParseFnoTimer#startTimer()
     */
    @Override
    public boolean startTimer() {
        // retrieving timer switched on parameter
        LOGGER.debug("Getting timer switched on parameter...");
        // Only a configured value of exactly 1 starts the timer; null or any other number returns
        // false.
        if (!TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PARSEFNOTIMER_IS_SWITCHED_ON))) {
            LOGGER.debug(" Timer switched on parameter not equals "
                          + TIMER_IS_SWITCHED_ON + ". Timer will not be started");
            return false;
        }
        LOGGER.debug("Getting timer switched on parameter...Ok");

        LOGGER.debug("Starting {}...", getTimerId());

        // checking is timer already started
        for (Object t : sessionContext.getTimerService().getTimers()) {
            // equals on the id string is false for any info that is not that string, so only
            // timers created by this method count as already started.
            if (TIMER_ID.equals(((Timer) t).getInfo())) {
                LOGGER.debug(" {} already started, returning...", getTimerId());
                return false;
            }
        }
        
        LOGGER.debug(" Getting timer configuration parameters...");
        
        // retrieving timer parameters
        Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PARSEFNOTIMER_INITIAL_DURATION);
        if (initialDuration == null) {
            LOGGER.debug(" Initial interval duration parameter is null, using default = "
                          + DEFAULT_INITIAL_DURATION);
            initialDuration = DEFAULT_INITIAL_DURATION;
        }

        Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PARSEFNOTIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            LOGGER.debug(" Timer interval duration parameter is null, using default = "
                          + DEFAULT_INTERVAL_DURATION);
            intervalDuration = DEFAULT_INTERVAL_DURATION;
        }
        LOGGER.debug(" Getting timer configuration parameters...Ok");

        // creating timer
        sessionContext.getTimerService().createTimer(initialDuration,
                        intervalDuration, TIMER_ID);

        LOGGER.debug("Starting {}...Ok", getTimerId());
        return true;
    }

    /**
     * This method will be invoked by the EJB container on timeout of the timer.
     * 
     * <p>
     * Parses a block of documents and reverts the status of each successfully
     * parsed document to ACCEPTED.
     * 
     * @param timer
     *            timer
     * 
     */
    @Timeout
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void handleTimeout(Timer timer) {
        // With NOT_SUPPORTED the timeout method holds no container transaction, so each facade
        // call runs under its own transaction attributes rather than all documents sharing one.
        LOGGER.debug("Handling {} timeout...", getTimerId());
        try {
            LOGGER.debug("Retrieve block of documents for parsing");
            // At most DEFAULT_NUMBER_OF_DOCUMENTS (100) ids are taken per run; any others wait for
            // a later expiry.
            List<Long> documentIdList = correctingBean.findDocumentsForParsing(DEFAULT_NUMBER_OF_DOCUMENTS);
            int docCount = documentIdList.size();
            if (docCount > 0) {
                LOGGER.debug("  {} documents were found -> Parse", docCount);
                int successCount = 0;
                int failedCount = 0;
                for (Long docId : documentIdList) {
                    // The status is reverted only after parseDocument returns, and an exception
                    // from either call is caught per document, so one bad document counts as
                    // failed and the loop moves on. For example, 3 ids with the second one
                    // throwing log success 2, failed 1.
                    try {
                        LOGGER.debug("    Parsing document with ID = {} ...", docId);
                        FnoData docData = correctingBean.parseDocument(docId);
                        LOGGER.debug("      Success. Data ID : {}, code : {}, version : {}", docData.getId(), docData.getCode(), docData.getVersion());
                        correctingBean.revertDocumentStatus(docId, DocStatusEnum.ACCEPTED);
                        successCount ++;
                    } catch (Exception e) {
                        failedCount ++;
                        LOGGER.debug("      Failed -> Skip document");
                        LOGGER.error("Exception during document {} parsing", e, docId);
                    }
                }
                LOGGER.debug("  Parse finished. Success : {}, failed : {}", successCount, failedCount);
            } else {
                LOGGER.debug("  {} documents were found -> Skip iteration", docCount);
            }
        } catch (RuntimeException re) {
            // Catches runtime failures outside the per-document loop, such as one from
            // findDocumentsForParsing, so they are logged rather than leaving the timeout method.
            LOGGER.error(
                        "RuntimeException occured at {} timeout handling. Please see the log file.",
                            re, getTimerId());
        }
        LOGGER.debug("Handling {} timeout...Ok", getTimerId());
    }
}
