/*
 * Periodically takes a batch of documents found as sent, assigns a registration number to SENT
 * ones lacking it, then accepts each into FNO data. handleTimeout itself runs without a
 * transaction. It calls mergeDoc and acceptFno through the injected thisBean reference, so their
 * REQUIRED and REQUIRES_NEW attributes are applied by the container; a plain this-call would skip
 * them. The timer is recognised by its info being the string TIMER_ID. docCount is set in
 * startTimer on whichever pooled instance handled that call. The timeout may run on another
 * instance, so it falls back to configuration and then to the default.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.util.FnoDataContainer;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.FnoBusinessHandlingFacade;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.RecallApplicationProcessingLocal;
import com.epam.sono.facade.timer.api.local.SyncFnoTimer;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Timer which sync FNO's of SONO with NP.
 */
@Stateless
public class SyncFnoTimerBean extends AbstractTimerBean implements SyncFnoTimer {
    /**
     * Timer id constant.
     */
    public static final String TIMER_ID = "SYNC_FNO_TIMER";

    /** Duration of the default initial interval. */
    private static final Long DEFAULT_INITIAL_DURATION = 1 * 60 * 1000L;
    /** Duration of the default interval. */
    private static final Long DEFAULT_INTERVAL_DURATION = 5 * 60 * 1000L;
    /** Param value that a timer is switched on. */
    private static final Long SYNC_FNO_TIMER_IS_SWITCHED_ON = 1L;
    /** Default amount of docs which will be processed during each timer session. */
    private static final Long DEFAULT_DOC_COUNT = 100L;
    /** Amount of docs which will be processed during each timer session. */
    private Long docCount;

    /**
     * Logger.
     */
    private static final Logger LOG = Logger.getLogger(SyncFnoTimerBean.class);

    @EJB
    private FnoBusinessHandlingFacade businessHandlingFacade;

    /**
     * Calls through this reference pass through the container, so the transaction attributes on
     * mergeDoc and acceptFno take effect.
     */
    @EJB
    private SyncFnoTimer thisBean;

    @EJB
    private RecallApplicationProcessingLocal recallApplicationProcessing;
    @EJB
    private FnoDataFacadeLocal fnoDataFacade;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    @Override
    public boolean startTimer() {
        // Check is timer switched on
        LOG.debug("Getting timer switched on parameter...");
        // Long.equals against 1: an absent, unparsable or different value keeps the timer off.
        if (!SYNC_FNO_TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SYNCFNOTIMER_IS_SWITCHED_ON))) {
            LOG.debug(" Timer switched on parameter not equals " + SYNC_FNO_TIMER_IS_SWITCHED_ON + ". Timer will not be started");
            return false;
        }
        LOG.debug("Getting timer switched on parameter...Ok");

        LOG.debug("Starting SyncFnoTimer...");
        // check sync timer timer is already started
        Collection<?> timers = sessionContext.getTimerService().getTimers();
        // If any existing timer of this bean has TIMER_ID as its info, no second timer is created.
        for (Object t : timers) {
            if (TIMER_ID.equals(((Timer) t).getInfo())) {
                LOG.debug(" SyncFnoTimer already started, returning...");
                return false;
            }
        }
        LOG.debug(" Getting timer configuration parameters...");
        Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SYNCFNOTIMER_INITIAL_DURATION);
        if (initialDuration == null) {
            LOG.debug(" Initial interval duration parameter is null, using default = " + DEFAULT_INITIAL_DURATION);
            initialDuration = DEFAULT_INITIAL_DURATION;
        }
        Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SYNCFNOTIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            LOG.debug(" Timer interval duration parameter is null, using default = " + DEFAULT_INTERVAL_DURATION);
            intervalDuration = DEFAULT_INTERVAL_DURATION;
        }

        // Doc count
        this.docCount = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SYNCFNO_DOC_COUNT_PER_SESSION);

        // Zero and negative counts count as unspecified; for example, -5 becomes 100.
        if (this.docCount == null || this.docCount <= 0) {
            LOG.debug(" Documents count parameter is not specified, using default = " + DEFAULT_DOC_COUNT);
            this.docCount = DEFAULT_DOC_COUNT;
        }

        // Next, the timer is created with the plain string TIMER_ID as its info, the value the
        // duplicate check above compares.
        LOG.debug(" Getting timer configuration parameters...Ok");
        // create timer
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, TIMER_ID);
        LOG.debug("Starting SyncFnoTimer...Ok");

        return true;
    }

    @Timeout
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void handleTimeout(Timer timer) {
        LOG.debug("Handling SyncFnoTimer timeout...");

        // Fallback chain: instance field, then configuration, then 100. Example: a fresh pooled
        // instance has null here; configured "0" is rejected and 100 is used.
        Long count = docCount;
        if (count == null || count <= 0) {
            count = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.SYNCFNO_DOC_COUNT_PER_SESSION);
            if (count == null || count <= 0) {
                count = DEFAULT_DOC_COUNT;
            }
        }
        // The id list is fetched once per timeout, with count passed as the batch size.
        List<Long> docIds = getService(DocumentService.class).findSentDocumentsIds(count);

        LOG.debug("Handling SyncFnoTimer timeout: docIds.size = " + docIds.size());

        // Each document is handled on its own. Any exception is logged and the loop moves to the
        // next id.
        for (Long docId : docIds) {
            LOG.debug("Handling SyncFnoTimer timeout: inside for");
            try {
                DocumentService documentService = getService(DocumentService.class);
                Document doc = documentService.findDocumentById(docId);
                // Drafts and already numbered documents skip numbering. Among the rest, only
                // status SENT gets a number.
                if (!DocStatusEnum.DRAFT.getStatusId().equals(doc.getDocStatus().getId()) && doc.getRegisterNumber() == null) {
                    DocStatusEnum docStatus = DocStatusEnum.byStatusId(doc.getDocStatus().getId());
                    if (docStatus.equals(DocStatusEnum.SENT)) {
                        // Get document registry date, depending on sender type.
                        Date regDate = SenderTypeEnum.CLIENT_NP.getSenderId().equals(doc.getSenderType().getId())
                                ? doc.getSubmitDate() : getService(AdministrationService.class)
                                        .findTradingDateByTaxOrgCode(doc.getTaxOrg().getDepartmentCode());
                        // Generate registration number upon document registration date.
                        String regNumber = fnoDataFacade.generateRegistrationNumber(doc.getTaxOrg().getId(),
                                doc.getTaxOrg().getDepartmentCode(), regDate, doc.getSenderType().getId());
                        doc.setRegisterNumber(regNumber);
                        // Goes through thisBean so the update gets a REQUIRED transaction. Because
                        // the caller has none, that transaction ends when mergeDoc returns, before
                        // acceptFno runs.
                        thisBean.mergeDoc(doc);
                    }
                }
                // Called for every id in the batch, whether or not a number was assigned above.
                thisBean.acceptFno(docId);
            } catch (Exception e) {
                LOG.error("Handling SyncFnoTimer timeout: Unknown exception", e);
            }
        }

        LOG.debug("Handling SyncFnoTimer timeout...Ok");
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void acceptFno(Long docId) {
        LOG.debug("Handling SyncFnoTimer timeout: acceptFno " + docId + "...");
        try {
            // If FNO data already exists for the document, nothing else is done, so a document
            // seen again on a later timeout is not accepted twice.
            Long fnoDataId = getService(FnoDataService.class).findFnoDataIdByDocId(docId);
            if (fnoDataId == null) {
                FnoDataContainer container = getService(FnoDataService.class).acceptDocument(docId);
                FnoData fnoData = container.getFnoData();
                Boolean isBusinessCase = container.isBusinessHandlingNeeded();

                // A missing FnoData is turned into SaveDocumentException, which the catch below
                // logs as a warning.
                if (StringUtil.isNullObject(fnoData)) {
                    throw new SaveDocumentException("Fno data object is not correctly received");
                }

                // Documents whose FNO code is "007.00" are also handed to recall processing. This
                // is independent of the business-handling flag below.
                if ("007.00".equals(fnoData.getCode())) {
                    // Create asynchronous recall application business processing
                    recallApplicationProcessing.processRecallApplication(fnoData, null);
                }
                // Business handling runs only when the container returned by acceptDocument flags
                // it as needed.
                if (isBusinessCase) {
                    this.businessHandlingFacade.processFno(fnoData);
                }
            }
        } catch (SaveDocumentException ex) {
            // Both exception types are logged as warnings and not rethrown. Any other exception
            // reaches the per-document catch in handleTimeout.
            LOG.warn("Handling SyncFnoTimer timeout: FNO is not accepted ", ex);
        } catch (BusinessException be) {
            LOG.warn("Handling SyncFnoTimer timeout: FNO is not accepted ", be);
        }
        LOG.debug("Handling SyncFnoTimer timeout: acceptFno " + docId + "...Ok");
    }

    /**
     * Merge the Domument.
     * @param doc domumetnt
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void mergeDoc(Document doc) {
        // A log message is written before the document update.
        getService(LogService.class).logMsg("DocType Logging: method SyncFnoTimerBean.mergeDoc");
        getService(DocumentService.class).updateDocument(doc);
    }
}
