package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchCriteria;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchResult;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.SuspensionDTO;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.Type;

/**
 * Builds Hibernate Criteria queries from optional search fields. A field adds a restriction only
 * when it is set, and all restrictions are combined with AND.
 */
public class DocumentServiceImpl extends AbstractService implements DocumentService {

    /**
     * Shared filter for any mapped class that has these properties. A null or blank payer RNN, tax
     * code or register number adds no filter. A single status overrides the status list, and a
     * single docType overrides the docTypes array.
     */
    private <T> List<T> findDocumentsBasic(DocumentSearchCriteria searchCriteria, Class<T> classe){
        TabService tabService = getService(TabService.class);
        Criteria criteria = getSession().createCriteria(classe);
        String rnn = searchCriteria.getPayerRnn();
        if (rnn!=null && !rnn.equals("")){
            criteria.add(Restrictions.eq("payerRnn", rnn));
        }
        List<String> rnns = searchCriteria.getPayerRnns();
        if (rnns != null && !rnns.isEmpty()){
            criteria.add(Restrictions.in("payerRnn", rnns));
        }
        DocStatusEnum status = searchCriteria.getStatus();
        DocStatusEnum[] statusList = searchCriteria.getStatusList();
        if (status != null){
            // The status list is read only when no single status is given.
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", status.getStatusId()));
        } else if (statusList != null && statusList.length>0){
            Long[] statusId = new Long[statusList.length];
            for (int i = 0; i < statusList.length; i++) {
                statusId[i] = statusList[i].getStatusId();
            }
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", statusId));
        }
        String formCode = searchCriteria.getFormCode();
        Integer version = searchCriteria.getVersion();
        Boolean chargeApplicabilityFlag = searchCriteria.getChargeApplicabilityFlag();
        TabDocType  docType = searchCriteria.getDocType();
        TabDocType[] docTypes = searchCriteria.getDocTypes();
        // The docVersion inner join is added only when a version-level filter is present, so rows
        // are not narrowed by the join alone.
        if (formCode != null || version != null || chargeApplicabilityFlag != null || docType != null || docTypes != null && docTypes.length>0 ){
            Criteria subCriteria = criteria.createCriteria("docVersion", "v", CriteriaSpecification.INNER_JOIN);
            // The doc join hangs off docVersion and is created only for form-code or type filters.
            if (formCode != null ||  docType != null || docTypes != null && docTypes.length>0){
                Criteria docCriteria = subCriteria.createCriteria("doc", "d2", CriteriaSpecification.INNER_JOIN);
                if (formCode != null){
                    docCriteria.add(Restrictions.eq("code", formCode));
                }
                if (docType != null){
                    docCriteria.createCriteria("docType", "t", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", docType.getId()));
                } else if (docTypes != null && docTypes.length>0){
                    Long[] typeID = new Long[docTypes.length];
                    for (int i = 0; i < docTypes.length; i++) {
                        typeID[i] = docTypes[i].getId();
                    }
                    docCriteria.createCriteria("docType", "t", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", typeID));
                }
            }
            if (version != null){
                subCriteria.add(Restrictions.eq("version", version));
            }
            if (chargeApplicabilityFlag != null){
                subCriteria.add(Restrictions.eq("chargeFlag", chargeApplicabilityFlag));
            }
        }
        DeclarationTypeEnum declType = searchCriteria.getDeclarationType();
        if (declType != null){
            criteria.createCriteria("declarationSubTypes", "d", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", declType.getTypeId()));
        }
        String year = searchCriteria.getYear();
        // The year is parsed here, so a non-numeric year throws NumberFormatException before any
        // query runs.
        if (year != null){
            criteria.add(Restrictions.eq("reportYear", Integer.valueOf(year)));
        }
        String regNumber = searchCriteria.getRegisterNumber();
        if (!StringUtil.isEmptyString(regNumber)){
            criteria.add(Restrictions.eq("registerNumber", regNumber));
        }
        String month = searchCriteria.getMonth();
        String quarter = searchCriteria.getQuarter();
        String halfYear = searchCriteria.getHalfyear();
        if (month != null || quarter != null || halfYear != null){
            TabDocPeriod docPeriod = tabService.findPeriodByMonthOrQuarterOrHalfYear(month, quarter, halfYear);
            // If no period matches, the month/quarter/half-year filter is dropped rather than
            // returning an empty result.
            if (docPeriod != null ){
                criteria.createCriteria("docPeriod", "p", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", docPeriod.getId()));
            }
        }
        TabDocPeriod docPeriod = searchCriteria.getDocPeriod();
        if (docPeriod != null){
            criteria.createCriteria("docPeriod", "p", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", docPeriod.getId()));
        }
        MediaTypeEnum[] mediaType = searchCriteria.getMediaType();
        if (mediaType != null){
            Long[] mediaTypeId = new Long[mediaType.length];
            for (int i = 0; i < mediaType.length; i++) {
                mediaTypeId[i] = mediaType[i].getMediaTypeId();
            }
            criteria.createCriteria("mediaType", "m", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", mediaTypeId));
        }
        Criteria taxCodeCriteria = null;
        String taxCode = searchCriteria.getTaxCode();
        if (taxCode != null && !taxCode.equals("")){
            // taxCode and taxCodes share one taxOrg join. When both are given, departmentCode must
            // equal taxCode and also be in taxCodes.
            taxCodeCriteria = criteria.createCriteria("taxOrg", CriteriaSpecification.INNER_JOIN);
            taxCodeCriteria.add(Restrictions.eq("departmentCode", taxCode));
        }
        List<String> taxCodes = searchCriteria.getTaxCodes();
        if (taxCodes != null && !taxCodes.isEmpty()){
            if (taxCodeCriteria == null) {
                taxCodeCriteria = criteria.createCriteria("taxOrg", CriteriaSpecification.INNER_JOIN);
            }
            taxCodeCriteria.add(Restrictions.in("departmentCode", taxCodes));
        }
        Date submitFrom = searchCriteria.getSubmitFromDate();
        if (submitFrom!=null){
            criteria.add(Restrictions.ge("submitDate", submitFrom));
        }
        Date submitTo = searchCriteria.getSubmitToDate();
        if (submitTo!= null){
            criteria.add(Restrictions.le("submitDate", submitTo));
        }
        Date acceptDate = searchCriteria.getAcceptDate();
        if (acceptDate != null){
            Date[] dates = {acceptDate};
            Type[] types = {Hibernate.DATE};
            // Raw SQL with a parameter bound as Hibernate.DATE, so the value is passed as a date
            // without a time part.
            criteria.add(Restrictions.sqlRestriction("{alias}.accept_date = (?)", dates, types));
        }
        Date acceptedFrom = searchCriteria.getAcceptedFromDate();
        Date acceptedTo = searchCriteria.getAcceptedToDate();
        // An empty conjunction is still added. Hibernate renders it as an always-true clause, so
        // the query is unchanged when neither bound is set.
        Junction acceptedJunction  = Restrictions.conjunction();
        if (acceptedFrom != null && acceptedTo != null){
            // A row matches if either its accept date or its submit date lies in the range. The
            // between bounds are inclusive at both ends.
            acceptedJunction.add(Restrictions.or(
                    Restrictions.between("acceptDate", acceptedFrom, acceptedTo),
                    Restrictions.between("submitDate",acceptedFrom,acceptedTo)));
        } else if (acceptedFrom != null){
            acceptedJunction.add(Restrictions.or(
                    Restrictions.ge("acceptDate", acceptedFrom),
                    Restrictions.ge("submitDate", acceptedFrom)));
        } else if (acceptedTo != null){
            acceptedJunction.add(Restrictions.or(
                    Restrictions.le("acceptDate", acceptedTo),
                    Restrictions.le("submitDate", acceptedTo)));
        }
        criteria.add(acceptedJunction);

        boolean chargeFlag = searchCriteria.isChargeReadyFlag();
        // A false flag does not restrict to rows that are not charge-ready. It simply adds no
        // filter.
        if (chargeFlag) {
            criteria.add(Restrictions.eq("chargeReady", true));
        }
        // SQL comment that tags the generated statement. Hibernate emits it only when
        // use_sql_comments is enabled.
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:List<Document> findDocuments(DocumentSearchCriteria searchCriteria)");
        return criteria.list();
    }

    /**
     * Suspension search over a subset of the document filters, plus debt status and EHD
     * notification status. Unlike findDocumentsBasic, the accepted range here tests ACCEPT_DATE
     * alone, truncated to the day.
     */
    public List<SuspensionDTO> findSuspensionDTOs(DocumentSearchCriteria searchCriteria) {

        Criteria criteria = getSession().createCriteria(SuspensionDTO.class);
        String rnn = searchCriteria.getPayerRnn();
        if (rnn != null && !rnn.equals("")) {
            criteria.add(Restrictions.eq("payerRnn", rnn));
        }
        String formCode = searchCriteria.getFormCode();
        Integer version = searchCriteria.getVersion();
        if (formCode != null || version != null){
            Criteria subCriteria = criteria.createCriteria("docVersion", "v", CriteriaSpecification.INNER_JOIN);
            if (formCode != null){
                Criteria docCriteria = subCriteria.createCriteria("doc", "d2", CriteriaSpecification.INNER_JOIN);
                if (formCode != null){
                    docCriteria.add(Restrictions.eq("code", formCode));
                }
            }
            if (version != null){
                subCriteria.add(Restrictions.eq("version", version));
            }
        }
        String regNumber = searchCriteria.getRegisterNumber();
        if (!StringUtil.isEmptyString(regNumber)){
            criteria.add(Restrictions.eq("registerNumber", regNumber));
        }
        MediaTypeEnum[] mediaType = searchCriteria.getMediaType();
        if (mediaType != null){
            Long[] mediaTypeId = new Long[mediaType.length];
            for (int i = 0; i < mediaType.length; i++) {
                mediaTypeId[i] = mediaType[i].getMediaTypeId();
            }
            criteria.createCriteria("mediaType", "m", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", mediaTypeId));
        }
        Criteria taxCodeCriteria = null;
        String taxCode = searchCriteria.getTaxCode();
        if (taxCode != null && !taxCode.equals("")){
            taxCodeCriteria = criteria.createCriteria("taxOrg", CriteriaSpecification.INNER_JOIN);
            taxCodeCriteria.add(Restrictions.eq("departmentCode", taxCode));
        }
        List<String> taxCodes = searchCriteria.getTaxCodes();
        if (taxCodes != null && !taxCodes.isEmpty()){
            if (taxCodeCriteria == null) {
                taxCodeCriteria = criteria.createCriteria("taxOrg", CriteriaSpecification.INNER_JOIN);
            }
            taxCodeCriteria.add(Restrictions.in("departmentCode", taxCodes));
        }
        Date acceptedFrom = searchCriteria.getAcceptedFromDate();
        Date acceptedTo = searchCriteria.getAcceptedToDate();
        Junction acceptedJunction  = Restrictions.conjunction();
        if (acceptedFrom != null && acceptedTo != null){
            // The Java pattern uses MM for month while Oracle's TO_DATE uses mm for month.
            // Changing the Java side to mm would format minutes instead. TRUNC drops the time, so
            // a range from day D to day D matches any accept time on D.
            acceptedJunction.add(Restrictions.sqlRestriction("TRUNC(ACCEPT_DATE) >= TO_DATE('"+ new SimpleDateFormat("dd.MM.yyyy").format(acceptedFrom)+"','dd.mm.yyyy') AND TRUNC(ACCEPT_DATE) <= TO_DATE('"+new SimpleDateFormat("dd.MM.yyyy").format(acceptedTo)+"','dd.mm.yyyy')"));
        } else if (acceptedFrom != null){
            acceptedJunction.add(Restrictions.sqlRestriction("TRUNC(ACCEPT_DATE) >= TO_DATE('"+new SimpleDateFormat("dd.MM.yyyy").format(acceptedFrom)+"','dd.mm.yyyy')") );
        } else if (acceptedTo != null){
            acceptedJunction.add(Restrictions.sqlRestriction("TRUNC(ACCEPT_DATE) <= TO_DATE('"+new SimpleDateFormat("dd.MM.yyyy").format(acceptedTo)+"','dd.mm.yyyy')"));
        }
        criteria.add(acceptedJunction);

        Long debtStatusId = searchCriteria.getDebt();
        if (debtStatusId != null){
            // Joins through documentDebt to debt. A document with several debt rows can appear
            // more than once before the distinct id projection below.
            Criteria subCriteria = criteria.createCriteria("documentDebt", "dd", CriteriaSpecification.INNER_JOIN);
            Criteria debtCriteria = subCriteria.createCriteria("debt", "dt", CriteriaSpecification.INNER_JOIN);
            debtCriteria.add(Restrictions.eq("debtStatus", debtStatusId));
        }

        Long ehdStatus = searchCriteria.getEhdStatus();
        if (ehdStatus != null) {
            List<Long> statuses = null;
            // ANY_ERROR expands to every error status. Any other value is matched on its own as a
            // one-element list.
            if (EhdNotificationStatusEnum.ANY_ERROR.getStatusId().equals(ehdStatus)) {
                statuses = EhdNotificationStatusEnum.getErrorStatuses();
            } else {
                statuses = Arrays.asList(new Long [] {ehdStatus});
            }
            Criteria subCriteria = criteria.createCriteria("ehdNotificationStatus", "ens", CriteriaSpecification.INNER_JOIN);
            subCriteria.add(Restrictions.in("ehdNotificationsStatus", statuses));
        }

        DocStatusEnum status = searchCriteria.getStatus();
        DocStatusEnum[] statusList = searchCriteria.getStatusList();
        if (status != null){
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", status.getStatusId()));
        } else if (statusList != null && statusList.length>0){
            Long[] statusId = new Long[statusList.length];
            for (int i = 0; i < statusList.length; i++) {
                statusId[i] = statusList[i].getStatusId();
            }
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", statusId));
        }
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:List<SuspensionDTO> findSuspensionDTOs(DocumentSearchCriteria searchCriteria)");

        // Select distinct ids first, then load each entity
        criteria.setProjection(Projections.distinct(Projections.id()));
        // Only ids are fetched here. Duplicate root rows produced by the inner joins collapse into
        // one id each.
        List<Long> suspensionIds = criteria.list();
        List<SuspensionDTO> suspensions = new ArrayList<SuspensionDTO>(suspensionIds.size());
        // Each id is loaded with its own lookup. No ordering is set, so the result order is
        // whatever the id query returns.
        for (Long id : suspensionIds) {
            SuspensionDTO suspensionDTO = getEntityManager().find(SuspensionDTO.class, id);
            suspensions.add(suspensionDTO);
        }
        return suspensions;
    }

    /**
     * Accepted-registry search. The status, form code and date filters run in the database. The
     * name, IIN/BIN and certification-date filters run in memory on the loaded rows.
     */
    public List<AcceptedRegistrySearchResult> findDocuments(AcceptedRegistrySearchCriteria searchCriteria) {

        Criteria criteria = getSession().createCriteria(Document.class);
        String rnn = searchCriteria.getPayerRnn();
        if (rnn != null && !rnn.equals("")) {
            criteria.add(Restrictions.eq("payerRnn", rnn));
        }
        DocStatusEnum status = searchCriteria.getStatus();
        if (status != null) {
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("id", status.getStatusId()));
        } else {
            // Without an explicit status, only these five statuses are searched.
            List<Long> docStates = new ArrayList<>();
            docStates.add(DocStatusEnum.ON_CERTIFICATION.getStatusId());
            docStates.add(DocStatusEnum.CERTIFICATED.getStatusId());
            docStates.add(DocStatusEnum.DECLINED.getStatusId());
            docStates.add(DocStatusEnum.WAITING_TO_NP.getStatusId());
            docStates.add(DocStatusEnum.SENDED_TO_NP.getStatusId());
            criteria.createCriteria("docTechStatus", "s", CriteriaSpecification.INNER_JOIN).add(Restrictions.in("id", docStates));
        }
        String formCode = searchCriteria.getFormCode();
        if (!StringUtil.isEmptyString(formCode)) {
            Criteria subCriteria = criteria.createCriteria("docVersion", "v", CriteriaSpecification.INNER_JOIN);
            subCriteria.createCriteria("doc", "d", CriteriaSpecification.INNER_JOIN).add(Restrictions.eq("code", formCode));
        }
        Date acceptedFrom = searchCriteria.getAcceptedFromDate();
        Date acceptedTo = searchCriteria.getAcceptedToDate();
        if (acceptedFrom != null && acceptedTo != null) {
            // Each parameter appears twice because accept_date and submit_date are tested
            // separately. A row matches when either date lies within the inclusive range.
            Date[] dates = {acceptedFrom, acceptedTo, acceptedFrom, acceptedTo};
            Type[] types = {Hibernate.DATE, Hibernate.DATE, Hibernate.DATE, Hibernate.DATE};
            criteria.add(Restrictions.sqlRestriction("(({alias}.accept_date >= (?) and {alias}.accept_date <= (?)) or ({alias}.submit_date >= (?) and {alias}.submit_date <= (?)))", dates, types));
        } else if (acceptedFrom != null) {
            Date[] dates = {acceptedFrom, acceptedFrom};
            Type[] types = {Hibernate.DATE, Hibernate.DATE};
            criteria.add(Restrictions.sqlRestriction("({alias}.accept_date >= (?) or {alias}.submit_date >= (?))", dates, types));
        } else if (acceptedTo != null) {
            Date[] dates = {acceptedTo, acceptedTo};
            Type[] types = {Hibernate.DATE, Hibernate.DATE};
            criteria.add(Restrictions.sqlRestriction("({alias}.accept_date <= (?) or {alias}.submit_date <= (?))", dates, types));
        }
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:List<AcceptedRegistrySearchResult> findDocuments(AcceptedRegistrySearchCriteria searchCriteria)");

        // Every matching document is loaded before the in-memory filters. Result size is therefore
        // bounded only by the database filters above.
        List<Document> docsList = criteria.list();
        List<FnoData> fnoList = new ArrayList<>();

        // Filter by payer name and, when given, by payer IIN or BIN
        String payerIinBin = searchCriteria.getPayerINN();
        // The name filter always runs. The IIN/BIN filter is applied on top of it only when a
        // non-blank value is given.
        if(payerIinBin != null && !payerIinBin.equals(""))
            fnoList = filterByIinBin(filterByName(docsList, searchCriteria), payerIinBin);
        else fnoList = filterByName(docsList, searchCriteria);

        return makeResultAndFilterByOperDate(fnoList, searchCriteria);
    }

    /**
     * Resolves each document's operation date and official from its stub or protocol, then keeps
     * only those inside the certification range. This costs up to two service lookups per
     * document.
     */
    private List<AcceptedRegistrySearchResult> makeResultAndFilterByOperDate(List<FnoData> fnoList, AcceptedRegistrySearchCriteria searchCriteria) {
        FnoDataService fnoDataService = getService(FnoDataService.class);
        DocumentService docService = getService(DocumentService.class);
        List<AcceptedRegistrySearchResult> results=new ArrayList<>();

        for(FnoData fno:fnoList){
            Document doc = fno.getDocument();

            AcceptedRegistrySearchResult result = new AcceptedRegistrySearchResult();
            String officialName = null;
            Date certifiedDate = null;

            // ON_CERTIFICATION documents get no date or name. They therefore pass only when
            // neither certification bound is set.
            if(!DocStatusEnum.ON_CERTIFICATION.getStatusId().equals(doc.getDocStatus().getId())){
                // Certified documents take their data from the stub, and declined documents from
                // the protocol. A missing stub or protocol leaves both values null.
                if (DocStatusEnum.CERTIFICATED.getStatusId().equals(doc.getDocStatus().getId())) {
                    Stub stub = docService.findStubByDocId(doc.getId());
                    if(stub != null) {
                        certifiedDate = stub.getCertifyDate();
                        officialName = stub.getCertifierName();
                    }
                } else if(DocStatusEnum.DECLINED.getStatusId().equals(doc.getDocStatus().getId())){
                    Protocol protocol = fnoDataService.findProtocolByDocId(doc.getId());
                    if(protocol != null) {
                        certifiedDate = protocol.getDeclineDate();
                        officialName = protocol.getDeclinerName();
                    }

                } else {
                    // Other statuses: take the stub if present, otherwise the protocol
                    Stub stub = docService.findStubByDocId(doc.getId());
                    if (stub != null){
                        certifiedDate = stub.getCertifyDate();
                        officialName = stub.getCertifierName();
                    } else {
                        Protocol protocol = fnoDataService.findProtocolByDocId(doc.getId());
                        if(protocol != null) {
                            certifiedDate = protocol.getDeclineDate();
                            officialName = protocol.getDeclinerName();
                        }
                    }
                }
            }

            // Filter by operation date (certifiedDate)
            if (isOperationInPeriod(certifiedDate, searchCriteria.getCertFromDate(), searchCriteria.getCertToDate())) {
                result.setDocId(doc.getId());
                result.setDocVersion(doc.getDocVersion().getVersion());
                result.setDocStatus(doc.getDocStatus());
                result.setCodeFNO(fno.getCode());
                result.setPayerRnn(doc.getPayerRnn());
                // Falls back to the accept date when the submit date is absent.
                result.setSubmitDate(doc.getSubmitDate() != null ? doc.getSubmitDate() : doc.getAcceptDate());
                result.setCertifiedDate(certifiedDate);
                result.setOfficialName(officialName);

                // The payer IIN and name come from the FNO data, not from the document.
                String payerIin = FnoDataHelper.getPayerIin(fno);
                result.setPayerIin(payerIin);

                String payerName = FnoDataHelper.getPayerName(fno);
                result.setPayerName(payerName);
                results.add(result);
            }
        }
        return results;
    }

    /**
     * A null operation date passes only when no bound is set. Both bounds are inclusive, and all
     * three dates pass through sliceToStartDate before comparison. With certFrom and certTo on the
     * same day as the operation date, the check returns true.
     */
    private boolean isOperationInPeriod(Date operationDate, Date certFrom, Date certTo) {
        if(operationDate == null) {
            return certFrom == null && certTo == null;
        } else {
            operationDate = DateUtil.sliceToStartDate(operationDate);
            return  (certFrom == null || (DateUtil.sliceToStartDate(certFrom).compareTo(operationDate) <= 0)) &&
                    (certTo == null || (DateUtil.sliceToStartDate(certTo).compareTo(operationDate) >= 0));
        }
    }

}
