/*
 * Checks an incoming declaration against related declarations that are already on record and
 * reports at most one conflict. Both overrides take the income document's year and period and wrap
 * them in a PeriodContainer. For each RelatedDocInfo they then label its period NEXT, CURRENT or
 * PREVIOUS relative to the income document and test its PRIMARY, REGULAR and LIQUIDATION type
 * flags against fixed rules. The first rule that fails adds an error under the check's tag name
 * and returns, so later related documents are not examined. Flags for the payer, taken from
 * inherited helpers, waive some of the rules.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.DateUtil;

import java.util.Collection;

/**
 * Implementation of {@link FnoCheckRelated510Docs}.
 */
public class FnoCheckRelated510DocsImpl extends FnoCheckRelatedOtherDocsImpl
        implements FnoCheckRelated510Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {
    @Override
    protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
        Document document = income.getDocument();
        // The check type only selects which wording of the error message is used, contract-based
        // or parameter-based. The liquidation rules ignore it and use ALL.
        FnoCheckUtil.CheckType incomeCheckType = DocumentUtil.isContract(document) ? FnoCheckUtil.CheckType.CONTRACT : FnoCheckUtil.CheckType.PARAMETERS;
        // Stores the result of isIndividualBusinessmanOrLawyer. When it is true, PREVIOUS-period
        // conflicts and the NEXT-period primary conflict are waived.
        boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());
        // When the report year is absent, the year of the period start date stands in, so the
        // period comparison always has a year to work with.
        Integer documentYear = document.getReportYear();
        if(documentYear == null){
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // One related document can carry several type ids at once. The flags are independent,
            // so more than one rule block below may be tested for the same document.
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            Integer relatedDocYear = relatedDocInfo.getYear();
            if(relatedDocYear == null){
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            // A negative result maps to NEXT (the related period is later), zero to CURRENT and
            // positive to PREVIOUS. For example, a comparison of -1 selects NEXT and triggers only
            // the primary NEXT rule.
            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);

            FnoCheckUtil.PeriodRelative periodRelative = comparison < 0 ? FnoCheckUtil.PeriodRelative.NEXT : comparison == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;
            // NEXT has no case here, so a later-period primary or regular document falls through
            // to the blocks below.
            if(hasRelatedPrimary || hasRelatedRegular) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case CURRENT: {
                        // A same-period conflict is waived when a lawyer's related document is
                        // also a liquidation, or when the income document has no contract date.
                        // The break leaves only the switch, so the liquidation rule below still
                        // runs.
                        if((isLawyer && hasRelatedLiquid) || document.getContractDate() == null) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        // Returning here stops the scan, so the first failing related document
                        // decides the outcome.
                        return;
                    }
                    case PREVIOUS: {
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    }
                }
            }
            if (hasRelatedLiquid) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case CURRENT: {
                        // Trace for a lawyer with a related document typed PRIMARY and LIQUIDATION
                        // in the CURRENT period: the first block breaks, this block breaks, and
                        // the NEXT rule does not match, so no error is reported.
                        if (isLawyer) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                        return;
                    }
                    case PREVIOUS: {
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                        return;
                    }
                }
            }
            // Flags a primary declaration already filed for a period after the income document's
            // period.
            if (hasRelatedPrimary) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case NEXT: {
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Uses the same period labelling as checkPrimaryDocs but with narrower rules. A same-period
     * primary or regular document is an error, and a previous-period primary or regular document
     * is not checked at all. The liquidation rule and the NEXT-period primary rule are identical
     * to checkPrimaryDocs.
     */
    @Override
    protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
        Document document = income.getDocument();
        FnoCheckUtil.CheckType incomeCheckType = DocumentUtil.isContract(document) ? FnoCheckUtil.CheckType.CONTRACT : FnoCheckUtil.CheckType.PARAMETERS;
        boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
        boolean isLawyer = isLawyer(document.getPayerRnn());
        Integer documentYear = document.getReportYear();
        if(documentYear == null){
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            Integer relatedDocYear = relatedDocInfo.getYear();
            if(relatedDocYear == null){
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }

            int comparison = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
            FnoCheckUtil.PeriodRelative periodRelative = comparison < 0 ? FnoCheckUtil.PeriodRelative.NEXT : comparison == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            if(hasRelatedPrimary) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY;
                switch (periodRelative) {
                    case CURRENT: {
                        // The waiver matches checkPrimaryDocs: a lawyer whose related document is
                        // also a liquidation, or an income document without a contract date.
                        if((isLawyer && hasRelatedLiquid) || document.getContractDate() == null) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    }
                }
            }

            if (hasRelatedRegular) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.REGULAR;
                switch (periodRelative) {
                    case CURRENT: {
                        // A same-period regular document is waived only when the income document
                        // has no contract date. Payer flags play no part here.
                        if(document.getContractDate() == null) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    }
                }
            }
            if (hasRelatedLiquid) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case CURRENT: {
                        if (isLawyer) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                        return;
                    }
                    case PREVIOUS: {
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                        return;
                    }
                }
            }
            if (hasRelatedPrimary) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case NEXT: {
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    }
                }
            }
        }
    }

    private boolean checkLetterLicenceFilled(Document document) {
        return document.getProperty(FnoPropertyEnum.FNO_510_00_LETTER_DATE.getName()) != null
                || document.getProperty(FnoPropertyEnum.FNO_510_00_LICENCE_DATE.getName()) != null;
    }
}
