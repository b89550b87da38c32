/*
 * Builds a Hibernate DetachedCriteria that searches notification rows, filters them by the fields
 * of a NotificationSearchCriteria and maps each result row back onto a SearchResultNotification
 * bean. buildSearchCriteria runs the steps in a fixed order: the root criteria with or without
 * left joins, then the restriction tree, the projection list, the alias-to-bean transformer and an
 * optional sort. The restriction tree is a conjunction of per-topic junctions from the create
 * methods, and each adds a condition only when its search field is filled. Subclasses change the
 * query by overriding single steps while reusing the alias constants and helpers.
 */
package com.epam.sono.business.server.impl.search.notification;

import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.server.impl.search.SearchCriteriaBuilder;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.transform.Transformers;

/**
 * Assembles Criteria to execute searching: general creation, restrictions,
 * projection, etc
 * 
 */
public class NoticeSearchCriteriaBuilder extends SearchCriteriaBuilder<NotificationSearchCriteria> {
    
    /**
     * Alias of the root notification entity, prefixed to every property path here and in
     * subclasses, so it must match the alias passed to forClass.
     */
    protected static final String ALIAS_NOTIF = "notif";
    protected static final String ALIAS_RECALL = "recall";
    /**
     * Aliases of the left-joined media type and document period associations, created only in
     * buildCriterionAssociations.
     */
    protected static final String ALIAS_NOTIF_MEDIATYPE = "nmt";
    protected static final String ALIAS_NOTIF_DOC_PERIOD = "ndocPeriod";
    protected static final String ALIAS_NOTIF_TAX_ORG = "nto";
    
    /**
     * The projection aliases are what the aliasToBean transformer reads, so the two steps are
     * applied together. The null checks let an overriding step return null to leave its part out.
     */
    @Override
    public DetachedCriteria buildSearchCriteria(NotificationSearchCriteria searchParams) {
        DetachedCriteria searchCriteria = null;
        
        // Without associations the root has no joins, so filters on media type or on document
        // period strings, which refer to the nmt and ndocPeriod aliases, need the joined path.
        if (searchParams.isWithoutAssociation()) {
            searchCriteria = DetachedCriteria.forClass(SearchResultNotification.class, ALIAS_NOTIF);
            
        } else {
            searchCriteria = buildCriterionAssociations();
        }
        
        Junction entries = buildCriterionEntries(searchParams);
        
        ProjectionList projectionList = buildProjectionList();
        ResultTransformer resultTransformer = buildResultTransformer();
        
        if (entries != null) {
            searchCriteria.add(entries);
        }
        
        if (projectionList != null) {
            searchCriteria.setProjection(projectionList);
        }
        
        if (resultTransformer != null) {
            searchCriteria.setResultTransformer(resultTransformer);
        }
        // Ascending order on name is added only when the ordered flag is set.
        if (searchParams.isOrdered()) {
            searchCriteria.addOrder(Order.asc("name"));
        }
        return searchCriteria;
    }
    
    /**
     * Left joins keep notifications that have no media type or document period in the results,
     * while still letting filters refer to the nmt and ndocPeriod aliases.
     */
    @Override
    protected DetachedCriteria buildCriterionAssociations() {
        DetachedCriteria searchCriteria = DetachedCriteria.forClass(SearchResultNotification.class, ALIAS_NOTIF);
        
        searchCriteria.createCriteria(ALIAS_NOTIF + ".fnoMediaType", ALIAS_NOTIF_MEDIATYPE, CriteriaSpecification.LEFT_JOIN);
        searchCriteria.createCriteria(ALIAS_NOTIF + ".fnoDocPeriod", ALIAS_NOTIF_DOC_PERIOD, CriteriaSpecification.LEFT_JOIN);
        
        return searchCriteria;
    }
    
    /**
     * ANDs the name/date/ignore block, the document block and the NDS return block. The suspension
     * filter is appended last, and only when isSuspensionActiveNow is set. Any of these blocks may
     * be an empty junction.
     */
    @Override
    protected Junction buildCriterionEntries(NotificationSearchCriteria searchParams) {
        Junction junction = Restrictions.conjunction()
                .add(createNotifRestrictions(searchParams))
                .add(createDocNotifRestrictions(searchParams))
                .add(createNDSReturnTypeRestrictions(searchParams));
        if (searchParams.isSuspensionActiveNow()) {
            junction.add(createSuspensionActiveRestriction());
        }
        return junction;
    }
    
    /**
     * Each alias equals a SearchResultNotification property name, which aliasToBean uses to fill
     * the bean, so a new column needs a matching property and alias. The distinct wraps the first
     * projection, so the select is distinct over the whole projected row.
     */
    @Override
    protected ProjectionList buildProjectionList() {
        
        return Projections.projectionList()
                .add(Projections.distinct(Projections.property(ALIAS_NOTIF + ".id")), "id")
                .add(Projections.property(ALIAS_NOTIF + ".name"), "name")
                .add(Projections.property(ALIAS_NOTIF + ".npRnn"), "npRnn")
                
                .add(Projections.property(ALIAS_NOTIF + ".fnoDocPeriod"), "fnoDocPeriod")
                .add(Projections.property(ALIAS_NOTIF + ".fnoReportYear"), "fnoReportYear")
                .add(Projections.property(ALIAS_NOTIF + ".periodStartDate"), "periodStartDate")
                .add(Projections.property(ALIAS_NOTIF + ".periodEndDate"), "periodEndDate")
                .add(Projections.property(ALIAS_NOTIF + ".createDate"), "createDate")
                .add(Projections.property(ALIAS_NOTIF + ".fnoName"), "fnoName")
                .add(Projections.property(ALIAS_NOTIF + ".fnoDoc"), "fnoDoc")
                .add(Projections.property(ALIAS_NOTIF + ".fnoRegNumber"), "fnoRegNumber")
                .add(Projections.property(ALIAS_NOTIF + ".fnoReceptionErrDescr"), "fnoReceptionErrDescr")
                .add(Projections.property(ALIAS_NOTIF + ".fnoCode"), "fnoCode")
                .add(Projections.property(ALIAS_NOTIF + ".codeNk"), "codeNk")
                .add(Projections.property(ALIAS_NOTIF + ".fnoStatus"), "fnoStatus")
                .add(Projections.property(ALIAS_NOTIF + ".npJurName"), "npJurName")
                .add(Projections.property(ALIAS_NOTIF + ".npInnBin"), "npInnBin")
                .add(Projections.property(ALIAS_NOTIF + ".decisionStatus"), "decisionStatus")
                .add(Projections.property(ALIAS_NOTIF + ".prolongationStartDate"), "prolongationStartDate")
                .add(Projections.property(ALIAS_NOTIF + ".prolongationEndDate"), "prolongationEndDate")
                .add(Projections.property(ALIAS_NOTIF + ".resumptionStartDate"), "resumptionStartDate")
                .add(Projections.property(ALIAS_NOTIF + ".suspensionClause"), "suspensionClause")
                .add(Projections.property(ALIAS_NOTIF + ".inspectorName"), "inspectorName");
    }
    
    /**
     * Each projected row becomes a SearchResultNotification, with the bean property named by each
     * projection alias set from that column.
     */
    @Override
    protected ResultTransformer buildResultTransformer() {
        return Transformers.aliasToBean(SearchResultNotification.class);
    }
    
    /**
     * Matches suspensions in force now. Now must fall inside the main period or the prolongation
     * period, both ends inclusive, and resumption must be unset or still in the future. Example:
     * now is 10 March, the period is 1 to 31 March and resumption is 5 March; the first part
     * matches but the second fails, so the row is excluded.
     */
    private Criterion createSuspensionActiveRestriction() {
        // Read once so that every comparison in the tree uses the same instant.
        Date now = DateUtil.getCurrentDate();
        return Restrictions.conjunction()
                .add(Restrictions.disjunction()
                        .add(Restrictions.conjunction()
                                .add(Restrictions.isNotNull(ALIAS_NOTIF + ".periodStartDate"))
                                .add(Restrictions.isNotNull(ALIAS_NOTIF + ".periodEndDate"))
                                .add(Restrictions.le(ALIAS_NOTIF + ".periodStartDate", now))
                                .add(Restrictions.ge(ALIAS_NOTIF + ".periodEndDate", now))
                        )
                        .add(Restrictions.conjunction()
                                .add(Restrictions.isNotNull(ALIAS_NOTIF + ".prolongationStartDate"))
                                .add(Restrictions.isNotNull(ALIAS_NOTIF + ".prolongationEndDate"))
                                .add(Restrictions.le(ALIAS_NOTIF + ".prolongationStartDate", now))
                                .add(Restrictions.ge(ALIAS_NOTIF + ".prolongationEndDate", now))
                        )
                )
                .add(Restrictions.disjunction()
                        .add(Restrictions.isNull(ALIAS_NOTIF + ".resumptionStartDate"))
                        .add(Restrictions.gt(ALIAS_NOTIF + ".resumptionStartDate", now))
                );
    }
    
    /**
     * Conditions on the notification itself: the name match, the create date interval from
     * getCreateDate and getCreateDateTo through the inherited helper, and the type exclusions.
     */
    protected Criterion createNotifRestrictions(NotificationSearchCriteria searchParameters) {
        Junction notifRestrictions = Restrictions.conjunction();
        
        String name = searchParameters.getName();
        String[] oldName = searchParameters.getOldName();
        String[] multiLangName = searchParameters.getMultiLangName();
        
        createNameRestriction(notifRestrictions, name, oldName, multiLangName);
        
        addDateIntervalRestriction(notifRestrictions, ALIAS_NOTIF + ".createDate", searchParameters.getCreateDate(), searchParameters.getCreateDateTo());
        
        addIgnoreRestriction(notifRestrictions, searchParameters);
        
        return notifRestrictions;
    }
    
    /**
     * Excludes notifications of the listed types. With a start date, only rows created on or after
     * it are excluded and older rows of those types stay; without one, every row of those types is
     * dropped. A null or empty list adds nothing. Example: types [A] and start 1 May keep an A row
     * from 30 April but drop one from 1 May.
     */
    private void addIgnoreRestriction(Junction junction, NotificationSearchCriteria searchParameters) {
        List<String> types = searchParameters.getTypesToIgnore();
        
        Disjunction typeDisjunction = Restrictions.disjunction();
        if (types != null && !types.isEmpty()) {
            
            for (String type : types) {
                typeDisjunction.add(Restrictions.eq(ALIAS_NOTIF + ".notificationType", type));
            }
            
            if (searchParameters.getStartDateToIgnoreTypes() != null) {
                Criterion dateRestriction = Restrictions.ge(ALIAS_NOTIF + ".createDate", searchParameters.getStartDateToIgnoreTypes());
                junction.add(Restrictions.not(Restrictions.and(dateRestriction, typeDisjunction)));
            } else {
                junction.add(Restrictions.not(typeDisjunction));
            }
        }
    }
    
    /**
     * Adds a case-insensitive match of the name property against multiLangName[0] or [1], widened
     * to oldName[0] or [1] when oldName has a non-empty first entry. The name argument only gates
     * the check and is never compared. A non-empty name requires multiLangName to be non-null with
     * two entries, and a set oldName[0] requires two entries too. Nothing is added when name or
     * multiLangName[0] is empty.
     */
    protected void createNameRestriction(Junction notifRestrictions, String name, String[] oldName, String[] multiLangName) {
        if (!StringUtil.isEmptyString(name) && !StringUtil.isEmptyString(multiLangName[0])) {
            if (oldName != null && !StringUtil.isEmptyString(oldName[0])) {
                notifRestrictions.add(Restrictions.or(
                        Restrictions.or(
                                Restrictions.eq(ALIAS_NOTIF + ".name", multiLangName[0]).ignoreCase(),
                                Restrictions.eq(ALIAS_NOTIF + ".name", multiLangName[1]).ignoreCase()
                        ),
                        Restrictions.or(
                                Restrictions.eq(ALIAS_NOTIF + ".name", oldName[0]).ignoreCase(),
                                Restrictions.eq(ALIAS_NOTIF + ".name", oldName[1]).ignoreCase()
                        )
                ));
            } else {
                notifRestrictions.add(Restrictions.or(
                        Restrictions.eq(ALIAS_NOTIF + ".name", multiLangName[0]).ignoreCase(),
                        Restrictions.eq(ALIAS_NOTIF + ".name", multiLangName[1]).ignoreCase()
                ));
            }
        }
    }
    
    /**
     * Document-level filters, each added only when its field is set, ending with the tax-period
     * block. Both code and fnoCode compare against fnoCode, so two different values match nothing.
     */
    protected Criterion createDocNotifRestrictions(NotificationSearchCriteria searchParams) {
        Junction docRestrictions = Restrictions.conjunction();
        String rnn = searchParams.getRnn();
        String bin = searchParams.getBin();
        
        if (!StringUtil.isEmptyStringTrim(rnn) || !StringUtil.isEmptyStringTrim(bin)) {
            List<String> rnns = searchParams.getRnnsByRnnHead();
            // With subordinate RNNs, rnn is appended to the list returned by getRnnsByRnnHead,
            // which modifies that list in place, and npRnn must be one of its entries; bin is not
            // used on this path. Example: the list [B, C] and rnn A give npRnn in (B, C, A).
            if (rnns != null && (rnns.size() > 0)) {
                rnns.add(rnn);
                docRestrictions.add(Restrictions.in(ALIAS_NOTIF + ".npRnn", rnns));
            } else {
                // Otherwise rnn may match npRnn or npRnnStruct, and a non-blank bin adds npInnBin
                // or npBinStruct as further alternatives, so any one of the four matches.
                LogicalExpression rnnCrit = Restrictions.or(
                        Restrictions.eq(ALIAS_NOTIF + ".npRnn", rnn),
                        Restrictions.eq(ALIAS_NOTIF + ".npRnnStruct", rnn));
                
                if (!StringUtil.isEmptyStringTrim(bin)) {
                    LogicalExpression iinCrit = Restrictions.or(
                            Restrictions.eq(ALIAS_NOTIF + ".npInnBin", bin),
                            Restrictions.eq(ALIAS_NOTIF + ".npBinStruct", bin));
                    
                    LogicalExpression rnnOrIinCrit = Restrictions.or(rnnCrit, iinCrit);
                    docRestrictions.add(rnnOrIinCrit);
                } else {
                    docRestrictions.add(rnnCrit);
                }
            }
        }
        
        String regNum = searchParams.getRegNumber();
        if (!StringUtil.isEmptyStringTrim(regNum)) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".fnoRegNumber", regNum));
        }
        String code = searchParams.getCode();
        if (!StringUtil.isEmptyStringTrim(code)) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".fnoCode", code));
        }
        
        String docStatus = searchParams.getDocStatusStr();
        if (!StringUtil.isEmptyStringTrim(docStatus)) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".fnoStatus", docStatus));
        }
        
        addDateIntervalRestriction(docRestrictions, ALIAS_NOTIF + ".fnoSubmitDate", searchParams.getSubmitStartDate(), searchParams.getSubmitEndDate());
        
        String taxOrgCode = searchParams.getTaxOrgCode();
        if (!StringUtil.isEmptyStringTrim(taxOrgCode)) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".codeNk", taxOrgCode));
        }
        List<String> taxOrgCodes = searchParams.getTaxOrgCodes();
        if (taxOrgCodes != null && !taxOrgCodes.isEmpty()) {
            docRestrictions.add(Restrictions.in(ALIAS_NOTIF + ".codeNk", taxOrgCodes));
        }
        
        String declType = searchParams.getDeclTypeStr();
        if (!StringUtil.isEmptyStringTrim(declType)) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".fnoType", declType));
        }
        
        String notificationType = searchParams.getNotificationType();
        if (!StringUtil.isEmptyStringTrim(notificationType)) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".notificationType", notificationType));
        }
        // When the decision-restricted flag is set, the two named decision types are left out.
        if (searchParams.isDecisionRestricted()) {
            docRestrictions.add(Restrictions.ne(ALIAS_NOTIF + ".notificationType", "SUSPENSION_DECISION"));
            docRestrictions.add(Restrictions.ne(ALIAS_NOTIF + ".notificationType", "POSTPONEMENT_DECISION"));
        }
        
        String fnoCode = searchParams.getFnoCode();
        if (!StringUtil.isEmptyStringTrim(fnoCode)) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".fnoCode", fnoCode));
        }
        
        // Compares against the joined media type alias, so it needs the joined root from
        // buildCriterionAssociations.
        if (searchParams.getMediaType() != null) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF_MEDIATYPE + ".id", searchParams.getMediaType().getMediaTypeId()));
        }
        
        if (searchParams.getDecisionStatus() != null) {
            docRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".decisionStatus", searchParams.getDecisionStatus()));
        }
        
        docRestrictions.add(createTaxPeriodRestrictionsInNotif(searchParams));
        
        return docRestrictions;
    }
    
    /**
     * Tax-period filters: exact start and end dates, a second create-date interval from
     * createStartDate and createEndDate, the report year and the joined document period. The
     * document period is matched only when both its strings are non-blank; otherwise a report year
     * alone requires fnoDocPeriod to be null. Example: year 2015 and no period strings give
     * fnoReportYear = 2015 and fnoDocPeriod null.
     */
    protected Junction createTaxPeriodRestrictionsInNotif(NotificationSearchCriteria searchParameters) {
        Junction periodRestrictions = Restrictions.conjunction();
        
        Date periodStartDate = searchParameters.getPeriodStartDate();
        if (periodStartDate != null) {
            periodRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".periodStartDate", periodStartDate));
        }
        Date periodEndDate = searchParameters.getPeriodEndDate();
        if (periodEndDate != null) {
            periodRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".periodEndDate", periodEndDate));
        }
        // This interval and the one in createNotifRestrictions are both conjoined, so a row must
        // satisfy both.
        addDateIntervalRestriction(periodRestrictions, ALIAS_NOTIF + ".createDate", searchParameters.getCreateStartDate(), searchParameters.getCreateEndDate());
        
        Integer reportYear = searchParameters.getReportYear();
        if (reportYear != null) {
            periodRestrictions.add(Restrictions.eq(ALIAS_NOTIF + ".fnoReportYear", reportYear));
        }
        String periodStart = searchParameters.getPeriodStart();
        String periodEnd = searchParameters.getPeriodEnd();
        if (!StringUtil.isEmptyStringTrim(periodStart) && !StringUtil.isEmptyStringTrim(periodEnd)) {
            periodRestrictions.add(Restrictions.eq(ALIAS_NOTIF_DOC_PERIOD + ".startDate", periodStart));
            periodRestrictions.add(Restrictions.eq(ALIAS_NOTIF_DOC_PERIOD + ".endDate", periodEnd));
        } else if (reportYear != null) {
            periodRestrictions.add(Restrictions.isNull(ALIAS_NOTIF + ".fnoDocPeriod"));
        }
        
        return periodRestrictions;
    }
    
    /**
     * Rows of the two NDS return types must have zero-period bounds inside the requested dates: a
     * start on or after periodStartDate and an end on or before periodEndDate. Rows of other types
     * pass this block. Without either date the inner conjunction is empty and NDS rows pass as
     * well.
     */
    protected Criterion createNDSReturnTypeRestrictions(NotificationSearchCriteria searchParameters) {
        // Unqualified property name, resolved against the root entity.
        Criterion isNdsReturnType = Restrictions.in("notificationType", new String[]{"VR_FNO332_CONFIRM", "NDS_RETURN"});
        
        Junction ndsReturnDateRestrictions = Restrictions.conjunction();
        Date periodStartDate = searchParameters.getPeriodStartDate();
        if (periodStartDate != null) {
            ndsReturnDateRestrictions.add(Restrictions.ge(ALIAS_NOTIF + ".ndsReturnZeroPeriodStart", periodStartDate));
        }
        Date periodEndDate = searchParameters.getPeriodEndDate();
        if (periodEndDate != null) {
            ndsReturnDateRestrictions.add(Restrictions.le(ALIAS_NOTIF + ".ndsReturnZeroPeriodEnd", periodEndDate));
        }
        
        return Restrictions.or(
                Restrictions.and(
                        isNdsReturnType,
                        ndsReturnDateRestrictions
                ),
                Restrictions.not(
                        isNdsReturnType
                )
        );
    }
    
    /**
     * Keeps rows whose completedPresent flag is true or unset, using unqualified names that
     * resolve against the root entity.
     */
    protected Criterion createNotificationCompletedPresentRestriction() {
        Junction notifCompletedDisjunction = Restrictions.disjunction();
        notifCompletedDisjunction.add(Restrictions.eq("completedPresent", true));
        notifCompletedDisjunction.add(Restrictions.isNull("completedPresent"));
        return notifCompletedDisjunction;
    }
    
}
