/*
 * Builds the type-and-period filter for related-document lookups as an OR with one clause per
 * declaration type, each pairing a type restriction with that type's period hook. Primary and
 * regular declarations match the helper's current-period criterion. Liquidation declarations use
 * the inherited period-and-contract restriction.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;
import com.epam.sono.business.util.logging.Logger;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

public class LiquidationRelated300DocsCriteriaBuilderOld extends RelatedDocsCriteriaBuilder {

	private static final Logger LOG = Logger
			.getLogger(LiquidationRelated300DocsCriteriaBuilderOld.class);

	@Override
	public Criterion buildTypeAndPeriodRestrictions(Document doc) {
		/*
		 * первичный - документы другого вида с текущим периодом; регулярный -
		 * документы других видов с текущим периодом; ликв - документы
		 * ликвидационного вида с текущим периодом
		 */
		Junction typePeriodRestrictions = Restrictions.disjunction();
		// Period and type conditions.
		if (!(doc.getReportYear().intValue() == 2009 && doc.getDocPeriod()
				.getId().longValue() == 16)) {
			typePeriodRestrictions.add(Restrictions.and(
					buildDeclTypeRestriction(DeclarationTypeEnum.PRIMARY
							.getTypeId()),
					getPrimaryRestrictions(doc)));
		}
		typePeriodRestrictions
				.add(Restrictions
						.and(buildDeclTypeRestriction(DeclarationTypeEnum.REGULAR
								.getTypeId()), getRegularRestrictions(doc)))
				.add(Restrictions
						.and(buildDeclTypeRestriction(DeclarationTypeEnum.LIQUIDATION
								.getTypeId()), getLiquidationRestrictions(doc)));
		return typePeriodRestrictions;
	}

	@Override
	protected Criterion getPrimaryRestrictions(Document doc) {
		return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
	}

	@Override
	protected Criterion getRegularRestrictions(Document doc) {
		return RelatedDocCriteriaHelper.createDocPeriodCriterion(doc);
	}

	@Override
	protected Criterion getLiquidationRestrictions(Document doc) {
		return buildPeriodAndContractRestriction(doc);
	}

}
