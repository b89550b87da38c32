/*
 * Checks whether an incoming 300-form declaration may be accepted, given the documents already
 * related to it, and adds at most one error message to the outcome per check pass. execute routes
 * by report year: newer years go to the inherited execute, and the overridden hooks below receive
 * the related documents; older years use executeOld and commonCheck300. Each hook classifies every
 * related document by its declaration type ids and by its period relative to the incoming one
 * (NEXT, CURRENT, PREVIOUS). For selected combinations it loads the related document's properties
 * and compares the 6C flags with check6CEquality. A conflict adds one message under the field tag
 * and ends that hook's loop; the only shared state is the static logger.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil.CheckType;
import com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup;
import com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated300Docs;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FnoCheckRelated300DocsImpl extends FnoCheckRelatedOtherDocsImpl
		implements FnoCheckRelated300Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {
	/**
	 * The logger is keyed on the interface class, not this implementation, so its output appears
	 * under the interface's name.
	 */
	private static final Logger LOG = Logger.getLogger(FnoCheckRelated300Docs.class);

	@Override
	protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
		Document document = income.getDocument();
		// The report year is unboxed for this comparison, so it must be non-null here; years at or
		// above the threshold use the inherited contract-aware flow, earlier ones the old check.
		if (document.getReportYear() >= FnoDataHelper.VAT_DEC_YEAR_FOR_CONTRACT_FORM) {
			super.execute(income, outcome);
		} else {
			executeOld(income, outcome);
		}
	}

	/**
	 * Each related document is checked in turn, and the loop returns at the first failed check, so
	 * at most one error is added per call. The 6C-filled state of the incoming document is read
	 * once and picks checkPrimary6C or checkPrimary for every related document.
	 */
	@Override
	protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
			CheckFnoOutcome outcome) {
		String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
		Document document = income.getDocument();
		boolean is6Cfilled = FnoDataHelper.check6CFilled(document);
		final Integer documentYear = document.getReportYear();
		PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
		for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
			final boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			final boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
			final boolean hasRelatedLiquid = relatedDocInfo.getTypeIds()
					.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
			Integer relatedDocYear = relatedDocInfo.getYear();
			// When the related document carries no year, the year of its period start date is used
			// for the period comparison.
			if (relatedDocYear == null) {
				relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
			}
			// The sign of compareTo picks the relation: for example -1 gives NEXT, 0 gives CURRENT
			// and 2 gives PREVIOUS.
			int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
			PeriodRelative periodRelative = i < 0 ? PeriodRelative.NEXT
					: i == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS;
			if (is6Cfilled) {
				if (!checkPrimary6C(outcome, fieldName, hasRelatedPrimary, hasRelatedRegular, hasRelatedLiquid, periodRelative,
						document, relatedDocInfo))
					return;
			} else {
				if (!checkPrimary(outcome, document, fieldName, hasRelatedPrimary, hasRelatedRegular, hasRelatedLiquid,
						periodRelative, relatedDocInfo))
					return;
			}
		}
	}

	/**
	 * Returns false only after an error has been added. It checks only related documents that are
	 * primary without liquidation, or regular, and only in the CURRENT period; PREVIOUS and NEXT
	 * always pass.
	 */
	private boolean checkPrimary6C(CheckFnoOutcome outcome, String fieldName, final boolean hasRelatedPrimary,
			final boolean hasRelatedRegular, final boolean hasRelatedLiquid, PeriodRelative periodRelative,
			Document document, RelatedDocInfo relatedDocInfo) {
		if ((hasRelatedPrimary && !hasRelatedLiquid) || hasRelatedRegular) {
			DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
			switch (periodRelative) {
			case CURRENT:
				if (!checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative, typeGroup))
					return false;
			default:
				break;
			}
		}
		return true;
	}

	private boolean checkPrimary(CheckFnoOutcome outcome, Document document, String fieldName,
			final boolean hasRelatedPrimary, final boolean hasRelatedRegular, final boolean hasRelatedLiquid,
			PeriodRelative periodRelative, RelatedDocInfo relatedDocInfo) {
		// The check type only chooses the error text: CONTRACT when the incoming document is a
		// contract, otherwise PARAMETERS.
		CheckType incomeCheckType = DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
		boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
		// A related liquidation document in the PREVIOUS period is checked with the ALL check
		// type, but only when the payer is not an individual businessman or lawyer.
		if (hasRelatedLiquid) {
			DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
			switch (periodRelative) {
			case PREVIOUS:
				if (!isIndividualBusinessman && !checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative,
						typeGroup))
					return false;
			default:
				break;
			}
		}
		if (hasRelatedPrimary || hasRelatedRegular) {
			DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
			switch (periodRelative) {
			// With no break, a PREVIOUS document from a non-individual payer that passes here
			// falls through into the CURRENT branch and is checked again there; individual payers
			// return true before any PREVIOUS check.
			case PREVIOUS:
				if (isIndividualBusinessman)
					return true;
				if (!checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative, typeGroup,
						incomeCheckType))
					return false;
			case CURRENT:
				// Check for equality with CURRENT activity period
				if (!hasRelatedLiquid && !checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative,
						typeGroup, incomeCheckType))
					return false;
			default:
				break;
			}
		}
		return true;
	}
	
	/**
	 * Mirrors checkPrimaryDocs for an incoming regular declaration, stopping at the first failed
	 * check. Here the related year is passed to compareTo as stored, with no fallback to the
	 * period start date.
	 */
	@Override
	protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
			CheckFnoOutcome outcome) {
		String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
		Document document = income.getDocument();
		boolean is6Cfilled = FnoDataHelper.check6CFilled(document);
		final Integer documentYear = document.getReportYear();
		PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
		for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
			final boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			final boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
			final boolean hasRelatedLiquid = relatedDocInfo.getTypeIds()
					.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
			final Integer relatedDocYear = relatedDocInfo.getYear();
			int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
			PeriodRelative periodRelative = i < 0 ? PeriodRelative.NEXT
					: i == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS;
			if (is6Cfilled) {
				if (!checkRegular6C(outcome, fieldName, hasRelatedPrimary, hasRelatedRegular, hasRelatedLiquid, periodRelative,
						income.getDocument(), relatedDocInfo)) {
					return;
				}
			} else {
				if (!checkRegular(outcome, document, fieldName, hasRelatedPrimary, hasRelatedRegular, hasRelatedLiquid,
						periodRelative, relatedDocInfo)) {
					return;
				}
			}
		}
	}

	/**
	 * Same rule as checkPrimary6C: only a CURRENT-period related document that is primary without
	 * liquidation, or regular, is checked with the ALL check type.
	 */
	private boolean checkRegular6C(CheckFnoOutcome outcome, String fieldName, final boolean hasRelatedPrimary,
			final boolean hasRelatedRegular, final boolean hasRelatedLiquid, PeriodRelative periodRelative,
			Document document, RelatedDocInfo relatedDocInfo) {
		if ((hasRelatedPrimary && !hasRelatedLiquid) || hasRelatedRegular) {
			DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
			switch (periodRelative) {
			case CURRENT:
				if (!checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative, typeGroup))
					return false;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Unlike checkPrimary, previous-period primary and regular documents are not checked here.
	 * Primary and regular related types are tested separately, each with its own type group, and
	 * only in the CURRENT period.
	 */
	private boolean checkRegular(CheckFnoOutcome outcome, Document document, String fieldName,
			final boolean hasRelatedPrimary, final boolean hasRelatedRegular, final boolean hasRelatedLiquid,
			PeriodRelative periodRelative, RelatedDocInfo relatedDocInfo) {
		CheckType incomeCheckType = DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
		boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
		if (hasRelatedLiquid) {
			DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
			switch (periodRelative) {
			case PREVIOUS:
				if (!isIndividualBusinessman && !checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative,
						typeGroup))
					return false;
			default:
				break;
			}
		}
		// A related primary that also carries liquidation is not checked with the PRIMARY group in
		// the current period.
		if (hasRelatedPrimary) {
			DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY;
			switch (periodRelative) {
			case CURRENT:
				// Check equality with CURRENT activity period
				if (!hasRelatedLiquid && !checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative, typeGroup,
						incomeCheckType))
					return false;
			default:
				break;
			}
		}
		// A related regular document is checked in the current period whether or not it also
		// carries liquidation.
		if (hasRelatedRegular) {
			DeclarationTypeGroup typeGroup = DeclarationTypeGroup.REGULAR;
			switch (periodRelative) {
			case CURRENT:
				if (!checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative, typeGroup, incomeCheckType))
					return false;
			default:
				break;
			}
		}
		return true;
	}
	
	/**
	 * For an incoming liquidation declaration, only related documents that are primary or regular
	 * and in the CURRENT period are checked. Both branches use the ALL check type, so the
	 * 6C-filled state changes only how the condition is written.
	 */
	@Override
	protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
			CheckFnoOutcome outcome) {
		String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
		Document document = income.getDocument();
		boolean is6Cfilled = FnoDataHelper.check6CFilled(document);
		Integer documentYear = document.getReportYear();
		// A missing report year on the incoming document falls back to the year of its period
		// start date before the period container is built.
		if (documentYear == null) {
			documentYear = DateUtil.getYear(document.getPeriodStartDate());
		}
		PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
		for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
			final boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			final boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
			final Integer relatedDocYear = relatedDocInfo.getYear();
			int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
			PeriodRelative periodRelative = i < 0 ? PeriodRelative.NEXT
					: i == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS;
			if (is6Cfilled) {
				// Related documents with neither primary nor regular type are skipped and the loop
				// goes on to the next one.
				if (!hasRelatedPrimary && !hasRelatedRegular)
					continue;
				DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
				switch (periodRelative) {
				case CURRENT:
					if (!checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative, typeGroup))
						return;
				default:
					break;
				}
			} else {
				if ((hasRelatedPrimary || hasRelatedRegular) && PeriodRelative.CURRENT.equals(periodRelative)
						&& !checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative,
								DeclarationTypeGroup.PRIMARY_REGULAR))
					return;
			}
		}
	}
	
	/**
	 * Same selection as checkLiquidationDocs, and messages also go under the liquidation tag. The
	 * difference is that the non-6C branch passes the incoming CONTRACT or PARAMETERS check type
	 * instead of ALL.
	 */
	@Override
	protected void checkPrimaryAndLiqudationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
			CheckFnoOutcome outcome) {
		String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
		Document document = income.getDocument();
		boolean is6Cfilled = FnoDataHelper.check6CFilled(document);
		CheckType incomeCheckType = DocumentUtil.isContract(document) ? CheckType.CONTRACT : CheckType.PARAMETERS;
		Integer documentYear = document.getReportYear();
		if (documentYear == null) {
			documentYear = DateUtil.getYear(document.getPeriodStartDate());
		}
		PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
		for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
			final boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			final boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
			Integer relatedDocYear = relatedDocInfo.getYear();
			int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
			PeriodRelative periodRelative = i < 0 ? PeriodRelative.NEXT
					: i == 0 ? PeriodRelative.CURRENT : PeriodRelative.PREVIOUS;
			if (is6Cfilled) {
				if (!hasRelatedPrimary && !hasRelatedRegular)
					continue;
				DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
				switch (periodRelative) {
				case CURRENT:
					if (!checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative, typeGroup))
						return;
				default:
					break;
				}
			} else {
				if ((hasRelatedPrimary || hasRelatedRegular) && PeriodRelative.CURRENT.equals(periodRelative)) {
					if (!checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative,
							DeclarationTypeGroup.PRIMARY_REGULAR, incomeCheckType))
						return;
				}
			}
		}
	}

	/**
	 * Loads the related document's properties by its id through DocumentService and compares its
	 * 6C flags with the incoming document. When check6CEquality reports a match, it adds one error
	 * message chosen by period, type group and check type, then returns false; true means no
	 * conflict was found.
	 */
	private boolean checkPropertiesValid(CheckFnoOutcome outcome, String fieldName, Document document,
			RelatedDocInfo relatedDocInfo, PeriodRelative periodRelative, DeclarationTypeGroup typeGroup,
			CheckType checkType) {
		Map<String, DocumentProperty> relatedDocProperty = getService(DocumentService.class)
				.findDocumentPropertiesByDocId(relatedDocInfo.getId());
		boolean is6Cequal = check6CEquality(document, relatedDocProperty);
		if (is6Cequal) {
			outcome.addCheckErrorMessage(fieldName,
					getErrorMessage(periodRelative, typeGroup, checkType));
			return false;
		}
		
		return true;
	}

	/**
	 * Convenience overload that uses the ALL check type for the message.
	 */
	private boolean checkPropertiesValid(CheckFnoOutcome outcome, String fieldName, Document document,
			RelatedDocInfo relatedDocInfo, PeriodRelative periodRelative, DeclarationTypeGroup typeGroup) {
		return checkPropertiesValid(outcome, fieldName, document, relatedDocInfo, periodRelative, typeGroup, CheckType.ALL);
	}

	/**
	 * Если и акцептируемый документ, и связанные документы имеют номер и дату контракта,
	 * то для возможности связи между ними должно быть совпадение по номеру и дате контракта 
	 * @param document акцептируемый документ
	 * @param relatedDocInfo связанный документ
	 * @return вернет true, если код/номер и дата контракта совпадают, иначе false
	 */
	private boolean compareByContractNumberAndDate(Document document, RelatedDocInfo relatedDocInfo) {
		// Both conditions must hold: the date comparison must return 0 and the contract numbers
		// must match through StringUtil.
		return DateUtil.compareWithoutTime(relatedDocInfo.getContractDate(), document.getContractDate()) == 0
				&& StringUtil.equalsNullEmptySafe(relatedDocInfo.getContractNum(),
				document.getContractNumberStr());
	}

	// Старая версия проверки для документов за периоды до FnoDataHelper.VAT_DEC_YEAR_FOR_CONTRACT_FORM
	private void executeOld(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
		// Nothing is checked, and no error added, unless the incoming type is set, carries the
		// primary flag and has at least one sub-type.
		Document incomeDoc = income.getDocument();

		TabDeclarationType incomeDocType = incomeDoc.getDeclarationType();
		if (incomeDocType != null && incomeDocType.getPrimaryFlag() && incomeDoc.getDeclarationSubTypes() != null
				&& incomeDoc.getDeclarationSubTypes().size() > 0) {

			// Sub-type ids show whether the incoming document combines primary and liquidation.
			List<Long> incomeTypeIds = new ArrayList<>();

			for (TabDeclarationType declarationType : incomeDoc.getDeclarationSubTypes()) {
				incomeTypeIds.add(declarationType.getId());
			}

			// This first lookup, with both flags false, is used only to set the presence flags
			// below.
			Collection<RelatedDocInfo> relatedDocInfos = this.getService(DocumentRelationService.class)
					.findRelatedTypesAndStatuses(incomeDoc, false, false);

			boolean hasRelatedPrimary = false;
			boolean hasRelatedRegular = false;
			boolean hasRelatedLiquid = false;

			// Each flag is the OR across all related documents, so one document of a type is
			// enough to set it.
			for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
				if (relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId())) {
					hasRelatedPrimary = true;
				}
				if (relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
					hasRelatedLiquid = true;
				}
				if (relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId())) {
					hasRelatedRegular = true;
				}
			}

			// The combined primary-plus-liquidation case is tested first, so it takes priority
			// over the main type id. The related list is fetched again with both flags true only
			// when a relevant related type exists; otherwise the first result is kept.
			if (incomeTypeIds.contains(DeclarationTypeEnum.PRIMARY.getTypeId())
					&& incomeTypeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
				LOG.debug("Primary + Liquid checking...");

				if (hasRelatedLiquid) {
					relatedDocInfos = this.getService(DocumentRelationService.class).findRelatedTypesAndStatuses(incomeDoc,
							true, true);
				}
			} else if (incomeDocType.getId().equals(DeclarationTypeEnum.PRIMARY.getTypeId())) {
				LOG.debug("Primary checking...");

				if (hasRelatedPrimary || hasRelatedRegular) {
					relatedDocInfos = this.getService(DocumentRelationService.class).findRelatedTypesAndStatuses(incomeDoc,
							true, true);
				}
			} else if (incomeDocType.getId().equals(DeclarationTypeEnum.REGULAR.getTypeId())) {
				LOG.debug("Regular checking...");

				if (hasRelatedPrimary || hasRelatedRegular) {
					relatedDocInfos = this.getService(DocumentRelationService.class).findRelatedTypesAndStatuses(incomeDoc,
							true, true);
				}
			} else if (incomeDocType.getId().equals(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
				LOG.debug("Liquid checking...");

				if (hasRelatedLiquid) {
					relatedDocInfos = this.getService(DocumentRelationService.class).findRelatedTypesAndStatuses(incomeDoc,
							true, true);
				}
			}

			// The second chain chooses the field tag and the two check types. Liquidation-based
			// incoming documents pass ALL for primary or regular matches and PARAMETERS for
			// liquidation matches; primary and regular incoming documents pass these the other way
			// round.
			if (incomeTypeIds.contains(DeclarationTypeEnum.PRIMARY.getTypeId())
					&& incomeTypeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
				LOG.debug("PRIMARY + LIQUIDATION checking: checkLiquidationDocs");
	
				commonCheck300(relatedDocInfos, income, outcome, DeclarationTypeEnum.LIQUIDATION, CheckType.ALL, CheckType.PARAMETERS);
			} else if (incomeDoc.getDeclarationType().getId().equals(DeclarationTypeEnum.PRIMARY.getTypeId())) {
				LOG.debug("PRIMARY checking: checkPrimaryDocs");

				commonCheck300(relatedDocInfos, income, outcome, DeclarationTypeEnum.PRIMARY, CheckType.PARAMETERS, CheckType.ALL);
			} else if (incomeDoc.getDeclarationType().getId().equals(DeclarationTypeEnum.REGULAR.getTypeId())) {
				LOG.debug("REGULAR checking: checkRegularDocs");

				commonCheck300(relatedDocInfos, income, outcome, DeclarationTypeEnum.REGULAR, CheckType.PARAMETERS, CheckType.ALL);
			} else if (incomeDoc.getDeclarationType().getId().equals(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
				LOG.debug("LIQUIDATION checking: checkLiquidationDocs");
	
				commonCheck300(relatedDocInfos, income, outcome, DeclarationTypeEnum.LIQUIDATION, CheckType.ALL, CheckType.PARAMETERS);
			}
		}
	}

	/**
	 * The period is fixed to CURRENT. The first related document that matches a rule adds one
	 * error and ends the loop through break, so later documents are not examined.
	 */
	private void commonCheck300(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
			CheckFnoOutcome outcome, DeclarationTypeEnum declarationType, CheckType chkTypePrimaryReg,
			CheckType chkTypeLiquid) {
		String fieldName = declarationType.getTagName();

		Document document = income.getDocument();
		PeriodRelative periodRelative = PeriodRelative.CURRENT;
		Long declarationTypeId = document.getDeclarationType().getId();
		// Taken from the incoming declaration's main type id, not its sub-types.
		boolean isPrimaryOrRegular = DeclarationTypeEnum.PRIMARY.getTypeId().equals(declarationTypeId) || DeclarationTypeEnum.REGULAR.getTypeId().equals(declarationTypeId);
		for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
			boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
			boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
			boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

			// A related document with both primary and liquidation is ignored for primary or
			// regular incoming documents. For a liquidation-tag check it must also match the
			// contract number and date: for example, a differing contract date leads to continue,
			// and the next document is examined.
			if (hasRelatedPrimary && hasRelatedLiquid) {
				if (isPrimaryOrRegular)
					continue;
				DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
				if (DeclarationTypeEnum.LIQUIDATION.equals(declarationType)
						&& !compareByContractNumberAndDate(income.getDocument(), relatedDocInfo)
						) {
					continue;
				}
				outcome.addCheckErrorMessage(fieldName,
						getErrorMessage(periodRelative, typeGroup, chkTypeLiquid));
				break;
			} else if (hasRelatedPrimary || hasRelatedRegular) {
				DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
				outcome.addCheckErrorMessage(fieldName,
						getErrorMessage(periodRelative, typeGroup, chkTypePrimaryReg));
				break;
			} else if (hasRelatedLiquid && !isPrimaryOrRegular) {
				DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
				outcome.addCheckErrorMessage(fieldName,
						getErrorMessage(periodRelative, typeGroup, chkTypeLiquid));
				break;
			}
		}
	}

	/**
	 * The newer flow uses the one-argument lookup, unlike the flag-based lookups in executeOld.
	 */
	@Override
	protected Collection<RelatedDocInfo> findRelatedDocInfos(Document incomeDoc) {
		return this.getService(DocumentRelationService.class).findRelatedTypesAndStatuses(incomeDoc);
	}
	
	/**
	 * A flag counts as set when its property exists and its value is not "false", ignoring case,
	 * so "FALSE" is unset while "true" is set. Returns true when both documents set 6C1, when both
	 * set 6C2, or when neither sets either flag. For example, incoming 6C1 only and related 6C2
	 * only gives false, so no error is reported.
	 */
	private boolean check6CEquality(Document document, Map<String, DocumentProperty> relatedDocProperty) {
		boolean hasIncome6C1 = document.getProperty(FnoPropertyEnum.FNO_300_00_6_C_1.getName()) != null
				&& !Boolean.FALSE.toString().equalsIgnoreCase(document.getProperty(FnoPropertyEnum.FNO_300_00_6_C_1.getName()).getPropertyValue());
		boolean hasIncome6C2 = document.getProperty(FnoPropertyEnum.FNO_300_00_6_C_2.getName()) != null
				&& !Boolean.FALSE.toString().equalsIgnoreCase(document.getProperty(FnoPropertyEnum.FNO_300_00_6_C_2.getName()).getPropertyValue());
		boolean hasRelated6C1 = relatedDocProperty.get(FnoPropertyEnum.FNO_300_00_6_C_1.getName()) != null
				&& !Boolean.FALSE.toString().equalsIgnoreCase(relatedDocProperty.get(FnoPropertyEnum.FNO_300_00_6_C_1.getName()).getPropertyValue());
		boolean hasRelated6C2 = relatedDocProperty.get(FnoPropertyEnum.FNO_300_00_6_C_2.getName()) != null
				&& !Boolean.FALSE.toString().equalsIgnoreCase(relatedDocProperty.get(FnoPropertyEnum.FNO_300_00_6_C_2.getName()).getPropertyValue());
		if (hasIncome6C1 && hasRelated6C1)
			return true;
		if (hasIncome6C2 && hasRelated6C2)
			return true;
		
		// Two documents that mark neither 6C item are treated as equal, so checkPropertiesValid
		// reports a conflict for them.
		if (!hasIncome6C1 && !hasRelated6C1 && !hasIncome6C2 && !hasRelated6C2)
			return true;
		
		return false;
	}
}
