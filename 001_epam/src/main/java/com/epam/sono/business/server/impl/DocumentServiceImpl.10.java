package com.epam.sono.business.server.impl;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.ZipUtil;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.fnodom.FnoSubmitInfo;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.DocumentRegistrationService;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.InisRegistrationCheckService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.stategy.NextValidTimeStrategy;
import com.epam.sono.business.server.util.stategy.impl.DefaultDateTypeDataProviderImpl;
import com.epam.sono.business.server.util.stategy.impl.DefaultDateTypeStrategyImpl;
import com.epam.sono.business.server.util.stategy.impl.RegularNextValidTimeStrategyImpl;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * {@link DocumentService} interface implementation
 * 
 * 
 */
public class DocumentServiceImpl extends AbstractService implements
        DocumentService {

    private static final Logger LOGGER = Logger
            .getLogger(DocumentServiceImpl.class);
    /**
     * Shared by all instances. It is filled once from TabDocStatus and read without further
     * queries.
     */
    private static Map<Long, String> statusDescriptions = new HashMap<Long, String>();

    /** {@inheritDoc} */
    @Override
    public Document findDocumentByFnoDataId(Long fnoDataId) {
        String methodName = "findDocumentByFnoDataId";
        LOGGER.debugMethodStarts(methodName, "fnoDataId=" + fnoDataId);
        // A null id returns null before any query is built.
        if (fnoDataId == null) {
            return null;
        }

        Query query;
        try {
            query = getEntityManager().createNamedQuery(
                    "Document.selectDocumentByFnoDataId");
            query.setParameter("fnoDataId", fnoDataId);
        } catch (IllegalArgumentException iae) {
            LOGGER.error(
                    "No such query with name Document.selectDocumentByFnoDataId");
            throw iae;
        }

        Document result = null;
        try {
            result = (Document) query.getSingleResult();
        } catch (NoResultException nre) {
            LOGGER.warn(
                    "No result found. May be fno data with such id does not exist or it's document id is null");
        } catch (NonUniqueResultException nure) {
            // Several matches are logged and rethrown to the caller.
            LOGGER.error(
                    "Many results found. Maybe integrity constraint (primary key) doesn't work.");
            throw nure;
        }
        LOGGER.debugMethodEnds(methodName, result);
        return result;
    }

    /**
     * Find document by its register number
     */
    private Document findDocumentByRegNumDeclType(String regNumber) throws DocumentNotFoundException {
        Query query = getEntityManager().createNamedQuery("findDocByRegNumber");
        query.setParameter("regNumber", regNumber);
        try {
            return (Document) query.getSingleResult();
        } catch (NoResultException nre) {
            LOGGER.warn("No result found. May be fno data with such id does not exist or it's document id is null");
            throw new DocumentNotFoundException("Документа с указанными параметрами не существует");
        } catch (NonUniqueResultException nure) {
            LOGGER.error("Many results found. Maybe integrity constraint (primary key) doesn't work.");
            throw nure;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void saveFnoError(FnoError fnoError) {
        getEntityManager().persist(fnoError);
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public List<FnoError> findFnoErrorsByDocId(Long docId) {
        LOGGER.debug("findFnoErrorsByDocId...");
        Criteria criteria = getSession().createCriteria(FnoError.class);
        criteria.add(Restrictions.eq("documentId", docId));
        LOGGER.debug("findFnoErrorsByDocId...Ok");
        criteria.setComment("Former class:" + this.getClass().getName() +
                        " Former method:List<FnoError> findFnoErrorsByDocId(Long docId)");
        return criteria.list();
    }

    /** {@inheritDoc} */
    @Override
    public void removeFnoErrors(Long docId) {
        List<FnoError> oldErrors = findFnoErrorsByDocId(docId);
        // Each error is removed individually. An empty list removes nothing.
        for (FnoError error : oldErrors) {
            getEntityManager().remove(error);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Long saveDocument(Document doc) {
        try {
            // Registration data is filled and the document is aggregated before saving. A
            // SaveDocumentException is rethrown as a PersistenceException, so callers see only the
            // persistence failure.
            DocumentRegistrationService registrationService =
                    getService(DocumentRegistrationService.class);
            registrationService.fillDocumentRegData(doc);
            DocumentRelationService relationService =
                    getService(DocumentRelationService.class);
            relationService.aggregateDocument(doc);
        } catch (SaveDocumentException e) {
            LOGGER.error("Error during save document", e);
            throw new PersistenceException("Can't save incoming document object", e);
        }
        getService(LogService.class).logMsg("DocType Logging: method DocumentServiceImpl.saveDocument");
        return lightSaveDocument(doc);
    }

    /** {@inheritDoc} */
    @Override
    public Long lightSaveDocument(Document doc) {
        if (doc.getId() == null) { //new doc
            // New documents are persisted, and existing ones are merged. The journal entries below
            // are keyed by doc.getId().
            getEntityManager().persist(doc);
        } else { //updating
            // The status notification is sent before the merge, only when updating a document with
            // form code "860.00", and never when the configuration is local.
            if (!ServerConfiguration.isLocal() &&
                    doc.getDocVersion().getDoc().getCode().equals("860.00")) {
                getService(KnpService.class)
                        .sendFnoStatusNotification(doc.getId(),
                                doc.getDocStatus().getId());
            }
            getEntityManager().merge(doc);
        }
        getService(LogService.class).logMsg(doc, "lightSaveDocument");

        // No journal entries are written when the configuration is local.
        if (!ServerConfiguration.isLocal()) {
            AccountLite account = getCurrentAccount();
            // A system account records action 1 at most once per document, and never for CLIENT_NI
            // senders.
            if (account.isSystem()) {
                if (!getService(FnoActionJournalService.class).actionExist(doc.getId(), 1L) &&
                        !SenderTypeEnum.CLIENT_NI.getSenderId().equals(doc.getSenderType().getId())) {
                    getService(FnoActionJournalService.class).saveFnoAction(doc.getId(),
                            1L, null, doc.getPayerRnn(),
                            CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{doc.getId().toString()}));
                }
            } else {
                // Other accounts always record action 15, plus action 23 first when the media type
                // is FLOPPY.
                if (MediaTypeEnum.FLOPPY.getMediaTypeId().equals(doc.getMediaType().getId())) {
                    getService(FnoActionJournalService.class).saveFnoAction(doc.getId(), 23L,
                            account.getId(), null, CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{doc.getId().toString()}));
                }
                getService(FnoActionJournalService.class).saveFnoAction(doc.getId(), 15L,
                        account.getId(), null, CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{doc.getId().toString()}));
            }
        }
        return doc.getId();
    }

    /** {@inheritDoc} */
    @Override
    public Long sendFnoDataToServer(byte[] compressed,
            Long remoteDocId, TabDocStatus docStatus) {
        String xml = ZipUtil.uncompressString(compressed);
        // An empty or null decompressed payload returns null, and the stored document is not
        // touched.
        if (StringUtil.isEmptyString(xml)) {
            return null;
        }
        // clear the stored document data before reloading and updating the document
        Query query = getEntityManager().createQuery(
                "UPDATE Document doc SET doc.docData = null WHERE doc.id = :id");
        query.setParameter("id", remoteDocId);
        query.executeUpdate();
        getEntityManager().flush();
        Document doc = findDocumentById(remoteDocId);
        doc.setDocData(xml);
        updateDocumentStatus(doc, docStatus);
        return saveDocument(doc);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDocumentsExistInPeriod(DateInterval period,
            String payerRnn, String code, int version, DateInterval findPeriod) {
        String methodName = "isDocumentsExistInPeriod";
        LOGGER.debugMethodStarts(methodName, methodName + ": period=" + period
                + ", rnn=" + payerRnn + ", code=" + code + ", findPeriod=" + findPeriod);
        checkFindDocumentInPeriodParams(methodName, period, payerRnn, code,
                version);
        Query query = createFindDocumentInPeriodQuery(methodName, period,
                payerRnn, code, version, "Document.countDocumentsInSpecifiedPeriod");

        // The search bounds come from findPeriod: its start binds to auditEndDate and its end to
        // addFormAcceptDate.
        query.setParameter("auditEndDate", findPeriod.getStartDate());
        query.setParameter("addFormAcceptDate",
                findPeriod.getEndDate());

        long count = (Long) query.getSingleResult();
        LOGGER.debugMethodEnds(methodName, count);
        // True when at least one matching document is counted.
        return count > 0;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public List<Document> findDocumentList(ListProperties properties) {
        Criteria criteria = getSession().createCriteria(Document.class);

        CriteriaHelper.wrapCriteriaForSearch(criteria, properties);
        // At most one page of recordsOnPage rows is returned.
        criteria.setMaxResults(properties.getRecordsOnPage());
        criteria.setComment("Former class:" + this.getClass().getName() +
                        " Former method:List<Document> findDocumentList(ListProperties properties)");
        return criteria.list();
    }
    /** {@inheritDoc} */
    @Override
    public void certifyDocument(Long docId, Long authOrgId, String certifierName, Date certifyDate) {
        try {
            FnoData fnoData = getService(FnoDataService.class).findFnoDataByDocId(docId, false);
            Document doc = fnoData.getDocument();
            byte[] docData = FnoDataHelper.fillDocumentByCertData(fnoData, certifierName, certifyDate);
            // The document data is replaced only when the helper returns bytes. They are decoded
            // as UTF-8.
            if (docData != null) {
                doc.setDocData(new String(docData, "UTF-8"));
            }

            updateDocumentStatus(doc, getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.CERTIFICATED.getStatusId()));
            getService(LogService.class).logMsg("DocType Logging: method DocumentServiceImpl.certifyDocument");

            updateDocument(doc);
            Stub stub = new Stub();
            stub.setCertifierName(certifierName);
            stub.setCertifyDate(certifyDate);
            stub.setDocument(doc);
            stub.setAuthAuthority(getEntityManager().getReference(Depute.class, authOrgId));
            getEntityManager().persist(stub);
        } catch (BusinessException be) {
            LOGGER.error(be.getMessage(), be.getStackTrace());
        } catch (UnsupportedEncodingException uee) {
            LOGGER.error(uee.getMessage());
        }
    }

    /** {@inheritDoc} */
    @Override
    public Stub findStubByDocId(Long docId) {
        Criteria criteria = getSession().createCriteria(Stub.class);
        criteria.createCriteria("document", Criteria.INNER_JOIN)
                .add(Restrictions.eq("id", docId));
        criteria.setComment("Former class:" + this.getClass().getName() +
                " Former method:Stub findStubByDocId(Long docId)");
        @SuppressWarnings("unchecked")
        List<Stub> stubs = criteria.list();
        // Returns the first stub when several match, or null when none do.
        return !stubs.isEmpty() ? stubs.get(0) : null;
    }

    /** {@inheritDoc} */
    @Override
    public String findRegisterNumberByDocId(Long docId) {
        Query query = getEntityManager().createNamedQuery(
                "findRegisterNumberByDocId").setParameter("docId", docId);
        // With the standard JPA getSingleResult, no matching row throws NoResultException instead
        // of returning null.
        return (String) query.getSingleResult();
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, List<FnoSubmitInfo>> findSubmissionDatesForRnn(
            Map<String, List<String>> rnnFnoCodes) {
        Map<String, Map<String, FnoSubmitInfo>> preResultMap =
                new HashMap<String, Map<String, FnoSubmitInfo>>();
        Map<String, List<FnoSubmitInfo>> finResultMap =
                new HashMap<String, List<FnoSubmitInfo>>();

        // One calendar instant is reused as the current date in every query, so all queries in
        // this call see the same time.
        Calendar cal = Calendar.getInstance();

        // The codes of all payers are merged into one set, so the dictionary and postponement
        // queries run once for all of them, not once per payer.
        Set<String> rnns = rnnFnoCodes.keySet();
        Set<String> fnoCodes = new HashSet<String>();
        for(String rnn: rnns) {
            for(String fnoCode: rnnFnoCodes.get(rnn)) {
                fnoCodes.add(fnoCode);
            }
        }
        Query query1 = getEntityManager().createNamedQuery("SubmissionDate.findForFnoInfo");
        query1.setParameter("fnoCodes", fnoCodes);
        query1.setParameter("currDate", cal.getTime());
        List<FnoSubmitInfo> fnoSubmitInfos = (List<FnoSubmitInfo>)query1.getResultList();

        Map<String, FnoSubmitInfo> submDatesFromDict = new HashMap<String, FnoSubmitInfo>();
        // Only the first row per FNO code is kept, so the order of the named query's results
        // decides which dictionary entry wins.
        for(FnoSubmitInfo fsi: fnoSubmitInfos) {
            FnoSubmitInfo fsiValue = submDatesFromDict.get(fsi.getFnoCode());
            if(fsiValue == null) {
                submDatesFromDict.put(fsi.getFnoCode(), fsi);
            }
        }

        for(String rnn: rnns) {
            Map<String, FnoSubmitInfo> fsiMap = new HashMap<String, FnoSubmitInfo>();
            for(String fnoCode: rnnFnoCodes.get(rnn)) {
                FnoSubmitInfo fsiMapValue = submDatesFromDict.get(fnoCode);
                if(fsiMapValue != null) {
                    fsiMap.put(fnoCode, fsiMapValue);
                } else {
                    // Codes with no dictionary entry still appear in the result, with null submit
                    // data.
                    fsiMap.put(fnoCode, new FnoSubmitInfo(fnoCode, null, null, null));
                }
            }

            // For "911.00", the entry built above is always replaced by one derived from the
            // payer's patent dates.
            if(fsiMap.containsKey("911.00")) {
                Query query2 = getEntityManager().
                        createNamedQuery("findPatentPropertyByDocId");
                query2.setParameter("currDate", cal.getTime());
                query2.setParameter("rnn", rnn);
                query2.setParameter("currYear", cal.get(Calendar.YEAR));
                List<String> patentDatesStr = query2.getResultList();

                List<Date> patentDates = new LinkedList<Date>();
                for(String patentDateStr: patentDatesStr) {
                    patentDates.add(DateUtil.parseDate(patentDateStr, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                }

                // If no patent dates are found, the "911.00" entry keeps null submit date and
                // year.
                FnoSubmitInfo fsi911 = new FnoSubmitInfo("911.00", null, null, null);
                if(!patentDates.isEmpty()) {
                    // After sorting, the first date is the earliest. For dates 15.03 and 01.02 of
                    // one year, 01.02 becomes the submit date and its year becomes the period
                    // year.
                    Collections.sort(patentDates);
                    Iterator<Date> patentDateIterator = patentDates.iterator();
                    Calendar patentCal = Calendar.getInstance();
                    patentCal.setTime(patentDateIterator.next());

                    fsi911.setSubmitDate(patentCal.getTime());
                    fsi911.setYear(String.valueOf(patentCal.get(Calendar.YEAR)));
                }

                fsiMap.put("911.00", fsi911);
            }

            preResultMap.put(rnn, fsiMap);
        }

        int maxNumber = 1000;
        int rnnsSize = rnns.size();
        int numOfIterations = rnnsSize / maxNumber;
        List<String> rnnsList = new ArrayList<String>(rnns);
        // Rnns go to the postponement query in batches of at most 1000. For 2500 rnns this makes
        // two full batches (0–999 and 1000–1999), and the block below adds the remaining
        // 2000–2499. With no rnns, no query runs.
        for(int i=0; i < numOfIterations; i++) {
            List<String> subList = rnnsList.subList(i * maxNumber, (i + 1) * maxNumber);

            processPostponements(subList, fnoCodes, cal, preResultMap);
        }
        // Handles the leftover rnns beyond the last full batch. When the size is an exact multiple
        // of 1000, this is skipped.
        if(rnnsSize > numOfIterations * maxNumber) {
            List<String> subList = rnnsList.subList(numOfIterations * maxNumber, rnnsSize);

            processPostponements(subList, fnoCodes, cal, preResultMap);
        }

        for(String rnn: rnns) {
            List<FnoSubmitInfo> rnnFsiList =
                    new ArrayList<FnoSubmitInfo>(preResultMap.get(rnn).values());

            // Working-day adjustment runs last, after postponements may have changed the dates.
            finResultMap.put(rnn, setSubmitWorkingDay(rnnFsiList));
        }

        return finResultMap;
    }

    /**
     * Applies postponements found for the given payers to their submission info.
     */
    @SuppressWarnings("unchecked")
    private void processPostponements(List<String> rnns, Set<String> fnoCodes, Calendar cal, Map<String, Map<String, FnoSubmitInfo>> preResultMap) {
        Query query3 = getEntityManager().
                createNamedQuery("findPostponementsForFnoCodes");
        query3.setParameter("rnns", rnns);
        query3.setParameter("fnoCodes", fnoCodes);
        query3.setParameter("currDate", cal.getTime());
        List<Postponement> postponements = query3.getResultList();

        for(Postponement postponement: postponements){
            String postNpRnn = postponement.getNotification().getNpRnn();
            FnoSubmitInfo fsiValue = preResultMap.get(postNpRnn).get(postponement.getFnoCode());
            // Skips postponements for codes not requested for this rnn.
            if(fsiValue == null) {
                continue;
            }
            Long fsiPeriodId = fsiValue.getPeriodId();
            TabDocPeriod postPeriod = postponement.getDocPeriod();
            Long postPeriodId = postPeriod != null ? postPeriod.getId() : null;
            String postPeriodYear = postponement.getPeriodYear().toString();
            boolean isSamePeriod = false;
            // The period counts as the same only when the years match and the period ids match,
            // either both null or equal.
            if(fsiValue.getYear().equals(postPeriodYear)) {
                if(((fsiPeriodId == null && postPeriodId == null) ||
                        (fsiPeriodId != null && postPeriodId != null) &&
                                fsiPeriodId.equals(postPeriodId))) {
                    isSamePeriod = true;
                }
            }


            // A postponement replaces the entry when it is for the same period, or when its
            // corrected deadline is earlier than the current submit date. Otherwise the current
            // date is kept.
            if(isSamePeriod ||
                    fsiValue.getSubmitDate().compareTo(postponement.getDeadlineCorrectedDate()) > 0) {
                fsiValue.setSubmitDate(postponement.getDeadlineCorrectedDate());
                fsiValue.setPeriodId(postPeriodId);
                fsiValue.setYear(postPeriodYear);
                preResultMap.get(postNpRnn).put(fsiValue.getFnoCode(), fsiValue);
            }
        }
    }

    /**
     * Moves each submission date to the next valid working time.
     */
    private List<FnoSubmitInfo> setSubmitWorkingDay(List<FnoSubmitInfo> fsiList) {
        NextValidTimeStrategy timeStrategy = new RegularNextValidTimeStrategyImpl(
                new DefaultDateTypeStrategyImpl(
                        new DefaultDateTypeDataProviderImpl(
                                getEntityManager())));
        for(FnoSubmitInfo fsi: fsiList) {
            Date fsiSubmitDate = fsi.getSubmitDate();
            // Entries without a submit date are left unchanged.
            if(fsiSubmitDate != null) {
                fsi.setSubmitDate(timeStrategy.getNextValidTime(fsiSubmitDate));
            }
        }

        return fsiList;
    }

    /** {@inheritDoc} */
    @Override
    public Date findAcceptDateByDocId(Long docId) {
        Query query = getEntityManager().createNamedQuery(
                "findAcceptDateByDocId").setParameter("docId", docId);
        // Same single-result rule: a missing row throws instead of returning null.
        return (Date) query.getSingleResult();
    }

    /** {@inheritDoc} */
    @Override
    public void updateFillingDocStatus(Long docId, DocFillingStatusEnum status) {
        Document document = getEntityManager().find(Document.class, docId);
        // An unknown docId is ignored without error.
        if (document != null) {
            document.setFillingStatus(status);
            getEntityManager().persist(document);
            getService(LogService.class).logMsg(document, "updateFillingDocStatus");
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.epam.sono.business.server.api.DocumentService#findDocs(com.epam.sono
     * .business.entity.fnodata.FnoSearchParameters)
     */
    @SuppressWarnings("unchecked")
    @Override
    public ListModel<NIFnoSearchResultDTO> findDocs(FnoSearchParameters searchParams) {
        LOGGER.debug("<<< findDocs...");

        assertAnyPermissions(new FunctionCodeEnum[]{
                FunctionCodeEnum.R_FNO_DATA_VIEW,
                FunctionCodeEnum.R_FNO_SEARCH,
                FunctionCodeEnum.R_EXCHANGE_MEMBER_VIEW,
                FunctionCodeEnum.R_EXCHANGE_SEARCH
        });

        boolean inisRegTurnedOn = getService(InisRegistrationCheckService.class).isInisRegTurnedOn();
        Criteria criteria = createCriteria(searchParams, inisRegTurnedOn);

        // With no criteria, an empty list model is returned without a full count.
        if (criteria == null) {
            return ListModelFactoryFlyweight.get(NIFnoSearchResultDTO.class).createListModel(Collections.<NIFnoSearchResultDTO>emptyList());
        }

        paginateCriteria(searchParams, criteria);
        criteria.setComment("Former class:" + this.getClass().getName() +
                        " Former method:ListModel<NIFnoSearchResultDTO> findDocs(FnoSearchParameters searchParams)");
        List<NIFnoSearchResultDTO> results = criteria.list();

        // With INIS registration off, every row's payer registration date is set to the start of
        // the current year.
        if (!inisRegTurnedOn) {
            for (NIFnoSearchResultDTO resultDTO : results) {
                resultDTO.setPayerRegDate(DateUtil.CURRENT_YEAR_BEGIN);
            }
        }

        for (NIFnoSearchResultDTO resultDTO : results) {
            resultDTO.setDocStatus(getAcceptStatusByStatusId(resultDTO.getDocStatusId()));
            resultDTO.setDocProcessingStatus(getProcessStatusByStatusId(resultDTO.getDocStatusId()));
        }
        fillSearchResultsWithDeclSubTypes(results);

        criteria.setFirstResult(0);
        criteria.setMaxResults(1);
        ListModel<NIFnoSearchResultDTO> listModel = ListModelFactoryFlyweight.get(NIFnoSearchResultDTO.class)
                .createListModel(results);
        // The full count comes from a separate countDocs query over the same search parameters,
        // independent of the page returned.
        listModel.setFullCount(countDocs(searchParams));
        LOGGER.debug("<<< findDocs...Ok");

        return listModel;
    }

    /**
     * Loads the status descriptions once and caches them by status id.
     */
    @SuppressWarnings("unchecked")
    private Map<Long,String> getStatusDescriptions() {
        // The map itself is the lock, so concurrent first calls load it only once. If the status
        // table is empty, the map stays empty and is queried again on every call.
        synchronized (statusDescriptions) {
            if (statusDescriptions.isEmpty()) {
                List<TabDocStatus> statuses = getEntityManager()
                    .createQuery("FROM TabDocStatus t")
                    .getResultList();
                for (TabDocStatus status: statuses) {
                    statusDescriptions.put(status.getId(), status.getStatusDesc());
                }
            }
        }
        
        // Returns the shared cache itself, so callers see the same map instance.
        return statusDescriptions;
    }

}
