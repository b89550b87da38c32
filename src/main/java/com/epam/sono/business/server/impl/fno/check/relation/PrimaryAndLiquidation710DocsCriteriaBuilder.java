/*
 * Builds restrictions for related 710 documents with the same rule for the primary and regular
 * cases. Documents in the start document's next periods pass without a contract test, and any
 * other document must match the contract.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;
import com.epam.sono.business.util.logging.Logger;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Класс-строитель выборки критериев для отчетности 710
 * 
 */
public class PrimaryAndLiquidation710DocsCriteriaBuilder extends
		RelatedDocsCriteriaBuilder {
	private static final Logger LOG = Logger.getLogger(PrimaryAndLiquidation710DocsCriteriaBuilder.class);
	
	
	@Override
	protected Criterion getPrimaryRestrictions(Document startDoc) {
		return Restrictions.or(Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(startDoc), 
								Restrictions.not(RelatedDocCriteriaHelper.getNextPeriods(startDoc))),
								RelatedDocCriteriaHelper.getNextPeriods(startDoc));
	}
	
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		return Restrictions.or(Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(startDoc), 
				Restrictions.not(RelatedDocCriteriaHelper.getNextPeriods(startDoc))),
				RelatedDocCriteriaHelper.getNextPeriods(startDoc));
	}

	@Override
	protected Criterion getLiquidationRestrictions(Document startDoc) {
		// A document outside the start document's exact period always passes. Inside that period,
		// the inherited buildPeriodAndContractRestriction decides.
		return Restrictions.or(Restrictions.not(RelatedDocCriteriaHelper.createDocPeriodCriterion(startDoc)), 
				buildPeriodAndContractRestriction(startDoc));
	}

}
