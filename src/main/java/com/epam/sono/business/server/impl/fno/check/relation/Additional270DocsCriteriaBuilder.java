/*
 * Overrides the primary, regular and liquidation restriction hooks inherited from
 * PrimaryAndRegular270DocsCriteriaBuilder so that all three return the document-period criterion
 * from RelatedDocCriteriaHelper. As a result, every kind of candidate parent is matched only by
 * the document's period.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;

public class Additional270DocsCriteriaBuilder extends PrimaryAndRegular270DocsCriteriaBuilder {

    @Override
    protected Criterion getPrimaryRestrictions(final Document doc) {
        return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
    }

    @Override
    protected Criterion getRegularRestrictions(final Document doc) {
        return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
    }


    @Override
    protected Criterion getLiquidationRestrictions(final Document doc) {
        return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
    }

}
