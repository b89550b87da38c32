/*
 * Gives the primary and regular 910 cases the same 2014 exclusion filter without looking at the
 * start document. The liquidation case comes from Liquidation910DocsCriteriaBuilder.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;

import org.hibernate.criterion.Criterion;

/**
 * Класс-строитель выборки критериев для отчетности 910
 * 
 */
public class PrimaryAndLiquidation910DocsCriteriaBuilder extends Liquidation910DocsCriteriaBuilder {
	
	@Override
	protected Criterion getPrimaryRestrictions(Document startDoc) {
		return getCriterionWithoutQuartersOf2014();
    }
	
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		return getCriterionWithoutQuartersOf2014();
	}
	

}
