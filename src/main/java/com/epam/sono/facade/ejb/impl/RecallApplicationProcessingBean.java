/*
 * Runs recall applications for fno data with code "007.00" as a stateless EJB. It calls its own
 * methods through the injected thisBean reference so that their transaction attributes take
 * effect. processRecallApplicationWithoutChecks, and its WS wrapper, skips the pre-check and marks
 * the application processed after any BusinessException. processRecallApplication first runs a
 * rolled-back check, then the recall, then sets the application to not accepted with a saved
 * FnoError or to processed. It also copies the status and error onto the reception notification.
 * Failures are recorded through processRecallException in a separate new transaction, so the
 * record commits even when the work around it rolls back.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.recall.RecallHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.RecallApplicationReception;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.RecallApplicationService;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.RecallApplicationProcessingLocal;
import com.epam.sono.facade.ejb.api.remote.RecallApplicationProcessingRemote;

import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "RecallApplicationProcessing")
public class RecallApplicationProcessingBean extends AbstractFacadeBean
        implements RecallApplicationProcessingRemote, RecallApplicationProcessingLocal {
    private final static Logger LOGGER = Logger.getLogger(RecallApplicationProcessingBean.class);

    /**
     * Reference to this bean through the container. Calls made through it pass the EJB proxy, so
     * REQUIRES_NEW and the other attributes apply; a plain this-call would run in the caller's
     * transaction with no interceptor.
     */
    @EJB
    private RecallApplicationProcessingLocal thisBean;

    /**
     * Goes through thisBean rather than calling the method directly, so that its REQUIRES_NEW
     * transaction is actually started.
     */
    @Override
    public boolean processRecallApplicationWithoutChecksWS(Long recallDocId) {
        return thisBean.processRecallApplicationWithoutChecks(recallDocId);
    }

    /**
     * Runs in its own transaction. It returns false with no changes when the fno data is missing,
     * has another code, or its document is not in ACCEPTED status; otherwise it returns true.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public boolean processRecallApplicationWithoutChecks(Long recallDocId) {
        LOGGER.info("RecallApplicationProcessingBean for 007 processing started for doc id " + recallDocId);
        FnoData fnoData = getService(FnoDataService.class).findFnoDataByDocId(recallDocId);

        // The null check comes first so that getCode is never called on null. The document and its
        // status must be present, or this line throws.
        if (fnoData == null || !"007.00".equals(fnoData.getCode()) || !fnoData
                .getDocument().getDocStatus().getId().equals(DocStatusEnum.ACCEPTED.getStatusId())) {
            return false;
        }

        RecallApplicationService recallApplicationService = getService(RecallApplicationService.class);
        RecallHelper recallHelper = recallApplicationService.fillRecallHelper(fnoData);
        // No caller supplies logging data on this path, so it is built here with only the payer
        // RNN filled in.
        ClientLoggingDataDto clientLoggingDataDto = new ClientLoggingDataDto();
        clientLoggingDataDto.setTaxPayerRnn(FnoDataHelper.getPayerRnn(fnoData));

        String errorMessage = null;

        // Declared outside the try so the catch can pass on whatever was built. If
        // getRecallInstance throws, both are still null when handed to processRecallException.
        Recall recallInstance = null;
        DocumentSearchForRecallParameters recallParameters = null;

        try {
            recallInstance = recallHelper.getRecallInstance();
            recallInstance.setRecallApplication(fnoData.getDocument());
            recallInstance.setClientLoggingData(clientLoggingDataDto);
            recallParameters = recallHelper.createDocumentSearchForRecallParameters();

            // recallDocument2 does not record failures itself, so the catch below records each one
            // exactly once. recallDocument records and then rethrows, so using it here would
            // record twice.
            thisBean.recallDocument2(recallInstance, recallParameters, recallHelper.getNewValues());
        } catch (BusinessException e) {
            errorMessage = e.getMessage();
            LOGGER.info("RecallApplicationProcessingBean for 007 error " + errorMessage);
            // A RecallException is passed on as is. Any other BusinessException is wrapped with
            // the NO_FNO_WITH_SUCH_PARAMS deny reason so that the stored record still carries a
            // reason.
            if (e instanceof RecallException) {
                thisBean.processRecallException((RecallException) e, recallInstance, recallParameters);
            } else {
                thisBean.processRecallException(
                        new RecallException(errorMessage, RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS), recallInstance,
                        recallParameters);
            }
        }

        // Reached after success and after a caught BusinessException alike. getReference supplies
        // the status entity by id without loading the row.
        getService(DocumentService.class).updateDocumentStatus(fnoData.getDocument(), getEntityManager()
                .getReference(TabDocStatus.class, DocStatusEnum.APPLICATION_PROCESSED.getStatusId()));
        LOGGER.info("RecallApplicationProcessingBean for 007 processing end");
        return true;
    }

    /**
     * Joins the caller's transaction. The check and the recall each run in their own new
     * transactions through thisBean, and the status update below runs in the caller's transaction.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void processRecallApplication(FnoData fnoData, ClientLoggingDataDto clientLoggingData) {
        RecallApplicationService recallApplicationService = getService(RecallApplicationService.class);
        RecallHelper recallHelper = recallApplicationService.fillRecallHelper(fnoData);

        // Decides the outcome below: non-null gives NOT_ACCEPTED plus an FnoError, null gives
        // APPLICATION_PROCESSED.
        String errorMessage = null;

        Recall recallInstance = null;
        DocumentSearchForRecallParameters recallParameters = null;

        try {
            recallInstance = recallHelper.getRecallInstance();
            recallInstance.setRecallApplication(fnoData.getDocument());
            recallInstance.setClientLoggingData(clientLoggingData);
            recallParameters = recallHelper.createDocumentSearchForRecallParameters();

            // The check runs in a transaction marked rollback-only, so whatever it writes is
            // discarded and only the returned result is used here.
            DocumentCheckFnoRecallResult checkFnoRecallResult = thisBean
                    .checkDocumentForRecall(recallInstance, recallParameters, recallHelper.getNewValues());
            // If this throws, recallDocument is skipped and the matching catch below sets the
            // outcome.
            recallApplicationService.checkRecallResult(checkFnoRecallResult);
            thisBean.recallDocument(recallInstance, recallParameters, recallHelper.getNewValues());
        } catch (RecallException exception) {
            // A RecallException with a deny reason leaves errorMessage null, so the application
            // still ends as processed. Without a deny reason, its message becomes the error.
            if (exception.getRecallDenyReason() == null) {
                errorMessage = exception.getMessage();
            }
        } catch (DocumentNotFoundException exception) {
            // When no target document was found, the application's own document is attached before
            // the denial is recorded. This branch calls DocumentService directly, so the record
            // joins the caller's transaction instead of a new one.
            if (recallInstance.getDocument() == null) {
                recallInstance.setDocument(fnoData.getDocument());
                getService(DocumentService.class).processRecallException(
                        new RecallException(exception.getMessage(), RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS),
                        recallInstance, recallParameters);
            } else {
                thisBean.processRecallException(
                        new RecallException(exception.getMessage(), RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS),
                        recallInstance, recallParameters);
            }
        } catch (BusinessException exception) {
            // Any other BusinessException only sets the error message; no recall denial is
            // recorded for it.
            errorMessage = exception.getMessage();
        }

        Document applicationDocument = fnoData.getDocument();
        List<Notification> notifications =
                getService(NotificationService.class).findNotificationsByDocId(applicationDocument.getId());
        RecallApplicationReception notification = null;
        // The loop does not stop at the first match, so if there are several
        // RecallApplicationReception notifications only the last one is updated.
        for (Notification not : notifications) {
            if (not instanceof RecallApplicationReception) {
                notification = (RecallApplicationReception) not;
            }
        }
        if (errorMessage != null) {
            getService(DocumentService.class).updateDocumentStatus(applicationDocument,
                    getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.NOT_ACCEPTED.getStatusId()));

            FnoError fnoError = new FnoError();
            fnoError.setDocumentId(applicationDocument.getId());
            fnoError.setField("");
            fnoError.setMessage(errorMessage);
            getService(DocumentService.class).saveFnoError(fnoError);
        } else {
            getService(DocumentService.class).updateDocumentStatus(applicationDocument, getEntityManager()
                    .getReference(TabDocStatus.class, DocStatusEnum.APPLICATION_PROCESSED.getStatusId()));
        }
        // Runs after the status update, so getStatusDesc gives the new status. The error
        // description stays null on success.
        if (notification != null) {
            notification.setFnoStatus(applicationDocument.getDocStatus().getStatusDesc());
            notification.setErrorDescription(errorMessage);
        }
    }

    /**
     * setRollbackOnly is called before the check, so even a normal return rolls back everything
     * the check wrote while still returning its result. On a RecallException the failure is
     * recorded through processRecallException, whose own new transaction survives this rollback,
     * and the exception is rethrown.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public DocumentCheckFnoRecallResult checkDocumentForRecall(Recall recall,
            DocumentSearchForRecallParameters searchParameters, Map<FnoRecallByChangeParamsEnum, String> newValues)
            throws BusinessException, DocumentNotFoundException {
        try {
            getSessionContext().setRollbackOnly();
            return getService(DocumentService.class).checkDocumentForRecall(recall, searchParameters, newValues);
        } catch (RecallException recallException) {
            thisBean.processRecallException(recallException, recall, searchParameters);
            throw recallException;
        }
    }

    /**
     * REQUIRES_NEW lets the recorded denial commit on its own, independent of a caller transaction
     * that is rolling back or rollback-only.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void processRecallException(RecallException recallException, Recall recall,
            DocumentSearchForRecallParameters searchForRecallParameters) {
        getService(DocumentService.class).processRecallException(recallException, recall, searchForRecallParameters);
    }

    /**
     * Records a RecallException through processRecallException and rethrows it, so callers see the
     * failure after it has already been stored.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void recallDocument(Recall recall, DocumentSearchForRecallParameters searchParameters,
            Map<FnoRecallByChangeParamsEnum, String> newValues) throws BusinessException {
        try {
            getService(DocumentService.class).recallDocument(recall, searchParameters, newValues);
        } catch (RecallException recallException) {
            thisBean.processRecallException(recallException, recall, searchParameters);
            throw recallException;
        }
    }

    /**
     * Same recall as recallDocument but records nothing on failure; the caller must call
     * processRecallException itself.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void recallDocument2(Recall recall, DocumentSearchForRecallParameters searchParameters,
            Map<FnoRecallByChangeParamsEnum, String> newValues) throws BusinessException {
        getService(DocumentService.class).recallDocument(recall, searchParameters, newValues);
    }

    /**
     * Gives the base class a fixed login for this bean.
     */
    @Override
    protected String getLogin() {
        return "_SA_SYNC_FNO_TIMER";
    }
}
