/*
 * Gives the 250 form's period rules to RelatedDocsCriteriaBuilder. Primary and regular
 * declarations match in the current, next or previous periods, and liquidation declarations match
 * only in the previous period. None of the three hooks applies a contract restriction.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class Primary250DocsCriteriaBuilder extends RelatedDocsCriteriaBuilder {

    @Override
    protected Criterion getPrimaryRestrictions(Document doc) {
    	// The nested OR is equivalent to a flat three-way OR of the current, next and previous
    	// periods.
    	return Restrictions
                .or(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc),
                        Restrictions.or(RelatedDocCriteriaHelper.getNextPeriods(doc),
                                RelatedDocCriteriaHelper.getPreviousPeriod(doc)));
    }

    @Override
    protected Criterion getRegularRestrictions(Document doc) {
        return Restrictions
                .or(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc),
                        Restrictions.or(RelatedDocCriteriaHelper.getNextPeriods(doc),
                                RelatedDocCriteriaHelper.getPreviousPeriod(doc)));
    }

    @Override
    protected Criterion getLiquidationRestrictions(Document doc) {
        return RelatedDocCriteriaHelper.getPreviousPeriod(doc);
    }

}
