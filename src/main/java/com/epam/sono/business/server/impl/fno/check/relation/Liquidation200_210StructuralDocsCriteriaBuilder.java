/*
 * Supplies the period and contract restrictions for related-document lookups by overriding the
 * three per-declaration-type hooks of RegularRelatedDocsCriteriaBuilder. The inherited code
 * decides how these hooks are combined.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Restrictions;

public class Liquidation200_210StructuralDocsCriteriaBuilder extends RegularRelatedDocsCriteriaBuilder {

    @Override
    protected Criterion getPrimaryRestrictions(Document doc) {
        LogicalExpression dateRestrictions = Restrictions.or(RelatedDocCriteriaHelper.getPreviousPeriod(doc),
                RelatedDocCriteriaHelper.getNextPeriods(doc));
        // For primary declarations, a previous-period or next-period document counts only when its
        // contract also matches.
        return Restrictions.and(dateRestrictions, RelatedDocCriteriaHelper.contractRestriction(doc));
    }

    @Override
    protected Criterion getRegularRestrictions(Document doc) {
        return Restrictions.and(RelatedDocCriteriaHelper.getNextPeriods(doc),
                RelatedDocCriteriaHelper.contractRestriction(doc));
    }

    @Override
    protected Criterion getLiquidationRestrictions(Document doc) {
        // Unlike the other two hooks, liquidation matches adjacent periods in either direction
        // with no contract condition.
        return Restrictions.or(RelatedDocCriteriaHelper.getPreviousPeriod(doc),
                RelatedDocCriteriaHelper.getNextPeriods(doc));
    }

}
