package com.epam.sono.facade.api;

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
import com.epam.sono.business.entity.fnodom.FnoSubmitInfo;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.RevenueJournalFilterParams;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Only some methods declare checked exceptions. Callers of the many methods that declare none get
 * no compile-time hint of failure.
 */
public interface FnoDataFacade {

    /**
     * Interface fields are implicitly public static final. This String is a compile-time constant,
     * so classes using it hold a copy and must be recompiled if it changes. The value equals the
     * interface's simple name.
     */
    public static final String SERVICE_NAME = "FnoDataFacade";

    /**
     * Поиск данных декларации по {@code fnoDataId}
     *
     * @param fnoDataId идентификатор данных декларации
     * @return данные декларации
     */
    FnoData findFnoDataById(Long fnoDataId);

    /**
     * Поиск данных декларации по {@code docId}
     *
     * @param docId        идентификатор документа
     * @param isEditable   открыть для редактирования (с блокировкой документа)
     * @return данные декларации
     * @throws BusinessException
     */
    FnoData findFnoDataByDocId(Long docId, boolean isEditable) throws BusinessException;

    /**
     * Поиск данных декларации по {@code docId} для проверки при открытии на просмотре
     *
     * @param docId идентификатор документа
     * @return данные декларации
     * @throws BusinessException
     */
    FnoData findFnoDataByDocIdForReview(Long docId) throws BusinessException;

    /**
     * Проверка права на открытие декларации по {@code docId}
     *
     * @param docId
     * @throws BusinessException
     */
    void checkPermissionOpen(Long docId)
            throws BusinessException;

    /**
     * Поиск названий форм в составе декларации по {@code docId}
     *
     * @param docId
     * @return
     */
    List<String> findFormDataNamesByDocId(Long docId);

    /**
     * Поиск данных декларации по {@code payerRnn}, {@code code} и {@code statuses}.
     *
     * @param payerRnn
     * @param code
     * @param statuses
     * @return
     */
    List<FnoData> findFnoDatas(String payerRnn,
                               String code,
                               long[] statuses);

    /**
     * Сохраняет новые данные декларации всех форм по определенной декларации определённой версии
     *
     * @param content          контент нетаблицной формы
     * @param status           идентификатор статуса документа
     * @param fillingStatus    статус заполнения
     * @param sender           идентификатор типа отправителя
     * @param chargeReady      признак готовности к начислению
     * @return идентификатор сохранённой декларации
     * @throws BusinessException
     */
    Long saveFnoData(byte[] content,
                     Long status,
                     DocFillingStatusEnum fillingStatus,
                     Long sender,
                     Long mediaType,
                     boolean chargeReady
    ) throws BusinessException;

    /**
     * Сохраняет новые данные декларации всех форм по определенной декларации определённой версии с добавлением данных об адресе запроса в лог ио
     *
     * @param content     контент нетаблицной формы
     * @param status      идентификатор статуса документа
     * @param fillingStatus    статус заполнения
     * @param sender      идентификатор типа отправителя
     * @param loggingData
     * @return идентификатор сохранённой декларации
     * @throws BusinessException
     */
    Long saveFnoDataWithIpInfo(byte[] content,
                               Long status,
                               DocFillingStatusEnum fillingStatus,
                               Long sender,
                               Long mediaType,
                               boolean chargeReady,
                               CabinetLoggingDataDto loggingData
    ) throws BusinessException;

    /**
     * Сохраняет новые данные декларации всех форм по определенной декларации определённой версии с добавлением данных об адресе запроса в лог ио
     * для обработки оплат версий 8.60
     *
     * @param content     контент нетаблицной формы
     * @param status      идентификатор статуса документа
     * @param fillingStatus    статус заполнения
     * @param sender      идентификатор типа отправителя
     * @param loggingData
     * @return идентификатор сохранённой декларации
     * @throws BusinessException
     */
    Long saveFnoDataWithIpInfo860(byte[] content,
                                  Long status,
                                  DocFillingStatusEnum fillingStatus,
                                  Long sender,
                                  Long mediaType,
                                  boolean chargeReady,
                                  CabinetLoggingDataDto loggingData,
                                  Long docId) throws BusinessException;

    /**
     * Является ли версия шаблона Фно актуальной.
     *
     * @param data
     * @return
     */
    String isActualTemplate(FormRequisites data);

    /**
     * Сохраняет декларацию из клиент-сервера.
     *
     * @param content      xml представление декларации
     * @param status
     * @param fillingStatus
     * @return идентификатор декларации.
     * @throws BusinessException
     */
    Long saveDocument(byte[] content,
                      Long status,
                      DocFillingStatusEnum fillingStatus,
                      Long sender,
                      Long mediaType,
                      boolean chargeReady)
            throws BusinessException;

    /**
     * Сохраняет декларацию и создает данные декларации из клиент.
     *
     * @param content      контент нетаблицной формы
     * @param mediaType
     * @return
     * @throws BusinessException
     */
    Long sendFnoDataToUOWithIpInfo(byte[] content,
                                   Long sender,
                                   Long mediaType,
                                   CabinetLoggingDataDto loggingData
    ) throws BusinessException;

    /**
     * Принимает документ.
     *
     * @param docId
     * @return идентификатор декларации.
     * @throws BusinessException
     * @throws SaveDocumentException
     */
    Long acceptDocumentById(Long docId) throws BusinessException, SaveDocumentException;

    /**
     * Аккумулирует сохранение/обновлении xml, содержимого в документе и документа
     * <p>
     * Сохраняет декларацию со статусом "Сдано в НО"
     *
     * @param document
     * @param actionType
     * @return
     * @throws BusinessException
     */
    Long acceptDocument(Document document, CheckFnoActionTypeEnum actionType) throws BusinessException, SaveDocumentException;

    /**
     * Установить в данные декларации признак, что декларация не принята НО,
     * если по декларации не создан протокол
     *
     * @param docId - идентификатор документа
     */
    void setDocumentAsNotAccepted(Long docId);

    /**
     * Генерирует регистрационный номер документу
     *
     * @param taxOrgId
     * @param taxCode
     */
    String generateRegistrationNumber(Long taxOrgId, String taxCode, Date acceptDate, Long source);

    /**
     * Удаление данных декларации
     *
     * @param docId
     * @param isFnoId
     */
    void removeFnoData(Long docId, Boolean isFnoId);

    /**
     * Удаление данных декларации с записью данных об адресе запроса в лог ио
     *
     * @param docId
     * @param isFnoId
     * @param loggingData
     */
    void removeFnoDataWithIpInfo(Long docId, Boolean isFnoId, CabinetLoggingDataDto loggingData);

    /**
     * Получить статус заполнения декларации
     *
     * @param docId идентификатор декларации
     */
    DocFillingStatusEnum getDocFillingStatusByDocId(Long docId);

    /**
     * Получить список документов с фильтрами и постраничным отображением.
     *
     * @param properties
     * @return
     */
    ListModel<DocumentLight> findDocuments(ListProperties properties);

    /**
     * Получить краткие данные по декларации
     *
     * @param docId идентификатор документа
     * @return
     */
    DocumentLight findDocumentLightById(Long docId);

    /**
     * Получить данные по декларации в виде DocumentDTO
     *
     * @param docId идентификатор документа
     * @return
     */
    DocumentDTO findDocumentDTOById(Long docId);

    /**
     * Получить список документов по имеющимсся параметрвм
     *
     * @param criteria
     * @return
     */
    List<Document> findDocumentsByCriteria(DocumentSearchCriteria criteria);

    /**
     * Получить список документов по имеющимсся параметрам с полной информацией из FnoData
     *
     * @param criteria
     * @return
     */
    List<Document> findDocumentsWithLightInfoByCriteria(DocumentSearchCriteria criteria);

    /**
     * Получает DocumentDTO документов
     *
     * @param criteria
     * @return
     */
    List<DocumentDTO> findDocumentsLightByCriteria(DocumentSearchCriteria criteria);

    /**
     * Получает список DocumentFormDataDto документов
     *
     * @param filterParams
     * @param page - текущая страница
     * @return
     */
    ListModel<DocumentFormDataDto> findDocumentsBy024Fno(RevenueJournalFilterParams filterParams, int page);

    /**
     * Получить список документов по имеющимсся параметрам и данные формы по документу
     *
     * @param criteria
     * @return
     */
    List<AcceptedRegistrySearchResult> findDocumentsByAcceptedCriteria(AcceptedRegistrySearchCriteria criteria);

    /**
     * Получает список ид документов, которые находятся в заданных статусах
     *
     * @param statusIds      - ид статусов документов
     * @param fromNI         - признак, показывающий, что ищутся
     *                       документы, отправленные из НИ
     * @return
     */
    List<Long> findDocIdsInStatuses(List<Long> statusIds, boolean fromNI);

    /**
     * Поиск ID документов ожидающего загрузки большого документа на сервер
     *
     * @return
     */
    List<Long> findDocIdsToUploadLargeContent();

    /**
     * Returns Document entities, not FnoData, for the given uoId.
     */
    List<Document> findFnoDatasForUO(Long uoId);

    /**
     * Takes the same criteria as findDocumentIdsForSync. This one loads whole documents; that one
     * returns only ids.
     */
    List<Document> findDocumentsForSync(SyncDocSearchCriteria criteria);

    List<Long> findDocumentIdsForSync(SyncDocSearchCriteria criteria);

    /**
     * Declares no checked exception, unlike findDocumentByLiteDocRegisterNumber, which declares
     * FnoNotFoundException for the same kind of key.
     */
    Document findDocumentByRegisterNumber(String registrationNumber);

    /**
     * Найти краткие данные по декларации типа Document Light по рег номеру
     *
     * @param registrationNumber
     * @return
     */
    DocumentLight findDocumentLightByRegisterNumber(String registrationNumber);

    /**
     * Найти ИД декларации типа Document Light по рег номеру
     *
     * @param registrationNumber
     * @return
     */
    Long findDocumentLightIdByRegisterNumber(String registrationNumber);

    /**
     * Найти декларацию типа Document по рег номеру
     *
     * @param registrationNumber
     * @return
     * @throws BusinessException
     * @throws FnoNotFoundException
     */
    Document findDocumentByLiteDocRegisterNumber(String registrationNumber)
            throws BusinessException, FnoNotFoundException;

    /**
     * Yields only the FnoData id for a registration number. findFnoDataIdByDocId does the same
     * keyed by document id.
     */
    Long findFnoDataIdByRegisterNumber(String registrationNumber);

    /**
     * Declares no checked exception, unlike findFnoDataByDocId, which declares BusinessException.
     */
    Document findDocumentById(Long documentId);

    /**
     * Takes a Long key, whereas the registration-number lookups above take a String.
     */
    List<ChargeDocument> findChargeDocumentByDocId(Long docId);

    /**
     * Inverse of findDocumentIdBySyncServerId.
     */
    Long findSyncServerIdByDocId(Long docId);

    /**
     * changeParams is keyed by FnoRecallByChangeParamsEnum, so each change parameter carries at
     * most one String value. processRecallException takes a RecallException together with the same
     * recall and search parameters.
     */
    void recallDocument(Recall recall, DocumentSearchForRecallParameters searchParameters,
            Map<FnoRecallByChangeParamsEnum, String> changeParams) throws BusinessException;

    /**
     * @param exception
     * @param recall
     * @param searchParameters
     */
    void processRecallException(RecallException exception, Recall recall, DocumentSearchForRecallParameters searchParameters);

    /**
     * @param recall
     */
    void saveRecall(Recall recall);

    /**
     * Same question as isAuditExistsByDocId, asked of already loaded FnoData instead of an id.
     */
    boolean isAuditExists(FnoData fnoData);

    boolean isAuditExistsByDocId(Long docId);

    List<String> getAllCbcCodes();

    List<String> findFnoCodesByAudit(AuditJournalRecord record);

    List<RecallSearchResultDto> findRecalls(RecallSearchParameters searchParameters);

    /**
     * Like lightSaveDocument, takes a Document, returns a Long and declares no checked exception.
     * saveDocument, by contrast, takes raw content and declares BusinessException.
     */
    Long saveDocumentDoc(Document document);

    /**
     * Отправляет данные декларации на сервер
     *
     * @param content
     * @param docId
     * @param docStatus
     * @return
     */
    Long sendFnoDataToServer(byte[] content, Long docId, TabDocStatus docStatus);

    Long lightSaveDocument(Document document);

    /**
     * Errors are saved one at a time through saveFnoError and removed for a whole document through
     * removeFnoErrors.
     */
    List<FnoError> findFnoErrorsByDocId(Long docId);

    void saveFnoError(FnoError error);

    void unlockDoc(Long docId);

    void unlockDocWithIpInfo(Long docId, ClientLoggingDataDto loggingData);

    /**
     * Only locking declares LockedDeclarationException. unlockDoc and unlockDocWithIpInfo declare
     * no checked exception.
     */
    void lockDocument(Long docId) throws LockedDeclarationException;

    List<Charge> getChargeListByDocumentID(Long docId);

    /**
     * Declares NoInitialIDFoundException, the same exception as the storno methods of
     * InisChargeInteractionFacade.
     */
    boolean generateStornoRegistry(Document loadedDocument, StornoRegistryTypeEnum type) throws NoInitialIDFoundException;

    boolean isDocumentKindsValid(String fnoCode, Integer formVersion, Long[] selectedDocKindTypeId);

    List<Document> findDocumentList(ListProperties listProperties);

    void certifyDocument(Long docId, Long authOrgId, String certifierName, Date certifyDate);

    Stub findStubByDocId(Long docId);

    String findFnoCodeByDocId(Long docId);

    /**
     * The version comes back as Integer, while saveFnoData takes it as Long and findFnoDatas as
     * long[]. Callers convert between these types.
     */
    Integer findFnoVersionByDocId(Long docId);

    String getPayerName(Long taxPayerId);

    /**
     * Document content is passed here as a String, not as the byte[] the save methods take. Parse
     * failures are declared as SaveDocumentException.
     */
    FnoData getParsedDocument(Long documentId, String docData) throws SaveDocumentException;

    VatUnregReasonEnum getVatUnregReason(Long docId);

    String findRegisterNumberByDocId(Long docId);

    /**
     * Both the argument and the result are maps keyed by String, and every key holds a list.
     */
    Map<String, List<FnoSubmitInfo>> findSubmissionDate(Map<String, List<String>> taxPayerParams);

    Date findAcceptDateByDocId(Long docId);

    void declineFno(Protocol protocol);

    void saveProtocol(Protocol protocol);

    Long saveProtocolAndDocument(Protocol protocol, Document document);

    Protocol findProtocolByDocId(Long docId);

    TabDocStatus getDocStatusById(Long docStatusId);

    List<ProtocolSearchResult> findProtocols(ProtocolSearchCriteria criteria);

    void updateDocStatus(Long docId, DocStatusEnum status, String statusComment);

    Long findFnoDataIdByDocId(Long docId);

    /**
     * Takes the same FnoSearchParameters as findDocs and findDocsForNP. Of the three, only
     * findDocsForNP declares BusinessException.
     */
    Long countDocs(FnoSearchParameters fnoSearchParameters);

    ListModel<NIFnoSearchResultDTO> findDocs(FnoSearchParameters fnoSearchParameters);

    /**
     * Returns a String, whereas the other save methods here return a Long id.
     */
    String saveLiteDoc(LiteDoc document);

    /**
     * The list is a raw type, so the compiler does not check the element type of what callers
     * pass.
     */
    Long saveDataCollection(List documentsDataCollection);

    Long findDocumentIdBySyncServerId(Long syncServerId);

    String findDocDataByDocId(Long documentId);

    /**
     * Returns the TabDocStatus entity itself, not an id. findDocStatusIdByRegNumber does the same
     * by registration number.
     */
    TabDocStatus findDocStatusIdByDocId(Long documentId);

    TabDocStatus findDocStatusIdByRegNumber(String regNumber);

    /**
     * Returns a list because one field name can carry several values in a document.
     */
    List<String> findFieldValuesByDocIdAndFieldName(Long documentId, String fieldName);

    LiteDoc getLiteDocByRegNum(String registrationNumber);

    /**
     * Returns nothing, so check failures are reported only through FnoCheckException.
     */
    void checkFnoParameters(FnoData fnoData) throws FnoCheckException;

    List<Long> filterInactiveFlagDocIds(Boolean isCurrentModeInactive, Long[] selectedFnoIds);

    /**
     * Получить размер большой колонки LARGE_CONTENT документа
     *
     * @param documentId
     * @return
     * @throws BusinessException
     */
    Long getLargeFNODataSize(Long documentId) throws BusinessException;

    /**
     * These three calls write the LARGE_CONTENT column that getLargeFNODataSize and
     * getLargeFNODataChunk read. A read takes a Long offset but an int chunk size, so the content
     * can be larger than any single chunk.
     */
    void emptyLargeFNOData(Long documentId) throws BusinessException;

    /**
     * Each call passes one chunk. When append is false, the chunk replaces the stored data
     * instead of being added to it.
     */
    void appendLargeFNODataChunk(Long documentId, byte[] chunk, boolean append) throws BusinessException;

    void finishLargeFNODataTransmission(Long documentId) throws BusinessException;

    /**
     * Получить часть большой колонки LARGE_CONTENT документа
     *
     * @param documentId
     * @param offset
     * @param chunkSize
     * @return
     * @throws BusinessException
     */
    byte[] getLargeFNODataChunk(Long documentId, Long offset, int chunkSize) throws BusinessException;

    /**
     * Создать новый документ из существующего путем копирования из него
     * только ту мету DOC_ACCOUNT_SPEC_VAL, чьи DECL_ACCOUNT_SPEC_ID
     * имеют флаг TAB_DECL_ACCOUNT_SPEC.BASE ='Y'
     * (все мета кроме данных типа DATA_REF, NAME, CODE)
     *
     * @param sourceDoc
     * @return
     */
    Document newDocumentByCopyingBaseParams(Document sourceDoc);

    ListModel<NPFnoSearchResultDTO> findDocsForNP(FnoSearchParameters filterParams) throws BusinessException;

    boolean updateRegistryStatus(Long registryId, Long statusId, String message);

    void removeFnoErrors(Long docId);

    void removeDataElements(Long docId, boolean isRemoveRoot);

    List<Document> findAdditionals(Document mainDocument, boolean multipleAccounting);

    /**
     * Takes the same recall, search parameters and change map as recallDocument. This variant also
     * declares DocumentNotFoundException.
     */
    DocumentCheckFnoRecallResult checkDocumentForRecall(Recall recall,
            DocumentSearchForRecallParameters searchParameters, Map<FnoRecallByChangeParamsEnum, String> changeParams)
            throws BusinessException, DocumentNotFoundException;

    boolean isInisRegTurnedOn();

    /**
     * Returns nothing despite the find prefix.
     */
    void findDocumentOnServerByDocIdForTransform(Long docId);

    /**
     * One DocumentProperty per String key, so two properties under the same key cannot both be
     * returned.
     */
    Map<String, DocumentProperty> findDocumentPropertiesByDocId(Long docId);

    void saveDocumentPropertyOffline(DocumentProperty documentProperty);

    void removeDocumentProperty(Long docPropertyId);

    void rejectDocument024(Long docId, String rejectionReason);

    void confirmDocument024(Long docId);

    void saveConfirmedAmounts(Long docId, List<F024ConfirmedAmounts> confirmedAmounts, String codeCurrency);

    F024Form getF024Form(Long docId);

    void updateEEAgreementByTpId(Long invalidDocId);
}
