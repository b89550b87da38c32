/*
 * Stateless EJB facade that exposes the TS service for declarations, recalls and FNO checks to
 * local and remote clients, mostly by forwarding each call to the service fetched through the
 * inherited getService lookup. Its own logic lies in three places: the transaction boundary set on
 * each method; recallDocument, which routes failure handling back through the bean's own container
 * reference so that handling runs in a fresh transaction; and findDeclarationByNumberForRecall,
 * which joins a declaration lookup with a document-status check from the FNO data facade before
 * loading the full declaration.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.DocumentCheckFnoTSRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.TSRecallSearchResultDto;
import com.epam.sono.business.server.api.ts.TSService;
import com.epam.sono.business.server.impl.ts2.restclient.dto.CommodityData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationErrors;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationHistoryData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationFilter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationList;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperation;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.HistoryActionType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationStoreParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.MotivatedRefusalParameters;
import com.epam.sono.business.server.impl.ts2.restclient.exception.RecallFnoException;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.TSFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.TSFacadeRemote;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.ACCEPTED;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.CHARGE_SUM_ABSENT;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.ERROR;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.FORM300_DEFERRED_ERROR;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.PROCESSED;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.PROCESSED_ERROR;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.PROCESSED_WITH_ERROR;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.REVERSED;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.REVERSED_ERROR;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.UPLOADING_XML_RMI;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.WAITING_UPLOAD_XML;
import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.XML_ERROR;

@Stateless(name="TSFacade")
public class TSFacadeBean extends AbstractFacadeBean implements TSFacadeRemote, TSFacadeLocal {

    /**
     * Per-instance logger, used only by pocessOneDocument to record the business failures it
     * swallows.
     */
    private final Logger LOGGER = Logger.getLogger(TSFacadeBean.class);

    /**
     * Reference to this same bean through the container. Calls made on it, unlike calls on this,
     * get the REQUIRES_NEW attribute of processTSRecallException applied, and recallDocument
     * depends on that.
     */
    @EJB
    private TSFacadeLocal tsFacadeBean;
    /**
     * Local FNO data facade, used only to read the document status that gates recall lookups.
     */
    @EJB
    private FnoDataFacadeLocal fnoDataBean;

    /**
     * Fetched anew on every call; every delegating method goes through here, so no service
     * instance is held in a field.
     */
    private TSService getTSService() {
        return getService(TSService.class);
    }

    /**
     * Runs the FNO check for one document in its own transaction, so a failure touches only that
     * document. A RecallFnoException is wrapped in an unchecked exception, which makes the
     * container roll back this transaction and reach the caller as a system exception. Any other
     * BusinessException is only logged, so the transaction commits and the caller is not
     * interrupted.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void pocessOneDocument(Long id) {
        try {
            getTSService().checkFno(id);
        } catch (RecallFnoException e) {
            //transaction rollback for current document
            throw new RuntimeException(e);
        } catch (com.epam.sono.business.util.exception.BusinessException e) {
            LOGGER.error("Exception in processing 328 FNO from SONO to SOTO, document id {}", e, id);
        }
    }

    /**
     * Separate transaction, so the new TS status is committed when this returns even if the
     * caller's transaction later rolls back.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void updateDocumentTsStatus(Long docId, Long tsStatus) {
        getTSService().updateDocumentTsStatus(docId, tsStatus);
    }

    /**
     * REQUIRES_NEW only takes effect when this is reached through the container reference, as
     * recallDocument does. Whatever the service records about the failed recall then commits on
     * its own, apart from the recall attempt that raised it.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void processTSRecallException(RecallException recallException, TSRecall recall, DocumentSearchForTSRecallParameters searchForRecallParameters) {
        getTSService().processTSRecallException(recallException, recall, searchForRecallParameters);
    }

    /**
     * Runs the recall in the caller's transaction. On a RecallException it first has the failure
     * handled in a separate transaction via tsFacadeBean, then rethrows the same exception so the
     * caller still sees the failure. Other BusinessExceptions pass through without that handling.
     */
    @Override
    public void recallDocument(TSRecall recall, DocumentSearchForTSRecallParameters searchParams) throws BusinessException {
        try {
            getTSService().recallDocument(recall, searchParams);
        }catch(RecallException e){
            tsFacadeBean.processTSRecallException(e, recall, searchParams);
            throw e;
        }
    }

    /**
     * The lookups marked NOT_SUPPORTED run outside any container transaction; a caller's
     * transaction is suspended for the duration of the call.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public DocumentCheckFnoTSRecallResult checkDocumentForRecall(TSRecall recall, DocumentSearchForTSRecallParameters searchParams) throws BusinessException {
        return getTSService().checkDocumentForRecall(recall, searchParams);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TSRecallSearchResultDto> findTSRecalls(TSRecallSearchParameters searchParameters) {
        return getTSService().findTSRecalls(searchParameters);
    }

    /**
     * Processes one recall in a transaction of its own, so each recall commits or rolls back
     * independently. The primitive id means a null can never reach the service.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void pocessOneRecall(long id) {
        getTSService().pocessOneRecall(id);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Long findDocumentIdByRecallNewRegNum(String regNum, String payerRnn) {
        return getTSService().findDocumentIdByRecallNewRegNum(regNum, payerRnn);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public boolean checkExistDocumentByParams(String fnoCode, String fnoRegNumber, String payerRnn) {
        return getTSService().checkExistDocumentByParams(fnoCode, fnoRegNumber, payerRnn);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public boolean documentIsRecallProcessing(String regNumber) {
        return getTSService().documentIsRecallProcessing(regNumber);
    }

    /**
     * Passes a single payer identifier; the overload below takes the RNN and the IIN/BIN as two
     * separate arguments.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String regNumber, String fnoCode, List<Long> ignoreStatuses, String payerRnnOrIinBin) {
        return getTSService().findDocumentLightByRegNumberDocStatusFnoCode(regNumber, fnoCode, ignoreStatuses, payerRnnOrIinBin);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<DocumentLight> findDocumentLightByRegNumberDocStatusFnoCode(String regNumber, String fnoCode, List<Long> ignoreStatuses, String payerRnn, String payerIinBin) {
        return getTSService().findDocumentLightByRegNumberDocStatusFnoCode(regNumber, fnoCode, ignoreStatuses, payerRnn, payerIinBin);
    }

    /**
     * From here on, methods carry no transaction attribute and so use the EJB default: they join
     * the caller's transaction or start one.
     */
    @Override
    public int getRefusalFormVersion(int docVersion, Date date) {
        return getTSService().getRefusalFormVersion(docVersion, date);
    }

    @Override
    public OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter) {
        return getTSService().findOutgoingDeclarations(filter);
    }

    @Override
    public Collection<DeclarationOperation> getAvailableOperations(long id) {
        return getTSService().getAvailableOperations(id);
    }

    @Override
    public List<DeclarationHistoryData> findDeclarationHistory(long id) {
        return getTSService().findDeclarationHistory(id);
    }

    @Override
    public ProcessDeclarationResult processDeclaration(DeclarationStoreParameters parameters) {
        return getTSService().processDeclaration(parameters);
    }

    @Override
    public void createDeclarationHistory(long id, Date createDate, HistoryActionType actionType) {
        getTSService().createDeclarationHistory(id, createDate, actionType);
    }

    @Override
    public DeclarationErrors findErrorsForDeclaration(String xmlId) {
        return getTSService().findErrorsForDeclaration(xmlId);
    }

    @Override
    public DeclarationData findDeclaration(Long declId) {
        return getTSService().findDeclaration(declId);
    }

    @Override
    public DeclarationData findDeclarationByRegNumber(String regNumber) {
        return getTSService().findDeclarationByRegNumber(regNumber);
    }

    @Override
    public List<CommodityData> getCommoditiesByDeclId(Long declId) {
        return getTSService().getCommoditiesByDeclId(declId);
    }

    @Override
    public MotivatedRefusalData findMotivatedRefusal(Long declId) {
        return getTSService().findMotivatedRefusal(declId);
    }

    @Override
    public void processMotivatedRefusal(MotivatedRefusalParameters parameters) {
        getTSService().processMotivatedRefusal(parameters);
    }

    /**
     * finds declaration with additional check of document status
     *
     * @param regNumber
     * @return declaration, or null if not found or its document status does not allow recall
     */
    @Override
    public DeclarationData findDeclarationByNumberForRecall(String regNumber) {
        // This first lookup by registration number supplies the declaration id and its document
        // id. The declaration returned to the caller is loaded again by id through
        // findDeclaration, but only once the status check passes.
        DeclarationData declarationByNumber = findDeclarationByRegNumber(regNumber);
        if (declarationByNumber != null) {
            // Twelve document statuses under which the declaration may be returned; the set is
            // rebuilt on each call. For example, a document in REVERSED status passes and its
            // declaration is returned, while a status outside this set yields null.
            Set<Long> approvedStatuses = new HashSet<>(Arrays.asList(ACCEPTED.getStatusId(), PROCESSED.getStatusId(), ERROR.getStatusId(),
                    REVERSED.getStatusId(), XML_ERROR.getStatusId(), PROCESSED_WITH_ERROR.getStatusId(), WAITING_UPLOAD_XML.getStatusId(),
                    PROCESSED_ERROR.getStatusId(), REVERSED_ERROR.getStatusId(), FORM300_DEFERRED_ERROR.getStatusId(), UPLOADING_XML_RMI.getStatusId(), CHARGE_SUM_ABSENT.getStatusId()));
            // The status comes from the FNO data facade's light document view, not from the
            // declaration. A missing document is treated the same as a disallowed status.
            DocumentLight documentLight = fnoDataBean.findDocumentLightById(declarationByNumber.getDocId());
            if ((documentLight != null) && (approvedStatuses.contains(documentLight.getDocStatus().getId()))) {
                // A call on this bypasses the container, so findDeclaration runs in this method's
                // current transaction.
                return findDeclaration(declarationByNumber.getId());
            } else {
                return null;
            }
        }
        return null;
    }
}
