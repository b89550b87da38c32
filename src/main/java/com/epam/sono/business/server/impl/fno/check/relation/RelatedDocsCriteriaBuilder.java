package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Restrictions;

/**
 * Subclasses give one rule per declaration type. buildTypeAndPeriodRestrictions joins them with
 * OR, so a related document qualifies through any one of its types.
 */
public abstract class RelatedDocsCriteriaBuilder {

	/**
	 * Builds {@link org.hibernate.criterion.Criterion} for build queries to retrieve related
	 * documents list for currently processed document.
	 * 
	 * @param doc Currently processed document
	 * @return Criterion
	 */
	public Criterion buildTypeAndPeriodRestrictions(Document doc) {
		Junction typePeriodRestrictions = Restrictions.disjunction();

		// Each branch pairs a type check with that type's own rule. No branch can be left out, so
		// every subclass must supply all three rules.
		typePeriodRestrictions.add(Restrictions.and(buildDeclTypeRestriction(DeclarationTypeEnum.PRIMARY.getTypeId()),
				getPrimaryRestrictions(doc)))
				.add(Restrictions.and(buildDeclTypeRestriction(DeclarationTypeEnum.REGULAR.getTypeId()),
						getRegularRestrictions(doc)))
				.add(Restrictions.and(buildDeclTypeRestriction(DeclarationTypeEnum.LIQUIDATION.getTypeId()),
						getLiquidationRestrictions(doc)));

		return typePeriodRestrictions;
	}

	/** implementations should override that method realizing specific logic */
	protected abstract Criterion getPrimaryRestrictions(Document doc);

	/** implementations should override that method realizing specific logic */
	protected abstract Criterion getRegularRestrictions(Document doc);

	/** implementations should override that method realizing specific logic */
	protected abstract Criterion getLiquidationRestrictions(Document doc);

	/**
	 * Builds criteria for frequently used case when doc and related document have the same period
	 * and the same contract date
	 */
	protected Criterion buildPeriodAndContractRestriction(Document doc) {
		return Restrictions.and(RelatedDocCriteriaHelper.createDocPeriodCriterion(doc),
				RelatedDocCriteriaHelper.contractRestriction(doc));
	}

	/**
	 * Builds document type restriction
	 * (check by type Id and by declaration type Id in list of all sub types)
	 */
	protected Criterion buildDeclTypeRestriction(final Long declTypeID) {
		// Either the main type or any sub type counts. A document holding several sub types can
		// therefore satisfy more than one branch.
		return Restrictions.or(Restrictions.eq("declarationType.id", declTypeID),
				Restrictions.eq("declSubTypes.id", declTypeID));
	}
}
