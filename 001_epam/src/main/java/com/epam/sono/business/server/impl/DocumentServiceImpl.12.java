package com.epam.sono.business.server.impl;
import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.fnodata.charge.DocumentType;
import com.epam.sono.business.entity.fnodata.charge.RegistryTypeEnum;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentInfo;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabPrepayRecharge;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.PrepayAnalysisUtil;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.QueryOverloadException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;
import com.epam.sono.business.util.logging.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.persistence.Query;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Service for reading documents, their properties and statuses, and for finding the related
 * documents used in charging: the final document for a prepay, documents to recharge, and
 * documents for prepay analysis.
 */
public class DocumentServiceImpl extends AbstractService implements DocumentService {

    private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

    /**
     * Statuses skipped only by the recharge search in findDocumentsForRecharging; the final and
     * related searches pass SKIP_STATUSES instead.
     */
    private static final List<Long> SKIP_CH_DOC_STATUSES = Arrays.asList(
            DocStatusEnum.XML_ERROR.getStatusId(),
            DocStatusEnum.PROCESSED_ERROR.getStatusId());

    @Override
    public int updateDocumentStatusAndHistoryElement(Long docId, Long statusId, String system, String systemKk,
                                                     String docStatusNote) {
        // The history entry is written first and receives a reference for the status, so no status
        // row is loaded here; the returned count comes from updateDocumentStatus.
        getService(NotificationService.class).addOrUpdateHistoryElemForProcessingStatus(docId,
                getEntityManager().getReference(TabDocStatus.class,statusId), null, system, systemKk);
        return updateDocumentStatus(docId, statusId, docStatusNote);
    }

    @Override
    public String findDocDataByDocId(Long id) {
        Criteria criteria = getSession().createCriteria(Document.class);
        criteria.add(Restrictions.idEq(id));
        criteria.setProjection(Projections.property("docData"));
        criteria.setComment("Former class:" + getClass().getName() +
                " Former method:String findDocDataByDocId(Long docId)");
        // Null when no document has this id.
        return (String) criteria.uniqueResult();
    }

    /**
     * Returns the document with the earliest submit date
     */
    private DocumentLightCharge getTheEarliestDocument(List<DocumentLightCharge> docs){

        // Null or empty input gives null, which is also what findFinalForUser returns when no
        // final document remains.
        if(docs == null || docs.size() == 0)
            return null;

        DocumentLightCharge doc = docs.get(0);

        // Only a strictly earlier date replaces the current pick, so among equal submit dates the
        // one earliest in the list wins; a null submit date throws NullPointerException.
        for(DocumentLightCharge d : docs){
            if(d.getSubmitDate().before(doc.getSubmitDate()))
                doc = d;
        }

        return doc;
    }

    /**
     * Returns all chargeable relative separate reception declarations by branch
     * @param document source document
     * @param relatedDocuments all relative docs for source document
     * @return only actual relative docs by branch
     * @throws MissedDataInDeclarationException
     */
    private List<DocumentLightCharge> getActualSeparateReceptionDocsByBranch(DocumentLightCharge document,
                                                                             List<DocumentLightCharge> relatedDocuments)
            throws MissedDataInDeclarationException {
        // A null or empty list comes back unchanged, without loading properties or checking the
        // branch.
        if(relatedDocuments == null || relatedDocuments.size() == 0 ){
            return relatedDocuments;
        }

        Map<String, DocumentProperty> docProps = findDocumentPropertiesByDocId(document.getId());

        DocumentProperty rnnFil = docProps.get("rnn_fil");
        DocumentProperty iinFil = docProps.get("iin_fil");

        TaxPayerRegistryService registryService = getService(TaxPayerRegistryService.class);

        List<DocumentLightCharge> branchDocs = new ArrayList<DocumentLightCharge>();

        // Without any branch identifier no related document could be matched to a branch, so the
        // declaration is rejected.
        if(rnnFil == null && iinFil == null) {
            LOGGER.error("Branch RNN and IIN not filled, docId = {}", document.getId());
            throw new MissedDataInDeclarationException("Branch RNN and IIN not filled");
        }

        try {
            // Whichever branch identifier is missing is looked up from the other one in the
            // taxpayer registry; a registry failure is rethrown as
            // MissedDataInDeclarationException.
            String rnn = rnnFil != null ? rnnFil.getPropertyValue() :
                    registryService.findTaxPayerRnnByIinBin(iinFil.getPropertyValue());
            String iin = iinFil != null ? iinFil.getPropertyValue() :
                    registryService.findTaxPayerIinBinByRnn(rnnFil.getPropertyValue());

            // RNN matches come first, then IIN matches not already present, so a document matching
            // both appears once; contains relies on DocumentLightCharge equality.
            List<DocumentLightCharge> rnnDocs = getDocumentsByProperty("rnn_fil", rnn, relatedDocuments);
            branchDocs.addAll(rnnDocs);
            List<DocumentLightCharge> iinDocs = getDocumentsByProperty("iin_fil", iin, relatedDocuments);

            for (DocumentLightCharge iinDoc : iinDocs) {
                if (!branchDocs.contains(iinDoc)) {
                    branchDocs.add(iinDoc);
                }
            }

        } catch (FnoCheckException e) {
            LOGGER.error(e.getMessage(), e);
            throw new MissedDataInDeclarationException(e.getMessage(), e);
        }
        return branchDocs;
    }

    /**
     * Returns documents, included to <code>documents</code> and with property propertyName equal to propertyValue
     */
    private List<DocumentLightCharge> getDocumentsByProperty(String propertyName, String propertyValue,
                                                             List<DocumentLightCharge> documents) {
        List<DocumentLightCharge> newDocs = new ArrayList<DocumentLightCharge>();
        // A null value matches nothing, so a registry lookup that returned null contributes no
        // documents.
        if(propertyValue == null){
            return newDocs;
        }
        DocumentProperty documentProperty;
        Map<String, DocumentProperty> docProps;
        for(DocumentLightCharge doc : documents){
            // One property query per document, so cost grows with the size of the list.
            docProps = findDocumentPropertiesByDocId(doc.getId());
            documentProperty = docProps.get(propertyName);
            if(documentProperty != null && propertyValue.equals(documentProperty.getPropertyValue())){
                newDocs.add(doc);
            }
        }
        return newDocs;
    }

    @Override
    public DocumentLightCharge findFinalForUser(DocumentLightCharge document) throws MissedDataInDeclarationException{

        Query query = getEntityManager().createNamedQuery("DocumentLightCharge.findFinalForUser");

        TabDocPeriod period = document.getPeriod();
        String fnoCode = document.getDocVersion().getDoc().getCode();

        // With the period cleared, enablePeriod is 0 and currentPeriodId is bound as null.
        if(isFNOWithMultiTimePeriods(fnoCode)) {
            // forms with multi-time periods are searched without the period restriction
            period = null;
        }

        // Computed from the possibly cleared period, so for multi-time period forms it is derived
        // from a null period.
        PeriodContainer nextPeriod = PeriodContainer.getNextPeriod(period, document.getReportYear());
        query.setParameter("finalID", DeclarationTypeEnum.LIQUIDATION.getTypeId());

        // True means liquidation codes related to this prepay code are added when CITS is ready.
        List<String> fnoCodes = getRelatedFnoCodesForCharge(document, true);

        query.setParameter("fnoCode", fnoCodes);
        query.setParameter("rnn", document.getPayerRnn());
        query.setParameter("curFnoCode", document.getDocVersion().getDoc().getCode());

        // searching in current and next period
        query.setParameter("enablePeriod", period == null ? 0 : 1);
        query.setParameter("currentPeriodId", period != null ? period.getId() : null);
        query.setParameter("currentYear", document.getReportYear());
        query.setParameter("nextPeriodId", nextPeriod.getPeriodId());
        query.setParameter("nextYear", nextPeriod.getYear());

        query.setParameter("statuses", SKIP_STATUSES);

        query.setParameter("multiPeriod", isFNOWithMultiTimePeriods(fnoCode) ? 1 : 0);
        // kno 910.00 report may change its period, fixing
        if(fnoCode.equals("910.00") && document.getReportYear() == 2013 &&
                period != null && period.getId() == 16) {
            query.setParameter("nextPeriodId", 17L);
            query.setParameter("nextYear", 2014);
        }

        List<DocumentLightCharge> result = query.getResultList();
        // Separate reception documents are narrowed to the same branch before the CITS removals
        // run.
        if(DocumentUtil.isSeparateReceptionFno(document)) {
            result = getActualSeparateReceptionDocsByBranch(document, result);
        }

        // Removes entries from result in place.
        removeUnrequiredDocs(document, result, true);

        // The earliest remaining document is the final one; null when none is left.
        return getTheEarliestDocument(result);
    }

    @Override
    public List<DocumentLightCharge> findRelatedDocs(DocumentLightCharge document, List<Long> types){

        // Unlike the charge searches, only the document's own code and own period are used, with
        // no multi-period or related-code handling.
        Query query = getEntityManager().createNamedQuery("DocumentLightCharge.findRelatedDocs");

        query.setParameter("fnoCode", document.getDocVersion().getDoc().getCode());
        query.setParameter("rnn", document.getPayerRnn());
        query.setParameter("types", types);

        query.setParameter("enablePeriod", document.getPeriod() == null ? 0 : 1);
        query.setParameter("currentPeriodId", document.getPeriod() != null ? document.getPeriod().getId() : null);
        query.setParameter("currentYear", document.getReportYear());

        query.setParameter("statuses", SKIP_STATUSES);

        return  query.getResultList();
    }

    @Override
    public List<DocumentLightCharge> findDocsForPrepayAnalysis(DocumentLightCharge document, Set<Long> statuses, boolean findPrepays) throws QueryOverloadException {
        Query query = getEntityManager().createNamedQuery(findPrepays
                ? "DocumentLightCharge.findPrepayDocs"
                : "DocumentLightCharge.findBaseDocs");

        query.setParameter("fnoCodes", findPrepays
                ? PrepayAnalysisUtil.getPrepayFormCodes(document.getDocVersion().getDoc().getCode())
                : PrepayAnalysisUtil.getBaseFormCodes(document.getDocVersion().getDoc().getCode()));
        query.setParameter("rnn", document.getPayerRnn());

        // The types filter is bound only for the base-document query.
        if(!findPrepays) {
            query.setParameter("types", PrepayAnalysisUtil.BASE_FORM_TYPES);
        }

        query.setParameter("enablePeriod", document.getPeriod() == null ? 0 : 1);
        query.setParameter("currentPeriodId", document.getPeriod() != null ? document.getPeriod().getId() : null);
        query.setParameter("currentYear", document.getReportYear());

        query.setParameter("statuses", statuses );
        query.setParameter("acceptDate", document.getAcceptDate() );

        // A full page of 100 rows is treated as overload and throws QueryOverloadException, so at
        // most 99 documents are returned.
        query.setMaxResults(100);

        List<DocumentLightCharge> result = query.getResultList();
        if(result.size() == 100) {
            throw new QueryOverloadException();
        }

        return query.getResultList();
    }

    @Override
    public List<DocumentLightCharge> findDocumentsForRecharging(DocumentLightCharge document, Date date,
                                                                boolean isFinalStorno)
            throws MissedDataInDeclarationException{
        TabDocPeriod period = document.getPeriod();
        String fnoCode = document.getDocVersion().getDoc().getCode();

        // Same multi-period rule as findFinalForUser, but the search looks at the current and
        // previous period.
        if(isFNOWithMultiTimePeriods(fnoCode)) {
            // forms with multi-time periods are searched without the period restriction
            period = null;
        }

        PeriodContainer previousPeriod = PeriodContainer.getPreviousPeriod(period != null ? period.getId() : null,
                document.getReportYear());
        // isFinalStorno only selects the named query; the bound parameters are the same for both.
        Query query = getEntityManager().createNamedQuery(isFinalStorno ?
                "Document.findDocumentsForRechargeOnFinalRecharge" :
                "Document.findDocumentsForRecharge");

        // False means prepay codes related to this liquidation code are added when CITS is ready.
        List<String> fnoCodes = getRelatedFnoCodesForCharge(document, false);
        query.setParameter("fnoCode", fnoCodes);
        query.setParameter("rnn", document.getPayerRnn());
        query.setParameter("curFnoCode", document.getDocVersion().getDoc().getCode());

        // searching in current and previous period
        query.setParameter("enablePeriod", period == null ? 0 : 1);
        query.setParameter("currentPeriodId", period != null ? period.getId() : null);
        query.setParameter("currentYear", document.getReportYear());

        query.setParameter("previousPeriodId", previousPeriod.getPeriodId());
        query.setParameter("previousYear", previousPeriod.getYear());

        query.setParameter("finalDate", date);
        query.setParameter("multiPeriod", isFNOWithMultiTimePeriods(fnoCode) ? 1 : 0);

        // kno 910.00 report may change its period, fixing
        if(fnoCode.equals("910.00") && document.getReportYear() == 2014 &&
                period != null && period.getId() == 17) {
            query.setParameter("previousPeriodId", 16L);
            query.setParameter("previousYear", 2013);
        }

        query.setParameter("statuses", SKIP_CH_DOC_STATUSES);

        List<DocumentLightCharge> result = query.getResultList();
        if(DocumentUtil.isSeparateReceptionFno(document)) {
            result = getActualSeparateReceptionDocsByBranch(document, result);
        }

        // Removes entries from result in place.
        removeUnrequiredDocs(document, result, false);
        return result;
    }

    /**
     * Codes are added in order: own code, separate reception codes, then prepay or liquidation
     * codes only when CITS is ready; duplicates are not removed.
     */
    private List<String> getRelatedFnoCodesForCharge(DocumentLightCharge document, Boolean isSearchForFinal) {
        List<String> fnoCodes = new ArrayList<String>();
        String fnoCode = document.getDocVersion().getDoc().getCode();
        // all queries need base fno code
        fnoCodes.add(fnoCode);
        // related forms of separate reception
        List<String> relatedFnoCodes = DocumentUtil.SEPARATE_FNO_RELATED_CODES.get(fnoCode);
        if(relatedFnoCodes != null) {
            fnoCodes.addAll(relatedFnoCodes);
        }
        // related liquidation codes when search is for final, related prepay codes otherwise
        if(isCitsReady()) {
            List<String> relatedPrepayCodes = findRelatedPrepayCodes(fnoCode, document.getReportYear(), isSearchForFinal);
            if(relatedPrepayCodes != null) {
                fnoCodes.addAll(relatedPrepayCodes);
            }
        }
        return fnoCodes;
    }

    /**
     * When isSearchForFinal is true, fnoCode is a prepay code and liquidation codes are returned;
     * otherwise the reverse. Returns an empty list when no rows match.
     */
    private List<String> findRelatedPrepayCodes(String fnoCode, Integer reportYear, Boolean isSearchForFinal) {
        // is searching for final (docCode is prepay, result=liquidation codes)
        Query query = getEntityManager().createNamedQuery(
                isSearchForFinal ?
                        "TabPrepayRecharge.findByPrepayDocCode" :
                        "TabPrepayRecharge.findByLiquidDocCode"
        );
        query.setParameter("docCode", fnoCode);
        query.setParameter("docYear", reportYear);
        List<TabPrepayRecharge> result = query.getResultList();
        List<String> relatedPrepayCodes = new ArrayList<String>();
        for(TabPrepayRecharge prepayRecharge : result) {
            relatedPrepayCodes.add(
                    isSearchForFinal ?
                            prepayRecharge.getLiquidDocCode() :
                            prepayRecharge.getPrepayDocCode()
            );
        }
        return relatedPrepayCodes;
    }

    /**
     * Same lookup as findRelatedPrepayCodes, but keeps the rows so their selfKnoOnly flag can be
     * read.
     */
    private List<TabPrepayRecharge> findRelatedPrepays(String fnoCode, Integer reportYear, Boolean isSearchForFinal) {
        // is searching for final (docCode is prepay)
        Query query = getEntityManager().createNamedQuery(
                isSearchForFinal ?
                        "TabPrepayRecharge.findByPrepayDocCode" :
                        "TabPrepayRecharge.findByLiquidDocCode"
        );
        query.setParameter("docCode", fnoCode);
        query.setParameter("docYear", reportYear);
        return query.getResultList();
    }

    /**
     * Removes related prepay/liquidation documents which must not be used:
     *  - documents of the neighbouring year whose codes are not related in that year
     *  - documents of forms declared for kno-self only which belong to another KNO
     * Does nothing when CITS is not ready.
     */
    private void removeUnrequiredDocs(DocumentLightCharge document, List<DocumentLightCharge> relatedDocuments, Boolean isSearchForFinal) {
        // Without CITS no related prepay or liquidation codes are added to the search, so there is
        // nothing to remove.
        if(!isCitsReady()) {
            return;
        }
        removePrepDocsNotInCurrentPeriodAndDir(document, relatedDocuments, isSearchForFinal);
        removePrepDocsNotInCurrentKno(document, relatedDocuments, isSearchForFinal);
    }

    private void removePrepDocsNotInCurrentPeriodAndDir(DocumentLightCharge document, List<DocumentLightCharge> relatedDocuments, Boolean isSearchForFinal) {
        // proceed only when there are related documents
        if(relatedDocuments == null || relatedDocuments.isEmpty()) {
            return;
        }
        // next year when searching for final, previous year otherwise
        Integer outerPeriodYear = isSearchForFinal ?
                document.getReportYear() + 1 :
                document.getReportYear() - 1;
        // codes related in the report year but not in the outer year
        String fnoCode = document.getDocVersion().getDoc().getCode();
        List<String> innerList = findRelatedPrepayCodes(fnoCode, document.getReportYear(), isSearchForFinal);
        List<String> outerList = findRelatedPrepayCodes(fnoCode, outerPeriodYear, isSearchForFinal);
        // Example: inner [A, B] and outer [B] give [A]; only documents with code A reported in the
        // outer year are removed.
        List<String> fnoCodesNotInOuter = findDocCodesNotInOuter(innerList, outerList);
        if(fnoCodesNotInOuter == null || fnoCodesNotInOuter.isEmpty()) {
            return;
        }
        Iterator<DocumentLightCharge> iterator = relatedDocuments.iterator();
        while(iterator.hasNext()) {
            DocumentLightCharge doc = iterator.next();
            if(!fnoCodesNotInOuter.contains(doc.getDocVersion().getDoc().getCode())) {
                continue;
            }
            // Documents of the report year are kept even when their code is in the list.
            if(doc.getReportYear().equals(outerPeriodYear)) {
                iterator.remove();
            }
        }
    }

    private void removePrepDocsNotInCurrentKno(DocumentLightCharge document, List<DocumentLightCharge> relatedDocuments, Boolean isSearchForFinal) {
        if(relatedDocuments == null || relatedDocuments.isEmpty()) {
            return;
        }
        String fnoCode = document.getDocVersion().getDoc().getCode();
        List<TabPrepayRecharge> prepayInfos = findRelatedPrepays(fnoCode, document.getReportYear(), isSearchForFinal);
        // related docs of kno-self-only forms which do not match our kno must be removed
        if(prepayInfos == null || prepayInfos.isEmpty()) {
            return;
        }
        Iterator<DocumentLightCharge> iterator = relatedDocuments.iterator();
        while(iterator.hasNext()) {
            DocumentLightCharge doc = iterator.next();
            for(TabPrepayRecharge prepayInfo : prepayInfos) {
                // Rows without the self-KNO-only flag never cause removal.
                if(!prepayInfo.isSelfKnoOnly()) {
                    continue;
                }
                // The code on the related side of the row: liquidation for a final search, prepay
                // otherwise.
                String docCode = isSearchForFinal ?
                        prepayInfo.getLiquidDocCode() :
                        prepayInfo.getPrepayDocCode();
                // kno-self-only and docTypes not match, skipping
                if(!docCode.equals(doc.getDocVersion().getDoc().getCode())) {
                    continue;
                }
                // same kno, skipping
                if(document.getTaxOrg().getId().equals(doc.getTaxOrg().getId())) {
                    continue;
                }
                // other kno, removal
                iterator.remove();
                // Stop after removal, because a second iterator.remove for the same element would
                // throw IllegalStateException.
                break;
            }
        }
    }

    private List<String> findDocCodesNotInOuter(List<String> innerList, List<String> outerList) {
        List<String> result = new ArrayList<String>();
        // Keeps the order of innerList, and keeps its duplicates.
        for(String innerElement : innerList) {
            if(!outerList.contains(innerElement)) {
                result.add(innerElement);
            }
        }
        return result;
    }

    /**
     * Returns true if CITS is ready according to the server configuration
     */
    @Override
    public boolean isCitsReady() {
        try {
            // Only the exact value "1" enables CITS; any other value, a null, or a failure while
            // reading the configuration gives false. The configuration is read on every call.
            return "1".equals(((ServerConfiguration)Configurator.getConfiguration(ServerConfiguration.class)).getParameter
                    (ServerConfiguration.ServerConfigurationParameter.CITS_READY_FLAG));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Map<String, DocumentProperty> findDocumentPropertiesByDocId(Long docId) {
        Query query = getEntityManager().createNamedQuery("Document.findDocumentPropertiesByDocId");
        query.setParameter("docId", docId);
        List<DocumentProperty> properties = query.getResultList();
        Map<String, DocumentProperty> propertyMap = new HashMap<String, DocumentProperty>();
        // A later property with the same name overwrites the earlier one; the map is empty when
        // the document has no properties.
        for(DocumentProperty property : properties) {
            propertyMap.put(property.getPropertyName(), property);
        }
        return propertyMap;
    }

    @Override
    public TabDocStatus findDocStatusIdByDocId(Long docId) {
        Criteria criteria = getSession().createCriteria(Document.class);
        criteria.add(Restrictions.idEq(docId));
        criteria.setProjection(Projections.property("docTechStatus"));
        criteria.setComment("Former class:" + getClass().getName() +
                " Former method:TabDocStatus findDocStatusIdByDocId(Long docId)");
        return (TabDocStatus) criteria.uniqueResult();
    }

    @Override
    public TabDocStatus findDocStatusIdByRegNumber(String regNumber) {
        Criteria criteria = getSession().createCriteria(Document.class);
        criteria.add(Restrictions.eq("registerNumber", regNumber));
        criteria.setProjection(Projections.property("docTechStatus"));
        criteria.setComment("Former class:" + getClass().getName() +
                " Former method:TabDocStatus findDocStatusIdByRegNumber(String regNumber)");
        return (TabDocStatus) criteria.uniqueResult();
    }

    @Override
    public List<DocumentType> findDocumentTypes(Long docID) {
        Query query = getEntityManager().createNamedQuery("DocumentType.findTypesForDoc");
        query.setParameter("docID", docID);
        return query.getResultList();
    }

    @Override
    public List<ChargeDocumentLight> findChargeDocByDocumentId(Long docID) {
        // Flush so that pending changes in this persistence context are visible to the query.
        getEntityManager().flush();
        Query query = getEntityManager().createNamedQuery("findChargeDocByDocId");
        query.setParameter("docId", docID);
        return query.getResultList();
    }

    @Override
    public List<Long> findDocIdsByRegId(Long regID) {
        Query query = getEntityManager().createNamedQuery("findDocIdByRegId");
        query.setParameter("regId", regID);
        return query.getResultList();
    }

    @Override
    public List<ChargeDocument> findRecallChargeDocByNotId(String recallNoticeID) {
        Query query = getEntityManager().createNamedQuery("ChargeDocument.findRecallChargeDocByNoticeId");
        query.setParameter("noticeId", recallNoticeID);
        return query.getResultList();
    }

    @Override
    public List<ChargeDocumentLight> findChargeDocByIdenData(ChargeConfirmRegisterLight regHead,
                                                             ChargeConfirmDocumentLight regDoc,
                                                             ChargeConfirmDocumentInfo regDocInfo) {
        Query query = getEntityManager().createNamedQuery("ChargeDocumentLight.findChargeDocByIdent");
        query.setParameter("docNum", regDoc.getDocNum());
        query.setParameter("rnn", regDocInfo.getRnn());
        query.setParameter("taxCode", regHead.getTaxOrg());
        // Statuses a charge document may have to be matched by the confirmation register.
        List<Long> statuses = Arrays.asList(DocStatusEnum.SENDED.getStatusId(),
                DocStatusEnum.PROCESSED.getStatusId(),
                DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
                DocStatusEnum.XML_ERROR.getStatusId(),
                DocStatusEnum.PROCESSED_ERROR.getStatusId(),
                DocStatusEnum.MANUALLY_PROCESSED.getStatusId());
        query.setParameter("statuses", statuses);
        // Only charge documents of the reverse registry type are matched.
        query.setParameter("registryType", RegistryTypeEnum.REVERSE);
        return query.getResultList();
    }
}
