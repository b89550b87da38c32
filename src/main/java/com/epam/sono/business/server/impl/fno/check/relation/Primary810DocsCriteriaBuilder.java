package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;

/**
 * Класс-строитель выборки критериев для отчетности 810
 * 
 */
public class Primary810DocsCriteriaBuilder extends PrimaryRelatedDocsCriteriaBuilder {

	/**
	 * Primary and regular restrictions are inherited, and only liquidation differs.
	 */
	@Override
	protected Criterion getLiquidationRestrictions(Document startDoc) {
		//в отличие от PrimaryRelatedDocsCriteriaBuilder ограничение строится по контракту, а не по предыдущему периоду
		return RelatedDocCriteriaHelper.contractRestriction(startDoc);
	}
	
}
