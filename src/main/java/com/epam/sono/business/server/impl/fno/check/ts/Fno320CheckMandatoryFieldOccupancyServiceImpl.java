/*
 * Checks that the mandatory fields of a 320 form are filled in, as one step of a chain service.
 * execute reads values from the income's FnoData and runs every check in turn without stopping at
 * the first failure. Each failure goes through error, which flags the outcome as having a critical
 * template error and adds a localized message under the field name. Some fields are required only
 * when a declaration-type checkbox holds "true".
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.check.ts.Fno320CheckMandatoryFieldOccupancyService;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.HashMap;

public class Fno320CheckMandatoryFieldOccupancyServiceImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements Fno320CheckMandatoryFieldOccupancyService<CheckPersistFnoIncome, CheckFnoOutcome> {

    private static final String FIELD_PAYER_NAME1 = "payer_name1";
    private static final String FIELD_PERIOD_MONTH = "period_month";
    private static final String FIELD_PERIOD_YEAR = "period_year";
    private static final String FIELD_DECLARATION_TYPE_REGULAR = "dt_regular"; // checkbox
    private static final String FIELD_DECLARATION_TYPE_ADDITIONAL = "dt_additional"; // checkbox
    private static final String FIELD_DECLARATION_TYPE_NOTICE = "dt_notice"; // checkbox
    private static final String FIELD_NOTICE_NUMBER = "notice_number";
    private static final String FIELD_NOTICE_DATE = "notice_date";
    private static final String FIELD_REG_OCH_NUMBER = "reg_och_number";
    private static final String FIELD_CURRENCY_CODE = "currency_code";
    private static final String FIELD_HEAD_NAME = "head_name";
    private static final String FIELD_CATEGORY_W = "category_w";
    private static final String FIELD_DT_W = "dt_w";

    /**
     * Checkbox fields of which at least one must parse as true; taxPayerCategoryChecked scans them
     * in this order.
     */
    private static final String[] TAX_PAYER_CATEGORIES = new String[]{"cb_n1", "cb_n2", "con_part", "consignee",
            "notary", "lawyer", "diplomat", "natural", "natural_2", "uchred", "pj_executor", "mediator"};
    /**
     * Maps each reported field name to its message key and is only read after the static block
     * fills it. Every name passed to error has an entry here, so a newly checked field needs one
     * too.
     */
    private static final HashMap<String, AppKeyHolder> FIELD_KEY_HOLDER_MAP = new HashMap<>();

    static {
        FIELD_KEY_HOLDER_MAP.put(FIELD_PAYER_NAME1, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_PAYER_NAME1);
        FIELD_KEY_HOLDER_MAP.put(FIELD_PERIOD_MONTH, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_PERIOD_MONTH);
        FIELD_KEY_HOLDER_MAP.put(FIELD_PERIOD_YEAR, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_PERIOD_YEAR);
        FIELD_KEY_HOLDER_MAP.put(FIELD_DT_W, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_DT_W);
        FIELD_KEY_HOLDER_MAP.put(FIELD_NOTICE_NUMBER, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_NOTICE_NUMBER);
        FIELD_KEY_HOLDER_MAP.put(FIELD_NOTICE_DATE, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_NOTICE_DATE);
        FIELD_KEY_HOLDER_MAP.put(FIELD_REG_OCH_NUMBER, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_REG_OCH_NUMBER);
        FIELD_KEY_HOLDER_MAP.put(FIELD_CURRENCY_CODE, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_CURRENCY_CODE);
        FIELD_KEY_HOLDER_MAP.put(FIELD_HEAD_NAME, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_HEAD_NAME);
        FIELD_KEY_HOLDER_MAP.put(FIELD_CATEGORY_W, AppKeyHolder.FNO_VALIDATE_FNO_320_FIELD_CATEGORY_W);
    }//static


    @Override
    protected void execute(final CheckPersistFnoIncome income, final CheckFnoOutcome outcome) throws ChainExecutionException {
        // The payer name comes from getPayerName rather than a field lookup, but a missing name is
        // still reported under payer_name1.
        final String payerName = FnoDataHelper.getPayerName(income.getFnoData());
        final String declarationTypeRegular = FnoDataHelper.getFieldValueByName(income.getFnoData(), FIELD_DECLARATION_TYPE_REGULAR);
        final String declarationTypedAdditional = FnoDataHelper.getFieldValueByName(income.getFnoData(), FIELD_DECLARATION_TYPE_ADDITIONAL);
        final String declarationTypeNotice = FnoDataHelper.getFieldValueByName(income.getFnoData(), FIELD_DECLARATION_TYPE_NOTICE);


        if (StringUtil.isEmptyTrimedString(payerName)) {
            error(FIELD_PAYER_NAME1, outcome);
        }
        checkNotEmpty(FIELD_PERIOD_MONTH, income, outcome);
        checkNotEmpty(FIELD_PERIOD_YEAR, income, outcome);

        // Only reported when the concatenation of all three checkbox values is blank; a value such
        // as "false" still counts as filled here.
        if (StringUtil.isEmptyTrimedString(StringUtil.concatenate(declarationTypeRegular, declarationTypedAdditional, declarationTypeNotice))) {
            error(FIELD_DT_W, outcome);
        }

        // Boolean.parseBoolean is true only for "true", ignoring case, so notice number and date
        // are required only when dt_notice holds that text.
        if ((!StringUtil.isEmptyTrimedString(declarationTypeNotice)) && Boolean.parseBoolean(declarationTypeNotice)) {
            checkNotEmpty(FIELD_NOTICE_NUMBER, income, outcome);
            checkNotEmpty(FIELD_NOTICE_DATE, income, outcome);
        }

        // The registration number is required for a notice or an additional declaration. With
        // dt_additional "true" and dt_notice blank, only reg_och_number is checked, not the notice
        // number or date.
        if (((!StringUtil.isEmptyTrimedString(declarationTypeNotice)) && Boolean.parseBoolean(declarationTypeNotice))
                || ((!StringUtil.isEmptyTrimedString(declarationTypedAdditional)) && Boolean.parseBoolean(declarationTypedAdditional))) {
            checkNotEmpty(FIELD_REG_OCH_NUMBER, income, outcome);
        }

        if (!taxPayerCategoryChecked(income.getFnoData())) {
            error(FIELD_CATEGORY_W, outcome);
        }

        checkNotEmpty(FIELD_CURRENCY_CODE, income, outcome);

        checkNotEmpty(FIELD_HEAD_NAME, income, outcome);
    }

    /**
     * Returns on the first category whose value parses as true; absent or null values parse as
     * false, so an empty form returns false.
     */
    private static boolean taxPayerCategoryChecked(final FnoData fnoData) {
        for (String category : TAX_PAYER_CATEGORIES) {
            final String value = FnoDataHelper.getFieldValueByName(fnoData, category);
            if (Boolean.parseBoolean(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same trimmed-emptiness test to any named field, reporting the failure under that
     * same name.
     */
    private static void checkNotEmpty(String fieldName, final CheckPersistFnoIncome income, final CheckFnoOutcome outcome) {
        final String fieldData = FnoDataHelper.getFieldValueByName(income.getFnoData(), fieldName);
        if (StringUtil.isEmptyTrimedString(fieldData)) {
            error(fieldName, outcome);
        }
    }

    /**
     * Appends rather than replaces, so one execute call can add several messages, in the order of
     * its checks.
     */
    private static void error(String fieldName, final CheckFnoOutcome outcome) {
        outcome.setHasCriticalTemplateError(true);
        outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessage(FIELD_KEY_HOLDER_MAP.get(fieldName)));
    }

}//Fno320CheckMandatoryFieldOccupancyServiceImpl
