/*
 * Builds restrictions for related 270 documents by period alone, with no contract test. The
 * primary and regular cases are identical and accept the start document's exact, next or previous
 * period. Liquidation narrows this to the previous period.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Класс-строитель выборки критериев для отчетности 270
 * 
 */
public class PrimaryAndRegular270DocsCriteriaBuilder extends RelatedDocsCriteriaBuilder {
    
    @Override
    protected Criterion getPrimaryRestrictions(Document startDoc) {
    	// Nesting the or calls is equivalent to a single three-way disjunction, so the order of
    	// the windows does not change the result.
    	return Restrictions.or(RelatedDocCriteriaHelper.createDocPeriodCriterion(startDoc), 
        					   Restrictions.or(RelatedDocCriteriaHelper.getNextPeriods(startDoc), 
        							   		   RelatedDocCriteriaHelper.getPreviousPeriod(startDoc)));
    }
    
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		return Restrictions.or(RelatedDocCriteriaHelper.createDocPeriodCriterion(startDoc), 
				   Restrictions.or(RelatedDocCriteriaHelper.getNextPeriods(startDoc), 
								   RelatedDocCriteriaHelper.getPreviousPeriod(startDoc)));
	}
	
	@Override
	protected Criterion getLiquidationRestrictions(Document startDoc) {
		return RelatedDocCriteriaHelper.getPreviousPeriod(startDoc);
	}
    
}
