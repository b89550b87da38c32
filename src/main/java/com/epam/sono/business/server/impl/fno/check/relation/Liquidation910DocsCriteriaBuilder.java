/*
 * Narrows the 910 builder for liquidation lookups. Primary and regular declarations use the
 * inherited getNextPeriods, and liquidation ones use the inherited
 * getCriterionWithoutQuartersOf2014.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;

import org.hibernate.criterion.Criterion;

public class Liquidation910DocsCriteriaBuilder extends Regular910DocsCriteriaBuilder {
	@Override
	protected Criterion getPrimaryRestrictions(Document doc) {
		return getNextPeriods(doc);
	}


	@Override
	protected Criterion getRegularRestrictions(Document doc) {
		return getNextPeriods(doc);
	}
	
	@Override
	protected Criterion getLiquidationRestrictions(Document doc) {
		return getCriterionWithoutQuartersOf2014();
	}
}
