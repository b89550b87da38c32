/*
 * Base for Hibernate criteria builders used in notice and FNO searches, where each subclass
 * implements buildSearchCriteria and four hooks for associations, restriction entries, projections
 * and the result transformer. Shared helpers add a date-range restriction and build payer and
 * tax-organization restrictions from the search parameters' account and tax org codes. When their
 * inputs call for no filtering, these helpers return an empty conjunction, which adds no
 * condition, so callers can add the result without checking it.
 */
package com.epam.sono.business.server.impl.search;

import com.epam.sono.business.entity.fnodata.dto.SearchParameters;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;

import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.transform.ResultTransformer;

/**
 * Defines a common structure for search criteria for notices and fnos.
 *
 */
public abstract class SearchCriteriaBuilder<T extends SearchParameters> {
    public static final String  ALIAS_DOC                           = "doc";
    protected static final String   ALIAS_TABDOC_VERSION                = "docVersion";
    /**
     * The reg and p aliases must name the outer query's registration and payer, or the subquery
     * correlations below cannot resolve.
     */
    protected static final String   ALIAS_INISREG                       = "reg";
    protected static final String   ALIAS_INISREG_SUBCRITERIA           = "regSub";
    protected static final String   ALIAS_PAYER                         = "p";
    /**
     * An account code equal to this value turns off account-based filtering in both the payer and
     * the hierarchy restrictions.
     */
    protected static final String   TAX_ORG_CODE_MAIN                   = "0101";

    public abstract DetachedCriteria buildSearchCriteria(T searchParams);

    protected abstract DetachedCriteria buildCriterionAssociations();
    protected abstract Junction buildCriterionEntries(T searchParams);
    protected abstract ProjectionList buildProjectionList();
    protected abstract ResultTransformer buildResultTransformer();

    /**
     * Adds one inclusive restriction, chosen by which dates are set, or nothing if neither is set;
     * e.g. a start date with a null end date adds ge(propName, start).
     */
    protected static void addDateIntervalRestriction(Junction junction, String propName, Date startDate, Date endDate){
        // if both start and end dates are set then using Restrictions.between() function to build restriction
        if (startDate != null && endDate != null) {
            junction.add(Restrictions.between(propName, startDate, endDate));
        } else if (startDate != null) {
            junction.add(Restrictions.ge(propName, startDate));
        } else if (endDate != null) {
            junction.add(Restrictions.le(propName, endDate));
        }
    }

    protected Criterion createPayerRegistrationCriterion(T searchParams) {
        Junction payerJunction = Restrictions.conjunction();
        String searchingOrgCode = searchParams.getTaxOrgCode();
        String accountCode = searchParams.getAccountOrgCode();
        // Filters only when the account code is non-blank, differs from the searched tax org code
        // and is not 0101; e.g. account 0205 with tax org 0301 adds the subquery, while account
        // 0101 or 0301 gives an empty conjunction.
        if (!StringUtil.isEmptyStringTrim(accountCode) && !accountCode.equals(searchingOrgCode)
                && !accountCode.equals(TAX_ORG_CODE_MAIN)) {

            DetachedCriteria regForAccountCode = DetachedCriteria.forClass(InisRegistration.class, ALIAS_INISREG_SUBCRITERIA);
                regForAccountCode.createCriteria("taxDepartment")
                    .add(Restrictions.or(
                            Restrictions.eq("departmentCode", accountCode),
                                    Restrictions.eq("higherDepartmentCode", accountCode)
                            ));

            // These two restrictions tie the subquery to the outer row: its payer id must equal
            // the outer p id, and its registration type must equal the outer reg type.
            regForAccountCode.createCriteria("taxPayer").add(createTaxPayerRestriction());
            regForAccountCode.add(createInisRegTypeRestriction());
                // EXISTS only tests whether some row matches, so projecting the id is enough.
                regForAccountCode.setProjection(Projections.id());
                payerJunction.add(Subqueries.exists(regForAccountCode));
        }

        return payerJunction;
    }

    protected Criterion createTaxOrgHierarchyRestrictions(T searchParams) {
        String accountCode = searchParams.getAccountOrgCode();
        Conjunction taxOrgHierarchyCriterion = Restrictions.conjunction();
        // Unlike the payer criterion, this ignores the searched tax org code; a blank account code
        // or 0101 leaves the conjunction empty.
        if (!StringUtil.isEmptyStringTrim(accountCode) && !accountCode.equals(TAX_ORG_CODE_MAIN)) {
            taxOrgHierarchyCriterion.add(createTaxOrgHierarchyRestrictions(accountCode));
        }
        return taxOrgHierarchyCriterion;
    }

    /**
     * The default returns an empty conjunction, so no hierarchy filter applies unless a subclass
     * overrides this method.
     */
    protected Criterion createTaxOrgHierarchyRestrictions(String accountCode){
        return Restrictions.conjunction();
    }

    protected Criterion createTaxPayerRestriction() {
        return Restrictions.eqProperty("id", ALIAS_PAYER + ".id");
    }

    protected Criterion createInisRegTypeRestriction() {
        return Restrictions.eqProperty(ALIAS_INISREG_SUBCRITERIA + ".registrationType", ALIAS_INISREG + ".registrationType");
    }

}
