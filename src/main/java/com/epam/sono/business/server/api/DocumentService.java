/*
 * Declares the service contract for declaration documents. It covers lookups by id, register
 * number, sync id, period and search criteria, each returned as full Document, DocumentLight, DTO
 * or plain ids. It also covers status and registry updates, saving, recall, charge and
 * confirmation queries, migration trace listing, and chunked transfer of large FNO data. Many
 * operations come in pairs that differ only in whether they take a full Document or a
 * DocumentLight, or return entities or ids. Failures are signalled through the exceptions each
 * method declares, and most methods declare none.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchCriteria;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchResult;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.Document300;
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
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.SuspensionDTO;
import com.epam.sono.business.entity.fnodata.SyncDocSearchCriteria;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.fnodata.charge.DocumentType;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.fnodom.FnoSubmitInfo;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.integration.ChargeConfirmDocument;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentInfo;
import com.epam.sono.business.entity.knp.KnpEGovNotification;
import com.epam.sono.business.entity.migration.MigrationTrace;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.CurrencyException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.QueryOverloadException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DocumentService extends Service {
	/**
	 * Takes the full Document and a TabDocStatus entity and returns nothing, whereas the id-based
	 * updateDocumentStatus overloads further down take raw ids and return an int, and
	 * updateDocumentSimpleStatus takes the DocumentLight form.
	 */
	void updateDocumentStatus(Document document, TabDocStatus tabDocStatus);

	void updateDocumentSimpleStatus(DocumentLight document, TabDocStatus tabDocStatus);

	/**
	 * Both findDocumentsLight and findDocumentsLightInfo take the same DocumentSearchCriteria, but
	 * the first returns DocumentDTO rows and the second returns Document entities.
	 */
	List<DocumentDTO> findDocumentsLight(DocumentSearchCriteria querry);

	List<Document> findDocuments(DocumentSearchCriteria searchCriteria);

	List<Document> findDocumentsLightInfo(DocumentSearchCriteria searchCriteria);

	List<SuspensionDTO> findSuspensionDTOs(DocumentSearchCriteria searchCriteria);

	/**
	 * The three findDocuments overloads are picked by argument type: DocumentSearchCriteria yields
	 * Document entities, AcceptedRegistrySearchCriteria yields registry result rows, and
	 * ListProperties yields a paged ListModel of DocumentLight.
	 */
	List<AcceptedRegistrySearchResult> findDocuments(AcceptedRegistrySearchCriteria searchCriteria);

	ListModel<DocumentLight> findDocuments(ListProperties listProperties);

	DocumentLight findDocumentLightById(Long documentId);

	DocumentDTO findDocumentDTOById(Long documentId);

	/**
	 * Both sync lookups take the same SyncDocSearchCriteria; the second returns only the Long
	 * identifiers of the matches instead of Document entities.
	 */
	List<Document> findDocumentsForSync(final SyncDocSearchCriteria criteria);
	List<Long> findDocumentIdsForSync(final SyncDocSearchCriteria criteria);

	void setRmsspRecordStartDate(Long documentId);

	/**
	 * getNewKnpEGovNotifications and getDocIdsForChargeSync each take only an int maxCount, so
	 * that number is the caller's only input to either call.
	 */
	List<KnpEGovNotification> getNewKnpEGovNotifications(int maxCount);

	List<Long> getDocIdsForChargeSync(int maxCount);

	Long findSyncServerIdByDocId(Long docId);

	Integer findNextIncomingNumber(Long taxOrgId, Date fnoDate);

	/**
	 * Register-number lookups come in four shapes: a full Document, a single DocumentLight, a List
	 * of DocumentLight, and just the Long id.
	 */
	Document findDocumentByRegisterNumber(String registerNumber);

	List<Document300> findDocument300ForVatRepayment(String rnn, int vatPeriodGroup, int add);

	DocumentLight findDocumentLightByRegisterNumber(String registerNumber);

	List<DocumentLight> findDocumentsLightByRegisterNumber(String registerNumber);
    
    Long findDocumentLightIdByRegisterNumber(String registerNumber);

	/**
	 * Unlike the other register-number lookups, this one declares BusinessException and
	 * FnoNotFoundException, so a caller must be ready for a not-found case signalled by exception.
	 */
	Document findDocumentByLiteDocRegisterNumber(String registerNumber) throws BusinessException, FnoNotFoundException;

	boolean isRegistred(Document document);

	/**
	 * Traces are filtered by migration log id, source type and MigrationTraceStatusEnum;
	 * findDocumentList right below takes the same first three arguments without a status and
	 * returns Document entities instead.
	 */
	ListModel<MigrationTrace> findDocumentTraceList(ListProperties listProperties, Long migrationLogId, String sourceType,
                                                           MigrationTraceStatusEnum traceStatus);

	ListModel<Document> findDocumentList(ListProperties listProperties, Long migrationLogId, String sourceType);

	MigrationTrace findDocumentTraceById(Long documentTraceId);

	Document findDocumentById(Long documentId);

	/**
	 * recallDocument and checkDocumentForRecall take the same Recall, search parameters and change
	 * map; the check returns a DocumentCheckFnoRecallResult where this call returns nothing, and
	 * both declare BusinessException.
	 */
	void recallDocument(Recall recall, DocumentSearchForRecallParameters search, Map<FnoRecallByChangeParamsEnum, String> changes)
            throws BusinessException;

	/**
	 * Returns a Document built from the given document, the FnoRecallByChangeParamsEnum-keyed
	 * change values and the Recall; isCitsReady is passed in as a flag, and the service also
	 * exposes isCitsReady() with no arguments.
	 */
	Document createRecalledDocReplacement(Document document, Map<FnoRecallByChangeParamsEnum, String> changes, boolean isCitsReady, Recall recall)
			throws BusinessException;

	void updateDocument(Document document);

	Recall saveRecall(Recall recall);

	boolean isDocumentChargeValid(Long documentId);

	List<RecallSearchResultDto> findRecalls(RecallSearchParameters searchParams);

    List<Charge> getChargeListByDocumentID(Long documentId);

	/**
	 * Period lookups share the DateInterval, rnn, docCode and fiscalYear parameters; the contract
	 * variant below adds a contract number and date, and findLastDocumentByPeriod and
	 * findPreviousDocumentByPeriod return a single Document instead of a list.
	 */
	List<Document> findDocumentInPeriod(DateInterval period, String rnn, String docCode, int fiscalYear);
	
	List<Document> findDocumentInPeriodContractNumAndDate(DateInterval period, String rnn, String docCode, int fiscalYear, String contractNumber, Date contractDate);

    Document findLastDocumentByPeriod(final DateInterval period, String rnn, String docCode, int fiscalYear);

	Document findPreviousDocumentByPeriod(final DateInterval period, String rnn, String docCode, int fiscalYear);

	List<ChargeDocument> findChargeDocumentByDocId(Long docId);

	/**
	 * Returns a BigDecimal for the requested CurrencyType and is the only method in this interface
	 * that declares CurrencyException.
	 */
	BigDecimal findChargeSumByDocId(final Long docId, final CurrencyType currencyType) throws CurrencyException;

	/**
	 * saveDocument and lightSaveDocument both take a Document and return a Long, while
	 * updateDocument and updateDocument300 take a Document and return nothing.
	 */
	Long saveDocument(Document document);

	Registry findRegistryById(Long registryId);

    Document findDocumentByFnoDataId(Long fnoDataId);

    /**
     * FnoError records are saved one at a time, but they are listed and removed as a group by
     * document id.
     */
    void saveFnoError(FnoError fnoError);

	List<FnoError> findFnoErrorsByDocId(Long docId);

	void removeFnoErrors(Long docId);

	boolean isDocumentsExistInPeriod(DateInterval interval, String payerRnn, String docCode, int fiscalYear, DateInterval docPeriodInterval);

	Long lightSaveDocument(Document document);
	
	/**
	 * Takes the raw FNO bytes together with a remote document id and a target TabDocStatus, and
	 * returns a Long.
	 */
	Long sendFnoDataToServer(byte[] fnoData, Long remoteDocId, TabDocStatus targetStatus);

	List<Document> findDocumentList(ListProperties listProperties);

	void certifyDocument(Long id, Long authOrgId, String certifierName,
			Date certifyDate);

	Stub findStubByDocId(Long docId);

	String findRegisterNumberByDocId(Long docId);

	/**
	 * The input maps each String key to a list of declaration code strings; the result is also
	 * keyed by String and holds lists of FnoSubmitInfo.
	 */
	Map<String, List<FnoSubmitInfo>> findSubmissionDatesForRnn(Map<String, List<String>> declCodesForPayers);

    Date findAcceptDateByDocId(Long docId);

	void updateFillingDocStatus(Long docId, DocFillingStatusEnum status);

	/**
	 * countDocs and findDocs take the same FnoSearchParameters, so a total and its page of
	 * NIFnoSearchResultDTO rows come from one parameter object; findDocsForNP uses that object too
	 * but returns NPFnoSearchResultDTO rows and declares BusinessException.
	 */
	Long countDocs(FnoSearchParameters searchFnoParameters);

	ListModel<NIFnoSearchResultDTO> findDocs(FnoSearchParameters searchFnoParameters);

	List<Long> findSentDocumentsIds(Long documentId);

	/** Search for documents with large fno data.
     * @param searchUploadDocsOnly documents status constraint
	 * @return all doc ids related to the found fnodatas
	 */
    List<Long> findLargeDocumentsIds(boolean searchUploadDocsOnly);

    /**
     * Takes no status flag, unlike findLargeDocumentsIds above.
     */
    List<Long> findLargeDocumentsIdsFromNewKNP();

	/**
	 * findDocumentsForReprocess returns a list of Long ids, while markDocAsReprocessed takes a
	 * single Long docId.
	 */
	List<Long> findDocumentsForReprocess();

	void markDocAsReprocessed(Long docId);

	boolean hasBinaryData(Long docId);

	/**
	 * The regular charging lookup carries an ignoreAdditionFlow flag that the patent variant below
	 * lacks; both take a fiscal year and a start and end Date and return ids.
	 */
	List<Long> findDocumentsForCharging(
			int fiscalYear, Date start, Date end,
			boolean ignoreAdditionFlow);

	List<Long> findPatentDocumentsForCharging(
			int fiscalYear, Date start, Date end);

	String saveLiteDoc(LiteDoc liteDoc);

	/**
	 * The two load methods and unloadUnsignedContent share the NDS, rnn and hiStatusId parameters;
	 * the loads return a boolean, while the unload returns nothing, takes an allowVersionBelowLast
	 * flag and declares FnoCheckException.
	 */
	boolean loadBinaryContent(String NDS, String rnn, Long hiStatusId);
	boolean loadCharacterContent(String NDS, String rnn, Long hiStatusId);
	void unloadUnsignedContent(String NDS, String rnn, Long hiStatusId, boolean allowVersionBelowLast) throws FnoCheckException;
	void removeDocumentContent(Long docId);
	/**
	 * fileNames is a varargs String array, so a call may pass zero, one or many names after the
	 * rnn.
	 */
	void removeDocumentFiles(String rnn, String... fileNames);

	List<Long> findDocIdsInStatuses(List<Long> statuses, boolean fromNI);
	Long findDocumentIdBySyncServerId(Long syncServerId);

	/**
	 * These status updates work on ids rather than entities and return an int; the third also
	 * takes a new value attribute, a history attribute value and an old value attribute.
	 */
	int updateDocumentStatus(Long docId, Long newStatusId);
	int updateDocumentStatus(Long docId, Long newStatusId, String newAttributeValue);
	int updateDocumentStatusAndHistoryElement(Long docId, Long newStatusId, String newValueAttr, String historyAttrValue, String oldValueAttr);

	/**
	 * Registry and charge-document updates return a boolean, rather than the int returned by the
	 * id-based document status updates.
	 */
	boolean updateRegistryStatus(Long registryId, Long newStatusId, String historyAttributeValue);
    boolean updateRegistryActualListId(Long registryId, String actualListId);

    boolean updateChargeDocumentStatus(Long chargeDocumentId, Long newStatusId);

	String findDocDataByDocId(Long docId);
	Map<String, DocumentProperty> findDocumentPropertiesByDocId(Long docId);

	/**
	 * Although their names end in Id, both lookups return the TabDocStatus entity, one keyed by
	 * document id and one by register number.
	 */
	TabDocStatus findDocStatusIdByDocId(Long docId);

	TabDocStatus findDocStatusIdByRegNumber(String registerNumber);

	/**
	 * findDocumentsForRecharging and findFinalForUser declare MissedDataInDeclarationException,
	 * while findRelatedDocs below takes a list of ids as notIds and declares nothing.
	 */
	List<DocumentLightCharge> findDocumentsForRecharging(DocumentLightCharge document, Date chargeDate, boolean initialCharge) throws MissedDataInDeclarationException;

	DocumentLightCharge findFinalForUser(DocumentLightCharge doc) throws MissedDataInDeclarationException;

	List<DocumentLightCharge> findRelatedDocs(DocumentLightCharge document, List<Long> notIds);

	/**
	 * Among the charge-document lookups, only this one declares QueryOverloadException;
	 * allowedCharges is a Set of Long and withDocWithCharges is a boolean switch.
	 */
	List<DocumentLightCharge> findDocsForPrepayAnalysis(DocumentLightCharge d, Set<Long> allowedCharges, boolean withDocWithCharges)
            throws QueryOverloadException;

	List<DocumentType> findDocumentTypes(Long docId);

	List<ChargeDocumentLight> findChargeDocByDocumentId(Long documentId);

	List<Long> findDocIdsByRegId(Long registryId);
	List<ChargeDocument> findRecallChargeDocByNotId(String registerNumber);

	/**
	 * findChargeDocByIdenData and findChargeConfDocByIdenData take the same three identification
	 * objects; the first returns ChargeDocumentLight rows and the second returns
	 * ChargeConfirmDocument entities.
	 */
	List<ChargeDocumentLight> findChargeDocByIdenData(ChargeConfirmRegisterLight registerLight,
                                                      ChargeConfirmDocumentLight docLight,
                                                      ChargeConfirmDocumentInfo chargeConfirmDocumentinfo);

	LiteDoc getLiteDocByRegNum(String registerNumber);
	
	List<Long> filterInactiveFlagDocIds(Boolean b, Long[] docIds);

	List<Long> findDocumentIdsForParsing(Long documentRegistrationTypeId);

	FnoData parseDocument(Long docId) throws SaveDocumentException;

	/**
	 * The large FNO data methods all key on a Long docId and declare BusinessException; chunk
	 * reads take a Long start offset and an int chunk size, so offsets are not limited to int
	 * range, and appends take a byte array with an append flag.
	 */
	Long getLargeFNODataSize(Long docId) throws BusinessException;

	void emptyLargeFNOData(Long docId) throws BusinessException;

	void appendLargeFNODataChunk(Long docId, byte[] data, boolean append) throws BusinessException;

	byte[] getLargeFNODataChunk(Long docId, Long chunkBeg, int chunkSize) throws BusinessException;

	void finishLargeFNODataTransmission(Long docId) throws BusinessException;

    Document newDocumentByCopyingBaseParams(Document docFrom);

    DocFillingStatusEnum getDocFillingStatusByDocId(Long docId);

	void markDocumentAsProcessed(Long docId);

	void markDocumentAsProcessedForNewKNP(Long docId);

	ListModel<NPFnoSearchResultDTO> findDocsForNP(FnoSearchParameters searchFnoParameters)throws BusinessException;

	List<Long> findDocIdsToUploadLargeContent();

	DocumentCheckFnoRecallResult checkDocumentForRecall(Recall recall, DocumentSearchForRecallParameters search, Map<FnoRecallByChangeParamsEnum, String> changes) throws BusinessException;

	/**
	 * Receives a RecallException together with the Recall and search parameters passed alongside
	 * it, and returns nothing.
	 */
	void processRecallException(RecallException e, Recall recall, DocumentSearchForRecallParameters search);

	/**
	 * checkTaxPayerInisRegistrationBeforeRecall and isRecallAllowed return nothing and declare
	 * RecallException, whereas isRecallAllowedInCurrentTaxOrg answers with a boolean from String
	 * arguments.
	 */
	void checkTaxPayerInisRegistrationBeforeRecall(String rnn, DocumentLight document) throws RecallException;

	boolean isRecallAllowedInCurrentTaxOrg(String payerRnn, String taxOrg, String decl);

	void isRecallAllowed(DocumentLight docFull) throws RecallException;

	boolean lessThenNYearsAgo(Date date, int num);

	boolean isInAuditJournal(Document doc);

	boolean isExistsInDics(String string);

	List<ChargeConfirmDocument> findChargeConfDocByIdenData(ChargeConfirmRegisterLight registerData,
                                                            ChargeConfirmDocumentLight documentLight,
                                                            ChargeConfirmDocumentInfo documentInfo);

	/**
	 * addStatusNote is overloaded for the full Document and the DocumentLight form, in the same
	 * way as the status updates.
	 */
	void addStatusNote(Document document, String addNote);

	void addStatusNote(DocumentLight document, String addNote);

	 boolean isCitsReady();

	/**
	 * saveDocumentPropertyOffline takes one DocumentProperty, while removeDocumentProperty takes
	 * only a document id.
	 */
	void saveDocumentPropertyOffline(DocumentProperty newDocProperty);

	void removeDocumentProperty(Long docId);

	void updateDocument300(Document document);

	/**
	 * Takes a String and a Date and declares BusinessException, unlike isInAuditJournal, which
	 * takes a Document and declares nothing.
	 */
	boolean isInAuditJournalByTSCBC(String string, Date date) throws BusinessException;

}
