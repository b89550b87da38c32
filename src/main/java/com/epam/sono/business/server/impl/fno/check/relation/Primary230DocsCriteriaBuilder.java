/*
 * Tightens the primary-document builder for the 230 form. Primary and regular declarations must
 * match the current period and also pass the months-count restriction from
 * DocumentPropertyCriteriaHelper. The liquidation hook is not overridden and stays inherited.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class Primary230DocsCriteriaBuilder extends PrimaryRelatedDocsCriteriaBuilder {

    @Override
    protected Criterion getPrimaryRestrictions(Document doc) {
        return Restrictions.and(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc),
                DocumentPropertyCriteriaHelper.createMonthsCountRestriction(doc));
    }

    @Override
    protected Criterion getRegularRestrictions(Document doc) {
        return Restrictions.and(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc),
                DocumentPropertyCriteriaHelper.createMonthsCountRestriction(doc));
    }

}
