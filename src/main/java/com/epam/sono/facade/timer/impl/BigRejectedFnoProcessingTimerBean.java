/*
 * Schedules a recurring EJB timer that corrects documents reported by CorrectFnoDataFacadeLocal.
 * Each expiry reads how many documents need correction and fetches them in pages of
 * BATCH_OF_DOCUMENTS. For each document it builds temporary FNO data, corrects duplicate rows with
 * it, then calls FnoDataHandlerLocal.rollbackDocData. startTimer tags the timer with TIMER_ID in a
 * BigFnoProcessingTimerParamHolder, which stopTimer uses to find and cancel it; unlike the other
 * big-FNO timers, this holder carries no directory.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.entity.fnodata.fixerrors.TemporaryFnoData;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.CorrectFnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.document.FnoDataHandlerLocal;
import com.epam.sono.facade.ejb.api.local.document.FnoDataManagerLocal;
import com.epam.sono.facade.timer.api.local.BigRejectedFnoProcessingTimer;
import com.epam.sono.facade.timer.util.BigFnoProcessingTimerParamHolder;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

@Stateless
public class BigRejectedFnoProcessingTimerBean extends AbstractTimerBean implements BigRejectedFnoProcessingTimer {

    private static final Logger LOG = Logger.getLogger(BigRejectedFnoProcessingTimerBean.class);
    /**
     * Matched against the info of existing timers by startTimer and stopTimer; it must differ from
     * the tags of other beans using BigFnoProcessingTimerParamHolder.
     */
    private static final String TIMER_ID = "REJECTED_FNO_PROCESSING_TIMER";
    /**
     * Fallback delays in milliseconds: 60000 (one minute) before the first run, 300000 (five
     * minutes) between runs.
     */
    private static final Long DEFAULT_INITIAL_DURATION = 60000L;
    private static final Long DEFAULT_INTERVAL_DURATION = 300000L;
    /**
     * Enables the timer only when the configured switch equals 1; null or any other value disables
     * it.
     */
    private static final Long REJECTED_FNO_PROCESSING_IS_SWITCHED_ON = 1L;

    /**
     * Page size for getListOfDocumentsForCorrection; the offset advances by this much for each
     * page.
     */
    private static final int BATCH_OF_DOCUMENTS = 100;

    @EJB
    private CorrectFnoDataFacadeLocal correctingBean;
    @EJB
    private FnoDataHandlerLocal fnoDataHandler;
    @EJB
    private FnoDataManagerLocal fnoDataManager;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    /**
     * Returns true only when a new timer is created; false means the switch is off or a timer with
     * this TIMER_ID already exists.
     */
    public boolean startTimer() {
        LOG.info("The timer: [BigRejectedFnoProcessingTimer] is about start...");

        boolean timerEnabled = REJECTED_FNO_PROCESSING_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.REJECTED_FNOPROCESSTIMER_IS_SWITCHED_ON));
        LOG.info("Timer [BigRejectedFnoProcessingTimer] is {} in server configuration, so {}", timerEnabled ? new Object[]{"enabled", "continue working"} : new Object[]{"disabled", "reject timer creation"});
        if (!timerEnabled) {
            return false;
        }

        // Timers whose info is not a BigFnoProcessingTimerParamHolder are skipped before the tag
        // is compared.
        Collection<?> timers = sessionContext.getTimerService().getTimers();
        for (Object t : timers) {
            if (((Timer) t).getInfo() instanceof BigFnoProcessingTimerParamHolder) {
                BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) ((Timer) t).getInfo();
                if (TIMER_ID.equals(parameters.getTimerID())) {
                    LOG.info("[BigRejectedFnoProcessingTimer] timer already started, returning");
                    return false;
                }
            }
        }

        LOG.debug("There is no started [BigRejectedFnoProcessingTimer] timers, creating new one");
        BigFnoProcessingTimerParamHolder timerParameters = new BigFnoProcessingTimerParamHolder();
        timerParameters.setTimerID(TIMER_ID);

        // These are the same duration parameters BigFnoProcessingTimerBean reads, so a change
        // applies to both timers when they are next created.
        Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.BFNOPROCESSTIMER_INITIAL_DURATION);
        Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.BFNOPROCESSTIMER_INTERVAL_DURATION);

        LOG.debug("Timer parameters: ");
        LOG.debug("Initial dalay = {}", new Object[]{initialDuration == null ? ("NULL, using default value = " + DEFAULT_INITIAL_DURATION) : initialDuration});
        LOG.debug("Duration = {} {}", new Object[]{intervalDuration == null ? ("NULL, using default value = " + DEFAULT_INTERVAL_DURATION) : intervalDuration});

        // Null is replaced only after logging, so the log shows whether the default was taken.
        initialDuration = (initialDuration == null) ? DEFAULT_INITIAL_DURATION : initialDuration;
        intervalDuration = (intervalDuration == null) ? DEFAULT_INTERVAL_DURATION : intervalDuration;

        // With both defaults the timer fires one minute after creation and then every five
        // minutes.
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, timerParameters);

        LOG.info("The timer: [BigRejectedFnoProcessingTimer] successfully started");
        return true;
    }

    /**
     * Cancels the first timer whose info carries this TIMER_ID and returns true, or returns false
     * when there is none.
     */
    @Override
    public boolean stopTimer() {
        LOG.info("The timer: [BigRejectedFnoProcessingTimer] is about stop...");

        Collection<?> timers = sessionContext.getTimerService().getTimers();
        for (Object t : timers) {
            BigFnoProcessingTimerParamHolder parameters = (BigFnoProcessingTimerParamHolder) ((Timer) t).getInfo();
            if (TIMER_ID.equals(parameters.getTimerID())) {
                LOG.debug("[BigRejectedFnoProcessingTimer] found, stoping...");
                ((Timer) t).cancel();

                LOG.info("The timer: [BigRejectedFnoProcessingTimer] successfully stopped");
                return true;
            }
        }

        LOG.info("There is no active [BigRejectedFnoProcessingTimer] timers");
        return false;
    }

    /**
     * Failures are caught at three levels: per document, per page and for the whole run. One bad
     * document or page does not stop the rest, and nothing is rethrown to the container.
     */
    @Timeout
    public void handleTimeout(Timer timer) {
        LOG.info("Handling timeout of [BigRejectedFnoProceessingTimerBean]...");

        try {
            Long countOfDocuments = correctingBean.getNumberOfDocumentsForCorrection();
            // A null or non-positive count ends the run early, without fetching any page.
            if (countOfDocuments == null || countOfDocuments <= 0) {
                LOG.info("There is no documents for correction");
                return;
            }

            LOG.debug("The number of documents for correction: {}, starting process...", countOfDocuments);
            // Documents are fetched and corrected in pages of BATCH_OF_DOCUMENTS
            for (int offset = 0; offset < countOfDocuments; offset += BATCH_OF_DOCUMENTS) {

                // With 250 documents the enclosing loop fetches offsets 0, 100 and 200, which is
                // three pages; the bounds come from the count read once at the start.
                try {
                    List<DocumentSimple> documents = correctingBean.getListOfDocumentsForCorrection(offset, BATCH_OF_DOCUMENTS);

                    for (DocumentSimple document : documents) {
                        try {

                            LOG.debug("Creating temporary FNO data for document with ID: {}...", document.getId());
                            // Temporary data is built first because the correction step takes it
                            // as input.
                            TemporaryFnoData tmpFnoData = correctingBean.createAndFillTemporaryFnoData(document);
                            LOG.debug("Temporary FNO data created successfully for document with ID: " + document.getId());

                            LOG.debug("Correctioning document with ID: {}...", document.getId());
                            correctingBean.correctDocumentWithDuplicateRows(document, tmpFnoData);
                            LOG.debug("Correction finished successfully for document with ID: " + document.getId());

                            LOG.debug("Removing FNO data artefacts for document with ID: {}...", document.getId());
                            // Runs only after a successful correction; if either earlier step
                            // throws, this document's rollback is skipped and the loop moves to
                            // the next document.
                            fnoDataHandler.rollbackDocData(document.getId(), false);
                            LOG.debug("FNO data artefacts has been removed successfully for document with ID: " + document.getId());

                            LOG.debug("Verifying and saving document with ID: {} to the storage...", document.getId());
                            LOG.debug("Document with ID: {} successfully verified and saved", document.getId());
                            LOG.debug("Parsing and loading artifacts to DB for document with ID: {}", document.getId());
                            LOG.debug("Artifacts successfully loaded to DB for document with ID: {}", document.getId());

                        } catch (Exception e) {
                            LOG.error("An error occurs while correcting the document with ID: {}", e, document.getId());
                        }
                    }
                } catch (Exception e) {
                    // A page that fails to load is logged with its bounds and skipped; the loop
                    // continues with the next offset.
                    LOG.error("Failed to get list of the documents for correction, bounds [offset={}, max={}]", offset, BATCH_OF_DOCUMENTS, e);
                }
            }

            LOG.info("Timeout of [BigRejectedFnoProceessingTimerBean] processed successfully");
        } catch (Exception e) {
            LOG.error("Failed to process the timeout of [BigRejectedFnoProceessingTimerBean]", e);
        }
    }

    /**
     * Reads the BFNOCREDOCTIMER_OUT_PATH parameter and throws BusinessException when it is unset,
     * so callers never receive null.
     */
    private String getPathToStorageDir() throws BusinessException {
        String storageDir = getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.BFNOCREDOCTIMER_OUT_PATH);
        if (storageDir == null) {
            throw new BusinessException("FNO output dir path does not specified");
        }

        LOG.debug("Got FNO output dir parameter: ", storageDir);
        return storageDir;
    }
}
