/*
 * Default builder for primary related documents, extended by the 510, 810 and 911 builders.
 * Primary requires the contract match. Regular requires the contract match together with either
 * the previous or the exact period. Liquidation uses the previous period with no contract test.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Стандартный класс-строитель выборки критериев для первичной отчетности
 * 
 */
public class PrimaryRelatedDocsCriteriaBuilder extends RelatedDocsCriteriaBuilder {
    
    @Override
    protected Criterion getPrimaryRestrictions(Document startDoc) {
        return RelatedDocCriteriaHelper.contractRestriction(startDoc);
    }
    
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		return Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(startDoc), 
				   Restrictions.or(RelatedDocCriteriaHelper.
						   getPreviousPeriod(startDoc), 
						   RelatedDocCriteriaHelper.createDocPeriodCriterion(startDoc)));
	}
	
	@Override
	protected Criterion getLiquidationRestrictions(Document startDoc) {
		return RelatedDocCriteriaHelper.getPreviousPeriod(startDoc);
	}
    
}
