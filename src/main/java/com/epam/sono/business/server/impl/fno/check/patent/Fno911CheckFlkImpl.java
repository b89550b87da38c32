/*
 * Runs the logical checks of form 911 as one chain step and writes field errors into the shared
 * CheckFnoOutcome. For versions below 18, or with no data, only checkCharges runs, and only
 * outside local configuration. Otherwise, for stored data with a document or a completion action,
 * the MSU BIN is checked against the MSU guide and the tax authority code. The build registry is
 * also checked for CLIENT_NI senders, and checkCharges checks the income limit and the pension,
 * social and medical payment sums. Field values are read by getFieldValue, which searches the form
 * tree by field name.
 */
package com.epam.sono.business.server.impl.fno.check.patent;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.server.api.fno.check.patent.Fno911CheckFlk;
import com.epam.sono.business.server.api.fno.patent.PatentService;
import com.epam.sono.business.server.api.integration.StmService;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FieldValidateException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;

/**
 * Реализация сервиса для проверки логических ошибок в ФНО 911
 */
public class Fno911CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements Fno911CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {
    private final Logger LOGGER = Logger.getLogger(Fno911CheckFlkImpl.class);

    private static final String TAX_ORG_REGISTRED_FIELD_NAME = "rating_auth_code";
    private static final String PAGE_911_00_01 = "page_911_00_01";
    /**
     * Field names for the layout of versions 20 and 23; the V21 constants belong to the other
     * versions from 21 on, so field_911_00_008 holds medical insurance in one layout and declared
     * income in the other.
     */
    private static final String FORM_911_DECLARED_INCOME = "field_911_00_006";
    private static final String FORM_911_PENSION_CHARGE_SUM = "field_911_00_007";
    private static final String FORM_911_SOCIAL_ASSIGN_SUM = "field_911_00_005";
    private static final String FORM_911_MEDICAL_INSURANCE_SUM = "field_911_00_008";
    private static final String FORM_911_V21_DECLARED_INCOME = "field_911_00_008";
    private static final String FORM_911_V21_SOCIAL_ASSIGN_SUM = "field_911_00_007";
    private static final String FORM_911_V21_PENSION_CHARGE_SUM = "field_911_00_009";
    private static final String FORM_911_V21_MEDICAL_INSURANCE_SUM = "field_911_00_010";
    /**
     * Non-trade and trade income fields, summed by checkCharges; an error on the total is placed
     * on the non-trade field.
     */
    private static final String FORM_911_INCOME_EXCEPT_TRADE = "field_911_00_001";
    private static final String FORM_911_INCOME_TRADE = "field_911_00_002";

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        FnoData data = income.getFnoData();
        if (data == null || data.getVersion() < 18) {
            if (!ServerConfiguration.isLocal()) {
                checkCharges(income, outcome);
            }
            return;
        }
        if ((income.getFnoData() != null && income.getFnoData().getDocument() != null)
                || CheckFnoActionTypeEnum.COMPLETION == income.getCheckFnoActionType()) {

            String rnn = getFieldValue(income.getFnoData(), null, "rnn");

            String binMsuFieldName;
            // The BIN field differs by layout: versions 21, 22 and 24 onward read
            // field_911_00_011, while 18, 19, 20 and 23 read field_911_00_009. Example: version 23
            // is above 20 but still gives field_911_00_009.
            if (data.getVersion() > 20 && data.getVersion() != 23) {
                binMsuFieldName = "field_911_00_011";
            }
            else {
                binMsuFieldName = "field_911_00_009";
            }
            // The BIN is taken only from sheet page_911_00_01, whereas rnn and the tax authority
            // code may come from any sheet.
            String msuBin = getFieldValue(data, PAGE_911_00_01, binMsuFieldName);
            String taxOrgCode = getFieldValue(data, null, TAX_ORG_REGISTRED_FIELD_NAME);

            checkMsuBin(outcome, msuBin, rnn, taxOrgCode, binMsuFieldName);
            if (!ServerConfiguration.isLocal()) {
                try {
                    // Only CLIENT_NI senders get the build registry check. A
                    // FieldValidateException from it becomes an error on the field it names, and
                    // the charge checks still run afterwards.
                    if (data.getDocument() != null && data.getDocument().getSenderType() != null &&
                            TabSenderType.CLIENT_NI.getId().equals(data.getDocument().getSenderType().getId())) {
                        getService(StmService.class).checkBuildRegistry(income.getFnoData());
                    }
                } catch (FieldValidateException e) {
                    outcome.addCheckErrorMessage(e.getFieldName(), e.getMessage());
                }

                checkCharges(income, outcome);
            }
        }
    }

    /**
     * Adds at most one error, on the BIN field, and returns at the first failed step: unknown BIN,
     * then tax authority mismatch, then the registration check. A blank or whitespace-only BIN
     * skips every step.
     */
    private void checkMsuBin(CheckFnoOutcome outcome, String msuBin, String rnn, String taxOrgCode, String fieldBinMSU) {
        if (StringUtil.isEmptyTrimedString(msuBin)) {
            return;
        }

        // Only active MSU rows count; if several share the BIN, the first row returned is used.
        Query query = getSession()
                .createQuery("FROM MSU m WHERE m.bin=:bin AND m.inactiveFlag = false")
                .setParameter("bin", msuBin);
        List rowList = query.list();
        if (rowList.size() == 0) {
            outcome.addCheckErrorMessage(
                    fieldBinMSU,
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_MSU_INVALID_REFERENCE));
            return;
        }

        MSU msu = (MSU) rowList.get(0);
        if (taxOrgCode != null) {
            String msuCode = msu.getCode();
            // Only the first four characters of both codes are compared, or the whole code when it
            // is shorter. Example: MSU code 620301 and authority code 6205 compare 6203 with 6205
            // and fail. A null authority code skips this comparison.
            if (msuCode.length() >= 4) {
                msuCode = msuCode.substring(0, 4);
            }
            if (taxOrgCode.length() >= 4) {
                taxOrgCode = taxOrgCode.substring(0, 4);
            }
            if (!msuCode.equals(taxOrgCode)) {
                outcome.addCheckErrorMessage(
                        fieldBinMSU,
                        CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_MSU_INVALID_VALUE));
                return;
            }
        }

        // The registration match through PatentService is skipped in local configuration.
        if (!ServerConfiguration.isLocal()
                && !getService(PatentService.class).isMsuMatchRegistration(rnn, msuBin)) {
            outcome.addCheckErrorMessage(
                    fieldBinMSU,
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_MSU_INVALID_VALUE));
        }
    }

    /**
     * Searches forms, sheet groups, sheets and fields depth first and returns the data of the
     * first field with the given name; a null sheet name allows any sheet, and null is returned
     * when no field matches.
     */
    private String getFieldValue(FnoData data, String sheetName, String fieldName) {
        for (FormData formData : data.getFormDatas()) {
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    if (sheetName == null || sheetName.equals(sheetData.getName())) {
                        for (FieldData fieldData : sheetData.getFieldDatas()) {
                            if (fieldName.equals(fieldData.getName())) {
                                return fieldData.getData();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Any exception thrown inside the try is logged, its message is added as a general error
     * without a field name, and the remaining checks end. Such exceptions include a missing or
     * non-numeric period_year in Long.parseLong, and a bad amount or date.
     */
    private void checkCharges(CheckPersistFnoIncome income, CheckFnoOutcome outcome) {
        String main = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(), "dt_main"));
        String regular = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(), "dt_regular"));
        // The pension, social and medical checks apply only when dt_main or dt_regular on the main
        // form is "true", ignoring case.
        boolean isMainOrRegular = (!StringUtil.isEmptyString(main) && "true".equalsIgnoreCase(main)) || (!StringUtil.isEmptyString(regular) && "true".equalsIgnoreCase(regular));

        try {
            PatentService patentService = getService(PatentService.class);
            // Patent start and end dates are parsed as day.month.year with dots; the start date
            // feeds every PatentService check, the end date only the social and medical checks.
            Date startDate =
                    DateUtil.parseDate(
                            getFieldValue(income.getFnoData(), null, FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName()),
                            DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

            Date finishDate =
                    DateUtil.parseDate(
                            getFieldValue(income.getFnoData(), null, FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName()),
                            DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

            String iin = getFieldValue(income.getFnoData(), null, "iin");
            Long year = Long.parseLong(getFieldValue(income.getFnoData(), null, "period_year"));
            String nonTradeIncome = getFieldValue(income.getFnoData(), null, FORM_911_INCOME_EXCEPT_TRADE);
            String tradeIncome = getFieldValue(income.getFnoData(), null, FORM_911_INCOME_TRADE);
            BigDecimal totalIncome = new BigDecimal(0);
            // Only the literal "0" counts as zero here, and an empty value is skipped. Trade
            // income joins the total from version 19. Example: non-trade 500000 and trade 300000
            // give 800000 for version 19 but 500000 for version 18.
            if (!StringUtil.isEmptyString(nonTradeIncome) && !"0".equalsIgnoreCase(nonTradeIncome)) {
                totalIncome = totalIncome.add(new BigDecimal(nonTradeIncome));
            }
            if (income.getFnoData().getVersion() >= 19) {
                if (!StringUtil.isEmptyString(tradeIncome) && !"0".equalsIgnoreCase(tradeIncome)) {
                    totalIncome = totalIncome.add(new BigDecimal(tradeIncome));
                }
            }

            // An exceeded limit is reported on the non-trade income field, but the later checks
            // still run.
            if (patentService.isIncomeExceeded(iin, year, totalIncome, startDate)) {
                outcome.addCheckErrorMessage(FORM_911_INCOME_EXCEPT_TRADE,
                        CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_TOTAL_INCOME_EXCEEDED));
            }

            // Forms before version 20 have no payment fields to check.
            if (income.getFnoData().getVersion() < 20) {
                return;
            }
            if(isMainOrRegular) {
                String pensionChargeFieldName = FORM_911_PENSION_CHARGE_SUM;
                String pensionChargeFieldNameString = "911.00.007";
                // Versions 20 and 23 use the older field layout, and every other version here uses
                // the V21 names; the message shows the printed field number, such as 911.00.007 or
                // 911.00.009.
                boolean v20_23 = income.getFnoData().getVersion() == 20 || income.getFnoData().getVersion() == 23;
                if (!v20_23) {
                    pensionChargeFieldName = FORM_911_V21_PENSION_CHARGE_SUM;
                    pensionChargeFieldNameString = "911.00.009";
                }
                String pensionCharge = getFieldValue(income.getFnoData(), null, pensionChargeFieldName);
                String declaredIncome = getFieldValue(income.getFnoData(), null, v20_23 ? FORM_911_DECLARED_INCOME : FORM_911_V21_DECLARED_INCOME);
                // A pension sum is required only when declared income is set and not "0". A
                // missing or zero sum is reported, but the social and medical checks continue; an
                // insufficient sum is reported and ends the checks.
                if (!StringUtil.isEmptyString(declaredIncome) && !"0".equalsIgnoreCase(declaredIncome)) {
                    if (StringUtil.isEmptyString(pensionCharge) || "0".equalsIgnoreCase(pensionCharge)) {
                        outcome.addCheckErrorMessage(pensionChargeFieldName,
                                CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_INCORRECT_PENSION_TAX, pensionChargeFieldNameString));
                    } else {
                        if (!patentService.isPensionPaymentSufficient(new BigDecimal(pensionCharge),
                                new BigDecimal(declaredIncome), startDate)) {
                            outcome.addCheckErrorMessage(pensionChargeFieldName,
                                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_INCORRECT_PENSION_TAX, pensionChargeFieldNameString));
                            return;
                        }
                    }
                }

                String socialTaxSumFieldName = FORM_911_SOCIAL_ASSIGN_SUM;
                String socialTaxSumFieldNameString = "911.00.005";
                if (!v20_23) {
                    socialTaxSumFieldName = FORM_911_V21_SOCIAL_ASSIGN_SUM;
                    socialTaxSumFieldNameString = "911.00.007";
                }

                String socialTaxSum = getFieldValue(income.getFnoData(), null, socialTaxSumFieldName);
                // A non-null result from checkSocialPaymentSufficient means the sum is too low,
                // and that value is placed in the message; an empty or "0" sum is not checked.
                if (!StringUtil.isEmptyString(socialTaxSum) && !"0".equalsIgnoreCase(socialTaxSum)) {
                    Long checkResult = patentService.checkSocialPaymentSufficient(
                            new BigDecimal(socialTaxSum), startDate, finishDate);
                    if (checkResult != null) {
                        outcome.addCheckErrorMessage(socialTaxSumFieldName,
                                CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_INSUFFICIENT_SOCIAL_TAX,
                                        socialTaxSumFieldNameString,
                                        checkResult));
                        return;
                    }
                }

                // Medical insurance is checked like the social sum, over the patent start and end
                // dates, and an insufficient amount is the last error this method can add.
                String medInsuranceFieldName = v20_23 ? FORM_911_MEDICAL_INSURANCE_SUM : FORM_911_V21_MEDICAL_INSURANCE_SUM;
                String medInsuranceFieldNameString = "911.00.008";
                if (!v20_23) {
                    medInsuranceFieldNameString = "911.00.010";
                }
                String medInsurance = getFieldValue(income.getFnoData(), null, medInsuranceFieldName);
                if (!StringUtil.isEmptyString(medInsurance) && !"0".equalsIgnoreCase(medInsurance)) {
                    if (!patentService.isMedicalInsuranceSufficient(
                            new BigDecimal(medInsurance), startDate, finishDate)) {
                        outcome.addCheckErrorMessage(medInsuranceFieldName,
                                CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_INSUFFICIENT_MEDICAL_INSURANCE,
                                        medInsuranceFieldNameString));
                        return;
                    }
                }
            }
        } catch (Exception exc) {
            LOGGER.error("Failed to check 911 FLK", exc);
            outcome.addCheckErrorMessage(exc.getMessage());
        }
    }
}
