/*
 * Builds restrictions for related 531 documents from year windows around the start document.
 * Primary widens to the previous, same-year and next periods, and regular to the previous period
 * or the same year; both also require the contract match. Liquidation uses the previous period or
 * the same year without the contract.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

/**
 * Класс-строитель выборки критериев для отчетности 531
 * 
 */
public class Primary531DocsCriteriaBuilder extends RelatedDocsCriteriaBuilder {

	@Override
	protected Criterion getPrimaryRestrictions(Document startDoc) {
		Disjunction criterionDisjunction = Restrictions.disjunction();
		criterionDisjunction.add(RelatedDocCriteriaHelper.getPreviousPeriod(startDoc));
		criterionDisjunction.add(createDocPeriodCriterion(startDoc));
		criterionDisjunction.add(RelatedDocCriteriaHelper.getNextPeriods(startDoc));
		return Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(startDoc), criterionDisjunction);
    }
	
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		return Restrictions.and(RelatedDocCriteriaHelper.contractRestriction(startDoc), 
				Restrictions.or(RelatedDocCriteriaHelper.getPreviousPeriod(startDoc), createDocPeriodCriterion(startDoc)));
	}
	
	@Override
	protected Criterion getLiquidationRestrictions(Document startDoc) {
		return Restrictions.or(RelatedDocCriteriaHelper.getPreviousPeriod(startDoc), createDocPeriodCriterion(startDoc));
	}
	
	/**
	 * Matches documents of the start document's report year only and ignores the document period.
	 * A start document with no year matches documents whose year is also null, because an equality
	 * test never matches null in SQL.
	 */
	protected Criterion createDocPeriodCriterion(Document startDoc) {
		Junction currentPeriod = Restrictions.conjunction();

		if (startDoc.getReportYear() != null) {
			currentPeriod.add(Restrictions.eq("reportYear", startDoc.getReportYear()));
		}
		else {
			currentPeriod.add(Restrictions.isNull("reportYear"));
		}
		
		return currentPeriod;
	}

}
