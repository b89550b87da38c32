/*
 * Builds a Hibernate DetachedCriteria that searches DocumentLight records from FnoSearchParameters
 * and turns each result row into a FnoSearchResultDTO. buildSearchCriteria calls four hooks in
 * turn: joins under fixed aliases, a conjunction of filters, a column projection and a result
 * transformer. Subclasses may override any of the hooks and must supply the transformer. The
 * filter and projection code uses the aliases declared in buildCriterionAssociations, so renaming
 * or removing a join breaks those property paths. The nested DocumentSearchTransformer reads each
 * row by position, through name-to-index maps that must follow the order of the projection list.
 */
package com.epam.sono.business.server.impl.search.fno;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.FnoSearchResultDTO;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.search.SearchCriteriaBuilder;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriodUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.transform.ResultTransformer;

public abstract class AbstractFnoSearchCriteriaBuilder extends SearchCriteriaBuilder<FnoSearchParameters> {

  /**
   * Aliases shared by the join, filter and projection code and by subclasses. Each string must
   * equal the alias given to createCriteria, because restrictions address a joined entity as alias
   * plus property.
   */
  protected static final String ALIAS_TABDOC = "td";
  protected static final String ALIAS_TABDOCSTATUS = "s";
  protected static final String ALIAS_TAXORG = "to";
  protected static final String ALIAS_MEDIATYPE = "mt";
  protected static final String ALIAS_DOC_PERIOD = "docPeriod";
  protected static final String ALIAS_INSPECTOR = "insp";
  protected static final String ALIAS_DECLTYPE = "dt";
  protected static final String ALIAS_DECL_SUB_TYPES = "dts";

  @Override
  public DetachedCriteria buildSearchCriteria(FnoSearchParameters searchParams) {
    DetachedCriteria searchCriteria = buildCriterionAssociations();
    Junction entries = buildCriterionEntries(searchParams);
    ProjectionList projectionList = buildProjectionList();
    ResultTransformer resultTransformer = buildResultTransformer();

    // A null from any hook leaves that part off, so a subclass can return null to skip filtering,
    // projection or transformation.
    if (entries != null) {
      searchCriteria.add(entries);
    }
    if (projectionList != null) {
      searchCriteria.setProjection(projectionList);
    }
    if (resultTransformer != null) {
      searchCriteria.setResultTransformer(resultTransformer);
    }

    return searchCriteria;
  }

  @Override
  protected DetachedCriteria buildCriterionAssociations() {
    // The root alias doc is the prefix of every document property path in this class and its
    // subclasses.
    DetachedCriteria searchCriteria = DetachedCriteria.forClass(DocumentLight.class, "doc");
    // Inner joins on version, form, status, tax organisation and media type drop documents that
    // lack any of them. The period and declaration type joins below are left joins, so documents
    // without those still match.
    searchCriteria.createCriteria("docVersion", "docVersion").createCriteria("docVersion.doc", ALIAS_TABDOC);
    searchCriteria.createCriteria("docStatus", ALIAS_TABDOCSTATUS);
    searchCriteria.createCriteria("taxOrg", ALIAS_TAXORG);
    searchCriteria.createCriteria("mediaType", ALIAS_MEDIATYPE);
    searchCriteria.createCriteria("docPeriod", ALIAS_DOC_PERIOD, CriteriaSpecification.LEFT_JOIN);
    searchCriteria.createCriteria("declarationType", ALIAS_DECLTYPE, CriteriaSpecification.LEFT_JOIN);
    // Joining the declarationSubTypes collection gives one row per sub-type. The distinct
    // projection folds these back into one row per document when the projected values agree.
    searchCriteria.createCriteria("declarationSubTypes", ALIAS_DECL_SUB_TYPES, CriteriaSpecification.LEFT_JOIN);
    return searchCriteria;
  }

  @Override
  protected Junction buildCriterionEntries(FnoSearchParameters searchParams) {
    return createDocRestrictions(searchParams);
  }

  @Override
  protected ProjectionList buildProjectionList() {
    // Column order is fixed because getDefaultProjectionsMap maps each name to its position. For
    // example, docVersion.version is index 3 and status id is index 11, and subclasses append
    // their columns after index 11.
    return Projections.projectionList()
        .add(Projections.distinct(Projections.property("doc.id")))
        .add(Projections.property("doc.payerRnn"))
        .add(Projections.property(ALIAS_TABDOC + ".code"))
        .add(Projections.property("docVersion.version"))
        .add(Projections.property("doc.reportYear"))
        .add(Projections.property(ALIAS_DOC_PERIOD + ".periodDesc"))
        .add(Projections.property("doc.periodStartDate"))
        .add(Projections.property("doc.periodEndDate"))
        .add(Projections.property(ALIAS_TABDOCSTATUS + ".statusDesc"))
        .add(Projections.property("doc.submitDate"))
        .add(Projections.property("doc.docStatusNote"))
        .add(Projections.property(ALIAS_TABDOCSTATUS + ".id"));
  }

  /**
   * Abstract so that each concrete builder supplies a transformer matching its own, possibly
   * longer, projection list.
   */
  @Override
  protected abstract ResultTransformer buildResultTransformer();

  protected Junction createDocRestrictions(FnoSearchParameters searchParams) {
    Junction docRestrictions = Restrictions.conjunction();
    String rnn = searchParams.getRnn();
    String iin = searchParams.getBin();
    String headRnn = searchParams.getHeadRnn();
    SearchCaseEnum searchCase = searchParams.getSearchCase();

    // Server-side means a search case is set and is anything but NP_LOCAL. A null case turns off
    // the branch lookup below.
    boolean isServersideSearch = searchParams.getSearchCase() != null
        && !searchCase.equals(SearchCaseEnum.NP_LOCAL);

    // The branch form lookup runs only when rnn is non-blank, headRnn is non-empty and the search
    // is server-side. headRnn is checked without trimming, so a string of spaces still turns it
    // on.
    if (!StringUtil.isEmptyStringTrim(rnn) && !StringUtil.isEmptyString(headRnn) && isServersideSearch) {
      Criterion rnnExp = Restrictions.eq("doc.payerRnn", rnn);
      Criterion parentRnnExp = Restrictions.eq("doc.payerRnn", headRnn);
      Criterion isSpecialForms = Restrictions.in(ALIAS_TABDOC + ".code",
          DocumentUtil.SEPARATE_RECEPTION_FNO_CODE);

      // Correlated subquery that is true when this document has a FNO_200_03_rnn_fil property
      // whose value equals rnn. The projected column only gives EXISTS something to select.
      DetachedCriteria branchRnn = DetachedCriteria
              .forClass(DocumentProperty.class, "documentProperty")
              .add(Restrictions.eq("propertyName", FnoPropertyEnum.FNO_200_03_rnn_fil.getName()))
              .add(Restrictions.eq("propertyValue", rnn))
              .add(Property.forName("documentProperty.documentId").eqProperty("doc.id"))
              .setProjection(Projections.property("documentProperty.propertyName"));
      Criterion branchCriterion;
      // With a non-blank iin the branch may also be named by the FNO_200_03_bin_fil property, and
      // either property is enough.
      if (!StringUtil.isEmptyStringTrim(iin)) {
        DetachedCriteria branchIin = DetachedCriteria
                .forClass(DocumentProperty.class, "documentProperty")
                .add(Restrictions.eq("propertyName", FnoPropertyEnum.FNO_200_03_bin_fil.getName()))
                .add(Restrictions.eq("propertyValue", iin))
                .add(Property.forName("documentProperty.documentId").eqProperty("doc.id"))
                .setProjection(Projections.property("documentProperty.propertyName"));
        branchCriterion = Restrictions.or(Subqueries.exists(branchRnn), Subqueries.exists(branchIin));
      } else {
        branchCriterion = Subqueries.exists(branchRnn);
      }

      // A document matches if it is filed under rnn, or if its form code is in
      // SEPARATE_RECEPTION_FNO_CODE, it is filed under headRnn and one of its properties names
      // this branch. Example: rnn R1 and headRnn H1 find R1's own documents plus H1's special
      // forms that carry R1 as branch RNN.
      docRestrictions.add(Restrictions.or(rnnExp, Restrictions.and(isSpecialForms,
              Restrictions.and(parentRnnExp, branchCriterion))));
    } else if (!StringUtil.isEmptyStringTrim(rnn)) {
      docRestrictions.add(Restrictions.eq("doc.payerRnn", rnn));
    } else if (!StringUtil.isEmptyStringTrim(iin)) {
      docRestrictions.add(Restrictions.eq("doc.payerIin", iin));
    }

    String regNum = searchParams.getRegNumber();
    if (!StringUtil.isEmptyStringTrim(regNum)) {
      // The input is upper-cased before an exact match, so ab12 looks for AB12.
      docRestrictions.add(Restrictions.eq("doc.registerNumber", regNum.toUpperCase()));
    }

    Long docId = searchParams.getDocId();
    if (docId != null) {
      docRestrictions.add(Restrictions.eq("doc.id", docId));
    }

    String code = searchParams.getCode();
    // A single code takes precedence. The codes list applies only when code is blank, and a null
    // or empty list adds no filter.
    if (!StringUtil.isEmptyStringTrim(code)) {
      docRestrictions.add(Restrictions.eq(ALIAS_TABDOC + ".code", code));
    } else if (searchParams.getCodes() != null && !searchParams.getCodes().isEmpty()) {
      docRestrictions.add(Restrictions.in(ALIAS_TABDOC + ".code", searchParams.getCodes()));
    }

    DocStatusEnum docStatus = searchParams.getDocStatus();
    // A single status takes precedence over the status array. A null or empty array gives an empty
    // id list and no filter.
    if (docStatus != null) {
      docRestrictions.add(Restrictions.eq(ALIAS_TABDOCSTATUS + ".id", docStatus.getStatusId()));
    } else {
      List<Long> docStatuses = getDocStatusesIds(searchParams.getDocStatuses());
      if (!docStatuses.isEmpty()) {
        docRestrictions.add(Restrictions.in(ALIAS_TABDOCSTATUS + ".id", docStatuses));
      }
    }

    addDateIntervalRestriction(docRestrictions, "doc.submitDate", searchParams.getSubmitStartDate(),
        searchParams.getSubmitEndDate());

    String selectedTaxOrgCode = searchParams.getTaxOrgCode();
    if (!StringUtil.isEmptyStringTrim(selectedTaxOrgCode)) {
      docRestrictions.add(Restrictions.eq(ALIAS_TAXORG + ".departmentCode", selectedTaxOrgCode));
    }

    DeclarationTypeEnum declType = searchParams.getDeclType();
    if (declType != null) {
      // Matches either the main declaration type or any sub-type with the same id. This relies on
      // the left joins to dt and dts.
      docRestrictions.add(
          Restrictions.or(Restrictions.eq(ALIAS_DECLTYPE + ".id", declType.getTypeId()),
              Restrictions.eq(ALIAS_DECL_SUB_TYPES + ".id", declType.getTypeId())));
    }

    // Both helpers always return a criterion, empty when nothing applies, so they are added
    // without a null check.
    docRestrictions
        .add(createMediaTypesRestrictions(searchParams))
        .add(createTaxPeriodRestrictions(searchParams));
    return docRestrictions;
  }

  /**
   * Maps each status to its id in array order. A null array gives an empty list, which the caller
   * treats as no filter.
   */
  private static List<Long> getDocStatusesIds(DocStatusEnum[] enums) {
    List<Long> ids = new ArrayList<>();
    if (enums != null) {
      for (DocStatusEnum mediaTypeEnum : enums) {
        ids.add(mediaTypeEnum.getStatusId());
      }
    }
    return ids;
  }

  /**
   * Each given value adds one condition. The period start and end dates and the report year must
   * match exactly, and reportYearFrom sets a lower bound on the year.
   */
  protected Junction createTaxPeriodRestrictions(FnoSearchParameters searchParameters) {
    Junction periodRestrictions = Restrictions.conjunction();
    Date periodStartDate = searchParameters.getPeriodStartDate();
    if (periodStartDate != null) {
      periodRestrictions.add(Restrictions.eq("doc.periodStartDate", periodStartDate));
    }
    Date periodEndDate = searchParameters.getPeriodEndDate();
    if (periodEndDate != null) {
      periodRestrictions.add(Restrictions.eq("doc.periodEndDate", periodEndDate));
    }
    Integer reportYear = searchParameters.getReportYear();
    if (reportYear != null) {
      periodRestrictions.add(Restrictions.eq("doc.reportYear", reportYear));
    }
    Integer yearFrom = searchParameters.getReportYearFrom();
    if (yearFrom != null) {
      periodRestrictions.add(Restrictions.ge("doc.reportYear", yearFrom));
    }

    String periodStart = searchParameters.getPeriodStart();
    String periodEnd = searchParameters.getPeriodEnd();

    // The period reference is matched only when both strings are non-blank. With a report year but
    // no full pair, only documents without a docPeriod pass. Example: reportYear 2020 with only
    // periodStart set gives reportYear = 2020 and docPeriod is null, and periodStart is ignored.
    if (!StringUtil.isEmptyStringTrim(periodStart) && !StringUtil.isEmptyStringTrim(periodEnd)) {
      periodRestrictions.add(Restrictions.eq(ALIAS_DOC_PERIOD + ".startDate", periodStart));
      periodRestrictions.add(Restrictions.eq(ALIAS_DOC_PERIOD + ".endDate", periodEnd));
    } else if (reportYear != null){
      periodRestrictions.add(Restrictions.isNull("doc.docPeriod"));
    }
    return periodRestrictions;
  }

  /**
   * An empty conjunction constrains nothing, so callers can add the result unconditionally.
   */
  protected Criterion createMediaTypesRestrictions(FnoSearchParameters searchParameters) {
    if (searchParameters.getMediaType() != null) {
      return Restrictions.eq(ALIAS_MEDIATYPE + ".id", searchParameters.getMediaType().getMediaTypeId());
    } else {
      return Restrictions.conjunction();
    }
  }

  /**
   * Converts media types to their ids in list order. A null list gives an empty list.
   */
  protected List<Long> getMediaTypesIds(List<MediaTypeEnum> enums) {
    List<Long> ids = new ArrayList<>();
    if (enums != null) {
      for (MediaTypeEnum mediaTypeEnum : enums) {
        ids.add(mediaTypeEnum.getMediaTypeId());
      }
    }
    return ids;
  }

  /**
   * Non-static inner class, so each instance belongs to a builder object. The string constants are
   * keys of the projection index maps, not column names.
   */
  protected abstract class DocumentSearchTransformer implements ResultTransformer {

    protected static final String PROJECTION_DOC_ID = "id";
    protected static final String PROJECTION_STATUS = "status";
    protected static final String PROJECTION_SUBMIT_DATE = "submitDate";
    protected static final String PROJECTION_REPORT_YEAR = "reportYear";
    protected static final String PROJECTION_PAYER_RNN = "payerRnn";
    protected static final String PROJECTION_FORM_CODE = "formCode";
    protected static final String PROJECTION_DOC_VERSION = "docVersion";
    protected static final String PROJECTION_DOC_PERIOD = "docPeriod";
    protected static final String PROJECTION_PERIOD_START_DATE = "periodStartDate";
    protected static final String PROJECTION_PERIOD_END_DATE = "periodEndDate";
    protected static final String PROJECTION_STATUS_COMMENT = "statusComment";
    protected static final String PROJECTION_NOTIFICATION = "notif";
    protected static final String PROJECTION_INSPECTOR_LNAME = "inspectorLName";
    protected static final String PROJECTION_INSPECTOR_FNAME = "inspectorFName";
    protected static final String PROJECTION_INSPECTOR_MNAME = "inspectorMName";

    protected static final String PROJECTION_PAYERTYPE = "payerType";
    protected static final String PROJECTION_PAYERJNAME = "payerJName";
    protected static final String PROJECTION_PAYERLNAME = "payerLName";
    protected static final String PROJECTION_PAYERFNAME = "payerFName";
    protected static final String PROJECTION_PAYERMNAME = "payerMName";
    protected static final String PROJECTION_PAYER_BIN = "payerBin";
    protected static final String PROJECTION_REG_NUM = "regNum";
    protected static final String PROJECTION_FILLING_STATUS = "fillingStatus";
    protected static final String PROJECTION_ACCEPT_DATE = "acceptDate";

    protected static final String PROJECTION_INISREGDATE = "regDate";
    protected static final String PROJECTION_INISUNREGDATE = "unRegDate";
    protected static final String PROJECTION_MEDIA_TYPE = "mediaType";
    protected static final String PROJECTION_TAXORG_CODE = "taxOrgCode";
    protected static final String PROJECTION_DECL_TYPE = "declType";

    protected static final String PROJECTION_LOCKER_LNAME = "lockerLName";
    protected static final String PROJECTION_LOCKER_FNAME = "lockerFName";
    protected static final String PROJECTION_LOCKER_MNAME = "lockerMName";
    protected static final String PROJECTION_STATUS_ID = "statusId";
    protected static final String PROJECTION_MEDIA_TYPE_ID = "mediaTypeId";
    protected static final String PROJECTION_SENDER_TYPE_ID = "senderTypeId";
    protected static final String PROJECTION_SERVER_IMPORT = "serverImport";

    /**
     * Reads the twelve default columns by index. The tuple must come from a projection list that
     * starts with buildProjectionList's columns in that order, otherwise the casts fail or pick up
     * wrong values.
     */
    protected void fillFnoSearchResult(Object[] objects, FnoSearchResultDTO doc) {
      doc.setId((Long) objects[getDefaultProjectionsMap().get(PROJECTION_DOC_ID)]);
      doc.setSubmitDate((Date) objects[getDefaultProjectionsMap().get(PROJECTION_SUBMIT_DATE)]);
      doc.setCode((String) objects[getDefaultProjectionsMap().get(PROJECTION_FORM_CODE)]);
      doc.setDocStatus((String) objects[getDefaultProjectionsMap().get(PROJECTION_STATUS)]);
      doc.setPayerRnn((String) objects[getDefaultProjectionsMap().get(PROJECTION_PAYER_RNN)]);
      doc.setVersion((Integer) objects[getDefaultProjectionsMap().get(PROJECTION_DOC_VERSION)]);
      doc.setPeriod((String) objects[getDefaultProjectionsMap().get(PROJECTION_DOC_PERIOD)]);
      // The displayed period is rebuilt by TaxPeriodUtil from the year, the period description and
      // the period dates, replacing the raw description set just above.
      Integer reportYear = (Integer) objects[getDefaultProjectionsMap().get(PROJECTION_REPORT_YEAR)];
      String period = (String) objects[getDefaultProjectionsMap().get(PROJECTION_DOC_PERIOD)];
      Date periodStartDate = (Date) objects[getDefaultProjectionsMap().get(PROJECTION_PERIOD_START_DATE)];
      Date periodEndDate = (Date) objects[getDefaultProjectionsMap().get(PROJECTION_PERIOD_END_DATE)];
      doc.setPeriod(TaxPeriodUtil.formPeriodString(reportYear, period, periodStartDate, periodEndDate));
      doc.setDocStatusComment((String) objects[getDefaultProjectionsMap().get(PROJECTION_STATUS_COMMENT)]);
      doc.setDocStatusId((Long) objects[getDefaultProjectionsMap().get(PROJECTION_STATUS_ID)]);
    }

    /**
     * Builds a new map on every call, so a caller may change the returned map. Indexes 0 to 11
     * mirror the column order in buildProjectionList, and final keeps subclasses from changing
     * them.
     */
    protected final Map<String, Integer> getDefaultProjectionsMap() {
      Map<String, Integer> projectionsMap = new HashMap<>();
      projectionsMap.put(PROJECTION_DOC_ID, 0);
      projectionsMap.put(PROJECTION_PAYER_RNN, 1);
      projectionsMap.put(PROJECTION_FORM_CODE, 2);
      projectionsMap.put(PROJECTION_DOC_VERSION, 3);
      projectionsMap.put(PROJECTION_REPORT_YEAR, 4);
      projectionsMap.put(PROJECTION_DOC_PERIOD, 5);
      projectionsMap.put(PROJECTION_PERIOD_START_DATE, 6);
      projectionsMap.put(PROJECTION_PERIOD_END_DATE, 7);
      projectionsMap.put(PROJECTION_STATUS, 8);
      projectionsMap.put(PROJECTION_SUBMIT_DATE, 9);
      projectionsMap.put(PROJECTION_STATUS_COMMENT, 10);
      projectionsMap.put(PROJECTION_STATUS_ID, 11);
      return projectionsMap;
    }

    /**
     * Index map for a concrete transformer's full row, covering columns beyond the defaults such
     * as inspector and payer names.
     */
    protected abstract Map<String, Integer> getProjectionsMap();

    /**
     * Rows pass through unchanged, because all conversion happens per tuple.
     */
    public List transformList(List list) {
      return list;
    }

    /**
     * Wraps a result DTO so hash collections compare it by id. Two wrappers are equal only when
     * both ids are non-null and equal, and a wrapper with a null id equals nothing, not even
     * itself, and hashes to 0.
     */
    class Identity {
      final FnoSearchResultDTO dto;

      Identity(Object dto) {
        // The constructor casts, so any argument other than a FnoSearchResultDTO throws
        // ClassCastException.
        this.dto = (FnoSearchResultDTO) dto;
      }

      @Override
      public boolean equals(Object other) {
        if(!(other instanceof Identity)) return false;
        Identity that = (Identity) other;
        return dto.getId() != null && that.dto.getId() != null && dto.getId().equals(that.dto.getId());
      }

      @Override
      public int hashCode() {
        return dto.getId() != null ? dto.getId().hashCode() : 0;
      }
    }

    /**
     * Uses the subclass map because the inspector name columns are not among the defaults. The
     * parts are passed to StringUtil.concatenate in last, first, middle order.
     */
    protected void fillInspectorName(FnoSearchResultDTO resultDTO, Object[] objects) {
      resultDTO.setInspectorName(StringUtil.concatenate(
          (String) objects[getProjectionsMap().get(PROJECTION_INSPECTOR_LNAME)],
          (String) objects[getProjectionsMap().get(PROJECTION_INSPECTOR_FNAME)],
          (String) objects[getProjectionsMap().get(PROJECTION_INSPECTOR_MNAME)]));
    }

    protected void fillPayerName(FnoSearchResultDTO resultDTO, Object[] objects) {
      TaxPayerTypeEnum payerType = (TaxPayerTypeEnum) objects[getProjectionsMap().get(PROJECTION_PAYERTYPE)];
      String payerJName = (String) objects[getProjectionsMap().get(PROJECTION_PAYERJNAME)];
      // Because && binds tighter than ||, a juridical person always takes payerJName and an
      // individual businessman takes it only when it is non-empty. Every other case, including a
      // null type, takes the joined last, first and middle names.
      if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(payerType) ||
          TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(payerType) && !StringUtil.isEmptyString(payerJName)) {
        resultDTO.setPayerName(payerJName);
      } else {
        resultDTO.setPayerName(StringUtil.concatenate(
            (String) objects[getProjectionsMap().get(PROJECTION_PAYERLNAME)],
            (String) objects[getProjectionsMap().get(PROJECTION_PAYERFNAME)],
            (String) objects[getProjectionsMap().get(PROJECTION_PAYERMNAME)]));
      }
    }
  }
}
