/*
 * Default related-document rules for a regular document, and the parent of other regular builders;
 * the liquidation branch is inherited.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class RegularRelatedDocsCriteriaBuilder extends PrimaryRelatedDocsCriteriaBuilder {

	/**
	 * Primary-typed candidates must lie in a period following this document's and satisfy the
	 * contract restriction.
	 */
	@Override
	protected Criterion getPrimaryRestrictions(Document doc) {
		return Restrictions.and(RelatedDocCriteriaHelper.getNextPeriods(doc),
				RelatedDocCriteriaHelper.contractRestriction(doc));
	}

	/**
	 * Documents should have the same contract date and current document period
	 */
	@Override
	protected Criterion getRegularRestrictions(Document doc) {
		return buildPeriodAndContractRestriction(doc);
	}

}
