package com.epam.sono.business.server.impl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.fnodata.NPFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.inis.recall.dto.RecallSearchResultDto;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabRegistryStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.LiteDocService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionStrategy;
import com.epam.sono.business.server.api.largeforms.strategy.LargeFNOPostTransmissionStrategyFactoryService;
import com.epam.sono.business.server.impl.search.SearchCriteriaBuilderFactory;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import java.sql.Blob;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.LockModeType;
import javax.persistence.Query;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.ResultTransformer;

public class DocumentServiceImpl extends AbstractService implements DocumentService {
    
    private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);    

    @Override
    public boolean updateRegistryStatus(Long registryId, Long statusId, String note) {                        
        // getReference gives a proxy for the status without loading it, which is enough to use it
        // as a query parameter.
        TabRegistryStatus status = getEntityManager().getReference(TabRegistryStatus.class, statusId);
        // The query is picked by whether a note is given, and "note" is bound only for the query
        // that declares it; binding it on the other query would fail.
        Query q = getEntityManager().createNamedQuery(note != null ? "Registry.updateStatusWithMessage" : "Registry.updateStatus");
        q.setParameter("status", status);
        if(note != null) {
            q.setParameter("note", note);
        }

        q.setParameter("id", registryId);        
        int result = q.executeUpdate();
        if (result != 1) {
            LOGGER.info("updateRegistryStatus. Was updated illegal count or rows for id={}. count updated={}", registryId, result);
        }
        // True only when exactly one row changed; zero (unknown id) or several rows are logged and
        // reported as false.
        return result == 1;
    }

    @Override
    public boolean updateRegistryActualListId(final Long registryId, final String actualListId) {
        final Query q = getEntityManager().createNamedQuery("Registry.updateActualListId");
        q.setParameter("actualListId", actualListId);
        q.setParameter("id", registryId);
        final int result = q.executeUpdate();
        if (result != 1) {
            LOGGER.info("Registry.updateActualListId failed for id={}. ", registryId);
        }
        // Zero or several updated rows mean the id did not match exactly one registry, which is
        // logged and returned as false.
        return result == 1;
    }

    @Override
    public boolean updateChargeDocumentStatus(Long chDocId, Long statusId) {                        
        TabDocStatus status = getEntityManager().getReference(TabDocStatus.class, statusId);
        Query q = getEntityManager().createNamedQuery("ChargeDocument.updateStatus");
        q.setParameter("status", status);
        q.setParameter("id", chDocId);
        int result = q.executeUpdate();
        if (result != 1) {
            LOGGER.info("updateChargeDocumentStatus. Was updated illegal count or rows for id={}. count updated={}", chDocId, result);
        }
        return result == 1;
    }

    /**
     * Получение документа по регистрационному номеру.
     */
    @Override
    public LiteDoc getLiteDocByRegNum(String registerNumber) {
        return getService(LiteDocService.class).findLiteDocByRegisterNumber(registerNumber);
    }

    /**
     * Filters collection of doc ids by attribute inactiveFlag
     *
     * @param inactiveState - id required inactiveState flag for doc
     * @param docIds        - ids of {@link Document}
     * @return filtered collection
     */
    public List<Long> filterInactiveFlagDocIds(final Boolean inactiveState, final Long[] docIds) {
        final String method = "filterInactiveFlagDocIds";
        LOGGER.debugMethodStarts(method, "inactiveState={}, docIds={}", inactiveState, Arrays.toString(docIds));

        // A null flag or a null or empty id array is refused with NullPointerException instead of
        // returning an empty list.
        if (inactiveState == null) {
            LOGGER.error(method + ": inactiveState is null");
            throw new NullPointerException(method + ": inactiveState is null");
        }

        if (docIds == null || docIds.length == 0) {
            LOGGER.error(method + ": docIds is null or empty");
            throw new NullPointerException(method + ": docIds is null or empty");
        }

        final Criteria criteria = getSession().createCriteria(Document.class);
        criteria.add(CriteriaHelper.getExtendedInRestriction("id", docIds));
        criteria.add(Restrictions.eq("inactiveFlag", inactiveState));
        // Only ids come back; ids that do not exist or whose inactiveFlag differs from
        // inactiveState are dropped, so the result can be shorter than docIds.
        criteria.setProjection(Projections.id());

        // The comment is attached to the generated SQL so the query can be traced to this method
        // in database logs.
        criteria.setComment("Former class:"+this.getClass().getName()+ 
            " Former method:"+"List<Long> filterInactiveFlagDocIds(Boolean inactiveState,Long[] docIds)");
        final List<Long> results = criteria.list();
        LOGGER.debugMethodEnds(method, results);
        return results;
    }

    @Override
    public List<Long> findDocumentIdsForParsing(Long documentsCount) {
        return getEntityManager().createNamedQuery("Document.findDocumentIdsForParsing")
                .setParameter("statusAcceptedId", DocStatusEnum.ACCEPTED.getStatusId())
                .setParameter("statusWithoutDataId", DocStatusEnum.EMPTY_FNO_DATA.getStatusId())
                .setMaxResults(documentsCount.intValue()).getResultList();
    }

    private String findDocumentCharContentById(Long docId) {
        // getSingleResult throws when no document matches docId, and also when several do.
        return (String) getEntityManager().createNamedQuery("Document.findDocumentClobContent")
                .setParameter("docId", docId).getSingleResult();
    }

    @Override
    public FnoData parseDocument(final Long docId) throws SaveDocumentException {
        final String docCharContent = findDocumentCharContentById(docId);
        final FnoDataService dataService = getService(FnoDataService.class);
        // The parsed data is persisted before it is returned, so the caller gets the object that
        // was stored.
        final FnoData docData = dataService.getParsedDocument(docId, docCharContent);

        dataService.persistFnoData(docData);

        return docData;
    }

    @Override
    public Long getLargeFNODataSize(Long docId) throws BusinessException {
        if (docId == null) {
            throw new IllegalArgumentException("Provided document ID is null");
        }

        DocumentSimple doc = getEntityManager().find(DocumentSimple.class, docId);
        if (doc == null) {
            throw new IllegalArgumentException("The document does not found by id=" + docId);
        }

        Blob binaryData = doc.getBinaryData();
        try {
            // A document without a blob reports size 0 rather than failing.
            return (binaryData == null) ? 0 : binaryData.length();
        } catch (SQLException e) {
            throw new RuntimeException(MessageFormat.format("Failed to get binary data of the Document [docId={0}]", docId), e);
        }
    }

    @Override
    public void emptyLargeFNOData(final Long docId) throws BusinessException {
        if (docId == null) {
            throw new IllegalArgumentException("Provided document ID is null");
        }

        DocumentSimple doc = getEntityManager().find(DocumentSimple.class, docId);
        getEntityManager().lock(doc, LockModeType.WRITE);

        if (doc == null) {
            throw new IllegalArgumentException("The document does not found by id=" + docId);
        }

        Blob binaryData = doc.getBinaryData();
        try {
            if (binaryData != null) {
                // Truncating to 0 keeps the blob but leaves it empty; a document without a blob is
                // left as it is.
                binaryData.truncate(0);
            }
        } catch (SQLException e) {
            throw new RuntimeException(MessageFormat.format("Failed to empty binary data of the Document [docId={0}]", docId), e);
        }
    }

    @Override
    public byte[] getLargeFNODataChunk(Long docId, Long startPosition, int offset) throws BusinessException {
        // Negative positions or lengths and a null id or start position are rejected before any
        // database access.
        if (docId == null || startPosition == null || startPosition < 0 || offset < 0) {
            throw new IllegalArgumentException(MessageFormat.format("One or more paratemers are invalid: docId={0}, startPosition={1}, offset={2}", docId, startPosition, offset));
        }

        DocumentSimple doc = getEntityManager().find(DocumentSimple.class, docId);
        if (doc == null) {
            throw new IllegalArgumentException("The document does not found by id=" + docId);
        }
        // While the status is UPLOADING_XML or UPLOADING_XML_RMI the blob is still being written,
        // so reads are refused with NoObjectException rather than IllegalArgumentException; this
        // lets callers tell "not ready yet" from bad input.
        if (doc.getDocStatus().getId().equals(DocStatusEnum.UPLOADING_XML.getStatusId()) ||
            doc.getDocStatus().getId().equals(DocStatusEnum.UPLOADING_XML_RMI.getStatusId())) {
            throw new NoObjectException("The document is in process of loading binary data");
        }

        Blob binaryData = doc.getBinaryData();
        if (binaryData == null) {
            throw new IllegalArgumentException("No large data available for document with id=" + docId);
        }

        try {
            // Blob positions are 1-based and the third argument is used as the byte count to read,
            // not an end position; startPosition=1, offset=1024 returns up to the first 1024
            // bytes.
            byte[] chunk = binaryData.getBytes(startPosition, offset);
            if (chunk == null) {
                throw new IllegalArgumentException("No large data available for passed document with id=" + docId);
            }
            return chunk;
        } catch (SQLException e) {
            throw new RuntimeException(MessageFormat.format("Failed to get binary data of " +
                    "the Document by criteria [docId={0}, startPosition={1}, offset={2}]", docId, startPosition, offset), e);
        }
    }

    @Override
    public void appendLargeFNODataChunk(Long docId, byte[] chunk, boolean append) throws BusinessException {
        if (docId == null || chunk == null) {
            throw new IllegalArgumentException(MessageFormat.format("One or more paratemers are invalid: docId={0}, chunk={1}", docId, chunk));
        }

        DocumentSimple document = getEntityManager().find(DocumentSimple.class, docId);
        if (document == null) {
            throw new IllegalArgumentException("The document is not found by id=" + docId);
        }

        Blob binaryData = document.getBinaryData();
        try {
            // A document with no blob yet gets a new one built from this chunk, whatever the
            // append flag says, and no lock is taken on this path.
            if (binaryData == null) {
                document.setBinaryData(Hibernate.createBlob(chunk));
            } else {
                // The write lock is taken before the existing blob is changed, so concurrent chunk
                // writers for the same document are serialised.
                getEntityManager().lock(document, LockModeType.WRITE);
                if (!append) {
                    // Without append the stored data is cleared first, so a shorter chunk cannot
                    // leave old trailing bytes behind; the chunk is then written from position 1.
                    binaryData.truncate(0);
                    binaryData.setBytes(1, chunk);
                } else {
                    // Writing at length()+1 appends after the last byte; with 500 bytes stored the
                    // chunk goes in at position 501.
                    binaryData.setBytes(binaryData.length() + 1, chunk);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException("Failed to append Large document data", e);
        }
    }


    @Override
    public void finishLargeFNODataTransmission(Long docId) throws BusinessException {
        DocumentLight document = getEntityManager().find(DocumentLight.class,
                docId);
        if (document == null) {
            throw new IllegalArgumentException(
                    "The document does not found by id=" + docId);
        }

        LargeFNOPostTransmissionStrategyFactoryService factoryService = getService(
                LargeFNOPostTransmissionStrategyFactoryService.class);
        // The post-processing strategy is chosen from the document's sender type and register
        // number.
        LargeFNOPostTransmissionStrategy strategy = factoryService
                .getLargeFNOPostTransmissionStrategy(document.getSenderType(),
                        document.getRegisterNumber());
        strategy.performPostTransmissionProcessing(document);
    }

    /**
     * Genrates new Document that copies base parameters only. Not copies any identifiers, docProps etc.
     */
    @Override
    public Document newDocumentByCopyingBaseParams(Document original) {
        if (original == null) {
            throw new NullPointerException("Original document cannot be null");
        }

        // Only base parameters are copied; the new document has no id and no docProps.
        Document result = new Document();

        result.setReportYear(original.getReportYear());
        result.setDocData(original.getDocData());

        if (original.getTaxOrg() != null && original.getTaxOrg().getDepartmentCode() != null) {
            // Tax org, document version and period are looked up again through services by their
            // natural keys instead of reusing the original's references, and only when every key
            // part is present.
            result.setTaxOrg(getService(GuidesService.class).getTaxOrgByCodeNK(original.getTaxOrg().getDepartmentCode()));
        }

        if (original.getCreateDate() != null) {
            // Each date is copied into a new Date instance, so changing a date on the copy does
            // not change the original.
            result.setCreateDate(new Date(original.getCreateDate().getTime()));
        }
        if (original.getSubmitDate() != null) {
            result.setSubmitDate(new Date(original.getSubmitDate().getTime()));
        }
        if (original.getAcceptDate() != null) {
            result.setAcceptDate(new Date(original.getAcceptDate().getTime()));
        }

        result.setPayerRnn(original.getPayerRnn());
        result.setPayerIin(original.getPayerIin());
        result.setInactiveFlag(original.isInactiveFlag());
        result.setDocAddNumber(original.getDocAddNumber());
        result.setRegisterNumber(original.getRegisterNumber());
        result.setDeclarationType(original.getDeclarationType());
        if (original.getDeclarationSubTypes() != null) {
            // A new set is made so adding or removing subtypes on the copy leaves the original's
            // set alone; the elements themselves are shared.
            result.setDeclarationSubTypes(new HashSet<>(original.getDeclarationSubTypes()));
        }

        if (original.getDocVersion() != null && original.getDocVersion().getDoc() != null
                && original.getDocVersion().getDoc().getCode() != null && original.getDocVersion().getVersion() != null) {
            result.setDocVersion(getService(TabService.class)
                    .findDocVersionByCodeAndVersion(original.getDocVersion().getDoc().getCode(),
                            original.getDocVersion().getVersion()));
        }

        result.setSourceType(original.getSourceType());
        result.setSenderType(original.getSenderType());

        if (original.getDocPeriod() != null && original.getDocPeriod().getStartDate() != null
                && original.getDocPeriod().getEndDate() != null) {
            result.setDocPeriod(getService(TabService.class)
                    .findPeriodByStartAndEndDate(original.getDocPeriod().getStartDate(),
                            original.getDocPeriod().getEndDate()));
        }

        if (original.getPeriodStartDate() != null) {
            result.setPeriodStartDate(new Date(original.getPeriodStartDate().getTime()));
        }
        if (original.getPeriodEndDate() != null) {
            result.setPeriodEndDate(new Date(original.getPeriodEndDate().getTime()));
        }

        updateDocumentStatus(result, original.getDocStatus());
        result.setDocStatusNote(original.getDocStatusNote());
        result.setMediaType(original.getMediaType());
        result.setFillingStatus(original.getFillingStatus());
        result.setInputType(original.getInputType());
        result.setContractNumberStr(original.getContractNumberStr());
        if (original.getContractDate() != null) {
            result.setContractDate(new Date(original.getContractDate().getTime()));
        }
        result.setNoticeNumberStr(original.getNoticeNumberStr());
        if (original.getNoticeDate() != null) {
            result.setNoticeDate(new Date(original.getNoticeDate().getTime()));
        }
        result.setChargeReady(original.isChargeReady());
        
        return result;
    }

    private void copyDocumentCollections(Document source, Document destination) {
        // Each property is recreated and pointed at destination, so the copies do not belong to
        // the source document; a null map or collection on the source fails with
        // NullPointerException.
        Map<String, DocumentProperty> documentPropertyMap = source.getDocProps();
        Map<String, DocumentProperty> copyDocumentPropertyMap = new HashMap<>();
        for (Map.Entry<String, DocumentProperty> entry : documentPropertyMap.entrySet()) {
            DocumentProperty property = new DocumentProperty();
            property.setDocument(destination);
            property.setPropertyName(entry.getValue().getPropertyName());
            property.setPropertyValue(entry.getValue().getPropertyValue());

            copyDocumentPropertyMap.put(entry.getKey(), property);
        }
        destination.setDocProps(copyDocumentPropertyMap);

        Set<TabDeclarationType> declarationTypes = source.getDeclarationSubTypes();
        // Subtypes and postponements are shallow copies: new collections holding the same
        // elements.
        Set<TabDeclarationType> copyDeclarationTypes = new HashSet<>(declarationTypes);
        destination.setDeclarationSubTypes(copyDeclarationTypes);

        List<Postponement> postponements = source.getPostponements();
        List<Postponement> copyPostponements = new ArrayList<>(postponements);
        destination.setPostponements(copyPostponements);
    }

    @Override
    public void markDocumentAsProcessed(Long docId) {
        getEntityManager().createNamedQuery("DocumentSimple.markDocumentAsProcessed")
                .setParameter("id", docId)
                .executeUpdate();
    }

    @Override
    public void markDocumentAsProcessedForNewKNP(Long docId) {
        getEntityManager().createNamedQuery("DocumentSimple.markDocumentAsProcessedForNewKNP")
                .setParameter("id", docId)
                .executeUpdate();
    }

    @Override
    public ListModel<NPFnoSearchResultDTO> findDocsForNP(FnoSearchParameters searchParams) throws BusinessException {
        LOGGER.debug("<<< findDocsForNP...");

        ListModel<NPFnoSearchResultDTO> listModel = new ListModel<NPFnoSearchResultDTO>();
        // Rows start as an empty list, so callers always get a non-null list even when nothing is
        // found.
        listModel.setRows(new ArrayList<NPFnoSearchResultDTO>());
        
        SearchCaseEnum searchCase = searchParams.getSearchCase();
        
        // Outside a local configuration a search with neither BIN nor RNN returns the empty list
        // at once, so no search runs without a payer key.
        if (!ServerConfiguration.isLocal() && StringUtil.isEmptyString(searchParams.getBin()) && StringUtil.isEmptyString(searchParams.getRnn())) {
            return listModel;
        }

        // For NP_SERVER searches, branch and RNN parameters are prepared before the criteria
        // builder is chosen and run, because the builder reads the prepared values.
        if (searchCase != null && searchCase.equals(SearchCaseEnum.NP_SERVER)) {
            prepareBranchSearchParams(searchParams);
            
            prepareRnnSearchParams(searchParams);
        }

        Criteria criteria = SearchCriteriaBuilderFactory.getInstance()
            .getBuilderForFnoSearch(searchParams).buildSearchCriteria(searchParams).getExecutableCriteria(getSession());

        criteria.setComment("Former class:"+this.getClass().getName()+ 
               " Former method:"+"ListModel<NPFnoSearchResultDTO> findDocsForNP(FnoSearchParameters searchParams)");

        List<NPFnoSearchResultDTO> results = criteria.list();

        if (!results.isEmpty()) {            
            for (NPFnoSearchResultDTO result : results) {
                // Both display statuses are derived from the same raw status id on each row.
                result.setDocStatus(getAcceptStatusByStatusId(result.getDocStatusId()));
                result.setDocProcessingStatus(getProcessStatusByStatusId(result.getDocStatusId()));                
            }

            listModel.setRows(results);
            
            LOGGER.debug("<<< findDocsForNP...Ok");
        }

        return listModel;
    }

    @Override
    public List<Long> findDocIdsToUploadLargeContent() {
        javax.persistence.Query nativeQuery = getEntityManager().createNamedQuery("Document.findDocumentIdsToUploadLargeContent");
        return (List<Long>) nativeQuery.getResultList();
    }

    @Override
    public DocFillingStatusEnum getDocFillingStatusByDocId(Long docId) {
        Query query = getEntityManager().createNamedQuery("Document.getFillingStatusByDocId");
        query.setParameter("docId", docId);
        // getSingleResult throws when no document matches docId.
        return  (DocFillingStatusEnum) query.getSingleResult();
    }
    
    /**
     * Проверка, что статус входит в список статусов для отзыва
     * @param statusId
     * @return 
     */
    private boolean isStatusForRecall(Long statusId) {
        return docStatusesForRecall.contains(statusId);
    }

    /**
     * Builds RecallSearchResultDto rows from positional tuples; the index constants below must
     * match the column order of the projection that feeds this transformer.
     */
    public static final class RecallSearchResultDtoTransformer implements ResultTransformer {
        
        private Map<Long, TabDeclarationType> declarationTypesMap;
            
        private static final long serialVersionUID = 636784434744617670L;
        
        private static final int ID = 0;
        private static final int SUBMIT_DATE = 1;
        private static final int RECALL_STATUS = 2;
        private static final int RECALL_SOURCE = 3;
        private static final int DOC_CODE = 4;
        private static final int DOC_PERIOD_DESC = 5;
        private static final int DOC_REPORT_YEAR = 6;
        private static final int DOC_REGISTER_NUMBER = 7;
        private static final int PAYER_RNN = 8;
        private static final int PAYER_IIN_BIN = 9;
        private static final int DOC_TAX_CODE = 10;
        private static final int RECALL_REASON = 11;
        private static final int ERROR_DESCR = 12;        
        private static final int TAX_INSPECTOR = 13;
        private static final int TAX_INSPECTOR_THAT_ENTERED = 14;
        private static final int RECALL_PLACE_DATE = 15;
        private static final int POST_STAMP_DATE = 16;
        private static final int NOTIFICATION_FAIL_NUMBER = 17;
        private static final int NOTIFICATION_FAIL_DATE = 18;
        private static final int PAYER_DIRECTOR_NAME = 19;
        private static final int DOCUMENT_ID = 20;
        private static final int DECLARATION_SUB_TYPE = 21;        
        private static final int TAX_DEPARTMENT_HEAD = 22;
        
        public RecallSearchResultDtoTransformer(List<TabDeclarationType> tabDeclarationTypes) {            
            // создаем мапу типов деклараций по id из имеющегося листа
            declarationTypesMap = new HashMap<Long, TabDeclarationType>(tabDeclarationTypes.size());
            
            // With duplicate ids in the list, the later declaration type replaces the earlier one.
            for (TabDeclarationType declarationType : tabDeclarationTypes)                
                declarationTypesMap.put(declarationType.getId(), declarationType);
        }

        @Override
        public List transformList(List collection) {
            // Rows are already DTOs from transformTuple, so the list is returned unchanged.
            return collection;
        }

        @Override
        public Object transformTuple(Object[] tuple, String[] aliases) {
            
            RecallSearchResultDto dto = new RecallSearchResultDto();
            
            dto.setId((Long) tuple[ID]);
            dto.setSubmitDate((Date) tuple[SUBMIT_DATE]);
            dto.setRecallStatus((RecallStatusEnum) tuple[RECALL_STATUS]);
            dto.setRecallSource((RecallSourceEnum) tuple[RECALL_SOURCE]);
            dto.setDocCode((String)tuple[DOC_CODE]);
            dto.setDocPeriodDesc((String)tuple[DOC_PERIOD_DESC]);
            dto.setDocReportYear((Integer)tuple[DOC_REPORT_YEAR] );
            dto.setDocRegisterNumber((String)tuple[DOC_REGISTER_NUMBER]);
            dto.setPayerRnn((String)tuple[PAYER_RNN]);
            dto.setPayerIinBin((String)tuple[PAYER_IIN_BIN]);
            dto.setDocTaxCode((String)tuple[DOC_TAX_CODE]);
            dto.setRecallReason((RecallReasonEnum)tuple[RECALL_REASON]);
            dto.setErrorDescr((String)tuple[ERROR_DESCR]);
            dto.setTaxInspector((String)tuple[TAX_INSPECTOR]);
            dto.setTaxInspectorThatEntered((String)tuple[TAX_INSPECTOR_THAT_ENTERED]);
            dto.setRecallPlaceDate((Date)tuple[RECALL_PLACE_DATE]);
            dto.setPostStampDate((Date)tuple[POST_STAMP_DATE]);
            dto.setNotificationFailNumber((String)tuple[NOTIFICATION_FAIL_NUMBER]);
            dto.setNotificationFailDate((Date)tuple[NOTIFICATION_FAIL_DATE]);
            dto.setPayerDirectorName((String)tuple[PAYER_DIRECTOR_NAME]);
            dto.setDocumentId((Long) tuple[DOCUMENT_ID]);
            
            Long tabDeclarationTypeId = (Long) tuple[DECLARATION_SUB_TYPE];
            // At most one subtype is added per tuple; an id missing from the map adds a null
            // element.
            if (tabDeclarationTypeId != null)
                dto.getDeclarationSubTypes().add(declarationTypesMap.get(tabDeclarationTypeId));
            
            dto.setTaxDepartmentHead((String)tuple[TAX_DEPARTMENT_HEAD]);
            
            return dto;
        }
    }
}
