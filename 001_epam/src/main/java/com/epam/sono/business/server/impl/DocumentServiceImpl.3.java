package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchCriteria;
import com.epam.sono.business.entity.fnodata.DocRegNumber;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.Document300;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.entity.fnodata.SyncDocSearchCriteria;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.knp.KnpEGovNotification;
import com.epam.sono.business.entity.migration.MigrationTrace;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.sync.SyncDocRmssp;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.InisRegistrationCheckService;
import com.epam.sono.business.server.api.LiteDocService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.logging.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.exception.ConstraintViolationException;

public class DocumentServiceImpl extends AbstractService implements DocumentService {

    private static final Logger LOGGER = Logger
            .getLogger(DocumentServiceImpl.class);

    /**
     * Attaches each document to its FnoData and keeps those matching the payer name criteria. A
     * document whose FnoData lookup throws BusinessException is logged and left out.
     */
    @SuppressWarnings("unchecked")
    private List<FnoData> filterByName(List<Document> docsList, AcceptedRegistrySearchCriteria searchCriteria) {
        List<FnoData> filteredList = new ArrayList<FnoData>();

        String payerName = searchCriteria.getPayerName();
        String payerFirstName = searchCriteria.getPayerFirstName();
        String payerSecondName = searchCriteria.getPayerSecondName();
        String payerThirdName = searchCriteria.getPayerThirdName();

        FnoDataService fnoDataService = getService(FnoDataService.class);

        for (Document doc : docsList) {
            FnoData fnoData;
            try {
                fnoData = fnoDataService.findFnoDataByDocId(doc.getId(), false);
            } catch (BusinessException e) {
                LOGGER.error(e.getMessage(), e);
                continue;
            }

            fnoData.setDocument(doc);

            // With no name criteria at all, every document passes.
            if (StringUtil.isEmptyString(payerName)
                    && StringUtil.isEmptyString(payerFirstName)
                    && StringUtil.isEmptyString(payerSecondName)
                    && StringUtil.isEmptyString(payerThirdName)) {

                filteredList.add(fnoData);
                continue;
            }

            // Only payerName is compared. The first, second and third names count only for the
            // no-criteria case above, so with payerName empty the document is kept.
            if (!StringUtil.isEmptyString(payerName)) {
                final String formPayerName = FnoDataHelper
                        .getPayerName(fnoData);

                // condName selects the case-sensitive match mode: 0 is exact, 1 is substring, 2 is
                // prefix. Any other value drops the document. For example, "ABC" matches "ABC Ltd"
                // under 1 and 2 but not under 0.
                final Integer condition = searchCriteria
                        .getCondName();

                if (condition == 0) {
                    if (payerName.equals(formPayerName)) {
                        filteredList.add(fnoData);
                    }
                } else if (condition == 1) {
                    if (formPayerName.indexOf(payerName) != -1) {
                        filteredList.add(fnoData);
                    }

                } else if (condition == 2) {
                    if (formPayerName.indexOf(payerName, 0) == 0) {
                        filteredList.add(fnoData);
                    }
                }
            } else {
                filteredList.add(fnoData);
            }

        }

        return filteredList;
    }

    /**
     * Keeps the entries whose payer IIN from FnoDataHelper equals iinBin exactly. The result is a
     * new list and fnoList is left as it is.
     */
    private List<FnoData> filterByIinBin(List<FnoData> fnoList, String iinBin) {
        List<FnoData> filteredList = new ArrayList<FnoData>();

        for (FnoData fnoData : fnoList) {
            if (FnoDataHelper.getPayerIin(fnoData).equals(iinBin)) {
                filteredList.add(fnoData);
            }
        }

        return filteredList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Document> findDocumentsForSync(
            SyncDocSearchCriteria searchCriteria) {
        return findDocsForSync(searchCriteria, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Long> findDocumentIdsForSync(SyncDocSearchCriteria searchCriteria) {
        return findDocsForSync(searchCriteria, true);
    }

    /**
     * Used instead of SYNC_RMSSP_STATUSES when isCitsReady() is true.
     */
    private static final List SYNC_RMSSP_STATUSES_CITS = Arrays.asList(DocStatusEnum.REVERSED_ERROR.getStatusId(),
                                                                        DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
                                                                        DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId());

    @Override
    public List<Long> getDocIdsForChargeSync(int maxResult) {
        final Query query = getEntityManager().createNamedQuery("findDocIdsForChargeSync");
        query.setParameter("statuses", isCitsReady() ? SYNC_RMSSP_STATUSES_CITS : SYNC_RMSSP_STATUSES);
        // maxResult caps how many ids one call returns.
        query.setMaxResults(maxResult);
        return query.getResultList();
    }

    /**
     * Stamps the current moment as the start date of the SyncDocRmssp record whose id is docId.
     */
    @Override
    public void setRmsspRecordStartDate(Long docId) {
        LOGGER.debug("Updating RMSSP record with id : {}", docId);
        final SyncDocRmssp record = getEntityManager().find(SyncDocRmssp.class, docId);
        record.setDateStart(DateUtil.getCurrentMoment());
        getEntityManager().merge(record);
        LOGGER.debug("Updating RMSSP record with id : {} ... OK", docId);
    }

    @Override
    public List<KnpEGovNotification> getNewKnpEGovNotifications(int maxResult) {
        final Query query = getEntityManager().createNamedQuery("findDocIdsForKnpEGovNotification");
        query.setMaxResults(maxResult);
        return query.getResultList();
    }

    /**
     * With isIdOnly, the id projection makes the list hold Long ids instead of Document entities,
     * and findDocumentIdsForSync relies on this. Each criterion left null or false adds no filter.
     */
    private List findDocsForSync(SyncDocSearchCriteria searchCriteria, boolean isIdOnly) {
        Criteria criteria = getSession().createCriteria(Document.class, "doc");

        if (isIdOnly) {
            criteria.setProjection(Projections.id());
        }

        if (searchCriteria.getRnns() != null) {
            criteria.add(Restrictions.in("payerRnn",
                    searchCriteria.getRnns()));
        }

        if (searchCriteria.getStatuses() != null) {
            List<Long> ids = new ArrayList<Long>(searchCriteria.getStatuses().length);

            for (DocStatusEnum status : searchCriteria.getStatuses()) {
                ids.add(status.getStatusId());
            }

            if (searchCriteria.isNotInStatuses()) {
                // The inner join on docTechStatus drops documents without a status in both
                // branches, the not-in one included.
                criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN)
                        .add(Restrictions.not(Restrictions.in("id", ids)));
            } else {
                criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN)
                        .add(Restrictions.in("id", ids));
            }
        }

        if (searchCriteria.isSyncServerIdNotNull()) {
            criteria.add(Restrictions.isNotNull("syncServerId"));
        }

        if (searchCriteria.isCheckErrors()) {
            // Keeps only documents that have no FnoError row.
            DetachedCriteria subquery = DetachedCriteria.forClass(FnoError.class, "error");
            subquery.setProjection(Projections.id());
            subquery.add(Restrictions.eqProperty("error.documentId", "doc.id"));
            criteria.add(Subqueries.notExists(subquery));
        }

        if (searchCriteria.isCheckProtocols()) {
            // Keeps only documents that have no Protocol row.
            DetachedCriteria subquery = DetachedCriteria.forClass(Protocol.class, "protocol");
            subquery.setProjection(Projections.id());
            subquery.add(Restrictions.eqProperty("protocol.document.id", "doc.id"));
            criteria.add(Subqueries.notExists(subquery));
        }

        // This comment can be carried into the generated SQL, which ties the statement back to
        // this method in database logs.
        criteria.setComment("Former class:" + this.getClass().getName() + " Former method:" + "List findDocsForSync(SyncDocSearchCriteria searchCriteria, boolean isIdOnly)");
        return criteria.list();
    }

    @Override
    public Document findDocumentByRegisterNumber(final String regNumber) {
        Query query;
        // Departments with a higher department code use the query restricted by the current
        // department code. All others search without that restriction.
        if (StringUtil.isEmptyString(getCurrentAccount().getTaxDepartment().getHigherDepartmentCode())) {
            query = getEntityManager().createNamedQuery("findDocByRegNumber");
        } else { // если текущая тер.инспекция ИИС
            query = getEntityManager().createNamedQuery("findDocByRegNumberAndInisRegistrationRestrictions");
            query.setParameter("currentTaxDepCode", getCurrentAccount().getTaxDepartment().getDepartmentCode());
        }
        // At most one row is requested, so several matches give one of them. No match is logged
        // and returned as null.
        query.setParameter("regNumber", regNumber).setMaxResults(1);
        try {
            return (Document) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public List<Document300> findDocument300ForVatRepayment(final String rnn, final int yearFrom, final int yearTo) {
        try {
            final Query query = getEntityManager().createNamedQuery("Document.findDocIdsForCheckVatRepayment");
            query.setParameter("rnn", rnn);
            query.setParameter("periodYearStart", yearFrom);
            query.setParameter("periodYearFinish", yearTo);
            List<Document300> documents = query.getResultList();

            // Callers get null, never an empty list, both when nothing is found and when any
            // exception occurs.
            if (documents == null || documents.isEmpty()) {
                LOGGER.error("findDocument300ForVatRepayment error: find Documents is empty");
                return null;
            }

            return documents;
        } catch (Exception e) {
            LOGGER.error("findDocument300ForVatRepayment error: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public DocumentLight findDocumentLightByRegisterNumber(final String regNumber) {
        Query query;
        // Uses the same department branching and null-on-miss as findDocumentByRegisterNumber.
        if (StringUtil.isEmptyString(getCurrentAccount().getTaxDepartment().getHigherDepartmentCode())) {
            query = getEntityManager().createNamedQuery("findDocLightByRegNumber");
        } else { // если текущая тер.инспекция ИИС
            query = getEntityManager().createNamedQuery("findDocLightByRegNumberAndInisRegistrationRestrictions");
            query.setParameter("currentTaxDepCode", getCurrentAccount().getTaxDepartment().getDepartmentCode());
        }
        query.setParameter("regNumber", regNumber).setMaxResults(1);
        try {
            return (DocumentLight) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public List<DocumentLight> findDocumentsLightByRegisterNumber(final String regNumber) {
        // Returns every match. Unlike the single-result lookups, it applies no department
        // restriction.
        Query query = getEntityManager().createNamedQuery("findAllDocLightByRegNumber");
        query.setParameter("regNumber", regNumber);
        try {
            return query.getResultList();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Long findDocumentLightIdByRegisterNumber(final String regNumber) {
        Query query;
        // Uses the same department branching and null-on-miss as findDocumentByRegisterNumber, but
        // reads only the id.
        if (StringUtil.isEmptyString(getCurrentAccount().getTaxDepartment().getHigherDepartmentCode())) {
            query = getEntityManager().createNamedQuery("findDocLightIdByRegNumber");
        } else { // если текущая тер.инспекция ИИС
            query = getEntityManager().createNamedQuery("findDocLightIdByRegNumberAndInisRegistrationRestrictions");
            query.setParameter("currentTaxDepCode", getCurrentAccount().getTaxDepartment().getDepartmentCode());
        }

        query.setParameter("regNumber", regNumber).setMaxResults(1);
        try {
            return (Long) query.getSingleResult();
        } catch (NoResultException e) {
            LOGGER.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    public Long countDocs(FnoSearchParameters searchParams) {
        boolean inisRegTurnedOn = getService(InisRegistrationCheckService.class).isInisRegTurnedOn();
        Criteria criteria = createCriteria(searchParams, inisRegTurnedOn);
        // Counting distinct doc.id keeps rows multiplied by joins from counting one document
        // twice.
        return CriteriaHelper.countCriteriaDistinct(criteria, "doc.id");
    }

    @Override
    public Document findDocumentByLiteDocRegisterNumber(final String regNumber) throws BusinessException, FnoNotFoundException {

        return processLiteDoc(regNumber);
    }

    /**
     * Returns null when no lite doc exists for regNumber, or when creation fails in a way that is
     * not rethrown below.
     */
    private Document processLiteDoc(String regNumber) throws BusinessException, FnoNotFoundException {

        Document doc = null;
        LiteDoc liteDoc = getService(LiteDocService.class).findLiteDocByRegisterNumber(regNumber);
        if (liteDoc == null) {

            return null;
        }

        LOGGER.debug("LiteDoc processing: processLiteDoc " + liteDoc.getId() + "...");

        try {
            doc = getService(LiteDocService.class).createDocumentFromLiteDoc(liteDoc.getId());

            // On success the lite doc is marked 'C' and saved before the document is saved and
            // accepted. A failing acceptance surfaces as the SaveDocumentException rethrown below.
            if (doc != null) {
                liteDoc.setState('C');
                getService(LiteDocService.class).persistLiteDoc(liteDoc);
                getService(LogService.class).logMsg("DocType Logging: method DocumentServiceImpl.processLiteDoc");
                getService(LiteDocService.class).persistDocument(doc);
                acceptFno(doc);

            } else {
                // A null document marks the lite doc 'E'.
                liteDoc.setState('E');
                getService(LiteDocService.class).persistLiteDoc(liteDoc);
                doc = null;
            }
        } catch (SaveDocumentException ex) {
            LOGGER.warn("LiteDoc processing: FNO is not accepted ", ex);
            throw ex;
        } catch (FnoNotFoundException ex) {
            LOGGER.warn("LiteDoc processing: creating document from lite doc failed", ex);
            throw ex;
        } catch (BusinessException ex) {
            LOGGER.warn("LiteDoc processing: creating document from lite doc failed", ex);
            throw ex;
        } catch (ConstraintViolationException ex) {
            LOGGER.warn("LiteDoc processing: creating document from lite doc failed", "ФНО с такими же регистрационными данными уже регистрируется в системе. Повторите попытку через несколько минут.");
            throw new BusinessException("ФНО с такими же регистрационными данными уже регистрируется в системе. Повторите попытку через несколько минут.");
        } catch (Exception ex) {
            LOGGER.error("LiteDoc processing: Unknown exception", ex);
            liteDoc.setState('E');
            getService(LiteDocService.class).persistLiteDoc(liteDoc);
            doc = null;

        }

        LOGGER.debug("LiteDoc processing: processLiteDoc " + liteDoc.getId() + "...Ok");
        return doc;
    }

    @Override
    public boolean isLiteDocNew(String regNumber) {
        return getService(LiteDocService.class).isLiteDocNew(regNumber);
    }

    /**
     * Accepts the created document.
     *
     * @throws SaveDocumentException
     */
    private void acceptFno(Document doc) throws SaveDocumentException {
        LOGGER.debug("LiteDoc processing: acceptFno " + doc.getId() + "...");
        getService(FnoDataService.class).acceptDocument(doc);
        LOGGER.debug("LiteDoc processing: acceptFno " + doc.getId() + "...Ok");
    }

    /**
     * this method will check is document already registred or not
     */
    @Override
    public boolean isRegistred(Document doc) {

        // Rows come back as [docId, subtypeId] pairs. They are grouped into one subtype list per
        // existing document.
        List<Object[]> suitableDocTypeIds = getService(DocumentRelationService.class).findSimilarSubTypes(doc);
        Map<Long, List<Long>> idsMap = new HashMap<Long, List<Long>>();

        for (Object[] type : suitableDocTypeIds) {
            Long docId = (Long) type[0];
            Long typeId = (Long) type[1];
            List<Long> types = idsMap.get(docId);

            if (types == null) {
                List<Long> newTypes = new ArrayList<Long>();
                newTypes.add(typeId);

                idsMap.put(docId, newTypes);
            } else {
                types.add(typeId);
            }
        }

        boolean typeRegistred = false;
        List<Long> docTypesIds = new ArrayList<Long>();
        for (TabDeclarationType type : doc.getDeclarationSubTypes()) {
            docTypesIds.add(type.getId());
            LOGGER.debug("<<< docTypesId: " + type.getId());
        }
        // A document counts as registered when some existing document has exactly the same
        // subtypes: the same count, every id present, order ignored. For example, {10, 20} matches
        // {20, 10} but not {10} or {10, 20, 30}.
        for (List<Long> typeIds : idsMap.values()) {
            boolean docTypeRegistred = true;
            LOGGER.debug("<< docTypesIds.size(): " + docTypesIds.size());
            LOGGER.debug("<< document.getDeclarationSubTypes().size(): " + typeIds.size());
            if (docTypesIds.size() != typeIds.size()) {
                docTypeRegistred = false;
            } else {
                for (Long typeId : typeIds) {
                    LOGGER.debug("<<< Sub declaration types: " + typeId);
                    if (!docTypesIds.contains(typeId)) {
                        docTypeRegistred = false;
                    }
                }
            }
            if (docTypeRegistred) {
                return true;
            }
        }

        LOGGER.debug("<<< Type registred: " + typeRegistred);

        // This is reached only when no document matched, so it is always false here.
        return typeRegistred;
    }

    @Override
    public MigrationTrace findDocumentTraceById(final Long id) {
        return getEntityManager().find(MigrationTrace.class, id);
    }

    @Override
    public Document findDocumentById(final Long id) {
        // Returns null when no document has this id.
        return getEntityManager().find(Document.class, id);
    }

    @Override
    public Long findSyncServerIdByDocId(final Long docId) {
        Query query = getEntityManager().createNamedQuery("Document.findSyncServerIdByDocId").setParameter("id", docId);

        // Throws NoResultException when no document has this id, since nothing is caught here.
        return (Long) query.getSingleResult();
    }

    /**
     * Hands out the incoming number for one tax organ and one calendar day. The counter restarts
     * at 1 for each new day.
     */
    @Override
    public Integer findNextIncomingNumber(final Long taxOrgId, final Date acceptTime) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(acceptTime);

        // Drops the time of day so every accept on the same date, in the default time zone, shares
        // one counter row. For example, 14:35 becomes 00:00 of that date.
        Calendar calNew = new GregorianCalendar(cal.get(GregorianCalendar.YEAR),
                cal.get(GregorianCalendar.MONTH),
                cal.get(GregorianCalendar.DATE));

        Date date = new Date(calNew.getTimeInMillis());

        TaxOrg taxOrg = getEntityManager().getReference(TaxOrg.class, taxOrgId);
        Query query = getEntityManager().createNamedQuery(
                "findDocRegNumberIdByTaxOrgAndTradingDay").setParameter("taxOrg",
                taxOrg).setParameter("tradingDay", date);

        List foundCounters = query.getResultList();
        Long regNumberId;

        // For the first number of the day, a counter row is created at 1 and then goes through the
        // same lock-and-increment path below. This call returns 1 and leaves the counter at 2.
        if (foundCounters.isEmpty()) {
            DocRegNumber docRegNumber = new DocRegNumber();
            docRegNumber.setTaxOrg(taxOrg);
            docRegNumber.setIncomingNumber(1);
            docRegNumber.setTradingDay(date);

            getEntityManager().persist(docRegNumber);

            regNumberId = docRegNumber.getId();
        } else {
            regNumberId = (Long) foundCounters.get(0);
        }

        // LockMode.UPGRADE takes a row lock, so concurrent callers for the same day wait here
        // instead of reading the same value.
        DocRegNumber regNumber = (DocRegNumber) getSession().load(
                DocRegNumber.class, regNumberId, LockMode.UPGRADE);
        // The value before the increment is returned. A counter holding 5 yields 5 and is stored
        // as 6.
        Integer incomingNumber = regNumber.getIncomingNumber();
        regNumber.setIncomingNumber(incomingNumber + 1);
        getEntityManager().merge(regNumber);

        return incomingNumber;
    }


    /**
     * Pages the traces of one migration log. sourceType and status filter only when non-null, and
     * both compare case-insensitively.
     */
    @Override
    public ListModel<MigrationTrace> findDocumentTraceList(final ListProperties properties, final Long migrationLogId,
                                                           final String sourceType, final MigrationTraceStatusEnum status) {
        LOGGER.debug("Find traces of documents...");
        Criteria criteria = getSession().createCriteria(MigrationTrace.class);

        LOGGER.debug("  Creating condition...");
        LOGGER.debug("    Migration log ID : " + migrationLogId);
        criteria.createCriteria("migrationLog", "m", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", migrationLogId));

        if (sourceType != null) {
            LOGGER.debug("    Source type code : " + sourceType);
            criteria.add(Restrictions.eq("sourceCode", sourceType).ignoreCase());
        }
        if (status != null) {
            LOGGER.debug("    Status : " + status.getStatusSign());
            criteria.add(Restrictions.eq("docTechStatus", status.getStatusSign()).ignoreCase());
        }
        LOGGER.debug("  Creating condition... OK");

        long count = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, properties);

        // Resets the result to plain MigrationTrace roots, whatever shape was set before, so the
        // list holds MigrationTrace entities.
        criteria.setResultTransformer(Criteria.ROOT_ENTITY);

        criteria.setComment("Former class:" + this.getClass().getName() + " Former method:" + "ListModel<MigrationTrace> findDocumentTraceList(ListProperties properties, Long migrationLogId, String sourceType, MigrationTraceStatusEnum status)");
        ListModel<MigrationTrace> result = ListModelFactoryFlyweight.get(MigrationTrace.class).createListModel(
                criteria.list(), count);

        LOGGER.debug("Find traces of documents... OK ");
        return result;
    }

}
