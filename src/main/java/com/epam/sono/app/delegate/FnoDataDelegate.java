/*
 * Declares, as signatures only, the calls the application layer makes for tax-form documents and
 * their parsed data. These cover lookups by document id, registration number or search criteria,
 * and saves from an object or from raw bytes. They also cover locking, status changes, recall and
 * protocol handling, and marshalling to and from streams. Row storage of large data comes in two
 * shapes: batch methods with no LargeLocalDB argument, which sit beside beginTransaction,
 * commitTransaction and rollbackTransaction, and twin methods that take a LargeLocalDB. Many
 * methods declare checked exceptions such as BusinessException or FnoLargeDataException, which
 * callers must catch or rethrow.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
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
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchResult;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Delegate of FnoDataFacade.
 */
public interface FnoDataDelegate {

    /**
     * Takes a boxed Long, so a null id compiles. No checked exception is declared here, unlike
     * findFnoDataByDocId, so a failure can only come out as an unchecked exception.
     */
    FnoData findFnoDataById(Long docId);

    /**
     * Get actual fnoData if exists, other create fnoData and set to doc
     */
    FnoData findFnoDataByDocId(Long docId, boolean isEditable) throws BusinessException;

    /**
     * Returns void, so a refused check can only be reported by throwing BusinessException or an
     * unchecked exception.
     */
    void checkPermissionOpen(Long docId) throws BusinessException;

    /**
     * Unlike findFnoDataByDocId, takes no editable flag but declares the same BusinessException.
     */
    FnoData findFnoDataOnServerByDocId(Long docId) throws BusinessException;

    /**
     * Returns void, so the caller receives nothing from this call.
     */
    void findDocumentOnServerByDocIdForTransform(Long docId);

    List<String> findFormDataNamesByDocId(Long docId);

    /**
     * statuses is a primitive long array, so its entries can never be null.
     */
    List<FnoData> findFnoDatas(String payerRnn, String fnoCode, long[] statuses);

    Long findFnoDataIdByRegisterNumber(String registrationNumber);

    /**
     * saveFnoData and saveDocument each have one overload taking a FnoData and one taking a byte
     * array. All four share the same trailing arguments: status id, filling status, sender id,
     * media type id and the chargeReady flag. Each returns a Long and declares BusinessException.
     */
    Long saveFnoData(FnoData fnoData, Long statusId, DocFillingStatusEnum docFillingStatusEnum, Long senderId, Long mediaTypeId, boolean chargeReady) throws BusinessException;

    Long saveDocument(FnoData fnoData, Long statusId, DocFillingStatusEnum docFillingStatusEnum, Long senderId, Long mediaTypeId, boolean chargeReady) throws BusinessException;

    /**
     * Java picks between this byte[] overload and the FnoData one at compile time, so passing a
     * bare null literal as the first argument is ambiguous and needs a cast.
     */
    Long saveFnoData(byte [] array, Long statusId, DocFillingStatusEnum docFillingStatusEnum, Long senderId, Long mediaTypeId, boolean chargeReady) throws BusinessException;

    /**
     * Returns a String rather than a boolean despite the is prefix, so callers must read its
     * content instead of testing a flag.
     */
    String isActualTemplate(FormRequisites formRequisites);

    Long saveDocument(byte [] fnoDataRaw, Long statusId, DocFillingStatusEnum docFillingStatusEnum, Long senderId, Long mediaTypeId, boolean chargeReady) throws BusinessException;

    /**
     * isLiteDoc is a boxed Boolean here, so null compiles.
     */
    void removeFnoData(Long fnoDataId, Boolean isLiteDoc);

    /**
     * Takes the tax organ both as a Long id and as a String code, plus the document date and the
     * sender type. All four are reference types, so null compiles for each.
     */
    String generateRegistrationNumber(Long taxOrgId, String taxOrgCode, Date docDate, Long senderTypeId);

    /**
     * findDocuments has three overloads told apart only by argument type: ListProperties yields a
     * ListModel of DocumentLight, DocumentSearchCriteria a List of Document, and
     * AcceptedRegistrySearchCriteria a List of AcceptedRegistrySearchResult. A bare null argument
     * would be ambiguous among them.
     */
    ListModel<DocumentLight> findDocuments(ListProperties uiProperties);

    DocumentLight findDocumentLightById(Long docId);

    DocumentDTO findDocumentDTOById(Long docId);

    List<Document> findDocuments(DocumentSearchCriteria searchCriteria);

    /**
     * Same criteria type as findDocuments(DocumentSearchCriteria) but yields DocumentDTO elements.
     */
    List<DocumentDTO> findDocumentsLight(DocumentSearchCriteria criteria);

    List<AcceptedRegistrySearchResult> findDocuments(AcceptedRegistrySearchCriteria searchCriteria);

    /**
     * Same parameter and element types as findDocuments(DocumentSearchCriteria); the two differ
     * only in name.
     */
    List<Document> findDocumentsOnServer(DocumentSearchCriteria searchCriteria);

    List<Document> findFnoDatasOnServerForUO(Long documentId);

    /**
     * Three lookups by registration number follow, returning a full Document, a DocumentLight, or
     * only the Long id.
     */
    Document findDocumentByRegisterNumber(String registrationNumber);

    DocumentLight findDocumentLightByRegisterNumber(String registrationNumber);

    Long findDocumentLightIdByRegisterNumber(String registrationNumber);

    /**
     * The only registration-number lookup here that declares checked exceptions, listing
     * FnoNotFoundException beside BusinessException.
     */
    Document findDocumentByLiteDocRegisterNumber(String registrationNumber) throws BusinessException, FnoNotFoundException;

    void unlockDoc(Long docId);

    /**
     * lockDocument can fail with the checked LockedDeclarationException. unlockDoc declares no
     * checked exception, so it can sit in a finally block without its own try.
     */
    void lockDocument(Long docId) throws LockedDeclarationException;

    /**
     * Both checks return void and can report a rejected value only by throwing FnoCheckException.
     */
    void checkRnn(String rnnNumber) throws FnoCheckException;

    void checkBin(String binNumber) throws FnoCheckException;

    Document findDocumentById(Long documentId);

    List<ChargeDocument> findChargeDocumentByDocId(Long docId);

    Document findDocumentByIdOnServer(Long documentId);

    /**
     * The same three argument types go to checkDocumentForRecall. That method returns a
     * DocumentCheckFnoRecallResult where this one returns void.
     */
    void recallDocument(Recall recall, DocumentSearchForRecallParameters docSearchRequest
            , Map<FnoRecallByChangeParamsEnum, String> typicalChanges) throws BusinessException;

    void saveRecall(Recall recall);

    /**
     * Overloaded on a FnoData and on a Long docVerTypeId; both return a primitive boolean.
     */
    boolean isAuditExists(FnoData fnoData);

    boolean isAuditExists(Long docVerTypeId);

    List<String> getAllCbcCodes();

    List<String> findFnoCodesByAudit(AuditJournalRecord record);

    List<RecallSearchResultDto> findRecalls(RecallSearchParameters searchParameters);

    List<Charge> getChargeListByDocumentID(Long docId);

    /**
     * Returns a primitive boolean and may throw the checked NoInitialIDFoundException.
     */
    boolean generateStornoRegistry(Document document, StornoRegistryTypeEnum stornoRegistryType) throws NoInitialIDFoundException;

    /**
     * unmarshalFnoData reads from an InputStream, and marshalFnoData writes into a
     * ByteArrayOutputStream that it returns. marshalProtocol follows the same output shape.
     */
    FnoData unmarshalFnoData(InputStream inputStream) throws BusinessException;

    ByteArrayOutputStream marshalFnoData(FnoData fnoData) throws BusinessException;

    /**
     * A fourth saveDocument overload, taking a Document. It declares no checked exception, unlike
     * the FnoData and byte[] overloads.
     */
    Long saveDocument(Document document);

    Long saveDocumentOnServer(Document document);

    /**
     * Besides BusinessException, declares UnsupportedEncodingException, the checked exception Java
     * raises for an unknown charset name.
     */
    FnoData parseDocument(Document document1) throws UnsupportedEncodingException, BusinessException;

    /**
     * docKinds is varargs. Callers may pass any number of Long values or an array, and a call with
     * none gives an empty array, not null.
     */
    boolean isDocumentKindsValid(String fnoCode, Integer fnoVersion, Long... docKinds);

    List<Document> findDocumentList(ListProperties listProperties);

    void certifyDocument(Long docId, Long authorityId, String signLastName, Date signTime);

    Stub findStubByDocId(Long docId);

    String findFnoCodeByDocId(Long docId);

    Integer findFnoVersionByDocId(Long docId);

    String getPayerName(Long docId);

    String findRegisterNumberByDocId(Long docId);

    /**
     * Takes the document XML as a String and declares SaveDocumentException rather than
     * BusinessException.
     */
    FnoData getParsedDocument(Long docId, String docXml) throws SaveDocumentException;

    VatUnregReasonEnum getVatUnregReason(Long docId);

    void declineFno(Protocol protocol);

    void saveProtocol(Protocol protocol);

    void saveProtocolOnServer(Protocol protocol);

    Protocol findProtocolByDocId(Long docId);

    ByteArrayOutputStream marshalProtocol(Protocol protocol) throws BusinessException;

    List<ProtocolSearchResult> findProtocols(ProtocolSearchCriteria searchCriteria);

    /**
     * Takes the same arguments as updateDocStatus, with the status given as a DocStatusEnum.
     */
    void updateDocStatusOnServer(Long docId, DocStatusEnum status);

    void updateDocStatus(Long docId, DocStatusEnum status);

    TabDocStatus getDocStatusById(Long docId);

    Long findFnoDataIdByDocId(Long docId);

    List<FnoError> findFnoErrorsByDocId(Long docId);

    ListModel<NIFnoSearchResultDTO> findDocs(FnoSearchParameters searchParams);

    /**
     * Returns a String, where the saveDocument overloads return a Long.
     */
    String saveLiteDoc(LiteDoc liteDoc);

    /**
     * Of the three transaction calls, only beginTransaction takes a LargeLocalDB;
     * commitTransaction and rollbackTransaction take no arguments.
     */
    void beginTransaction(LargeLocalDB lld) throws FnoLargeDataException;

    void commitTransaction() throws FnoLargeDataException;

    void rollbackTransaction() throws FnoLargeDataException;

    void saveLargeDataInBatch(List<RowDataLarge> dataList) throws FnoLargeDataException;

    /**
     * Returns Long, while the LargeLocalDB variant getCountOfLargeRows returns Integer.
     */
    Long getNumberOfLargeRowsInBatch() throws FnoLargeDataException;

    /**
     * Selects rows by a primitive long id range, while the next method selects by an int start
     * index and count. Both have LargeLocalDB-taking twins below.
     */
    List<RowDataLarge> getRangeOfRowDataByIdsInBatch(long startId, long endId) throws FnoLargeDataException;

    List<RowDataLarge> getRangeOfRowDataInBatch(int startInd, int length) throws FnoLargeDataException;

    //local db
    void clearLargeData(LargeLocalDB lld) throws FnoLargeDataException;

    List<RowDataLarge> getRangeOfRowDataByIds(LargeLocalDB lld, long fromId, long toId) throws FnoLargeDataException;

    List<RowDataLarge> getRangeOfRowData(LargeLocalDB lld, int startInd, int length) throws FnoLargeDataException;

    Integer getCountOfLargeRows(LargeLocalDB lld) throws FnoLargeDataException;

    void blockLargeData(boolean isBlock) throws FnoLargeDataException;

    void saveLargeFieldData(LargeLocalDB lld, FieldDataLarge field) throws FnoLargeDataException;

    void saveLargeRowData(LargeLocalDB lld, RowDataLarge row) throws FnoLargeDataException;

    void deleteLargeRowData(LargeLocalDB lld, RowDataLarge row, FieldDataLarge field, boolean isDeleteAllData) throws FnoLargeDataException;

    /**
     * tabNo is a String, while strNo and startIndex are primitive ints and so cannot be null.
     */
    void reEnumerateAuroEnumeratedFields(LargeLocalDB lld, String tabNo, int strNo, int startIndex) throws FnoLargeDataException;

    /**
     * Overloaded with and without a LargeLocalDB argument.
     */
    void shutdownLocalDB();

    void shutdownLocalDB(LargeLocalDB lld);

    Long findDocumentIdBySyncServerId(Long syncServerId);

    /**
     * Returns a TabDocStatus, the same type as getDocStatusById, despite the Id in its name.
     */
    TabDocStatus findDocStatusIdByDocId(Long docId);

    TabDocStatus findDocStatusIdByRegNumber(String regNumber);

    /**
     * onlyLite is a primitive boolean, so callers must always choose a value.
     */
    List<Long> findDocIdsInStatusesOnServer(List<Long> docStatIds, boolean onlyLite);

    Long findSyncServerIdByDocId(Long docId);

    List<String> findFieldValuesByDocIdAndFieldName(Long docId, String fieldName);

    LiteDoc getLiteDocByRegNum(String regNum);

    void checkFnoParameters(FnoData fnoData) throws FnoCheckException;

    /**
     * inactiveFlag is a boxed Boolean and ids an array of boxed Long, so both the flag and
     * individual ids can be null.
     */
    List<Long> filterInactiveFlagDocIds(Boolean inactiveFlag, Long[] ids);

    Long getLargeFNODataSize(Long documentId) throws BusinessException;

    void emptyLargeFNOData(Long documentId) throws BusinessException;

    /**
     * position is a Long but size an int, so one chunk can ask for at most Integer.MAX_VALUE
     * bytes. The total from getLargeFNODataSize is a Long.
     */
    byte[] getLargeFNODataChunk(Long documentId, Long position, int size) throws BusinessException;

    List<Long> getDocumentIdsToUploadLargeContent();

    Document newDocumentByCopyingBaseParams(Document sourceDocument);

    ListModel<NPFnoSearchResultDTO> findDocsForNP(FnoSearchParameters searchParams) throws BusinessException;

    DocFillingStatusEnum getDocFillingStatusByDocId(Long docId);

    void removeFnoErrors(Long docId);

    void removeDataElements(Long sourceDocId, boolean ifRemoveRootId);

    List<Document> findAdditionals(Document mainDocument, boolean onlyActual);

    /**
     * Declares DocumentNotFoundException beside BusinessException, unlike recallDocument, which
     * takes the same arguments.
     */
    DocumentCheckFnoRecallResult checkDocumentForRecall(Recall recall, DocumentSearchForRecallParameters docSearchParams
            , Map<FnoRecallByChangeParamsEnum, String> typicalChanges) throws BusinessException, DocumentNotFoundException;

    /*
        Check if inis registration turned on
    */
    boolean isInisRegTurnedOn();

    List<FnoError> findFnoErrorsByDocIdOnServer(Long docId);

    Map<String, DocumentProperty> findDocumentPropertiesByDocId(Long docId);

    /**
     * Same parameter and return types as findDocumentPropertiesByDocId.
     */
    Map<String, DocumentProperty> findDocumentPropertiesByDocIdOffline(Long docId);

    void saveDocumentPropertyOffline(DocumentProperty property);

    void removeDocumentProperty(Long propertyId);

    void rejectDocument024(Long docId, String comment);

    void confirmDocument024(Long docId);

    /**
     * Takes a list of amounts but a single currency code String for the whole call.
     */
    void saveConfirmedAmounts(Long docId, List<F024ConfirmedAmounts> amounts, String codeCurrency);

    F024Form getF024Form(Long docId);
}
