/*
 * Checks an incoming form 810 filing against related 810 filings already on record and adds at
 * most one conflict message per call to the outcome. Each of the four overridden methods handles
 * one declaration type of the incoming filing. Each derives a check type, an
 * individual-businessman-or-lawyer flag and a period container for the incoming filing. It then
 * walks the related filings, places each as previous, current or next relative to that period, and
 * applies type-specific rules. The first rule that fires adds a message from the inherited
 * getErrorMessage and returns, so later related filings are not examined.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil.CheckType;
import com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup;
import com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated810Docs;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.DateUtil;

import java.util.Collection;

/**
 * Validation of income 810 with related 810 docs
 */

public class FnoCheckRelated810DocsImpl extends FnoCheckRelatedOtherDocsImpl
                                        implements FnoCheckRelated810Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * Message added when a liquidation or primary-plus-liquidation filing carries a doc period;
     * its text says such forms are filed for the "year" tax period. Both liquidation methods add
     * it before any related filing is looked at.
     */
    private static final String INCORRECT_PERIOD_LIQUID = "Форма 810.00 с видом \"Ликвидационная\" "
            + "или \"Первоначальная+Ликвидационная\" представляется за "
            + "налоговый период \"год\"";

    /**
     * Checks an incoming primary filing. Liquidation filings conflict in the current period, and
     * in the previous one for payers who are not businessmen. Primary or regular filings in the
     * same period group conflict in the current period, and in the previous one for
     * non-businessmen. A primary filing in the next period conflicts under the rule commented
     * below.
     */
    @Override
    protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        final String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
        Document document = income.getDocument();

        // Contract documents get CONTRACT and all others PARAMETERS; the value only selects which
        // message variant getErrorMessage builds, and liquidation conflicts below pass ALL
        // instead.
        final CheckType incomeCheckType = DocumentUtil.isContract(document)
                                          ? CheckType.CONTRACT
                                          : CheckType.PARAMETERS;

        // Computed once from the payer RNN; a true value relaxes the previous-period and
        // next-period rules in the loop.
        final boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());

        // The report year takes priority; when it is null the year comes from the period start
        // date.
        Integer documentYear = document.getReportYear();
        if (documentYear == null) {
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        // Pairs the doc period with the resolved year so each related filing's period and year can
        // be ordered against the incoming one.
        final PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(),
                                                                          documentYear);

        // Order matters: the first related filing that triggers a rule decides the message, and an
        // empty collection adds nothing.
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // The type ids form a collection that can hold more than one id, so the three flags
            // are tested independently and several blocks below may apply to one related filing.
            final boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            final boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            final boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            // Same fallback as for the incoming filing, so both sides of the comparison use a year
            // resolved the same way.
            Integer relatedDocYear = relatedDocInfo.getYear();
            if (relatedDocYear == null) {
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            final int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);

            // A negative comparison maps to NEXT, zero to CURRENT and a positive value to
            // PREVIOUS; for example a result of -1 marks the related filing as NEXT.
            final PeriodRelative periodRelative = i < 0
                                               ? PeriodRelative.NEXT
                                               : i == 0
                                                 ? PeriodRelative.CURRENT
                                                 : PeriodRelative.PREVIOUS;

            // Computed through the inherited isEqualPeriodGroup; when the groups differ, the
            // primary/regular rules below are skipped.
            final boolean isDifferentPeriodGroup = !isEqualPeriodGroup(relatedDocInfo, document);

            // The switch has no NEXT case, so a liquidation filing in a later period falls through
            // to the primary/regular checks instead of stopping the method.
            if (hasRelatedLiquid) {
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        if (isIndividualBusinessman) {
                            // This break leaves only the switch, not the loop, so the same related
                            // filing still goes through the primary/regular block below.
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                }
            }

            // NEXT has no case here; a later-period primary filing is handled by the block below.
            if (hasRelatedPrimary || hasRelatedRegular) {
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case PREVIOUS:
                        // Businessmen, and filings from another period group, pass an earlier
                        // primary or regular filing and continue to the next block.
                        if (isIndividualBusinessman || isDifferentPeriodGroup) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case CURRENT:
                        if (isDifferentPeriodGroup) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }

            // Previous and current cases were decided above, so they move straight on to the next
            // related filing; only a later-period primary filing is checked here.
            if (hasRelatedPrimary) {
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;
                if (!periodRelative.equals(PeriodRelative.NEXT)) {
                    continue;
                }
                // The && binds before ||, so this skips for an individual businessman or lawyer,
                // or when the period groups differ and the related filing has no liquidation type.
                // This continue moves on to the next related filing.
                if (isIndividualBusinessman || isDifferentPeriodGroup && !hasRelatedLiquid) {
                    continue;
                }
                // Reports with the PRIMARY_PRIMARY_AND_LIQUID group and the incoming check type.
                outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                return;
            }
        }
    }

    /**
     * Checks an incoming regular filing. Liquidation filings follow the same rule as in the
     * primary check. A primary filing conflicts in the current period of the same group, or in the
     * next period. A regular filing conflicts only in the current period of the same group.
     * Earlier primary or regular filings never conflict here.
     */
    @Override
    protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        final String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
        Document document = income.getDocument();

        final CheckType incomeCheckType = DocumentUtil.isContract(document)
                                          ? CheckType.CONTRACT
                                          : CheckType.PARAMETERS;

        final boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());

        Integer documentYear = document.getReportYear();
        if (documentYear == null) {
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        final PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(),
                                                                          documentYear);

        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            final boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            final boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            final boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            Integer relatedDocYear = relatedDocInfo.getYear();
            if (relatedDocYear == null) {
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            final int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);

            final PeriodRelative periodRelative = i < 0
                                               ? PeriodRelative.NEXT
                                               : i == 0
                                                 ? PeriodRelative.CURRENT
                                                 : PeriodRelative.PREVIOUS;

            final boolean isDifferentPeriodGroup = !isEqualPeriodGroup(relatedDocInfo, document);

            if (hasRelatedLiquid) {
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                // NEXT has no case, so a later liquidation filing continues to the primary and
                // regular checks.
                switch (periodRelative) {
                    case PREVIOUS:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                }
            }

            if (hasRelatedPrimary) {
                // This group is used only for the CURRENT message; the NEXT case reports with
                // PRIMARY_PRIMARY_AND_LIQUID instead.
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY;
                switch (periodRelative) {
                    case CURRENT:
                        if (isDifferentPeriodGroup) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case NEXT:
                        // Same precedence as the condition in the primary check. After this break
                        // the loop still reaches the regular block for the same related filing.
                        if (isIndividualBusinessman || isDifferentPeriodGroup && !hasRelatedLiquid) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName,
                                                     getErrorMessage(periodRelative,
                                                                     DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID,
                                                                     incomeCheckType));
                        return;
                }
            }

            // Only a same-period regular filing in the same period group is reported; earlier and
            // later regular filings pass.
            if (hasRelatedRegular) {
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.REGULAR;
                switch (periodRelative) {
                    case CURRENT:
                        if (isDifferentPeriodGroup) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                }
            }
        }
    }

    /**
     * Checks an incoming liquidation filing. Liquidation filings conflict in any period relation,
     * except earlier or later ones for businessmen. Primary or regular filings conflict in the
     * current period under the month rule below, or in a later period for non-businessmen. Period
     * groups are not compared here.
     */
    @Override
    protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        final String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        Document document = income.getDocument();
        // Returning here means the period container below is always built with a null doc period,
        // so the incoming filing is placed by year alone.
        if (document.getDocPeriod() != null) {
            outcome.addCheckErrorMessage(fieldName, INCORRECT_PERIOD_LIQUID);
            return;
        }

        final CheckType incomeCheckType = DocumentUtil.isContract(document)
                                          ? CheckType.CONTRACT
                                          : CheckType.PARAMETERS;

        final boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());

        Integer documentYear = document.getReportYear();
        if (documentYear == null) {
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        final PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(),
                                                                          documentYear);

        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            final boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            final boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            final boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            Integer relatedDocYear = relatedDocInfo.getYear();
            if (relatedDocYear == null) {
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            final int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);

            final PeriodRelative periodRelative = i < 0
                                               ? PeriodRelative.NEXT
                                               : i == 0
                                                 ? PeriodRelative.CURRENT
                                                 : PeriodRelative.PREVIOUS;

            // All three relations have a case. CURRENT reports with the incoming check type, while
            // PREVIOUS and NEXT report with ALL.
            if (hasRelatedLiquid) {
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case NEXT:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                }
            }

            // PREVIOUS has no case, so earlier primary or regular filings never conflict with an
            // incoming liquidation filing.
            if (hasRelatedPrimary || hasRelatedRegular) {
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case CURRENT:
                        // A related filing with a period id passes when that period's month number
                        // is at most the month of the current moment; for example month 3 against
                        // a current month 5 passes, while month 7 is reported. A null period id is
                        // always reported.
                        if (relatedDocInfo.getPeriodId() != null
                            && DocumentUtil.getMonthNumById(relatedDocInfo.getPeriodId()) <= DateUtil.getMonth(DateUtil.getCurrentMoment())) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                    // Later primary or regular filings conflict unless the payer is a businessman
                    // or lawyer.
                    case NEXT:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                }
            }
        }
    }

    /**
     * Checks an incoming primary-plus-liquidation filing with the same rules as the liquidation
     * check. In addition, an earlier primary or regular filing conflicts for non-businessmen and
     * reports with the incoming check type.
     */
    @Override
    protected void checkPrimaryAndLiqudationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income,
                                                 CheckFnoOutcome outcome) {
        // Errors for this combined type are filed under the liquidation tag name.
        final String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        Document document = income.getDocument();
        // Same year-only guard as the liquidation check; the period container below is then built
        // with a null doc period.
        if (document.getDocPeriod() != null) {
            outcome.addCheckErrorMessage(fieldName, INCORRECT_PERIOD_LIQUID);
            return;
        }

        final CheckType incomeCheckType = DocumentUtil.isContract(document)
                                          ? CheckType.CONTRACT
                                          : CheckType.PARAMETERS;

        final boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());

        Integer documentYear = document.getReportYear();
        if (documentYear == null) {
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        final PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(),
                                                                          documentYear);

        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            final boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            final boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            final boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            Integer relatedDocYear = relatedDocInfo.getYear();
            if (relatedDocYear == null) {
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            final int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);

            final PeriodRelative periodRelative = i < 0
                                               ? PeriodRelative.NEXT
                                               : i == 0
                                                 ? PeriodRelative.CURRENT
                                                 : PeriodRelative.PREVIOUS;

            // Identical to the liquidation check: every relation has a case, and only CURRENT uses
            // the incoming check type.
            if (hasRelatedLiquid) {
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case NEXT:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                }
            }

            if (hasRelatedPrimary || hasRelatedRegular) {
                final DeclarationTypeGroup typeGroup = DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    // This case is the only difference from the liquidation check; businessmen
                    // pass and the loop moves on.
                    case PREVIOUS:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case CURRENT:
                        // Same month rule as in the liquidation check: a period month not after
                        // the current clock month passes, and a null period id is reported with
                        // ALL.
                        if (relatedDocInfo.getPeriodId() != null
                            && DocumentUtil.getMonthNumById(relatedDocInfo.getPeriodId()) <= DateUtil.getMonth(DateUtil.getCurrentMoment())) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                    // A later primary or regular filing is reported with ALL unless the payer is a
                    // businessman or lawyer, in which case the loop goes on to the next related
                    // filing.
                    case NEXT:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, CheckType.ALL));
                        return;
                }
            }
        }
    }

}
