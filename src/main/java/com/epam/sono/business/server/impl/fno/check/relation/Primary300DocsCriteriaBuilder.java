package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

/**
 * Primary and regular rules come from RegularRelated300DocsCriteriaBuilder. This class only
 * controls which declaration types take part.
 */
public class Primary300DocsCriteriaBuilder extends RegularRelated300DocsCriteriaBuilder {

	@Override
	public Criterion buildTypeAndPeriodRestrictions(Document doc) {
		/*
		 * первичный - документы других видов со следующей неликвидационной
		 * декларацией и текущим типом декларации договора совпадают или
		 * совпадают другие договора и период следующий; регулярный - другие или
		 * текущий вид со следующим периодом договора совпадают и регулярная или
		 * первичная с текущим периодом; ликв - ликв. с текущим типом и
		 * периодом, или другие доки с текущим договором
		 */
		Junction typePeriodRestrictions = Restrictions.disjunction();
		typePeriodRestrictions
				.add(Restrictions.and(
						buildDeclTypeRestriction(DeclarationTypeEnum.PRIMARY
								.getTypeId()), getPrimaryRestrictions(doc)))
				.add(Restrictions
						.and(buildDeclTypeRestriction(DeclarationTypeEnum.REGULAR
								.getTypeId()), getRegularRestrictions(doc)));
		// For report year 2009 with period id 16 the liquidation branch is left out, so only
		// primary and regular declarations can match. The report year and period must be non-null
		// because both are unboxed.
		if (!(doc.getReportYear().intValue() == 2009 && doc.getDocPeriod()
				.getId().longValue() == 16)) {
			typePeriodRestrictions.add(Restrictions
					.and(buildDeclTypeRestriction(DeclarationTypeEnum.LIQUIDATION
							.getTypeId()), getLiquidationRestrictions(doc)));
		}
		return typePeriodRestrictions;
	}
}
