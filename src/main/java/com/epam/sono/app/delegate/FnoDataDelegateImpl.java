/*
 * Forwards document, form-data, protocol, recall and large-data requests to remote facades that it
 * looks up by name through ServiceLocator. It keeps four facade references: the plain
 * FnoDataFacade, a second FnoDataFacade taken from the locator instance obtained with TRUE (used
 * by the "OnServer" and review methods), a large-data facade and a batch large-data facade. Each
 * reference is looked up lazily on first use and then reused. Most methods are one-line
 * pass-throughs. The ones with their own logic serialize or parse FnoData XML, choose between
 * inline and server data in parseDocument, or choose a facade from the search case in
 * findDocsForNP. commitTransaction and rollbackTransaction take no database argument, so they act
 * on whatever the batch facade kept from the preceding beginTransaction.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.common.validation.RnnCheck;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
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
import com.epam.sono.business.entity.fnodata.dto.DocumentFormDataDto;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.RevenueJournalFilterParams;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.FnoDataFacade;
import com.epam.sono.facade.api.FnoLargeDataBatchFacade;
import com.epam.sono.facade.api.FnoLargeDataFacade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FnoDataDelegateImpl implements FnoDataDelegate {
	private static final Logger LOGGER = Logger.getLogger(FnoDataDelegateImpl.class);
	/**
	 * The literal four-character text "null", not a null reference, so string comparisons against
	 * it behave like any other name.
	 */
	public static final String DEFAULT_SMALL_FILE_NAME = "null";
	/**
	 * Name parts meant to be joined as base, dot and extension; for example SECOND_FILE_NAME +
	 * DELIMITER_DOT + EXTENSION_BZ2 gives "large_data.bz2", and with EXTENSION_XML gives
	 * "large_data.xml".
	 */
	public static final String SECOND_FILE_NAME = "large_data";
	public static final String DELIMITER_DOT = ".";
	public static final String EXTENSION_BZ2 = "bz2";
	public static final String EXTENSION_XML = "xml";

	/**
	 * Each cached facade stays null until its private getter first runs. Every method in this
	 * class reaches a facade through a getter or a fresh lookup, never by reading these fields
	 * directly.
	 */
	private FnoDataFacade fnoDataFacade;
	/**
	 * Holds the same interface and service name as fnoDataFacade, but it is resolved from a
	 * different locator instance, so the two fields are separate proxies. Calls through this one
	 * are the "OnServer" variants.
	 */
	private FnoDataFacade fnoDataServerFacade;
	private FnoLargeDataFacade fnoLargeDataFacade;
	private FnoLargeDataBatchFacade fnoLargeDataBatchFacade;
	
	@Override
	public FnoData findFnoDataById(Long id) {
		return getFnoDataFacade().findFnoDataById(id);
	}
	
	@Override
	public FnoData findFnoDataByDocId(Long docId, boolean isEditable) throws BusinessException {
		return getFnoDataFacade().findFnoDataByDocId(docId, isEditable);
	}
	
	@Override
	public void checkPermissionOpen(Long docId) throws BusinessException {
		getFnoDataFacade().checkPermissionOpen(docId);		
	}

	@Override
	public FnoData findFnoDataOnServerByDocId(Long docId) throws BusinessException {
		// Calls the facade's review lookup rather than findFnoDataByDocId, so no editability flag
		// is sent. parseDocument falls back to this method when a document carries no inline XML.
		return getFnoDataServerFacade().findFnoDataByDocIdForReview(docId);
	}

	@Override
	public void findDocumentOnServerByDocIdForTransform(Long docId) {
		getFnoDataServerFacade().findDocumentOnServerByDocIdForTransform(docId);
	}

	@Override
	public List<String> findFormDataNamesByDocId(Long docId) {
		return getFnoDataFacade().findFormDataNamesByDocId(docId);
	}

	@Override
	public List<FnoData> findFnoDatas(String payerRnn, String fnoCode, long[] statuses) {
		return getFnoDataFacade().findFnoDatas(payerRnn, fnoCode, statuses);
	}

	@Override
	public Long findFnoDataIdByRegisterNumber(String registerNumber) {
		return getFnoDataFacade().findFnoDataIdByRegisterNumber(registerNumber);
	}

	@Override
	public Long saveFnoData(FnoData fnoData, Long statusId, DocFillingStatusEnum docFillingStatus, Long senderId, Long mediaTypeId, boolean chargeReady) throws BusinessException {
		// Serializes the form to XML bytes here, in the caller's process, and then hands those
		// bytes to the same facade method that the byte[] overload uses. Both overloads therefore
		// store identical data for the same form.
		byte[] buf = FnoHelper.fnodatToXML(fnoData);
		return getFnoDataFacade().saveFnoData(buf, statusId, docFillingStatus, senderId, mediaTypeId, chargeReady);
	}
	
	@Override
	public Long saveDocument(FnoData fnoData, Long statusId, DocFillingStatusEnum docFillingStatus, Long senderId, Long mediaTypeId, boolean chargeReady) throws BusinessException {
		// Same serialize-then-forward path as the FnoData saveFnoData overload, but it ends in the
		// facade's saveDocument instead of saveFnoData.
		byte[] buf = FnoHelper.fnodatToXML(fnoData);
		return getFnoDataFacade().saveDocument(buf, statusId, docFillingStatus, senderId, mediaTypeId, chargeReady);
	}

	@Override
	public Long saveFnoData(byte[] value, Long statusId, DocFillingStatusEnum docFillingStatus, Long senderId, Long mediaTypeId, boolean chargeReady) throws BusinessException {
		return getFnoDataFacade().saveFnoData(value, statusId, docFillingStatus, senderId, mediaTypeId, chargeReady);
	}
	
	@Override
	public String isActualTemplate(FormRequisites formRequisites) {
		return getFnoDataFacade().isActualTemplate(formRequisites);
	}

	@Override
	public Long saveDocument(byte[] value, Long statusId, DocFillingStatusEnum docFillingStatus, Long senderId, Long mediaTypeId, boolean chargeReady) throws BusinessException {
		return getFnoDataFacade().saveDocument(value, statusId, docFillingStatus, senderId, mediaTypeId, chargeReady);
	}

	@Override
	public void removeFnoData(Long id, Boolean isDocId) {
		getFnoDataFacade().removeFnoData(id, isDocId);
	}
	
	@Override
	public ListModel<DocumentLight> findDocuments(ListProperties listProperties) {
		return getFnoDataFacade().findDocuments(listProperties);
	}

	@Override
	public DocumentLight findDocumentLightById(Long id) {
		return getFnoDataFacade().findDocumentLightById(id);
	}
	
	@Override
	public DocumentDTO findDocumentDTOById(Long id) {
		return getFnoDataFacade().findDocumentDTOById(id);
	}

	@Override
	public List<Document> findDocuments(DocumentSearchCriteria criteria) {
		// The three findDocuments overloads are told apart only by parameter type, and each one
		// maps to a differently named facade method: list properties, document criteria or
		// accepted-registry criteria.
		return getFnoDataFacade().findDocumentsByCriteria(criteria);
	}

	@Override
	public List<DocumentDTO> findDocumentsLight(DocumentSearchCriteria criteria) {
		// Returns DocumentDTO rows through the facade's "light" criteria search, whereas the
		// findDocuments overload with the same criteria type returns full Document objects.
		return getFnoDataFacade().findDocumentsLightByCriteria(criteria);
	}

	public ListModel<DocumentFormDataDto> findDocumentsBy024Fno(RevenueJournalFilterParams filterParams, int fno012) {
		return getFnoDataFacade().findDocumentsBy024Fno(filterParams, fno012);
	}

	@Override
	public void rejectDocument024(final Long docId, final String reason) {
		getFnoDataFacade().rejectDocument024(docId, reason);
	}

	@Override
	public void confirmDocument024(final Long docId) {
		getFnoDataFacade().confirmDocument024(docId);
	}
	@Override
	public void saveConfirmedAmounts(Long docId, List<F024ConfirmedAmounts> confirmedAmounts, String codeCurrency) {
		getFnoDataFacade().saveConfirmedAmounts(docId, confirmedAmounts, codeCurrency);
		
	}
	@Override
	public F024Form getF024Form(Long id) {
		return getFnoDataFacade().getF024Form(id);
	}

	@Override
	public List<AcceptedRegistrySearchResult> findDocuments(AcceptedRegistrySearchCriteria criteria) {
		return getFnoDataFacade().findDocumentsByAcceptedCriteria(criteria);
	}

	@Override
	public List<Document> findDocumentsOnServer(DocumentSearchCriteria criteria) {
		// Resolves the server facade again on every call, using the same locator arguments and
		// service name as getFnoDataServerFacade. The result is not stored in the cached field, so
		// each call pays for a lookup.
		FnoDataFacade fnoDataFacadeServer = ServiceLocator.getInstance(Boolean.TRUE).getService("FnoDataFacade", FnoDataFacade.class);
		return fnoDataFacadeServer.findDocumentsByCriteria(criteria);
	}

	@Override
	public List<Document> findFnoDatasOnServerForUO(Long certAuthorityId) {
		// Uses the same per-call server lookup as findDocumentsOnServer. The certificate authority
		// id is forwarded unchanged.
		FnoDataFacade fnoDataFacadeServer = ServiceLocator.getInstance(Boolean.TRUE).getService("FnoDataFacade", FnoDataFacade.class);
		return fnoDataFacadeServer.findFnoDatasForUO(certAuthorityId);
	}

	@Override
	public Document findDocumentByRegisterNumber(String registerNumber) {
		return getFnoDataFacade().findDocumentByRegisterNumber(registerNumber);
	}

	@Override
	public DocumentLight findDocumentLightByRegisterNumber(String registerNumber) {
		return getFnoDataFacade().findDocumentLightByRegisterNumber(registerNumber);
	}

	@Override
	public Long findDocumentLightIdByRegisterNumber(String registerNumber) {
		return getFnoDataFacade().findDocumentLightIdByRegisterNumber(registerNumber);
	}

	@Override
	public Document findDocumentByLiteDocRegisterNumber(String registerNumber) throws BusinessException, FnoNotFoundException {
		return getFnoDataFacade().findDocumentByLiteDocRegisterNumber(registerNumber);
	}
	
	@Override
	public String generateRegistrationNumber(Long taxOrgId, String taxOrgCode, Date docDate, Long senderTypeId) {
		return getFnoDataFacade().generateRegistrationNumber(taxOrgId, taxOrgCode, docDate, senderTypeId);
	}

	@Override
	public Document findDocumentById(Long id) {
		return getFnoDataFacade().findDocumentById(id);
	}
	
	@Override
	public List<ChargeDocument> findChargeDocumentByDocId(Long id) {
		return getFnoDataFacade().findChargeDocumentByDocId(id);
	}
	
	@Override
	public Document findDocumentByIdOnServer(Long id) {
		// Same lookup as findDocumentById, but it goes through the server facade, so the result
		// comes from that side rather than the default one.
		return getFnoDataServerFacade().findDocumentById(id);
	}

	@Override
	public void recallDocument(Recall recall, DocumentSearchForRecallParameters searchParameters, Map<FnoRecallByChangeParamsEnum, String> newEntityParams) throws BusinessException {
		getFnoDataFacade().recallDocument(recall, searchParameters, newEntityParams);
	}
	
	@Override
	public void saveRecall(Recall recall) {
		getFnoDataFacade().saveRecall(recall);
	}

	@Override
	public boolean isAuditExists(FnoData fnoData) {
		// The two isAuditExists overloads map to different facade methods. One checks by the whole
		// form object; the other passes the root id to isAuditExistsByDocId.
		return getFnoDataFacade().isAuditExists(fnoData);
	}

	@Override
	public boolean isAuditExists(Long rootId) {
		return getFnoDataFacade().isAuditExistsByDocId(rootId);
	}

	@Override
	public List<String> getAllCbcCodes() {
		return getFnoDataFacade().getAllCbcCodes();
	}

	@Override
	public List<String> findFnoCodesByAudit(AuditJournalRecord auditJournalRecord) {
		return getFnoDataFacade().findFnoCodesByAudit(auditJournalRecord);
	}

	@Override
	public List<RecallSearchResultDto> findRecalls(RecallSearchParameters searchParameters) {
		return getFnoDataFacade().findRecalls(searchParameters);
	}

	/**
	 * Lazily resolves the default facade from ServiceLocator.getInstance() with no argument. The
	 * first call stores the proxy and later calls return it without another lookup.
	 */
	private FnoDataFacade getFnoDataFacade() {
		if (fnoDataFacade == null) {
			fnoDataFacade = ServiceLocator.getInstance()
					.getService("FnoDataFacade", FnoDataFacade.class);
		}
		return fnoDataFacade;
	}

	/**
	 * Same lazy pattern as getFnoDataFacade, with the same service name, but it uses
	 * ServiceLocator.getInstance(Boolean.TRUE). Only the locator instance differs between the two
	 * cached proxies.
	 */
	private FnoDataFacade getFnoDataServerFacade() {
		if (fnoDataServerFacade == null) {
			fnoDataServerFacade = ServiceLocator.getInstance(Boolean.TRUE).getService("FnoDataFacade", FnoDataFacade.class);
		}
		return fnoDataServerFacade;
	}

	@Override
	public void unlockDoc(Long docId) {
		getFnoDataFacade().unlockDoc(docId);
	}
	
	@Override
	public void lockDocument(Long rootId) throws LockedDeclarationException {
		getFnoDataFacade().lockDocument(rootId);
	}

	@Override
	public void checkRnn(String rnn) throws FnoCheckException {
		// Runs the RNN check in this process through a static checker, with no facade call. A
		// value that fails the check surfaces as FnoCheckException.
		RnnCheck.check(rnn);
	}

	@Override
	public void checkBin(String bin) throws FnoCheckException {
		// Same local static validation as checkRnn, applied to a BIN through BinCheck.
		BinCheck.check(bin);
	}

	@Override
	public List<Charge> getChargeListByDocumentID(Long ID) {
		return getFnoDataFacade().getChargeListByDocumentID(ID);
	}

	@Override
	public boolean generateStornoRegistry(Document document, StornoRegistryTypeEnum stornoRegistryType) throws NoInitialIDFoundException {
		return getFnoDataFacade().generateStornoRegistry(document, stornoRegistryType);
	}

	@Override
	public FnoData unmarshalFnoData(final InputStream xml) throws BusinessException {
		// Uses the SONO_DATA parser and casts the result. XML whose root maps to a type other than
		// FnoData therefore fails with a ClassCastException instead of a BusinessException.
		return (FnoData) XMLParser.getInstance(ParserType.SONO_DATA).unmarshal(xml);
	}

	@Override
	public ByteArrayOutputStream marshalFnoData(final FnoData fnoData) throws BusinessException {
		// Counterpart of unmarshalFnoData with the same parser type, so output from this method
		// can be read back by unmarshalFnoData.
		return XMLParser.getInstance(ParserType.SONO_DATA).marshal(fnoData);
	}

	@Override
	public Long saveDocument(Document document) {
		// Forwards to the facade's saveDocumentDoc, which is a different facade method from the
		// saveDocument used by the byte[] and FnoData overloads.
		return getFnoDataFacade().saveDocumentDoc(document);
	}

	@Override
	public Long saveDocumentOnServer(Document document) {
		return getFnoDataServerFacade().saveDocumentDoc(document);
	}

	@Override
	public FnoData parseDocument(Document document) throws UnsupportedEncodingException, BusinessException {
		final String docData = document.getDocData();
		// When the document carries inline XML, its text is encoded as UTF-8 and parsed here. Java
		// always supports UTF-8, so the declared encoding exception does not occur on that path in
		// practice. When the data is null, the form is fetched from the server facade by document
		// id instead. An empty string counts as present and is still parsed.
		final FnoData fnoData = docData != null ? unmarshalFnoData(new ByteArrayInputStream(docData.getBytes("UTF-8"))) : findFnoDataOnServerByDocId(document.getId());
		if (fnoData != null) {
			// Links the parsed form back to its document so that later saves know which document
			// it belongs to. This happens on both paths, even though the server copy was already
			// looked up by that id.
			fnoData.setDocumentId(document.getId());
			return fnoData;
		}
		// Reached only when the server lookup returned null; a document with inline data either
		// parses or throws from the parser. The message tells the caller that the large form is
		// probably still being processed and to retry later.
		throw new BusinessException("Likely, the large Form is processing, please try later");
	}

	@Override
	public boolean isDocumentKindsValid(String fnoCode, Integer fnoVersion, Long... documentKinds) {
		// The varargs documentKinds array is forwarded as is; a call with no kinds passes an empty
		// array.
		return getFnoDataFacade().isDocumentKindsValid(fnoCode, fnoVersion, documentKinds);
	}

	@Override
	public List<Document> findDocumentList(ListProperties listProperties) {
		return getFnoDataFacade().findDocumentList(listProperties);
	}

	@Override
	public void certifyDocument(Long docId, Long authorityId, String signLastName, Date signTime) {
		getFnoDataFacade().certifyDocument(docId, authorityId, signLastName, signTime);
	}

	@Override
	public Stub findStubByDocId(Long docId) {
		return getFnoDataFacade().findStubByDocId(docId);
	}

	@Override
	public String findFnoCodeByDocId(Long docId) {
		return getFnoDataFacade().findFnoCodeByDocId(docId);
	}

	@Override
	public Integer findFnoVersionByDocId(Long docId) {
		return getFnoDataFacade().findFnoVersionByDocId(docId);
	}

	@Override
	public String getPayerName(Long docId) {
		return getFnoDataFacade().getPayerName(docId);
	}

	@Override
	public FnoData getParsedDocument(final Long docId, final String docXml) throws SaveDocumentException {
		return getFnoDataFacade().getParsedDocument(docId, docXml);
	}

	@Override
	public VatUnregReasonEnum getVatUnregReason(final Long docId) {
		return getFnoDataFacade().getVatUnregReason(docId);
	}

	@Override
	public String findRegisterNumberByDocId(Long docId) {
		return getFnoDataFacade().findRegisterNumberByDocId(docId);
	}

	@Override
	public void declineFno(final Protocol protocol) {
		getFnoDataFacade().declineFno(protocol);
	}

	@Override
	public void saveProtocol(final Protocol protocol) {
		getFnoDataFacade().saveProtocol(protocol);
	}

	@Override
	public void saveProtocolOnServer(final Protocol protocol) {
		getFnoDataServerFacade().saveProtocol(protocol);
	}

	@Override
	public Protocol findProtocolByDocId(final Long docId) {
		return getFnoDataFacade().findProtocolByDocId(docId);
	}

	@Override
	public ByteArrayOutputStream marshalProtocol(final Protocol protocol) throws BusinessException {
		// Picks the parser from the protocol's runtime class, so each protocol subclass is
		// marshalled with its own parser type. A null protocol fails with a NullPointerException
		// at getClass().
		return XMLParser.getInstance(ParserType.forClass(protocol.getClass())).marshal(protocol);
	}

	@Override
	public List<ProtocolSearchResult> findProtocols(ProtocolSearchCriteria protocolSearchCriteria) {
		return getFnoDataFacade().findProtocols(protocolSearchCriteria);
	}

	@Override
	public void updateDocStatusOnServer(Long docId, DocStatusEnum status) {
		// Passes null as the facade's third argument, so callers of this delegate can only change
		// the status itself. The non-server updateDocStatus below does the same.
		getFnoDataServerFacade().updateDocStatus(docId, status, null);
	}

	@Override
	public void updateDocStatus(Long docId, DocStatusEnum status) {
		getFnoDataFacade().updateDocStatus(docId, status, null);
	}
	
	@Override
	public TabDocStatus getDocStatusById(Long id) {
		return getFnoDataFacade().getDocStatusById(id);
	}	
	
	@Override
	public Long findFnoDataIdByDocId(Long docId) {
		return getFnoDataFacade().findFnoDataIdByDocId(docId);
	}

	@Override
	public List<FnoError> findFnoErrorsByDocId(Long docId) {
		return getFnoDataFacade().findFnoErrorsByDocId(docId);
	}

	@Override
	public ListModel<NIFnoSearchResultDTO> findDocs(FnoSearchParameters searchParams) {
		return getFnoDataFacade().findDocs(searchParams);
	}

	@Override
	public String saveLiteDoc(LiteDoc liteDoc) {
		return getFnoDataFacade().saveLiteDoc(liteDoc);
	}

	@Override
	public Long getLargeFNODataSize(Long documentId) throws BusinessException {
		// The size, empty and chunk methods below all go through the server facade. A caller can
		// read the size first and then request chunks, passing positions and lengths to the facade
		// untouched.
		return getFnoDataServerFacade().getLargeFNODataSize(documentId);
	}

	@Override
	public void emptyLargeFNOData(Long documentId) throws BusinessException {
		getFnoDataServerFacade().emptyLargeFNOData(documentId);
	}

	@Override
	public byte[] getLargeFNODataChunk(Long documentId, Long position, int length) throws BusinessException {
		// Returns one slice of the large content. The position is a Long while the length is an
		// int, so a single chunk can cover at most Integer.MAX_VALUE bytes.
		return getFnoDataServerFacade().getLargeFNODataChunk(documentId, position, length);
	}

	@Override
	public List<Long> getDocumentIdsToUploadLargeContent() {
		// Unlike the chunk methods above, this list comes from the default facade, through its
		// findDocIdsToUploadLargeContent method.
		return getFnoDataFacade().findDocIdsToUploadLargeContent();
	}

	@Override
	public Document newDocumentByCopyingBaseParams(Document original) {
		// Copying is done by the server facade; this method only passes the source document and
		// returns the new one.
		return getFnoDataServerFacade().newDocumentByCopyingBaseParams(original);
	}

	/**
	 * Resolves the large-data facade with ServiceLocator.getInstance(false), lazily and only once,
	 * in the same way as the other getters.
	 */
	private FnoLargeDataFacade getFnoLargeDataFacade() {
		if (fnoLargeDataFacade == null) {
			fnoLargeDataFacade = ServiceLocator.getInstance(false)
					.getService("FnoLargeDataFacade", FnoLargeDataFacade.class);
		}
		return fnoLargeDataFacade;
	}
	
	/**
	 * The service is looked up under the name "FnoLargeDataBatchFacadeLocal", which differs from
	 * the interface name used by the other lookups.
	 */
	private FnoLargeDataBatchFacade getFnoLargeDataBatchFacade() {
		if (fnoLargeDataBatchFacade == null) {
			fnoLargeDataBatchFacade = ServiceLocator.getInstance(false)
					.getService("FnoLargeDataBatchFacadeLocal", FnoLargeDataBatchFacade.class);
		}
		return fnoLargeDataBatchFacade;
	}

	@Override
	public void beginTransaction(LargeLocalDB largeLocalDB) throws FnoLargeDataException {
		// Opens the batch facade's transaction on the given database. The save and range-read
		// batch methods below take no database argument, so they rely on state set up here.
		getFnoLargeDataBatchFacade().beginTransaction(largeLocalDB);		
	}
	
	@Override
	public void commitTransaction() throws FnoLargeDataException {
		// Ends the batch started by beginTransaction. It takes no database argument, so it acts on
		// whatever the batch facade kept from that call.
		getFnoLargeDataBatchFacade().commitTransaction();		
	}

	@Override
	public void rollbackTransaction() throws FnoLargeDataException {
		// Discards the batch started by beginTransaction, again with no database argument of its
		// own.
		getFnoLargeDataBatchFacade().rollbackTransaction();		
	}

	@Override
	public void saveLargeDataInBatch(List<RowDataLarge> rowDataLargeList) throws FnoLargeDataException {
		// Sends the whole list to the batch facade in one call. How an empty list is handled is
		// left to the facade.
		getFnoLargeDataBatchFacade().saveLargeData(rowDataLargeList);
	}

	@Override
	public Long getNumberOfLargeRowsInBatch() throws FnoLargeDataException {
		return getFnoLargeDataBatchFacade().getNumberOfLargeRows();
	}

	@Override
	public List<RowDataLarge> getRangeOfRowDataByIdsInBatch(long fromId, long toId) throws FnoLargeDataException {
		// Reads by row id range within the current batch, whereas getRangeOfRowDataInBatch reads
		// by position and count.
		return getFnoLargeDataBatchFacade().getRangeOfRowDataByIds(fromId, toId);
	}

	@Override
	public List<RowDataLarge> getRangeOfRowDataInBatch(int startPosition, int length) throws FnoLargeDataException {
		return getFnoLargeDataBatchFacade().getRangeOfRowData(startPosition, length);
	}
	
	@Override
	public List<Document> findAdditionals(Document document, boolean clearUnnecessaryData) {
		// The clearUnnecessaryData flag is forwarded unchanged, so any trimming of the returned
		// documents happens in the facade.
		return getFnoDataFacade().findAdditionals(document, clearUnnecessaryData);
	}

	@Override
	public void clearLargeData(LargeLocalDB largeLocalDB) throws FnoLargeDataException {
		// The non-batch large-data methods below take the LargeLocalDB explicitly on each call
		// instead of relying on an open batch transaction.
		getFnoLargeDataFacade().clearLargeData(largeLocalDB);
	}
	
	@Override
	public List<RowDataLarge> getRangeOfRowDataByIds(LargeLocalDB largeLocalDB, long fromId, long toId) throws FnoLargeDataException {
		return getFnoLargeDataFacade().getRangeOfRowDataByIds(largeLocalDB, fromId, toId);
	}

	@Override
	public List<RowDataLarge> getRangeOfRowData(LargeLocalDB largeLocalDB, int startPosition, int length) throws FnoLargeDataException {
		return getFnoLargeDataFacade().getRangeOfRowData(largeLocalDB, startPosition, length);
	}

	@Override
	public Integer getCountOfLargeRows(LargeLocalDB largeLocalDB) throws FnoLargeDataException {
		return getFnoLargeDataFacade().getCountOfLargeRows(largeLocalDB);
	}

	@Override
	public void blockLargeData(boolean block) throws FnoLargeDataException {
		getFnoLargeDataFacade().blockLargeData(block);
	}

	@Override
	public void saveLargeFieldData(LargeLocalDB largeLocalDB, FieldDataLarge fieldDataLarge) throws FnoLargeDataException {
		getFnoLargeDataFacade().saveLargeFieldData(largeLocalDB, fieldDataLarge);
	}

	@Override
	public void saveLargeRowData(LargeLocalDB largeLocalDB, RowDataLarge rowDataLarge) throws FnoLargeDataException {
		getFnoLargeDataFacade().saveLargeRowData(largeLocalDB, rowDataLarge);
	}

	@Override
	public void deleteLargeRowData(LargeLocalDB largeLocalDB, RowDataLarge rowDataLarge, FieldDataLarge autoNumber, boolean ifReenumerate) throws FnoLargeDataException {
		// The autoNumber field and the ifReenumerate flag are forwarded together, so the facade
		// can renumber the remaining rows after the delete.
		getFnoLargeDataFacade().deleteLargeRowData(largeLocalDB, rowDataLarge, autoNumber, ifReenumerate);
	}
	
	@Override
	public void reEnumerateAuroEnumeratedFields(LargeLocalDB largeLocalDB, String tableName, int fieldType, int groupId) throws FnoLargeDataException {
		getFnoLargeDataFacade().reEnumerateAuroEnumeratedFields(largeLocalDB, tableName, fieldType, groupId);
	}

	@Override
	public void shutdownLocalDB() {
		// The no-argument overload calls the facade's shutdownLocalDB, while the overload that
		// takes a database maps to shutdownLocalDBByName.
		getFnoLargeDataFacade().shutdownLocalDB();
	}
	
	@Override
	public void shutdownLocalDB(LargeLocalDB localDB) {
		getFnoLargeDataFacade().shutdownLocalDBByName(localDB);
	}

	@Override
	public Long findDocumentIdBySyncServerId(Long syncServerId) {
		return getFnoDataFacade().findDocumentIdBySyncServerId(syncServerId);
	}

	@Override
	public TabDocStatus findDocStatusIdByDocId(Long docId) {
		return getFnoDataFacade().findDocStatusIdByDocId(docId);
	}

	@Override
	public TabDocStatus findDocStatusIdByRegNumber(String regNumber) {
		return getFnoDataFacade().findDocStatusIdByRegNumber(regNumber);
	}

	@Override
	public List<Long> findDocIdsInStatusesOnServer(List<Long> docSatuses, boolean ifBringEditible) {
		// Runs against the server facade. Both the status list and the editable flag are passed
		// unchanged.
		return getFnoDataServerFacade().findDocIdsInStatuses(docSatuses, ifBringEditible);
	}

	@Override
	public Long findSyncServerIdByDocId(Long docId) {
		return getFnoDataFacade().findSyncServerIdByDocId(docId);
	}

	@Override
	public List<String> findFieldValuesByDocIdAndFieldName(Long docId, String fieldName) {
		return getFnoDataFacade().findFieldValuesByDocIdAndFieldName(docId, fieldName);
	}

	@Override
	public LiteDoc getLiteDocByRegNum(String regNum) {
		return getFnoDataFacade().getLiteDocByRegNum(regNum);
	}

	@Override
	public void checkFnoParameters(FnoData fnoData) throws FnoCheckException {
		getFnoDataFacade().checkFnoParameters(fnoData);
	}

	@Override
	public List<Long> filterInactiveFlagDocIds(Boolean inactiveFlag, Long[] checkingIds) {
		return getFnoDataFacade().filterInactiveFlagDocIds(inactiveFlag, checkingIds);
	}
	
	@Override
	public ListModel<NPFnoSearchResultDTO> findDocsForNP(final FnoSearchParameters searchParams) throws BusinessException {
		// Routes by search case: only NP_SERVER goes to the server facade. A null search case
		// makes equals return false, so such a search goes to the default facade. A null
		// searchParams throws a NullPointerException before any facade is called.
		return SearchCaseEnum.NP_SERVER.equals(searchParams.getSearchCase()) ? getFnoDataServerFacade().findDocsForNP(searchParams) : 
			getFnoDataFacade().findDocsForNP(searchParams);
	}

	@Override
	public DocFillingStatusEnum getDocFillingStatusByDocId(Long docId) {
		return getFnoDataFacade().getDocFillingStatusByDocId(docId);
	}

	@Override
	public void removeFnoErrors(Long docId) {
		getFnoDataFacade().removeFnoErrors(docId);
	}

	@Override
	public void removeDataElements(Long docId, boolean ifRemoveRootId) {
		getFnoDataFacade().removeDataElements(docId, ifRemoveRootId);
	}

	@Override
	public DocumentCheckFnoRecallResult checkDocumentForRecall(Recall recall, DocumentSearchForRecallParameters searchParameters, Map<FnoRecallByChangeParamsEnum, String> newEntityParams) 
			throws BusinessException, DocumentNotFoundException {
		return getFnoDataFacade().checkDocumentForRecall(recall, searchParameters, newEntityParams);
	}

	@Override
	public boolean isInisRegTurnedOn() {
		return getFnoDataFacade().isInisRegTurnedOn();
	}
	
	@Override
	public List<FnoError> findFnoErrorsByDocIdOnServer(Long docId) {
		return getFnoDataServerFacade().findFnoErrorsByDocId(docId);
	}

	@Override
	public Map<String, DocumentProperty> findDocumentPropertiesByDocId(Long docId) {
		// Both property lookups call the same facade method; this one reads through the server
		// facade, and the Offline variant below reads through the default facade.
		return getFnoDataServerFacade().findDocumentPropertiesByDocId(docId);
	}
	
	@Override
	public Map<String, DocumentProperty> findDocumentPropertiesByDocIdOffline(Long docId) {
		return getFnoDataFacade().findDocumentPropertiesByDocId(docId);
	}

	@Override
	public void saveDocumentPropertyOffline(DocumentProperty docProp) {
		// Saving a single property goes through the default facade's offline save.
		// removeDocumentProperty below also uses the default facade and removes by document id.
		getFnoDataFacade().saveDocumentPropertyOffline(docProp);		
	}

	@Override
	public void removeDocumentProperty(Long docId) {
		getFnoDataFacade().removeDocumentProperty(docId);
	}
}
