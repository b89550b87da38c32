/*
 * Checks an incoming declaration against the declarations already related to it and records at
 * most one error on the outcome. Each check method walks the related document infos in order. For
 * each info it reads from the type ids whether it is primary, regular and/or liquidation, and
 * places its period before, at or after the incoming one through a PeriodContainer built from the
 * incoming period and report year. Per type and period, payer flags from the payer RNN and, in
 * some cases, the 200.03 and 210.02 form codes decide whether a message is added, and the first
 * message added ends the method with return. Message text comes from the inherited getErrorMessage
 * with CheckType.PARAMETERS, except for two fixed 200.03 texts.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelatedSubdivisionDocs;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;

import java.util.Collection;

/**
 * Overrides the lookup of related documents and four type-specific checks of
 * FnoCheckRelatedOtherDocsImpl; the checks share one loop shape and differ in the field tag and in
 * which type and period combinations raise a message.
 */
public class FnoCheckRelatedSubdivisionDocsImpl extends FnoCheckRelatedOtherDocsImpl
        implements FnoCheckRelatedSubdivisionDocs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * <b>Связанная первичная или уточненная декларация</b>.<br> <br>
     * Предыдущий период.<br>
     * Проверка не выполняется для ИП, а также для 210.02 при наличии связанной ликвидационной.<br>
     * Для 200.03 с 2017 года: при наличии связанных ликвидационной и первичной проверка пропускается,
     * иначе выдается отдельное сообщение.<br><br>
     * <p/>
     * Текущий период.<br>
     * Для 200.03 с 2017 года при наличии связанных ликвидационной и первичной выдается отдельное сообщение.<br><br>
     * <p/>
     * <b>Связанная ликвидационная декларация</b>.<br> <br>
     * Предыдущий период: проверка не выполняется для ИП.<br>
     * Текущий период: проверка не выполняется для юриста.<br><br>
     * <p/>
     * <b>Связанная первичная декларация</b>.<br> <br>
     * Последующие периоды: проверка не выполняется для ИП.<br>
     * <p/>
     * Проверка прекращается на первой найденной ошибке.
     */
    @Override
    protected void checkPrimaryDocs(Collection<RelatedDocInfo> docInfos, CheckAcceptFnoIncome params,
                                    CheckFnoOutcome outcome) {
        // Every message from this method is attached under the PRIMARY tag name, whatever the type
        // of the related document that caused it.
        String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();

        Document income = params.getDocument();
        // isIP comes from isIndividualBusinessmanOrLawyer and isIPorLawyer from isLawyer, both on
        // the payer RNN; the PREVIOUS and NEXT rules below test isIP, while the CURRENT rules test
        // isIPorLawyer.
        boolean isIP = isIndividualBusinessmanOrLawyer(income.getPayerRnn());
        boolean isIPorLawyer = isLawyer(income.getPayerRnn());

        // The incoming period and year are wrapped once and compared against every related
        // document in the loop.
        PeriodContainer incomeContainer = new PeriodContainer(income.getDocPeriod(),
                income.getReportYear());

        for (RelatedDocInfo docInfo : docInfos) {

            // One info may carry several type ids, so these flags are independent and an info can
            // pass through more than one block below; primary plus liquidation, for example,
            // enters the primary-or-regular, liquidation and primary blocks in turn.
            boolean isPrimary = docInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean isRegular = docInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean isLiquidation = docInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            // compareTo takes the related period id and year, and only the sign of its result is
            // used.
            int compare = incomeContainer.compareTo(docInfo.getPeriodId(), docInfo.getYear());

            // A negative result maps to NEXT, meaning the related document lies in a later period,
            // zero maps to CURRENT and a positive result maps to PREVIOUS.
            FnoCheckUtil.PeriodRelative periodRelative = compare < 0 ?
                    FnoCheckUtil.PeriodRelative.NEXT : compare == 0 ?
                    FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // связанная первичная или уточненная декларация
            if (isPrimary || isRegular) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;

                switch (periodRelative) {

                    case PREVIOUS:
                        if (!isIP) {

                            // For a 210.02 income and an info that also has the liquidation type,
                            // break only leaves this switch; the same info then reaches the
                            // liquidation block below, where PREVIOUS with isIP false still adds a
                            // message.
                            if (FnoCodeEnum.FNO_210_02.equalsDocument(income) && isLiquidation) {
                                break;
                            }

                            // From report year 2017 on, a 200.03 income gets its own fixed text; a
                            // 2016 one falls through to the generic message below.
                            if (income.getCode().equals(FnoCodeEnum.FNO_200_03.getCode())
                                    && income.getReportYear() >= 2017) {
                                // As with 210.02, a primary plus liquidation info leaves only this
                                // switch and is then judged by the liquidation block.
                                if (isLiquidation && isPrimary) {
                                    break;
                                }
                                outcome.addCheckErrorMessage(fieldName, "За предыдущий период в системе имеется " +
                                        "принятая первоначальная ФНО с аналогичными параметрами");
                                // Returning ends the loop, so no later related document is
                                // examined once one message is recorded.
                                return;
                            }

                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }
                        break;

                    case CURRENT:
                        // && binds tighter than ||, so this holds when the info has no liquidation
                        // type, or when isIPorLawyer is false and the income is not 210.02.
                        // Example: a 210.02 income with a primary plus liquidation info in the
                        // same period fails both parts, skips here and is left to the liquidation
                        // block.
                        if (!isIPorLawyer && !FnoCodeEnum.FNO_210_02.equalsDocument(income) || !isLiquidation) {

                            // Example: a 2018 200.03 income with a same-period info that is both
                            // primary and liquidation gets this fixed text, while a primary-only
                            // info in the same case gets the generic one.
                            if (income.getCode().equals(FnoCodeEnum.FNO_200_03.getCode())
                                    && income.getReportYear() >= 2017 && isLiquidation && isPrimary) {
                                outcome.addCheckErrorMessage(fieldName, "За указанный период в системе имеется " +
                                        "принятая ликвидационная или первоначальная+ ликвидационная ФНО " +
                                        "с аналогичными параметрами");
                            } else {
                                outcome.addCheckErrorMessage(fieldName,
                                        getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            }
                            return;
                        }

                        break;

                    default:
                        break;
                }
            }

            // связанная ликвидационная декларация
            if (isLiquidation) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;

                switch (periodRelative) {

                    case PREVIOUS:
                        // An info passed over by either break above reaches this point, and with
                        // isIP false it is reported here under the LIQUID_PRIMARY_AND_LIQUID
                        // group.
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;
                    case CURRENT:
                        // In the same period this rule tests isIPorLawyer instead of isIP.
                        if (!isIPorLawyer) {

                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;
                    default:
                        break;
                }

            }

            // связанная первичная декларация
            if (isPrimary) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;

                switch (periodRelative) {
                    // With isIP true, NEXT has no break, so control drops into default, whose
                    // continue moves on to the next related document; primary infos in other
                    // periods also just continue.
                    case NEXT:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Fetches the related documents of the income through
     * DocumentRelationService.findRelatedTypesAndStatuses with the flags true and false. Each
     * returned RelatedDocInfo carries the type ids, period id and year that the check methods
     * read.
     */
    @Override
    protected Collection<RelatedDocInfo> findRelatedDocInfos(Document income) {

        return getService(DocumentRelationService.class).findRelatedTypesAndStatuses(income,
                true, false);
    }

    /**
     * Same loop as checkPrimaryDocs, with messages under the REGULAR tag, but primary or regular
     * infos are judged only in the current period and there is no 200.03 case.
     */
    @Override
    protected void checkRegularDocs(Collection<RelatedDocInfo> docInfos, CheckAcceptFnoIncome params,
                                    CheckFnoOutcome outcome) {
        String fieldName = DeclarationTypeEnum.REGULAR.getTagName();

        Document income = params.getDocument();
        boolean isIP = isIndividualBusinessmanOrLawyer(income.getPayerRnn());
        boolean isIPorLawyer = isLawyer(income.getPayerRnn());

        PeriodContainer incomeContainer = new PeriodContainer(income.getDocPeriod(),
                income.getReportYear());

        for (RelatedDocInfo docInfo : docInfos) {

            boolean isPrimary = docInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean isRegular = docInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean isLiquidation = docInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int compare = incomeContainer.compareTo(docInfo.getPeriodId(), docInfo.getYear());

            FnoCheckUtil.PeriodRelative periodRelative = compare < 0 ?
                    FnoCheckUtil.PeriodRelative.NEXT : compare == 0 ?
                    FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // связанная первичная или уточненная декларация
            if (isPrimary || isRegular) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;

                switch (periodRelative) {

                    case CURRENT:
                        // Same precedence as in checkPrimaryDocs: in the current period a
                        // non-liquidation info always gets the message, and a liquidation one only
                        // when isIPorLawyer is false and the income is not 210.02.
                        if (!isIPorLawyer && !FnoCodeEnum.FNO_210_02.equalsDocument(income) || !isLiquidation) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;

                    default:
                        break;
                }
            }

            // связанная ликвидационная декларация
            if (isLiquidation) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;

                switch (periodRelative) {

                    case PREVIOUS:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;
                    case CURRENT:
                        if (!isIPorLawyer) {

                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;
                    default:
                        break;
                }

            }

            // связанная первичная декларация
            if (isPrimary) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;

                switch (periodRelative) {
                    // As in checkPrimaryDocs, a true isIP falls through to continue.
                    case NEXT:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }
                    default:
                        continue;
                }
            }
        }
    }
    /**
     * Messages go under the LIQUIDATION tag. Any liquidation, primary or regular info in the same
     * period adds a message for every payer. In PREVIOUS and NEXT a liquidation info, and in NEXT
     * a primary or regular one, adds a message only when isIP is false.
     */
    @Override
    protected void checkLiquidationDocs(Collection<RelatedDocInfo> docInfos, CheckAcceptFnoIncome params,
            CheckFnoOutcome outcome) {

        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();

        // Only isIP is needed here; isLawyer is not consulted.
        boolean isIP = isIndividualBusinessmanOrLawyer(params.getDocument().getPayerRnn());

        PeriodContainer incomeContainer = new PeriodContainer(params.getDocument().getDocPeriod(),
                params.getDocument().getReportYear());

        for (RelatedDocInfo docInfo : docInfos) {

            boolean isPrimary = docInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean isRegular = docInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean isLiquidation = docInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int compare = incomeContainer.compareTo(docInfo.getPeriodId(), docInfo.getYear());

            FnoCheckUtil.PeriodRelative periodRelative = compare < 0 ?
                    FnoCheckUtil.PeriodRelative.NEXT : compare == 0 ?
                    FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // связанная ликвидационная декларация
            if (isLiquidation) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;

                switch (periodRelative) {

                    case CURRENT:

                        outcome.addCheckErrorMessage(fieldName,
                                getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                        return;
                    case PREVIOUS:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;
                    case NEXT:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;
                    default:
                        break;
                }
            }
            // Reached only when the liquidation block did not return: either the info has no
            // liquidation type, or it is a liquidation info in PREVIOUS or NEXT with isIP true. A
            // primary or regular info from a PREVIOUS period adds nothing here.
            if (isPrimary || isRegular) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;

                switch (periodRelative) {

                    case CURRENT:

                        outcome.addCheckErrorMessage(fieldName,
                                getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                        return;
                    case NEXT:

                        if (!isIP) {

                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same rules as checkLiquidationDocs, also under the LIQUIDATION tag, except that a primary or
     * regular info from a PREVIOUS period is checked too.
     */
    @Override
    protected void checkPrimaryAndLiqudationDocs(Collection<RelatedDocInfo> docInfos, CheckAcceptFnoIncome params,
            CheckFnoOutcome outcome) {

        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();

        boolean isIP = isIndividualBusinessmanOrLawyer(params.getDocument().getPayerRnn());

        PeriodContainer incomeContainer = new PeriodContainer(params.getDocument().getDocPeriod(),
                params.getDocument().getReportYear());

        for (RelatedDocInfo docInfo : docInfos) {

            boolean isPrimary = docInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean isRegular = docInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean isLiquidation = docInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int compare = incomeContainer.compareTo(docInfo.getPeriodId(), docInfo.getYear());

            FnoCheckUtil.PeriodRelative periodRelative = compare < 0 ?
                    FnoCheckUtil.PeriodRelative.NEXT : compare == 0 ?
                    FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // связанная ликвидационная декларация
            if (isLiquidation) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;

                switch (periodRelative) {

                    case CURRENT:

                        outcome.addCheckErrorMessage(fieldName,
                                getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                        return;
                    case PREVIOUS:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;
                    case NEXT:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;
                    default:
                        break;
                }
            }
            if (isPrimary || isRegular) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;

                switch (periodRelative) {

                    case CURRENT:

                        outcome.addCheckErrorMessage(fieldName,
                                getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                        return;
                    case PREVIOUS:

                        // Example: for a payer with isIP false, a related regular info one period
                        // back adds a message for a 2016 200.03 income but is skipped for a 2017
                        // or later one.
                        if (!isIP) {

                            // 200.03 с 2017 года не проверяется за предыдущий период
                            if ((params.getDocument() != null) &&
                                    params.getDocument().getCode().equals(FnoCodeEnum.FNO_200_03.getCode()) &&
                                    params.getDocument().getReportYear() >= 2017) {
                                // continue skips only this info; since this block is the last in
                                // the loop body, the next related document is checked as usual.
                                continue;
                            }
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }
                        break;
                    case NEXT:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.PARAMETERS));
                            return;
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    }
}
