/*
 * Stateless EJB facade that serves FNO document requests from remote and local clients. Most
 * methods pass the call straight to a business service obtained through getService. The real logic
 * is the private saveFnoData chain: parse the XML, validate it, decide whether an NI client's
 * resubmission is a completion or a correction, save the document, assign a registration number,
 * accept it, then run handlers chosen by code and sender. Transaction boundaries are set per
 * method with REQUIRES_NEW or NOT_SUPPORTED, and calls that need a new transaction go through the
 * injected self-reference rather than this. Several paths mark the session for rollback before
 * rethrowing a failure, and the bean keeps no mutable state beyond its injected references.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.f024.F024ConfirmedAmounts;
import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchCriteria;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchResult;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.SyncDocSearchCriteria;
import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchResult;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.fnodata.dto.DocumentFormDataDto;
import com.epam.sono.business.entity.fnodata.dto.DocumentRegTypeDto;
import com.epam.sono.business.entity.fnodom.FnoSubmitInfo;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.RevenueJournalFilterParams;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DocumentKindService;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.ElectronicExchangeService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoCheckService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.FnoLargeDataService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.InisRegistrationCheckService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.api.fno.FnoPreSaveValidationService;
import com.epam.sono.business.server.api.fno.handler.F024ProcessFacadeHandler;
import com.epam.sono.business.server.api.fno.handler.VatConfirmationnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatDereg300FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatRepayment300FnoBusinessHandler;
import com.epam.sono.business.server.impl.FnoActionJournalServiceImpl;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.FnoDataContainer;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.facade.ejb.api.local.FnoBusinessHandlingFacade;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.RecallApplicationProcessingLocal;
import com.epam.sono.facade.ejb.api.remote.FnoDataFacadeRemote;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * EJB для работы с декларациями
 */
@Stateless(name = "FnoDataFacade")
public class FnoDataFacadeBean extends AbstractFacadeBean implements FnoDataFacadeRemote, FnoDataFacadeLocal {

    /**
     * JUL logger; here it only traces the NI-client flag during a save.
     */
    private static final Logger LOGGER = Logger.getLogger(FnoDataFacadeBean.class.getName());

    /**
     * Receives the parsed FnoData from acceptDocument, but only when the accept step reports that
     * business handling is needed.
     */
    @EJB
    private FnoBusinessHandlingFacade businessHandlingFacade;

    /**
     * Reference to this same bean through the container, used instead of this so that
     * generateRegistrationNumber and processRecallException run under their REQUIRES_NEW
     * attribute; a plain this call skips container interception and stays in the caller's
     * transaction.
     */
    @EJB
    private FnoDataFacadeLocal fnoDataFacade;

    /**
     * Processes documents with code 007.00 after they have been accepted in saveFnoData.
     */
    @EJB
    private RecallApplicationProcessingLocal recallApplicationProcessingBean;

    // ########################################################
    // FnoDataService

    @Override
    public FnoData findFnoDataById(Long id) {
        return getFnoDataService().findFnoDataById(id);
    }

    @Override
    public FnoData findFnoDataByDocId(Long docId, boolean isEditable) throws BusinessException {
        return getFnoDataService().findFnoDataByDocId(docId, isEditable);
    }

    /**
     * Returns nothing, so a refusal can only reach the caller as the BusinessException the service
     * throws.
     */
    public void checkPermissionOpen(Long docId) throws BusinessException {
        getFnoDataService().checkPermissionOpen(docId);
    }

    @Override
    public FnoData findFnoDataByDocIdForReview(Long docId) throws BusinessException {
        return getFnoDataService().findFnoDataByDocIdForReview(docId);
    }

    @Override
    public List<String> findFormDataNamesByDocId(Long docId) {
        return getFnoDataService().findFormDataNamesByDocId(docId);
    }

    @Override
    public List<FnoData> findFnoDatas(String payerRnn, String code, long[] statuses) {
        return getFnoDataService().findFnoDatas(payerRnn, code, statuses);
    }

    @Override
    public Long saveFnoData(byte[] data, Long status, DocFillingStatusEnum fillingStatus, Long sender, Long mediaType, boolean chargeReady) throws BusinessException {
        // Plain save with no preset document id and no client info. The result is the document id
        // reported by the accept step, and nothing is written to the action journal.
        return saveFnoData(data, status, fillingStatus, sender, mediaType, chargeReady, null, null);
    }

    @Override
    public Long saveFnoDataWithIpInfo(byte[] data, Long status, DocFillingStatusEnum fillingStatus, Long sender, Long mediaType, boolean chargeReady, CabinetLoggingDataDto clientInfo) throws BusinessException {
        // Same save followed by a journal entry with the caller's IP data; docId is null, so any
        // document id parsed from the XML is kept.
        return saveFnoDataWithIpInfo(data, status, fillingStatus, sender, mediaType, chargeReady, clientInfo, null);
    }

    @Override
    public Long saveFnoDataWithIpInfo860(byte[] data, Long status, DocFillingStatusEnum fillingStatus, Long sender, Long mediaType, boolean chargeReady, CabinetLoggingDataDto clientInfo, Long docId) throws BusinessException {
        // Forces the parsed FnoData to carry the given document id before validation, overriding
        // the id from the XML; a null docId behaves like saveFnoDataWithIpInfo.
        return saveFnoDataWithIpInfo(data, status, fillingStatus, sender, mediaType, chargeReady, clientInfo, docId);
    }

    @Override
    public Long sendFnoDataToUOWithIpInfo(byte[] data, Long sender, Long mediaType, CabinetLoggingDataDto clientInfo) throws BusinessException {
        // Queues a document for the UO with status WAITING_TO_UO, FULLY filled and not
        // charge-ready. Unlike saveFnoData it skips pre-save validation, the completion/correction
        // check, registration numbering and acceptance, then journals the saved id.
        try {
            DocumentRegTypeDto docRegType = new DocumentRegTypeDto(DocStatusEnum.WAITING_TO_UO.getStatusId(), mediaType, sender, false, DocFillingStatusEnum.FULLY);
            FnoData dataObject = getFnoDataService().getFnoDataByXml(data);
            Document doc = getFnoDataService().saveDocument(dataObject, data, docRegType, null);
            logFnoActionWithIpInfo(doc.getId(), clientInfo);
            return doc.getId();
        } catch (SaveDocumentException e) {
            // Marks the transaction rollback-only before rethrowing, so the save is undone
            // whatever rollback setting the exception type itself carries.
            getSessionContext().setRollbackOnly();
            throw e;
        }
    }

    /**
     * Core save path shared by the public save methods. It returns the id reported by
     * acceptDocument, not the id of the Document returned by saveDocument. The register number is
     * put on the Document before acceptDocument is called, and the code-specific handlers run only
     * after acceptance returned normally.
     */
    private Long saveFnoData(byte[] data, Long status, DocFillingStatusEnum fillingStatus, Long sender, Long mediaType, boolean chargeReady, Long docId, CabinetLoggingDataDto clientInfo) throws BusinessException {
        try {
            DocumentRegTypeDto docRegType = new DocumentRegTypeDto(status, mediaType, sender, chargeReady, fillingStatus);
            FnoData dataObject = getFnoDataService().getFnoDataByXml(data);
            if (docId != null) {
                // An explicit docId wins over the id parsed from the XML, and it is applied before
                // validation so the validator sees it.
                dataObject.setDocumentId(docId);
            }
            // Runs before anything is saved; if validate throws, none of the steps below run.
            getService(FnoPreSaveValidationService.class).validate(sender, status, dataObject.getCode(), dataObject);

            // Stays null unless an NI-client resubmission of an existing, non-floppy document
            // matches one of the cases below; saveDocument and acceptDocument both receive this
            // value.
            CheckFnoActionTypeEnum checkFnoActionType = null;
            LOGGER.info("isClientNi " + docRegType.isClientNi());
            if (docRegType.isClientNi()) {
                // For codes 328.00 and 320.00 sent by an NI client the document id is dropped, so
                // these forms reach saveDocument without an id and skip the completion/correction
                // check below.
                if ((FnoCodeEnum.FNO_328_00.getCode().equals(dataObject.getCode())
                        || FnoCodeEnum.FNO_320_00.getCode().equals(dataObject.getCode()))
                        && (dataObject.getDocumentId() != null)) {

                    dataObject.setDocumentId(null);
                }

                // Compares the filling status stored for the existing document with the incoming
                // one. Example: stored PARTIALLY and incoming FULLY gives COMPLETION; stored
                // PARTIALLY and incoming PARTIALLY leaves null; stored FULLY gives CORRECTION
                // whatever the incoming status.
                if (dataObject.getDocumentId() != null && !MediaTypeEnum.FLOPPY.equals(docRegType.getMediaType())) {
                    DocFillingStatusEnum realDocFillingStatus = getDocumentService().getDocFillingStatusByDocId(dataObject.getDocumentId());
                    if (DocFillingStatusEnum.REGISTERED.equals(realDocFillingStatus) ||
                            DocFillingStatusEnum.PARTIALLY.equals(realDocFillingStatus)) {
                        if (DocFillingStatusEnum.FULLY.equals(fillingStatus)) {
                            checkFnoActionType = CheckFnoActionTypeEnum.COMPLETION;
                        }
                    } else if (DocFillingStatusEnum.FULLY.equals(realDocFillingStatus)) {
                        checkFnoActionType = CheckFnoActionTypeEnum.CORRECTION;
                    }
                }
            }

            Document doc = getFnoDataService().saveDocument(dataObject, data, docRegType, checkFnoActionType);


            // A system-generated document gets as inspector the system account that matches the
            // current login.
            if (SenderTypeEnum.SYSTEM_GENERATED.getSenderId().equals(doc.getSenderType().getId())) {
                AccountLite accountLite = getService(AdministrationService.class).findSystemAccountByLogin(getLogin());
                doc.setAccountInspector(accountLite);
            }

            // Only documents that have left DRAFT and still have no register number get one here;
            // a document that already has a number keeps it.
            if (!DocStatusEnum.DRAFT.getStatusId().equals(doc.getDocStatus().getId()) &&
                    doc.getRegisterNumber() == null) {
                DocStatusEnum docStatus = DocStatusEnum.byStatusId(doc.getDocStatus().getId());
                if (docStatus.equals(DocStatusEnum.SENT) || docStatus.equals(DocStatusEnum.WAITING_UPLOAD_XML) &&
                        SenderTypeEnum.bySenderTypeId(doc.getSenderType().getId()).equals(SenderTypeEnum.CLIENT_NI) &&
                        !CheckFnoActionTypeEnum.CORRECTION.equals(checkFnoActionType)) {
                    // The registration date depends on the sender: CLIENT_NP uses the document's
                    // own submit date, and any other sender uses the trading date looked up by the
                    // tax authority's department code. The number is generated through the
                    // self-reference, so it comes from its own REQUIRES_NEW transaction and stays
                    // committed even if this save is later rolled back.
                    Date regDate = SenderTypeEnum.CLIENT_NP.getSenderId().equals(doc.getSenderType().getId()) ?
                            doc.getSubmitDate() :
                            getService(AdministrationService.class).findTradingDateByTaxOrgCode(doc.getTaxOrg().getDepartmentCode());
                    // если КНП, то используем (дата отправки/время отправки)
                    // иначе надо брать дату регистрации
                    //посылаем ИД НО, код нО, дату регистрации, поток (он-лайн ли)
                    String regNumber = fnoDataFacade.generateRegistrationNumber(doc.getTaxOrg().getId(), doc.getTaxOrg().getDepartmentCode(), regDate, doc.getSenderType().getId());
                    doc.setRegisterNumber(regNumber);
                }
            }

            // Acceptance gets the same check action type that saveDocument received, and its
            // returned id becomes this method's result.
            long acceptCode = acceptDocument(doc, checkFnoActionType);

            // A 007.00 document starts recall application processing unless the configuration
            // reports a local installation; clientInfo is passed on as given and is null on the
            // plain saveFnoData path.
            if ("007.00".equals(doc.getCode()) && !ServerConfiguration.isLocal())
                recallApplicationProcessingBean.processRecallApplication(dataObject, clientInfo);

            // FNO 027.00 goes to the VAT confirmation handler for every sender except CLIENT_NP,
            // as a DocumentLight looked up by the saved id.
            if (FnoCodeEnum.FNO_027_00.getCode().equals(doc.getDocVersion().getDoc().getCode())
                    && !doc.getSenderType().getId().equals(SenderTypeEnum.CLIENT_NP.getSenderId())) {
                DocumentLight document = getService(DocumentService.class).findDocumentLightById(doc.getId());
                getService(VatConfirmationnoBusinessHandler.class).processFno(document);
            }

            // A VAT declaration 300 sent from CABINET_NP runs two handlers on the same
            // DocumentLight, repayment first and deregistration second.
            if (FnoCodeEnum.VAT_DECLARATION_300.getCode().equals(doc.getDocVersion().getDoc().getCode())
                    && doc.getSenderType().getId().equals(SenderTypeEnum.CABINET_NP.getSenderId())) {
                DocumentLight document = getService(DocumentService.class).findDocumentLightById(doc.getId());
                getService(VatRepayment300FnoBusinessHandler.class).processFno(document);
                getService(VatDereg300FnoBusinessHandler.class).processFno(document);
            }

            // Every NI-client save ends with F024 processing of the saved document and its parsed
            // data.
            if (docRegType.isClientNi()) {
                getService(F024ProcessFacadeHandler.class).processDocument(doc, dataObject);
            }

            return acceptCode;
        } catch (SaveDocumentException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        }
    }

    /**
     * Saves first and journals only after the save returns, so a failed save leaves no journal
     * entry.
     */
    private Long saveFnoDataWithIpInfo(byte[] data, Long status, DocFillingStatusEnum fillingStatus, Long sender, Long mediaType, boolean chargeReady, CabinetLoggingDataDto clientInfo, Long docId) throws BusinessException {
        Long savedDocumentId = saveFnoData(data, status, fillingStatus, sender, mediaType, chargeReady, docId, clientInfo);
        logFnoActionWithIpInfo(savedDocumentId, clientInfo);
        return savedDocumentId;
    }

    /**
     * Writes journal action 2 with the document id, the payer value from getPayerRnn and a
     * localized message containing the id. It is skipped on a local installation; otherwise
     * clientInfo and docId must be non-null because both are dereferenced.
     */
    private void logFnoActionWithIpInfo(Long docId, CabinetLoggingDataDto clientInfo) {
        if (!ServerConfiguration.isLocal()) {
            FnoActionJournalService fajs = getService(FnoActionJournalService.class);
            fajs.saveFnoActionWithIpInfo(docId, 2L, null, clientInfo.getPayerRnn(), CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{docId.toString()}), clientInfo);
        }
    }

    @Override
    public String isActualTemplate(FormRequisites req) {
        return getFnoDataService().isActualTemplate(req);
    }

    @Override
    public Long saveDocument(byte[] data, Long status, DocFillingStatusEnum fillingStatus, Long sender, Long mediaType, boolean chargeReady) throws BusinessException {
        // Stores the raw XML under the given registration type and returns the saved document's
        // id; no validation, numbering or acceptance happens here.
        DocumentRegTypeDto docRegType = new DocumentRegTypeDto(status, mediaType, sender, chargeReady, fillingStatus);

        return getFnoDataService().saveDocument(data, docRegType).getId();
    }

    @Override
    public Long acceptDocumentById(Long documentId) throws BusinessException, SaveDocumentException {
        // Accepts by id only; unlike acceptDocument(Document, ...) it runs no business handling
        // and sends no status notification.
        return getFnoDataService().acceptDocument(documentId).getDocumentId();
    }

    @Override
    public Long acceptDocument(Document doc, CheckFnoActionTypeEnum checkFnoActionType) throws BusinessException, SaveDocumentException {
        // The status is captured before acceptance so its id can be compared afterwards with the
        // status doc holds once the service has processed it.
        TabDocStatus oldDocStatus = doc.getDocStatus();
        // The container bundles the accepted document id, the parsed FnoData and a flag saying
        // whether business handling is needed.
        FnoDataContainer container = getFnoDataService().acceptDocument(doc, checkFnoActionType);
        Long recordID = container.getDocumentId();
        FnoData fnoData = container.getFnoData();
        Boolean isBusinessCase = container.isBusinessHandlingNeeded();
        // A missing FnoData is reported as SaveDocumentException; when this is called from
        // saveFnoData, that exception marks the transaction for rollback.
        if (StringUtil.isNullObject(fnoData)) {
            throw new SaveDocumentException("Fno data object is not correctly received");
        }
        if (isBusinessCase) {
            // Pending entity changes are flushed before the business handler runs, so queries the
            // handler makes in the same transaction see the accepted state.
            getEntityManager().flush();
            businessHandlingFacade.processFno(fnoData);
        }

        // A status notification goes out only for REQ_VAT_FNO documents from CABINET_NP whose
        // status id changed during acceptance, and both the old and new status ids are passed on.
        if(
                FnoCodeEnum.REQ_VAT_FNO.getCode().equals(doc.getCode()) &&
                        SenderTypeEnum.CABINET_NP.getSenderId().equals(doc.getSenderType().getId()) &&
                        !doc.getDocStatus().getId().equals(oldDocStatus.getId())){
            getService(KnpService.class).sendFnoStatusNotification(doc, oldDocStatus.getId(), doc.getDocStatus().getId());
        }
        return recordID;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void setDocumentAsNotAccepted(Long documentId) {
        // Runs in its own transaction, so the not-accepted mark is committed even if the caller's
        // transaction is rolled back later.
        getFnoDataService().setDocumentAsNotAccepted(documentId);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public String generateRegistrationNumber(Long taxOrgId, String taxCode, Date date, Long source) {
        // saveFnoData calls this through the self-reference so the REQUIRES_NEW attribute takes
        // effect.
        return getFnoDataService().generateRegistrationNumber(taxOrgId, taxCode, date, source);
    }

    // ########################################################

    @Override
    public void removeFnoData(Long id, Boolean isFnoId) {
        getFnoDataService().removeFnoData(id, isFnoId);
    }

    @Override
    public void removeFnoDataWithIpInfo(Long id, Boolean isFnoId, CabinetLoggingDataDto clientInfo) {
        // Client logging data is registered against the current login before the removal starts.
        FnoActionJournalServiceImpl.addClientLoggingData(getLogin(), clientInfo);
        // These stay empty strings in the journal text when isFnoId is true, because only a
        // document id can be looked up here.
        String regnum = "";
        String fnoCode = "";
        // With isFnoId false the id is a document id; its register number and FNO code are read
        // before removeFnoData runs, while the document can still be looked up.
        if (!isFnoId) {
            DocumentService service = getService(DocumentService.class);
            DocumentLight documentLight = service.findDocumentLightById(id);
            regnum = documentLight.getRegisterNumber();
            fnoCode = documentLight.getDocVersion().getDoc().getCode();
        }
        removeFnoData(id, isFnoId);
        // Journal action 7 carries a null document id and puts the removed id, register number and
        // code in the text, e.g. id 15 with no number and code 100.00 gives "docId=15 regNum=null
        // fnoCode=100.00"; a local installation writes nothing.
        if (!ServerConfiguration.isLocal()) {
            FnoActionJournalService fajs = getService(FnoActionJournalService.class);
            fajs.saveFnoActionWithIpInfo(null, 7L, null, clientInfo.getPayerRnn(), "docId=" + id + " regNum=" + regnum + " fnoCode=" + fnoCode, clientInfo);
        }
    }

    // ########################################################
    // DocumentService

    @Override
    public DocFillingStatusEnum getDocFillingStatusByDocId(Long docId) {
        return getDocumentService().getDocFillingStatusByDocId(docId);
    }

    @Override
    public ListModel<DocumentLight> findDocuments(ListProperties properties) {
        // Searches by logins starting with "rnn:" or "bin:", or by the login "sono-user", are
        // journaled as action 28 with the list properties as text; searches by any other login are
        // not journaled.
        String login=getCurrentAccount().getLogin();
        if (login.startsWith("rnn:") || login.startsWith("bin:") || "sono-user".equals(login)){
            getService(FnoActionJournalService.class).saveFnoAction(null, 28L, getCurrentAccount().getId(), null, properties.toString());
        }
        return getDocumentService().findDocuments(properties);
    }

    @Override
    public DocumentLight findDocumentLightById(Long id) {
        return getDocumentService().findDocumentLightById(id);
    }

    @Override
    public DocumentDTO findDocumentDTOById(Long id) {
        return getDocumentService().findDocumentDTOById(id);
    }

    @Override
    public List<Long> findDocIdsInStatuses(List<Long> statuses, boolean fromNI) {
        return getDocumentService().findDocIdsInStatuses(statuses, fromNI);
    }

    @Override
    public List<Long> findDocIdsToUploadLargeContent() {
        return getDocumentService().findDocIdsToUploadLargeContent();
    }

    @Override
    public List<Document> findDocumentsByCriteria(DocumentSearchCriteria searchCriteria) {
        // The three criteria searches below share one criteria type and return, in order, full
        // documents, documents with light info and DocumentDTO views.
        return getDocumentService().findDocuments(searchCriteria);
    }

    @Override
    public List<Document> findDocumentsWithLightInfoByCriteria(DocumentSearchCriteria searchCriteria) {
        return getDocumentService().findDocumentsLightInfo(searchCriteria);
    }

    @Override
    public List<DocumentDTO> findDocumentsLightByCriteria(DocumentSearchCriteria searchCriteria) {
        return getDocumentService().findDocumentsLight(searchCriteria);
    }

    @Override
    public ListModel<DocumentFormDataDto> findDocumentsBy024Fno(RevenueJournalFilterParams searchCriteria, int pageNumber) {
        return getHelpService().findDocumentsBy024Fno(searchCriteria, pageNumber);
    }

    @Override
    public List<AcceptedRegistrySearchResult> findDocumentsByAcceptedCriteria(AcceptedRegistrySearchCriteria searchCriteria) {
        return getDocumentService().findDocuments(searchCriteria);
    }

    @Override
    public List<Document> findFnoDatasForUO(Long authOrgId) {
        return getFnoDataService().findFnoDatasForUO(authOrgId);
    }

    @Override
    public List<Document> findDocumentsForSync(SyncDocSearchCriteria searchCriteria) {
        return getDocumentService().findDocumentsForSync(searchCriteria);
    }

    @Override
    public List<Long> findDocumentIdsForSync(SyncDocSearchCriteria searchCriteria) {
        return getDocumentService().findDocumentIdsForSync(searchCriteria);
    }

    @Override
    public Document findDocumentByRegisterNumber(String regNumber) {
        return getDocumentService().findDocumentByRegisterNumber(regNumber);
    }

    @Override
    public DocumentLight findDocumentLightByRegisterNumber(String regNumber) {
        return getDocumentService().findDocumentLightByRegisterNumber(regNumber);
    }

    @Override
    public Long findDocumentLightIdByRegisterNumber(String regNumber) {
        return getDocumentService().findDocumentLightIdByRegisterNumber(regNumber);
    }

    @Override
    public Document findDocumentByLiteDocRegisterNumber(String regNumber) throws BusinessException, FnoNotFoundException {
        try {
            return getDocumentService().findDocumentByLiteDocRegisterNumber(regNumber);
        } catch (BusinessException e) {
            // Any BusinessException from the lookup marks the transaction rollback-only before it
            // is rethrown.
            getSessionContext().setRollbackOnly();
            throw e;
        }
    }

    @Override
    public Long findFnoDataIdByRegisterNumber(String regNumber) {
        return getFnoDataService().findFnoDataIdByRegisterNumber(regNumber);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Document findDocumentById(Long id) {
        // NOT_SUPPORTED: the lookup runs with any caller transaction suspended.
        return getDocumentService().findDocumentById(id);
    }

    @Override
    public List<ChargeDocument> findChargeDocumentByDocId(Long docId) {
        return getDocumentService().findChargeDocumentByDocId(docId);
    }

    @Override
    public Long findSyncServerIdByDocId(Long docId) {
        return getDocumentService().findSyncServerIdByDocId(docId);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void recallDocument(Recall recall, DocumentSearchForRecallParameters searchParameters,
                               Map<FnoRecallByChangeParamsEnum, String> newValues) throws BusinessException {
        // Runs in a new transaction. On RecallException the failure is recorded through the
        // self-reference, so processRecallException commits in a transaction of its own before the
        // exception is rethrown here.
        try {
            getDocumentService().recallDocument(recall, searchParameters, newValues);
        } catch (RecallException e) {
            fnoDataFacade.processRecallException(e, recall, searchParameters);
            throw e;
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void processRecallException(RecallException recallException, Recall recall,
                                       DocumentSearchForRecallParameters searchForRecallParameters) {
        // REQUIRES_NEW keeps the recorded failure independent of the recall transaction that
        // raised it.
        getDocumentService().processRecallException(recallException, recall, searchForRecallParameters);
    }

    @Override
    public void saveRecall(Recall recall) {
        getDocumentService().saveRecall(recall);
    }

    @Override
    public boolean isAuditExists(FnoData fnoData) {
        // Inverted check: a normal return from checkAuditForFNO means no audit, and any
        // BusinessException it throws is read as an existing audit, so other business failures
        // also produce true.
        try {
            getFnoCheckService().checkAuditForFNO(fnoData);
            return false;
        } catch (BusinessException e) {
            return true;
        }
    }

    @Override
    public boolean isAuditExistsByDocId(Long documentId) {
        // Same inversion as isAuditExists, keyed by document id instead of FnoData.
        try {
            getFnoCheckService().checkAuditForFNO(documentId);
            return false;
        } catch (BusinessException e) {
            return true;
        }
    }

    @Override
    public List<String> getAllCbcCodes() {
        return getFnoDataService().getAllCbcCodes();
    }

    @Override
    public List<String> findFnoCodesByAudit(AuditJournalRecord auditRecord){
        return getFnoDataService().findFnoCodesByAudit(auditRecord);
    }

    @Override
    public List<RecallSearchResultDto> findRecalls(RecallSearchParameters searchParameters) {
        return getDocumentService().findRecalls(searchParameters);
    }

    // ########################################################
    // DocumentService

    @Override
    public Long saveDocumentDoc(Document doc) {
        return getDocumentService().saveDocument(doc);
    }

    @Override
    public Long sendFnoDataToServer(byte[] compressedXml, Long remoteDocId, TabDocStatus docStatus) {
        return getDocumentService().sendFnoDataToServer(compressedXml, remoteDocId, docStatus);
    }

    @Override
    public Long lightSaveDocument(Document doc) {
        return getDocumentService().lightSaveDocument(doc);
    }

    @Override
    public List<FnoError> findFnoErrorsByDocId(Long docId) {
        return getDocumentService().findFnoErrorsByDocId(docId);
    }

    @Override
    public void saveFnoError(FnoError fnoError) {
        getDocumentService().saveFnoError(fnoError);
    }

    /**
     * The service accessors below resolve the service through getService on every call; this bean
     * keeps no service instance in a field.
     */
    private FnoDataService getFnoDataService() {
        return getService(FnoDataService.class);
    }

    private FnoLargeDataService getFnoLargeDataService() {
        return getService(FnoLargeDataService.class);
    }

    private DocumentService getDocumentService() {
        return getService(DocumentService.class);
    }

    private HelpService getHelpService() {
        return getService(HelpService.class);
    }

    private FnoCheckService getFnoCheckService() {
        return getService(FnoCheckService.class);
    }

    @Override
    public void unlockDoc(Long docId) {
        getFnoDataService().unlockDoc(docId);
    }

    @Override
    public void unlockDocWithIpInfo(Long docId, ClientLoggingDataDto clientInfo) {
        // Registers the caller's logging data for the current login before unlocking.
        FnoActionJournalServiceImpl.addClientLoggingData(getLogin(), clientInfo);
        unlockDoc(docId);

    }

    @Override
    public void lockDocument(Long documentId) throws LockedDeclarationException {
        getFnoDataService().lockDocument(documentId);
    }

    @Override
    public List<Charge> getChargeListByDocumentID(Long docID) {
        return getService(DocumentService.class).getChargeListByDocumentID(docID);
    }

    @Override
    public boolean generateStornoRegistry(Document doc, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException {
        // Only the document id and the registry type reach the builder; the rest of doc is not
        // used.
        return getService(StornoRegistryBuilderService.class).generateStornoRegistry(doc.getId(), registryType);
    }

    @Override
    public boolean isDocumentKindsValid(String code, Integer version, Long ... kinds) {
        // kinds is a varargs parameter, so a call with no kinds passes an empty array.
        return getDocumentKindService().isValid(code, version, kinds);
    }

    private DocumentKindService getDocumentKindService(){
        return getService(DocumentKindService.class);
    }

    @Override
    public List<Document> findDocumentList(ListProperties properties) {
        return getDocumentService().findDocumentList(properties);
    }

    @Override
    public void certifyDocument(Long docId, Long authOrgId, String certifierName, Date certifyDate) {
        getDocumentService().certifyDocument(docId, authOrgId, certifierName, certifyDate);
    }

    @Override
    public Stub findStubByDocId(Long docId) {
        return getDocumentService().findStubByDocId(docId);
    }

    @Override
    public String findFnoCodeByDocId(Long docId) {
        return getFnoDataService().findFnoCodeByDocId(docId);
    }

    @Override
    public Integer findFnoVersionByDocId(Long docId) {
        return getFnoDataService().findFnoVersionByDocId(docId);
    }

    @Override
    public String getPayerName(Long docId) {
        return getFnoDataService().getPayerName(docId);
    }

    @Override
    public FnoData getParsedDocument(Long docId, String docXml) throws SaveDocumentException {
        return getFnoDataService().getParsedDocument(docId, docXml);
    }

    @Override
    public VatUnregReasonEnum getVatUnregReason(Long docId) {
        return getFnoDataService().getVatUnregReason(docId);
    }

    @Override
    public String findRegisterNumberByDocId(Long docId) {
        return getDocumentService().findRegisterNumberByDocId(docId);
    }

    @Override
    public Map<String, List<FnoSubmitInfo>> findSubmissionDate(Map<String, List<String>> rnnFnoCodes) {
        return getDocumentService().findSubmissionDatesForRnn(rnnFnoCodes);
    }

    @Override
    public Date findAcceptDateByDocId(Long docId) {
        return getDocumentService().findAcceptDateByDocId(docId);
    }
    @Override
    public void declineFno(Protocol protocol) {
        getFnoDataService().declineFno(protocol);
    }

    @Override
    public void saveProtocol(Protocol protocol) {
        getFnoDataService().saveProtocol(protocol);
    }

    @Override
    public Long saveProtocolAndDocument(Protocol protocol, Document doc) {
        // The protocol is saved first and the document second within the same call, and the
        // returned value is the document id.
        getFnoDataService().saveProtocol(protocol);
        return getDocumentService().saveDocument(doc);
    }

    @Override
    public Protocol findProtocolByDocId(Long docId) {
        return getFnoDataService().findProtocolByDocId(docId);
    }
    @Override
    public TabDocStatus getDocStatusById(Long id) {
        return getFnoDataService().getDocStatusById(id);
    }

    @Override
    public List<ProtocolSearchResult> findProtocols(ProtocolSearchCriteria searchCriteria) {
        return getFnoDataService().findProtocols(searchCriteria);
    }

    @Override
    public void updateDocStatus(Long docId, DocStatusEnum status, String statusNote) {
        // The enum is converted to its status id before the update.
        getDocumentService().updateDocumentStatus(docId, status.getStatusId(), statusNote);
    }

    public Long findFnoDataIdByDocId(Long docId) {
        return getFnoDataService().findFnoDataIdByDocId(docId);
    }

    @Override
    public Long countDocs(FnoSearchParameters searchParams) {
        return getDocumentService().countDocs(searchParams);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public ListModel<NIFnoSearchResultDTO> findDocs(FnoSearchParameters searchParams) {
        // NOT_SUPPORTED: the search runs with any caller transaction suspended.
        return getDocumentService().findDocs(searchParams);
    }

    @Override
    public String saveLiteDoc(LiteDoc liteDoc) {
        return getDocumentService().saveLiteDoc(liteDoc);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public Long saveDataCollection(List dataElementList) {
        // Each batch of data elements commits in its own transaction; the raw-typed list is passed
        // on as is.
        return getFnoDataService().saveDataElements(dataElementList);
    }

    @Override
    public Long findDocumentIdBySyncServerId(Long syncServerId) {
        return getDocumentService().findDocumentIdBySyncServerId(syncServerId);
    }

    @Override
    public String findDocDataByDocId(Long docId) {
        return getDocumentService().findDocDataByDocId(docId);
    }

    public TabDocStatus findDocStatusIdByDocId(Long docId){
        return getDocumentService().findDocStatusIdByDocId(docId);
    }

    @Override
    public TabDocStatus findDocStatusIdByRegNumber(String regNumber) {
        return getDocumentService().findDocStatusIdByRegNumber(regNumber);
    }

    @Override
    public List<String> findFieldValuesByDocIdAndFieldName(Long docId, String fieldName) {
        return getFnoDataService().findFieldValuesByDocIdAndFieldName(docId, fieldName);
    }

    @Override
    public LiteDoc getLiteDocByRegNum(String regNumber) {
        return getDocumentService().getLiteDocByRegNum(regNumber);
    }

    @Override
    public void checkFnoParameters(FnoData fnoData) throws FnoCheckException {
        getFnoCheckService().checkFnoParameters(fnoData);
    }

    @Override
    public List<Long> filterInactiveFlagDocIds(Boolean inactiveState, Long[] docIds) {
        return getDocumentService().filterInactiveFlagDocIds(inactiveState, docIds);
    }

    @Override
    public Long getLargeFNODataSize(Long docId) throws BusinessException {
        return getDocumentService().getLargeFNODataSize(docId);
    }

    @Override
    public void emptyLargeFNOData(Long docId) throws BusinessException {
        getDocumentService().emptyLargeFNOData(docId);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void appendLargeFNODataChunk(Long docId, byte[] chunk, boolean append) throws BusinessException {
        // Each chunk is written in its own transaction, so chunks already appended stay committed
        // if a later chunk fails.
        getDocumentService().appendLargeFNODataChunk(docId, chunk, append);
    }
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void finishLargeFNODataTransmission(Long docId) throws BusinessException {
        // Completing the transfer also commits in its own transaction, independent of the caller.
        getDocumentService().finishLargeFNODataTransmission(docId);
    }

    @Override
    public byte[] getLargeFNODataChunk(Long docId, Long startPosition, int length) throws BusinessException {
        // startPosition and length select the slice of stored data that is returned.
        return getDocumentService().getLargeFNODataChunk(docId, startPosition, length);
    }

    @Override
    public Document newDocumentByCopyingBaseParams(Document original) {
       return getDocumentService().newDocumentByCopyingBaseParams(original);
    }

    @Override
    public ListModel<NPFnoSearchResultDTO> findDocsForNP(FnoSearchParameters searchParams) throws BusinessException {
        return getDocumentService().findDocsForNP(searchParams);
    }

    @Override
    public boolean updateRegistryStatus(Long registryId, Long statusId, String message) {
        return getDocumentService().updateRegistryStatus(registryId, statusId, message);
    }

    @Override
    public void removeFnoErrors(Long docId) {
        getDocumentService().removeFnoErrors(docId);
    }

    @Override
    public void removeDataElements(Long docId, boolean isRemoveRoot) {
        getFnoDataService().removeDataElements(docId, isRemoveRoot);
    }

    @Override
    public List<Document> findAdditionals(Document doc, boolean multipleAccounting) {
        return getService(DocumentRelationService.class).findAdditionalDocList(doc, multipleAccounting, false);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public DocumentCheckFnoRecallResult checkDocumentForRecall(Recall recall, DocumentSearchForRecallParameters searchParameters,
                                                       Map<FnoRecallByChangeParamsEnum, String> newValues)
            throws BusinessException, DocumentNotFoundException {
        try {
            // The new transaction is marked rollback-only before the check, so anything the check
            // writes is discarded and the call acts as a dry run that only returns its result.
            getSessionContext().setRollbackOnly();
            return getDocumentService().checkDocumentForRecall(recall, searchParameters, newValues);
        } catch (RecallException e) {
            // A RecallException is still recorded through the self-reference in a separate
            // transaction, so that record survives the rollback of this one.
            fnoDataFacade.processRecallException(e, recall, searchParameters);
            throw e;
        }
    }

    @Override
    public boolean isInisRegTurnedOn(){
        return getService(InisRegistrationCheckService.class).isInisRegTurnedOn();
    }

    @Override
    public void findDocumentOnServerByDocIdForTransform(Long docId) {
        getFnoDataService().findDocumentOnServerByDocIdForTransform(docId);
    }

    @Override
    public Map<String, DocumentProperty> findDocumentPropertiesByDocId(Long docId){
        return getDocumentService().findDocumentPropertiesByDocId(docId);
    }

    @Override
    public void saveDocumentPropertyOffline(DocumentProperty property){
        getDocumentService().saveDocumentPropertyOffline(property);
    }

    @Override
    public void removeDocumentProperty(Long docId){
        getDocumentService().removeDocumentProperty(docId);
    }

    @Override
    public void rejectDocument024(Long docId, String description) {
        // The F024 operations below use F024ProcessFacadeHandler, the same handler saveFnoData
        // calls after each NI-client save.
        getService(F024ProcessFacadeHandler.class).rejectDocument(docId, description);
    }

    @Override
    public void confirmDocument024(Long docId) {
        getService(F024ProcessFacadeHandler.class).confirmDocument(docId);
    }

    @Override
    public void saveConfirmedAmounts(Long docId, List<F024ConfirmedAmounts> confirmedAmounts, String codeCurrency) {
        getService(F024ProcessFacadeHandler.class).saveConfirmedAmounts(docId, confirmedAmounts, codeCurrency);
    }

    @Override
    public F024Form getF024Form(Long docId) {
        return getService(F024ProcessFacadeHandler.class).getF024Form(docId);
    }

    @Override
    public void updateEEAgreementByTpId(Long id) {
        getService(ElectronicExchangeService.class).updateEEAgreementByTpId(id);
    }
}
