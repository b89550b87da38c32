/*
 * Selects related documents for a regular 300 document through all three type branches: primary-
 * and regular-typed candidates must match both period and contract, while liquidation-typed ones
 * match the period alone.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;

public class RegularRelated300DocsCriteriaBuilder extends RelatedDocsCriteriaBuilder {

	@Override
	protected Criterion getPrimaryRestrictions(Document doc) {
		return buildPeriodAndContractRestriction(doc);
	}

	@Override
	protected Criterion getRegularRestrictions(Document doc) {
		return buildPeriodAndContractRestriction(doc);
	}

	@Override
	protected Criterion getLiquidationRestrictions(Document doc) {
		return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
	}

}
