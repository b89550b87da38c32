/*
 * Narrows the 531 related-document search for a regular document: primary-typed candidates must
 * meet the contract restriction and fall in either the document's own period or a following one,
 * while regular-typed candidates must meet the contract restriction and the exact period; the
 * liquidation branch is inherited.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;

public class Regular531DocsCriteriaBuilder extends Primary531DocsCriteriaBuilder {

	@Override
	protected Criterion getPrimaryRestrictions(Document doc) {
		Disjunction dateRestriction = Restrictions.disjunction();
		dateRestriction.add(createDocPeriodCriterion(doc));
		dateRestriction.add(RelatedDocCriteriaHelper.getNextPeriods(doc));
		return Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(doc), dateRestriction);
	}

	@Override
	protected Criterion getRegularRestrictions(Document doc) {
		return Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(doc), createDocPeriodCriterion(doc));
	}

}
