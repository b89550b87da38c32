/*
 * Builds Hibernate restrictions for related 500 documents from a start document. The primary case
 * keeps only the contract match. The regular case requires both the previous-period and the
 * contract match. The liquidation case drops the contract and keeps the previous period alone.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Класс-строитель выборки критериев для отчетности 500
 * 
 */
public class Primary500DocsCriteriaBuilder extends RelatedDocsCriteriaBuilder {

    @Override
    protected Criterion getPrimaryRestrictions(Document startDoc) {
        return RelatedDocCriteriaHelper.contractRestriction(startDoc);
    }

    @Override
    protected Criterion getRegularRestrictions(Document startDoc) {
        return Restrictions.conjunction().add(RelatedDocCriteriaHelper.getPreviousPeriod(startDoc))
                .add(RelatedDocCriteriaHelper.contractRestriction(startDoc));
    }

    @Override
    protected Criterion getLiquidationRestrictions(Document startDoc) {
        return RelatedDocCriteriaHelper.getPreviousPeriod(startDoc);
    }

}
