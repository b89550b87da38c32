/*
 * Checks an incoming declaration against its related documents and records at most one message
 * under the LIQUIDATION tag, overriding only the liquidation check of
 * FnoCheckRelatedOtherDocsImpl. Each related info is classified by its type ids and by its period
 * against a PeriodContainer of the income, and the first message recorded ends the check with
 * return.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelatedYearDocs;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;

import java.util.Collection;

public class FnoCheckRelatedYearDocsImpl extends FnoCheckRelatedOtherDocsImpl
        implements
        FnoCheckRelatedYearDocs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * Проверка связанных документов для ликвидационной декларации.<br>
     * Для связанной ликвидационной декларации за текущий период сообщение формируется
     * по контракту, если входящий документ является контрактом, иначе по параметрам.<br>
     * @see FnoCheckRelatedSubdivisionDocsImpl
     */
    @Override
    protected void checkLiquidationDocs(Collection<RelatedDocInfo> docInfos, CheckAcceptFnoIncome params,
                                        CheckFnoOutcome outcome) {

        String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();

        Document incomeDoc = params.getDocument();

        // Computed once before the loop; the PREVIOUS and NEXT messages below ignore it and always
        // pass CheckType.ALL.
        FnoCheckUtil.CheckType incomeCheckType = DocumentUtil.isContract(incomeDoc) ?
                FnoCheckUtil.CheckType.CONTRACT : FnoCheckUtil.CheckType.PARAMETERS;

        // Taken from isIndividualBusinessmanOrLawyer on the payer RNN; a true value suppresses
        // every PREVIOUS and NEXT message, while a same-period liquidation info is reported for
        // any payer.
        boolean isIP = isIndividualBusinessmanOrLawyer(incomeDoc.getPayerRnn());

        PeriodContainer incomeContainer = new PeriodContainer(incomeDoc.getDocPeriod(),
                incomeDoc.getReportYear());

        for (RelatedDocInfo docInfo : docInfos) {

            boolean isPrimary = docInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean isRegular = docInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            boolean isLiquidation = docInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

            int compare = incomeContainer.compareTo(docInfo.getPeriodId(), docInfo.getYear());

            // A negative result means a later related period (NEXT), zero the same period and a
            // positive result an earlier one.
            FnoCheckUtil.PeriodRelative periodRelative = compare < 0 ?
                    FnoCheckUtil.PeriodRelative.NEXT : compare == 0 ?
                    FnoCheckUtil.PeriodRelative.CURRENT : FnoCheckUtil.PeriodRelative.PREVIOUS;

            // связанная ликвидационная декларация
            if (isLiquidation) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;

                switch (periodRelative) {

                    case CURRENT:

                        outcome.addCheckErrorMessage(fieldName,
                                getErrorMessage(periodRelative, declarationTypeGroup, incomeCheckType));
                        return;
                    case PREVIOUS:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.ALL));
                            return;
                        }

                        break;
                    case NEXT:
                        if (!isIP) {
                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.ALL));
                            return;
                        }

                        break;
                    default:
                        break;
                }
            }
            // Unlike checkLiquidationDocs of FnoCheckRelatedSubdivisionDocsImpl, a primary or
            // regular info in the same period adds no message here; only a later period counts,
            // and only when isIP is false.
            if (isPrimary || isRegular) {

                FnoCheckUtil.DeclarationTypeGroup declarationTypeGroup = FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;

                switch (periodRelative) {

                    case NEXT:

                        if (!isIP) {

                            outcome.addCheckErrorMessage(fieldName,
                                    getErrorMessage(periodRelative, declarationTypeGroup, FnoCheckUtil.CheckType.ALL));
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
