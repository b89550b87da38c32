/*
 * Picks the criteria builder that fits a document's declaration sub-types and form code. One
 * shared instance serves all callers; it keeps no state and returns a fresh builder on each call.
 * The sub-type ids are tested in a fixed order: primary with liquidation first, then primary,
 * regular, liquidation, and finally additional or additional notice. Within the matching branch
 * the form code selects the class. For 300 forms the report year also chooses between two
 * builders.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;

import java.util.ArrayList;
import java.util.List;

public class RelatedDocsCriteriaBuilderFactory {

	private static final RelatedDocsCriteriaBuilderFactory INSTANCE = new RelatedDocsCriteriaBuilderFactory();

	public static RelatedDocsCriteriaBuilderFactory getInstance() {
		return INSTANCE;
	}

	private RelatedDocsCriteriaBuilderFactory() {
	}

	/**
	 * Creates proper criteria builder basing on currently processed document type
	 * 
	 * @param doc Current document
	 * @return RelatedDocsCriteriaBuilder requested criteria builder
	 */
	public RelatedDocsCriteriaBuilder getBuilder(Document doc) {
		// The form code comes from the document's version record; switching on an enum throws
		// NullPointerException if this lookup returns null.
		final FnoCodeEnum codeEnum = FnoCodeEnum.getFnoCodeType(doc.getDocVersion().getDoc().getCode());

		// Ids are copied out so the branch tests can use List.contains; an empty sub-type list
		// matches no branch and leads to a null result.
		List<Long> typeIds = new ArrayList<>();
		for (TabDeclarationType declarationType : doc.getDeclarationSubTypes()) {
			typeIds.add(declarationType.getId());
		}

		// primary and liquidation - bundle, so we can't process each separately
		if (typeIds.contains(DeclarationTypeEnum.PRIMARY.getTypeId()) &&
				typeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
			// Because the combined test comes first, a document whose sub-types include both
			// primary and liquidation never reaches the primary-only or liquidation-only branches;
			// likewise primary wins over regular below.
			switch (codeEnum) {
				case VAT_DECLARATION_300:
					// The comparison is inclusive: a report year equal to the constant already
					// selects the newer contract-form builder.
					if (doc.getReportYear() >= FnoDataHelper.VAT_DEC_YEAR_FOR_CONTRACT_FORM) {
						return new LiquidationRelated300DocsCriteriaBuilder();
					}
					return new LiquidationRelated300DocsCriteriaBuilderOld();
				case FNO_710_00:
					return new PrimaryAndLiquidation710DocsCriteriaBuilder();
				case FNO_700_00:
					return new PrimaryAndLiquidation700DocsCriteriaBuilder();
				case FNO_910_00:
					return new PrimaryAndLiquidation910DocsCriteriaBuilder();
				case FNO_531_00:
					return new Liquidation531RelatedDocsCriteriaBuilder();
				default:
					return new LiquidationRelatedDocsCriteriaBuilder();
			}
		} else if (typeIds.contains(DeclarationTypeEnum.PRIMARY.getTypeId())) {
			switch (codeEnum) {
				case VAT_DECLARATION_300:
					if (doc.getReportYear() >= FnoDataHelper.VAT_DEC_YEAR_FOR_CONTRACT_FORM) {
						return new Primary300ContractDocsCriteriaBuilder();
					}
					return new Primary300DocsCriteriaBuilder();
				case FNO_910_00:
					return new Primary910DocsCriteriaBuilder();
				case FNO_531_00:
					return new Primary531DocsCriteriaBuilder();
				case FNO_500_00:
					return new Primary500DocsCriteriaBuilder();
				case FNO_510_00:
					return new Primary510DocsCriteriaBuilder();
				case FNO_911_00:
					return new Primary911DocsCriteriaBuilder();
				case FNO_230_00:
					return new Primary230DocsCriteriaBuilder();
				case FNO_250_00:
					return new Primary250DocsCriteriaBuilder();
				case FNO_270_00:
					// The same 270 builder serves both primary and regular documents.
					return new PrimaryAndRegular270DocsCriteriaBuilder();
				case FNO_200_03:
				case FNO_210_04:
					// Primary 200_03 and 210_04 documents use the structural liquidation builder,
					// the same one chosen in the liquidation branch.
					return new Liquidation200_210StructuralDocsCriteriaBuilder();
				case FNO_580_00:
				case FNO_701_00:
					// 580 and 701 map to the same builder as the default case.
					return new PrimaryRelatedDocsCriteriaBuilder();
				case FNO_810_00:
					return new Primary810DocsCriteriaBuilder();
				default:
					return new PrimaryRelatedDocsCriteriaBuilder();
			}
		} else if (typeIds.contains(DeclarationTypeEnum.REGULAR.getTypeId())) {
			switch (codeEnum) {
				case VAT_DECLARATION_300:
					if (doc.getReportYear() >= FnoDataHelper.VAT_DEC_YEAR_FOR_CONTRACT_FORM) {
						return new Regular300ContractDocsCriteriaBuilder();
					}
					return new RegularRelated300DocsCriteriaBuilder();
				case FNO_910_00:
					return new Regular910DocsCriteriaBuilder();
				case FNO_531_00:
					return new Regular531DocsCriteriaBuilder();
				case FNO_510_00:
					return new Regular510DocsCriteriaBuilder();
				case FNO_911_00:
					return new Regular911DocsCriteriaBuilder();
				case FNO_230_00:
					return new Regular230DocsCriteriaBuilder();
				case FNO_250_00:
					return new Regular250DocsCriteriaBuilder();
				case FNO_270_00:
					return new PrimaryAndRegular270DocsCriteriaBuilder();
				case FNO_810_00:
					return new Regular810DocsCriteriaBuilder();
				default:
					return new RegularRelatedDocsCriteriaBuilder();
			}
		} else if (typeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
			switch (codeEnum) {
				case VAT_DECLARATION_300:
					if (doc.getReportYear() >= FnoDataHelper.VAT_DEC_YEAR_FOR_CONTRACT_FORM) {
						return new LiquidationRelated300DocsCriteriaBuilder();
					}
					return new LiquidationRelated300DocsCriteriaBuilderOld();
				case FNO_710_00:
					return new PrimaryAndLiquidation710DocsCriteriaBuilder();
				case FNO_910_00:
					// A liquidation-only 910 document gets its own builder, whereas 910 with both
					// primary and liquidation uses the combined one above.
					return new Liquidation910DocsCriteriaBuilder();
				case FNO_531_00:
					return new Liquidation531RelatedDocsCriteriaBuilder();
				case FNO_200_03:
				case FNO_210_04:
					return new Liquidation200_210StructuralDocsCriteriaBuilder();
				case FNO_641_00:
					return new LiquidationRelated641DocsCriteriaBuilder();
				default:
					return new LiquidationRelatedDocsCriteriaBuilder();
			}
		} else if (typeIds.contains(DeclarationTypeEnum.ADDITIONAL.getTypeId()) ||
				typeIds.contains(DeclarationTypeEnum.ADDITIONAL_NOTICE.getTypeId())) {
			// Only 250 and 270 have builders here; any other code falls out of the switch to the
			// null return.
			switch (codeEnum) {
				case FNO_250_00:
					return new Additional250DocsCriteriaBuilder();
				case FNO_270_00:
					return new Additional270DocsCriteriaBuilder();
			}
		}

		// Callers receive null when no sub-type branch matches or the additional branch has no
		// builder for the code.
		return null;
	}

}
