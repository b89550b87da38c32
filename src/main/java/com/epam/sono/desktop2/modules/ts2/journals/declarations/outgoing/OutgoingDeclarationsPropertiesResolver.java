/*
 * Turns one DeclarationData record into the value for one cell of the outgoing declarations table,
 * chosen by a column constant from OutgoingDeclarationsTableColumns. Most columns return a
 * DeclarationData getter result unchanged. The two tax-period dates become "yyyy MMMM" text.
 * Status, present type and version reason become enum titles. The revoked reason code becomes a
 * localized name looked up through TSConstantsHelper. The class keeps no per-record state; its
 * only field is the shared date pattern.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing;

import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts2.guicommon.GuiDeclarationPresentTypeEnum;
import com.epam.sono.desktop2.modules.ts2.guicommon.GuiDeclarationStatusEnum;
import com.epam.sono.desktop2.modules.ts2.guicommon.GuiDeclarationVersionReasonEnum;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Column-to-value strategy for DeclarationData rows: the caller passes a column and gets back an
 * Object of whatever type the matching getter, title lookup or formatter produces.
 */
public class OutgoingDeclarationsPropertiesResolver implements EntityPropertyValueResolver<DeclarationData> {

    /**
     * The pattern gives the four-digit year, a space, then the full month name. It is built with
     * the one-argument constructor, so the month name follows the JVM default locale.
     */
    private static final SimpleDateFormat TAX_PERIOD_FORMAT = new SimpleDateFormat("yyyy MMMM");

    /**
     * Walks an if-else chain that compares column with each constant through equals and returns
     * from the first match, so each column needs exactly one branch here. Every branch calls a
     * getter on decl, so decl must be non-null for any column that matches.
     */
    @Override
    public Object getValueByColumn(DeclarationData decl, ColumnEnum column) {
        if (OutgoingDeclarationsTableColumns.ID.equals(column)) {
            return decl.getId();
        } else if (OutgoingDeclarationsTableColumns.CNO.equals(column)) {
            return decl.getCno();
        } else if (OutgoingDeclarationsTableColumns.ID_BUYER.equals(column)) {
            return decl.getIdBuyer();
        } else if (OutgoingDeclarationsTableColumns.KPP_BUYER.equals(column)) {
            return decl.getKppBuyer();
        } else if (OutgoingDeclarationsTableColumns.COUNTRY_BUYER.equals(column)) {
            return decl.getCountryBuyer();
        } else if (OutgoingDeclarationsTableColumns.NAME_BUYER.equals(column)) {
            return decl.getNameBuyer();
        } else if (OutgoingDeclarationsTableColumns.ID_SELLER.equals(column)) {
            return decl.getIdSeller();
        } else if (OutgoingDeclarationsTableColumns.KPP_SELLER.equals(column)) {
            return decl.getKppSeller();
        } else if (OutgoingDeclarationsTableColumns.COUNTRY_SELLER.equals(column)) {
            return decl.getCountrySeller();
        } else if (OutgoingDeclarationsTableColumns.NAME_SELLER.equals(column)) {
            return decl.getNameSeller();
        } else if (OutgoingDeclarationsTableColumns.BUYER_NUM.equals(column)) {
            return decl.getIntBuyerNum();
        } else if (OutgoingDeclarationsTableColumns.BUYER_DATE.equals(column)) {
            return decl.getIntBuyerDate();
        } else if (OutgoingDeclarationsTableColumns.NDS_SUM_TOTAL.equals(column)) {
            return decl.getIntNdsSumTotal();
        } else if (OutgoingDeclarationsTableColumns.NDS_SUM_ALL.equals(column)) {
            return decl.getNdsSumAll();
        } else if (OutgoingDeclarationsTableColumns.NDS_FREED_SUM.equals(column)) {
            return decl.getIntNdsFreedSum();
        } else if (OutgoingDeclarationsTableColumns.RECKONED_SUM.equals(column)) {
            return decl.getIntNdsReckonedSum();
        } else if (OutgoingDeclarationsTableColumns.POSTPONED_SUM.equals(column)) {
            return decl.getIntNdsPostponedSum();
        } else if (OutgoingDeclarationsTableColumns.EXCISE_SUM_TOTAL.equals(column)) {
            return decl.getIntExciseSumTotal();
        } else if (OutgoingDeclarationsTableColumns.EXCISE_SUM_ALL.equals(column)) {
            return decl.getExciseSumAll();
        } else if (OutgoingDeclarationsTableColumns.EXCISE_FREED_SUM.equals(column)) {
            return decl.getIntExciseFreedSum();
        } else if (OutgoingDeclarationsTableColumns.TAX_PERIOD.equals(column)) {
            return formatTaxPeriodDate(decl.getIntTaxPeriodStart());
        } else if (OutgoingDeclarationsTableColumns.STATUS.equals(column)) {
            return GuiDeclarationStatusEnum.getTitle(decl.getStatus());
        } else if (OutgoingDeclarationsTableColumns.REGISTRATION_NUMBER.equals(column)) {
            return decl.getIntFnoRegNumber();
        } else if (OutgoingDeclarationsTableColumns.PARENT_REG_NUMBER.equals(column)) {
            return decl.getIntParentRegNumber();
        } else if (OutgoingDeclarationsTableColumns.SRC_RECALL_REGNUM.equals(column)) {
            return decl.getIntRecallSrcRegNum();
        } else if (OutgoingDeclarationsTableColumns.DST_RECALL_REGNUM.equals(column)) {
            return decl.getIntRecallDstRegNum();
        } else if (OutgoingDeclarationsTableColumns.SUBMIT_DATE.equals(column)) {
            return DateUtil.fixDate(decl.getIntSubmitDate());
        } else if (OutgoingDeclarationsTableColumns.MARK_DATE.equals(column)) {
            return decl.getMarkDate();
        } else if (OutgoingDeclarationsTableColumns.FLK_WARNING.equals(column)) {
            return decl.getIntFlkWarning();
        } else if (OutgoingDeclarationsTableColumns.ACCEPT_TAX_INSPECTOR.equals(column)) {
            return decl.getIntAcceptInspectorName();
        } else if (OutgoingDeclarationsTableColumns.PROCESS_TAX_INSPECTOR.equals(column)) {
            return decl.getIntProcessInspectorName();
        } else if (OutgoingDeclarationsTableColumns.REVOKED_REASON_CODE.equals(column)) {
            return getSpozReasonText(decl.getRevokedReasonCode());
        } else if (OutgoingDeclarationsTableColumns.DECLARATION_PRESENT_TYPE.equals(column)) {
            return GuiDeclarationPresentTypeEnum.getTitle(decl.getPresentType());
        } else if (OutgoingDeclarationsTableColumns.VERSION_REASON.equals(column)) {
            return GuiDeclarationVersionReasonEnum.getTitle(decl.getVersionReason());
        } else if (OutgoingDeclarationsTableColumns.CBC_105115.equals(column)) {
            return decl.getCbc105115();
        } else if (OutgoingDeclarationsTableColumns.CBC_105276.equals(column)) {
            return decl.getCbc105276();
        } else if (OutgoingDeclarationsTableColumns.CBC_105277.equals(column)) {
            return decl.getCbc105277();
        } else if (OutgoingDeclarationsTableColumns.CBC_105278.equals(column)) {
            return decl.getCbc105278();
        } else if (OutgoingDeclarationsTableColumns.CBC_105279.equals(column)) {
            return decl.getCbc105279();
        } else if (OutgoingDeclarationsTableColumns.F328_TAXPERIOD.equals(column)) {
            return formatTaxPeriodDate(decl.getF328TaxPeriodStart());
        } else if (OutgoingDeclarationsTableColumns.PREV_MARK_NUM.equals(column)) {
            return decl.getPrevMarkNum();
        } else if (OutgoingDeclarationsTableColumns.PREV_MARK_DATE.equals(column)) {
            return decl.getPrevMarkDate();
        } else if (OutgoingDeclarationsTableColumns.INSTEAD_PREV_MARK_NUM.equals(column)) {
            return decl.getInsteadRegNum();
        } else if (OutgoingDeclarationsTableColumns.WARRANTY_IMPORT.equals(column)) {
            return decl.getNdsWarrantyImportSum();
        } else if (OutgoingDeclarationsTableColumns.CONCESSION_IMPORT.equals(column)) {
            return decl.getNdsConcessionImportSum();
        } else if (OutgoingDeclarationsTableColumns.SUBSOIL_USE_IMPORT.equals(column)) {
            return decl.getNdsSubsoilUseImportSum();
        } else if (OutgoingDeclarationsTableColumns.OTHER_IMPORT.equals(column)) {
            return decl.getNdsOtherImportSum();
        }

        // Reached for any column with no branch above; FLAG_COLOR is one of these, so asking for
        // it ends here.
        throw new IllegalArgumentException("Column not found.");
    }

    /**
     * Resolves the code to an SPOZ through the TSConstantsHelper singleton, then asks the same
     * helper for that entry's localized name with the flag argument false. What a null or unknown
     * code yields depends on those two helper methods.
     */
    private String getSpozReasonText(String revokedReasonCode) {
        final TSConstantsHelper helper = TSConstantsHelper.getInstance();
        final SPOZ spoz = helper.getSpozByCode(revokedReasonCode);
        return helper.getLocalizedReasonName(spoz, false);
    }

    /**
     * A null date becomes an empty string, so the cell shows blank text rather than null. A
     * non-null date goes through DateUtil.fixDate first and is then formatted with
     * TAX_PERIOD_FORMAT as the year followed by the month name.
     */
    private String formatTaxPeriodDate(Date taxPeriodDate) {
        return taxPeriodDate != null ? TAX_PERIOD_FORMAT.format(DateUtil.fixDate(taxPeriodDate)) : "";
    }

}
