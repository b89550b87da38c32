/*
 * Checks an incoming declaration against a collection of related declaration records and reports
 * at most one conflict per call. Each of the four overridden hooks reads the incoming document's
 * period and year once, then places every related record as the previous, current or next period
 * relative to it. It then applies rules chosen by which type ids the record carries (primary,
 * regular, liquidation), by whether the payer counts as an individual businessman or lawyer, and
 * by whether both share a period group. The first rule that matches adds one error message under a
 * type tag to the outcome and returns, so later records are not examined. The helpers
 * isIndividualBusinessmanOrLawyer, isEqualPeriodGroup and getErrorMessage come from the
 * superclass.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.common.util.FnoCheckUtil.CheckType;
import com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup;
import com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated870Docs;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.DateUtil;

import java.util.Collection;

public class FnoCheckRelated870DocsImpl extends FnoCheckRelatedOtherDocsImpl
		implements FnoCheckRelated870Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {

	/**
	 * Validates an incoming primary declaration. The error is reported under the primary tag, and
	 * it is built with the contract or parameters check type depending on whether the document is
	 * a contract.
	 */
	@Override
	protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
									CheckFnoOutcome outcome) {
		String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();

		Document document = income.getDocument();
		FnoCheckUtil.CheckType incomeCheckType =
				DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
		// Evaluated once from the payer RNN, because the payer is the same for every related
		// record in the loop.
		boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
		// A missing report year falls back to the year of the period start date. The related
		// record's year below is resolved the same way, so both sides of the comparison use the
		// same kind of year.
		Integer docYear = document.getReportYear() == null ? DateUtil.getYear(document.getPeriodStartDate()) :
				document.getReportYear();
		// The container pairs the incoming period with its year, so that each related record can
		// be ordered against it.
		PeriodContainer docPeriodContainer = new PeriodContainer(document.getDocPeriod(), docYear);

		for (RelatedDocInfo docInfo : relatedDocInfos) {
			// One related record can carry several type ids at once. Several of the blocks below
			// can therefore run for the same record, in order, until one of them returns.
			boolean containPrimary = docInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			boolean containRegular = docInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
			boolean containLiquid = docInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

			Integer relatedDocYear = docInfo.getYear() == null ? DateUtil.getYear(docInfo.getPeriodStartDate()) :
					docInfo.getYear();
			int docCompare = docPeriodContainer.compareTo(docInfo.getPeriodId(), relatedDocYear);

			// Maps the comparison result to a relative period: a negative result gives NEXT, zero
			// gives CURRENT and a positive result gives PREVIOUS. For example, a result of -1
			// yields NEXT and a result of 2 yields PREVIOUS.
			PeriodRelative periodRelative = docCompare < 0 ? PeriodRelative.NEXT
					: (docCompare == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);
			// Negated so that a true value means the two documents fall in different period
			// groups; in most branches a true value suppresses the error.
			boolean notSamePeriodGroupType = !isEqualPeriodGroup(docInfo, document);

			if (containPrimary || containRegular) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
				switch (periodRelative) {
					case PREVIOUS:
						// A previous-period primary or regular record is a conflict only for a
						// payer who is not an individual businessman and only when the period
						// groups match.
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, incomeCheckType));
							// Returning here ends the whole check, so no more than one message is
							// added per call.
							return;
						}
						break;
					case CURRENT:
						// A current-period record is allowed when the period groups differ, or
						// when an individual businessman's record also carries a liquidation type.
						// Any other case is a conflict.
						if (notSamePeriodGroupType || (isIndividualBusinessman && containLiquid)) {
							break;
						}
						outcome.addCheckErrorMessage(fieldName,
								getErrorMessage(periodRelative, typeGroup, incomeCheckType));
						return;
				}
			}
			// The liquidation rules build their errors with CheckType.ALL instead of the incoming
			// document's check type.
			if (containLiquid) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
				switch (periodRelative) {
					case PREVIOUS:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
							return;
						}
						break;
					case CURRENT:
						if (isIndividualBusinessman) {
							break;
						}
						// When the incoming document has no period, a current-period liquidation
						// record does not cause an error.
						if (document.getDocPeriod() == null) {
							break;
						}
						if (notSamePeriodGroupType) {
							break;
						}
						outcome.addCheckErrorMessage(fieldName,
								getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
						return;
				}
			}
			// A later primary record blocks the incoming primary only for a payer who is not an
			// individual businessman, and only within the same period group.
			if (containPrimary) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;
				switch (periodRelative) {
					case NEXT:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, incomeCheckType));
							return;
						}
						break;
				}
			}
		}
	}

	/**
	 * Validates an incoming regular declaration under the regular tag. The current-period primary
	 * and regular rules are checked before the period group is even computed.
	 */
	@Override
	protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
									CheckFnoOutcome outcome) {
		String fieldName = DeclarationTypeEnum.REGULAR.getTagName();

		Document document = income.getDocument();
		FnoCheckUtil.CheckType incomeCheckType =
				DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
		boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
		Integer docYear = document.getReportYear() == null ? DateUtil.getYear(document.getPeriodStartDate()) :
				document.getReportYear();
		PeriodContainer docPeriodContainer = new PeriodContainer(document.getDocPeriod(), docYear);

		for (RelatedDocInfo docInfo : relatedDocInfos) {
			boolean containPrimary = docInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			boolean containRegular = docInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
			boolean containLiquid = docInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

			Integer relatedDocYear = docInfo.getYear() == null ? DateUtil.getYear(docInfo.getPeriodStartDate()) :
					docInfo.getYear();
			int docCompare = docPeriodContainer.compareTo(docInfo.getPeriodId(), relatedDocYear);

			PeriodRelative periodRelative = docCompare < 0 ? PeriodRelative.NEXT
					: (docCompare == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);

			// Errors unless the payer is an individual businessman and the record is also a
			// liquidation. For example, an individual with no liquidation type gives !true ||
			// !false, which is true, so an error is added.
			if (containPrimary) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY;
				switch (periodRelative) {
					case CURRENT:
						if (!isIndividualBusinessman || !containLiquid) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, incomeCheckType));
							return;
						}
						break;
				}
			}
			// Any current-period regular record is a conflict, whatever the payer kind or period
			// group.
			if (containRegular) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.REGULAR;
				switch (periodRelative) {
					case CURRENT:
						outcome.addCheckErrorMessage(fieldName,
								getErrorMessage(periodRelative, typeGroup, incomeCheckType));
						return;
				}
			}
			// Computed only here, because the primary and regular rules above do not depend on the
			// period group.
			boolean notSamePeriodGroupType = !isEqualPeriodGroup(docInfo, document);
			if (containLiquid) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
				switch (periodRelative) {
					case PREVIOUS:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
							return;
						}
						break;
					case CURRENT:
						// Individual businessmen are exempt from the current-period liquidation
						// conflict, as are documents without a period.
						if (isIndividualBusinessman) {
							break;
						}
						if (document.getDocPeriod() == null) {
							break;
						}
						if (notSamePeriodGroupType) {
							break;
						}
						outcome.addCheckErrorMessage(fieldName,
								getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
						return;
				}
			}
			// Same next-period primary rule as in the primary check; by the time it runs, a
			// current-period primary record has already been handled above.
			if (containPrimary) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;
				switch (periodRelative) {
					case NEXT:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, incomeCheckType));
							return;
						}
						break;
				}
			}
		}
	}

	/**
	 * Validates an incoming liquidation declaration under the liquidation tag. Here liquidation
	 * records are checked first and can conflict in any of the three relative periods.
	 */
	@Override
	protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
										CheckFnoOutcome outcome) {
		String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();

		Document document = income.getDocument();
		FnoCheckUtil.CheckType incomeCheckType =
				DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
		boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
		// A missing report year falls back to the year of the period start date, on both sides,
		// as in the other methods.
		Integer docYear = document.getReportYear() == null ? DateUtil.getYear(document.getPeriodStartDate()) :
				document.getReportYear();
		PeriodContainer docPeriodContainer =
				new PeriodContainer(document.getDocPeriod(), docYear);

		for (RelatedDocInfo docInfo : relatedDocInfos) {
			boolean containPrimary = docInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			boolean containRegular = docInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
			boolean containLiquid = docInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

			Integer relatedDocYear = docInfo.getYear() == null ? DateUtil.getYear(docInfo.getPeriodStartDate()) :
					docInfo.getYear();
			int docCompare =
					docPeriodContainer.compareTo(docInfo.getPeriodId(), relatedDocYear);

			PeriodRelative periodRelative = docCompare < 0 ? PeriodRelative.NEXT
					: (docCompare == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);
			boolean notSamePeriodGroupType = !isEqualPeriodGroup(docInfo, document);

			if (containLiquid) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
				switch (periodRelative) {
					case PREVIOUS:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
							return;
						}
						break;
					case CURRENT:
						// A current-period liquidation in the same period group is a conflict for
						// every payer kind, and the message uses the incoming check type.
						if (notSamePeriodGroupType) {
							break;
						}
						outcome.addCheckErrorMessage(fieldName,
								getErrorMessage(periodRelative, typeGroup, incomeCheckType));
						return;
					// A later liquidation blocks the incoming one only for a payer who is not an
					// individual businessman, in the same period group.
					case NEXT:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
							return;
						}
						break;
				}
			}
			if (containPrimary || containRegular) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
				switch (periodRelative) {
					case CURRENT:
						// A current-period primary or regular record conflicts only when the
						// container holds a period id. The period group and the payer kind are not
						// considered here.
						if (docPeriodContainer.getPeriodId() != null) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, incomeCheckType));
							return;
						}
						break;
					// A later primary or regular record is a conflict for a payer who is not an
					// individual businessman, when the period groups match.
					case NEXT:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
							return;
						}
						break;
				}
			}
		}
	}

	/**
	 * Validates an incoming combined primary-and-liquidation declaration. Its liquidation rules
	 * are the same as in checkLiquidationDocs, and its primary and regular rules cover all three
	 * relative periods.
	 */
	@Override
	protected void checkPrimaryAndLiqudationDocs(Collection<RelatedDocInfo> relatedDocInfos,
												 CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
		// Messages are reported under the liquidation tag, the same field as in the liquidation
		// check.
		String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();

		Document document = income.getDocument();
		FnoCheckUtil.CheckType incomeCheckType =
				DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
		boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
		Integer docYear = document.getReportYear() == null ? DateUtil.getYear(document.getPeriodStartDate()) :
				document.getReportYear();
		PeriodContainer docPeriodContainer = new PeriodContainer(document.getDocPeriod(), docYear);

		for (RelatedDocInfo docInfo : relatedDocInfos) {
			boolean containPrimary = docInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			boolean containRegular = docInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
			boolean containLiquid = docInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

			Integer relatedDocYear = docInfo.getYear() == null ? DateUtil.getYear(docInfo.getPeriodStartDate()) :
					docInfo.getYear();
			int docCompare = docPeriodContainer.compareTo(docInfo.getPeriodId(), relatedDocYear);

			PeriodRelative periodRelative = docCompare < 0 ? PeriodRelative.NEXT
					: (docCompare == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS);
			boolean notSamePeriodGroupType = !isEqualPeriodGroup(docInfo, document);

			// The liquidation branch behaves exactly like the one in checkLiquidationDocs: it
			// errors in the current period for the same group, and in the previous or next period
			// for a payer who is not an individual businessman.
			if (containLiquid) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
				switch (periodRelative) {
					case PREVIOUS:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
							return;
						}
						break;
					case CURRENT:
						if (notSamePeriodGroupType) {
							break;
						}
						outcome.addCheckErrorMessage(fieldName,
								getErrorMessage(periodRelative, typeGroup, incomeCheckType));
						return;
					case NEXT:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
							return;
						}
						break;
				}
			}
			if (containPrimary || containRegular) {
				DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
				switch (periodRelative) {
					// A previous-period primary or regular record is reported with the incoming
					// check type, while the current-period and next-period cases below use
					// CheckType.ALL.
					case PREVIOUS:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, incomeCheckType));
							return;
						}
						break;
					case CURRENT:
						// Unlike in checkLiquidationDocs, the current-period case here depends on
						// the period group rather than on whether a period id is present.
						if (notSamePeriodGroupType) {
							break;
						}
						outcome.addCheckErrorMessage(fieldName,
								getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
						return;
					case NEXT:
						if (!isIndividualBusinessman && !notSamePeriodGroupType) {
							outcome.addCheckErrorMessage(fieldName,
									getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
							return;
						}
						break;
				}
			}
		}
	}

}
