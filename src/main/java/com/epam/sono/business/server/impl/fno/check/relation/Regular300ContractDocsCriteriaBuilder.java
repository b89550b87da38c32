/*
 * Builds restrictions for related 300 documents and switches every case on
 * FnoDataHelper.check6CFilled(startDoc). When it is true, no contract test is made: primary and
 * regular take the exact period, and liquidation takes the next periods. Otherwise the contract
 * match is required: primary takes the next periods, liquidation the exact or next periods, and
 * regular uses the inherited buildPeriodAndContractRestriction.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Класс-строитель выборки критериев для отчетности 300.
 * 
 */
public class Regular300ContractDocsCriteriaBuilder extends RegularRelatedDocsCriteriaBuilder {
	
	@Override
	protected Criterion getLiquidationRestrictions(Document startDoc) {
		// The check is repeated in each method, so each case reads the start document's current
		// state at the time of the call.
		if(FnoDataHelper.check6CFilled(startDoc)){
			return RelatedDocCriteriaHelper.getNextPeriods(startDoc);
		}
		else return Restrictions.conjunction()
						.add(Restrictions.or(RelatedDocCriteriaHelper.createDocPeriodCriterion(startDoc), 
        									 RelatedDocCriteriaHelper.getNextPeriods(startDoc)))
						.add(RelatedDocCriteriaHelper.contractRestriction(startDoc));
	}
	
	@Override
	protected Criterion getPrimaryRestrictions(Document startDoc) {
		if(FnoDataHelper.check6CFilled(startDoc)){
			return RelatedDocCriteriaHelper.createDocPeriodCriterion(startDoc);
		}
		else return Restrictions.and(RelatedDocCriteriaHelper.getNextPeriods(startDoc), 
				   RelatedDocCriteriaHelper.contractRestriction(startDoc));
	}
	
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		if(FnoDataHelper.check6CFilled(startDoc)){
			return RelatedDocCriteriaHelper.createDocPeriodCriterion(startDoc);
		}
		else return buildPeriodAndContractRestriction(startDoc);
	}
	
}
