/*
 * Checks a 328 form's mandatory fields and, as one step of a chain service, records each failure
 * on the outcome as a fixed message plus the critical template error flag. execute first checks
 * the head name and presentation type, then always calls checkDoc. checkDoc derives, for each of
 * three document groups, whether its mark number is required, and validates the number's presence
 * and length.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.fno.check.ts.Fno328CheckMandatoryFieldOccupancyService;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;

public class Fno328CheckMandatoryFieldOccupancyServiceImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements Fno328CheckMandatoryFieldOccupancyService<CheckPersistFnoIncome, CheckFnoOutcome> {

    /**
     * Compared with equalsIgnoreCase, so "True" or "TRUE" also sets a flag.
     */
    private static final String TRUE = "true";

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        String headName = FnoDataHelper.getFieldValueByName(income.getFnoData(), "decl_head_name");
        String presentTypePaper = FnoDataHelper.getFieldValueByName(income.getFnoData(), "pt_paper");
        String presentTypeElectronic = FnoDataHelper.getFieldValueByName(income.getFnoData(), "pt_electronic");
        // The three branches are exclusive: presentation type is only checked when the head name
        // is present.
        if (StringUtil.isEmptyTrimedString(headName)) {
            makeFlkError(outcome, "decl_head_name", "Реквизит отсутствует");
        } else if (StringUtil.isEmptyTrimedString(StringUtil.concatenate(presentTypeElectronic, presentTypePaper))) {
            makeFlkError(outcome, "pt_w", "Реквизит отсутствует");
        } else if (Boolean.parseBoolean(presentTypePaper) == Boolean.parseBoolean(presentTypeElectronic)) {
            makeFlkError(outcome, "pt_w", "Способ представления указан некорректно");
        }
        // Runs whatever the outcome of the checks above.
        checkDoc(income.getFnoData(), outcome);
    }

    /**
     * Each group makes its mark number required when its checkbox is true or any of its related
     * date or period fields is filled.
     */
    private void checkDoc(FnoData fnoData, CheckFnoOutcome outcome) {
        boolean flag = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(fnoData, "price_increasing"))
                || !StringUtil.isEmptyTrimedString(FnoDataHelper.getFieldValue(fnoData, "pi_mark_date"))
                || !StringUtil.isEmptyTrimedString(FnoDataHelper.getFieldValue(fnoData, "pi_month"))
                || !StringUtil.isEmptyTrimedString(FnoDataHelper.getFieldValue(fnoData, "pi_year"));
        checkDoc(fnoData, "pi_mark_num", flag, outcome);

        flag = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(fnoData, "partial_return"))
                || !StringUtil.isEmptyTrimedString(FnoDataHelper.getFieldValue(fnoData, "source_mark_date"));
        checkDoc(fnoData, "source_mark_num", flag, outcome);

        flag = TRUE.equalsIgnoreCase(FnoDataHelper.getFieldValue(fnoData, "instead_previous"))
                || !StringUtil.isEmptyTrimedString(FnoDataHelper.getFieldValue(fnoData, "prev_mark_date"));
        checkDoc(fnoData, "prev_mark_num", flag, outcome);
    }

    /**
     * When flag is false the number is skipped, even if it is filled in.
     */
    private void checkDoc(FnoData fnoData, String fieldName, boolean flag, CheckFnoOutcome outcome) {
        String field = FnoDataHelper.getFieldValue(fnoData, fieldName);
        if (StringUtil.isEmptyTrimedString(field) && flag) {
            makeFlkError(outcome, fieldName, "Реквизит отсутствует");
        } else if (!StringUtil.isEmptyTrimedString(field) && flag) {
            checkLengthDoc(field, outcome, fieldName);
        }
    }

    private void checkLengthDoc(String regNumber, CheckFnoOutcome outcome, String field) {
        // The length is taken from the untrimmed value, so surrounding spaces count: an 18-digit
        // number with a trailing space has length 19 and fails.
        if (regNumber.length() != 18) {
            makeFlkError(outcome, field, "Введенное значение должно содержать 18 знаков");
        }
    }

    /**
     * Messages are fixed text, not looked up through a bundle.
     */
    private void makeFlkError(CheckFnoOutcome outcome, String fieldName, String errorMsg) {
        outcome.addCheckErrorMessage(fieldName, errorMsg);
        outcome.setHasCriticalTemplateError(true);
    }
}
