/*
 * Builds the per-declaration-type restrictions for related-document lookups on top of
 * RelatedDocsCriteriaBuilder. The primary and regular hooks return the same expression. The
 * liquidation hook combines the helper's period criterion with this class's year-only criterion.
 * The local createDocPeriodCriterion compares reportYear alone, unlike
 * RelatedDocCriteriaHelper.createDocPeriodCriterion, which the liquidation hook also calls.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Restrictions;

public class Liquidation531RelatedDocsCriteriaBuilder extends RelatedDocsCriteriaBuilder {

    @Override
    protected Criterion getPrimaryRestrictions(Document doc) {
        LogicalExpression previousPeriodAndContract = Restrictions.and(
                RelatedDocCriteriaHelper.contractRestriction(doc),
                RelatedDocCriteriaHelper.getPreviousPeriod(doc));
        LogicalExpression nextPeriodOrCurrentPeriod = Restrictions.or(RelatedDocCriteriaHelper.getNextPeriods(doc),
                createDocPeriodCriterion(doc));
        // Matches a previous-period document only when the contract is the same, but matches any
        // next-period or same-year document regardless of contract.
        LogicalExpression result = Restrictions.or(previousPeriodAndContract, nextPeriodOrCurrentPeriod);
        return result;
    }

    @Override
    protected Criterion getRegularRestrictions(Document doc) {
        LogicalExpression previousPeriodAndContract = Restrictions.and(
                RelatedDocCriteriaHelper.contractRestriction(doc),
                RelatedDocCriteriaHelper.getPreviousPeriod(doc));
        LogicalExpression nextPeriodOrCurrentPeriod = Restrictions.or(RelatedDocCriteriaHelper.getNextPeriods(doc),
                createDocPeriodCriterion(doc));
        LogicalExpression result = Restrictions.or(previousPeriodAndContract, nextPeriodOrCurrentPeriod);
        return result;
    }

    @Override
    protected Criterion getLiquidationRestrictions(Document doc) {
        // Matches any document outside the helper's current-period criterion, or a same-year
        // document with the same contract.
        LogicalExpression currentPeriodIsNull = Restrictions.or(
                Restrictions.not(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc)),
                Restrictions.and(createDocPeriodCriterion(doc), RelatedDocCriteriaHelper.contractRestriction(doc)));
        return currentPeriodIsNull;
    }

    protected Criterion createDocPeriodCriterion(Document doc) {
        Junction currentPeriod = Restrictions.conjunction();
        // A document without a report year matches only candidates whose reportYear is also null.
        // A 2015 document matches reportYear 2015 in any period, because the period itself is not
        // compared.
        if (doc.getReportYear() != null) {
            currentPeriod.add(Restrictions.eq("reportYear", doc.getReportYear()));
        } else {
            currentPeriod.add(Restrictions.isNull("reportYear"));
        }
        return currentPeriod;

    }

}
