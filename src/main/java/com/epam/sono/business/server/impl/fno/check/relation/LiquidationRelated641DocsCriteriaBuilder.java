package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;
import com.epam.sono.business.util.logging.Logger;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class LiquidationRelated641DocsCriteriaBuilder extends
		RelatedDocsCriteriaBuilder {

	@SuppressWarnings("unused")
	private static final Logger LOG = Logger
			.getLogger(LiquidationRelated641DocsCriteriaBuilder.class);

	/**
	 * Primary and regular rules are identical: next periods or the current period, with no
	 * contract condition.
	 */
	@Override
	protected Criterion getPrimaryRestrictions(Document doc) {
		/*
		 * первичный - документы других видов со следующим периодом документы
		 * ликвидационного вид с текущим периодом; регулярный - документы других
		 * видов со следующим периодом документы ликвидационного вид с текущим
		 * периодом; ликв - договора включаются, если не будет найдена запись в
		 * проекции ликвидационных
		 */
		return Restrictions.or(RelatedDocCriteriaHelper.getNextPeriods(doc),
				RelatedDocCriteriaHelper.createDocPeriodCriterion(doc));
	}

	@Override
	protected Criterion getRegularRestrictions(Document doc) {
		/*
		 * первичный - документы других видов со следующим периодом документы
		 * ликвидационного вид с текущим периодом; регулярный - документы других
		 * видов со следующим периодом документы ликвидационного вид с текущим
		 * периодом; ликв - договора включаются, если не будет найдена запись в
		 * проекции ликвидационных
		 */
		return Restrictions.or(RelatedDocCriteriaHelper.getNextPeriods(doc),
				RelatedDocCriteriaHelper.createDocPeriodCriterion(doc));
	}

	/**
	 * Outside the current period any liquidation declaration matches. Inside it,
	 * buildPeriodAndContractRestriction must hold as well.
	 */
	@Override
	protected Criterion getLiquidationRestrictions(Document doc) {
		/*
		 * первичный - документы других видов со следующим периодом документы
		 * ликвидационного вид с текущим периодом; регулярный - документы других
		 * видов со следующим периодом документы ликвидационного вид с текущим
		 * периодом; ликв - договора включаются, если не будет найдена запись в
		 * проекции ликвидационных
		 */
		return Restrictions.or(
				Restrictions
						.not(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc)),
				buildPeriodAndContractRestriction(doc));
	}
}
