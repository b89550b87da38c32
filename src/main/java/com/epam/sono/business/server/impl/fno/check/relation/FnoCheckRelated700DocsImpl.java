/*
 * Overrides the two related-document hooks inherited from FnoCheckRelatedOtherDocsImpl with form
 * 700 rules. Both methods walk the related document infos. They place each one relative to the
 * incoming document's period as NEXT, CURRENT or PREVIOUS, and split it into a liquidation group
 * and a primary/regular group. Each method adds at most one error, because every
 * addCheckErrorMessage call is followed by return. When the payer RNN marks an individual
 * businessman or lawyer, most previous- and next-period conflicts are skipped. In the current
 * period, contract-based documents conflict only with related documents of the same contract, and
 * checkEqualsContract compares the two by number and date.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated700Docs;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.DateUtil;

import java.util.Collection;
import java.util.Date;

/**
 * Реализация проверки связанных документов формы 700.
 */
public class FnoCheckRelated700DocsImpl extends FnoCheckRelatedOtherDocsImpl
        implements FnoCheckRelated700Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {


    /**
     * Проверка связанных первичных, регулярных и ликвидационных документов.
     *
     * @param relatedDocInfos инф-я о найденых документах
     * @param income          документ {@link CheckAcceptFnoIncome}
     * @param outcome         {@link CheckFnoOutcome}
     */
    @Override
    protected void checkPrimaryAndLiqudationDocs(Collection<RelatedDocInfo> relatedDocInfos,
                                                 CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Every error in this method, including the primary/regular ones, is filed under the
        // liquidation tag name.
        String liquidationFieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        Document document = income.getDocument();
        // CONTRACT or PARAMETERS decides which related documents conflict in the current period
        // and also picks that message's variant.
        FnoCheckUtil.CheckType incomeCheckType = DocumentUtil.isContract(document) ? FnoCheckUtil.CheckType.CONTRACT : FnoCheckUtil.CheckType.PARAMETERS;
        boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
        // The report year is used as is, and this method has no fallback to the period start date.
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), document.getReportYear());
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            // A related document can carry several type ids, so it may go through both the
            // liquidation and the primary/regular blocks.
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocInfo.getYear());
            // The compareTo result maps by sign: -1 gives NEXT, 0 gives CURRENT and 1 gives
            // PREVIOUS.
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            if (hasRelatedLiquid) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    case PREVIOUS:
                        // This break leaves only the switch, so a document that also has REGULAR
                        // still reaches the primary/regular block.
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(liquidationFieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                        return;
                    case CURRENT:
                        // A contract-based incoming document conflicts only with a contract-based
                        // related document that has the same number and date. A parameter-based
                        // one conflicts only with a related document that is not contract-based.
                        if (incomeCheckType == FnoCheckUtil.CheckType.CONTRACT) {
                            if (!relatedDocInfo.isContract() || !checkEqualsContract(income, relatedDocInfo)) {
                                break;
                            }
                        } else if (relatedDocInfo.isContract()) {
                            break;
                        }
                        outcome.addCheckErrorMessage(liquidationFieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case NEXT:
                        if (isIndividualBusinessman) {
                            break;
                        }
                        outcome.addCheckErrorMessage(liquidationFieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                        return;
                }
            }
            // PRIMARY counts here only without LIQUIDATION, while REGULAR always counts. For
            // example, types {PRIMARY, LIQUIDATION} skip this block, but {REGULAR, LIQUIDATION}
            // can pass through both blocks.
            if ((hasRelatedPrimary && !hasRelatedLiquid) || hasRelatedRegular) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    case PREVIOUS:
                        // For a businessman or lawyer this continue moves straight to the next
                        // related document.
                        if (isIndividualBusinessman) {
                            continue;
                        }
                        // Only this previous-period case uses the incoming check type for its
                        // message; the CURRENT and NEXT cases use ALL.
                        outcome.addCheckErrorMessage(liquidationFieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    case CURRENT:
                        // A same-period primary or regular document always conflicts, whatever the
                        // businessman flag or the contract data.
                        outcome.addCheckErrorMessage(liquidationFieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                        return;
                    case NEXT:
                        if (isIndividualBusinessman) {
                            continue;
                        }
                        outcome.addCheckErrorMessage(liquidationFieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                        return;
                }
            }
        }
    }


    /**
     * Проверка связанных ликвидационных документов.
     *
     * @param relatedDocInfos инф-я о документах
     * @param income          документ {@link CheckAcceptFnoIncome}
     * @param outcome         {@link CheckFnoOutcome}
     */
    @Override
    protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos, CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {
        // Errors go under the liquidation tag here as well.
        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();
        Document document = income.getDocument();
        FnoCheckUtil.CheckType incomeCheckType = DocumentUtil.isContract(document) ? FnoCheckUtil.CheckType.CONTRACT : FnoCheckUtil.CheckType.PARAMETERS;
        boolean isIndividualBusinessman = isIndividualBusinessmanOrLawyer(document.getPayerRnn());
        Integer documentYear = document.getReportYear();
        // When the report year is null, the year of the period start date is used, so the period
        // comparison still gets a year.
        if(documentYear == null) {
            documentYear = DateUtil.getYear(document.getPeriodStartDate());
        }
        PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);
        for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());
            Integer relatedDocYear = relatedDocInfo.getYear();
            // The same fallback applies to the related document's year before comparing.
            if(relatedDocYear == null) {
                relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
            }
            int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
            FnoCheckUtil.PeriodRelative periodRelative = i < 0 ? FnoCheckUtil.PeriodRelative.NEXT : i == 0 ? FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;
            if (hasRelatedLiquid) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
                switch (periodRelative) {
                    // The current-period rule matches checkPrimaryAndLiqudationDocs: contract
                    // documents conflict only with the same contract, and parameter documents only
                    // with non-contract ones.
                    case CURRENT:
                        if (incomeCheckType == FnoCheckUtil.CheckType.CONTRACT) {
                            if (!relatedDocInfo.isContract() || !checkEqualsContract(income, relatedDocInfo)) {
                               break;
                            }
                        } else if (relatedDocInfo.isContract()) {
                            break;
                        }
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
                        return;
                    // NEXT and PREVIOUS share one rule: others get an error with check type ALL,
                    // while a businessman or lawyer leaves the switch and goes on to the
                    // primary/regular test.
                    case NEXT:
                    case PREVIOUS:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                            return;
                        }
                }
            }
            if ((hasRelatedPrimary && !hasRelatedLiquid) || hasRelatedRegular) {
                FnoCheckUtil.DeclarationTypeGroup typeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
                switch (periodRelative) {
                    // A primary or regular document from a previous period never conflicts in this
                    // method.
                    case PREVIOUS:
                        continue;
                    case CURRENT:
                        outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                        return;
                    case NEXT:
                        if (!isIndividualBusinessman) {
                            outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, FnoCheckUtil.CheckType.ALL));
                            return;
                        }
                        // For a businessman or lawyer, a next-period primary or regular document
                        // is skipped.
                        continue;
                }
            }
        }
    }

    /**
     * Проверка совпадения номера и даты договора входящего и связанного документов.
     *
     * @param income          документ {@link CheckAcceptFnoIncome}
     * @param relatedDocInfo  инф-я о связанном документе
     */
    private boolean checkEqualsContract(CheckAcceptFnoIncome income, RelatedDocInfo relatedDocInfo) {
        // The result is true only when both the contract number and the contract date equal the
        // related document's values.
        boolean result = false;
        String contractNumberStr = income.getDocument().getContractNumberStr();
        Date contractDate = income.getDocument().getContractDate();
        String relatedContractNumberStr = relatedDocInfo.getContractNum();
        Date relatedContractDate = relatedDocInfo.getContractDate();
        // The equals calls are made on the incoming document's number and date.
        if (contractNumberStr.equals(relatedContractNumberStr) && contractDate.equals(relatedContractDate)) {
            result = true;
        }
        return result;
    }
}
