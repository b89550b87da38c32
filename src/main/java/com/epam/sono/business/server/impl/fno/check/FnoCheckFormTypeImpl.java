/*
 * Reads four form-type flags from the main form of the submitted data: regular, additional, notice
 * and final. It rejects the combination where final is set together with any of the other three.
 * The error is attached to the dt_final field.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.server.api.fno.check.FnoCheckFormType;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;

public class FnoCheckFormTypeImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements
        FnoCheckFormType<CheckPersistFnoIncome, CheckFnoOutcome> {
    private static final String ERROR_FORM_TYPE = "Вид ФНО указан неверно";

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        // Each flag comes from the matching field on the main form and is read as its raw string
        // value.
        String reg = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(),
                "dt_regular"));
        String add = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(),
                "dt_additional"));
        String not = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(),
                "dt_notice"));
        String fin = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(),
                "dt_final"));

        // A flag counts only when its value is exactly "true". Null, empty, "TRUE" or any other
        // text counts as not set.
        boolean isReg = !StringUtil.isEmptyString(reg) && reg.equals("true");
        boolean isAdd = !StringUtil.isEmptyString(add) && add.equals("true");
        boolean isNot = !StringUtil.isEmptyString(not) && not.equals("true");
        boolean isFin = !StringUtil.isEmptyString(fin) && fin.equals("true");

        // For example, final plus additional gives an error, while regular plus additional without
        // final does not. Final alone is also accepted, and no other combination is checked.
        if (isFin && (isReg || isAdd || isNot)) {
            outcome.addCheckErrorMessage("dt_final", ERROR_FORM_TYPE);
        }

    }
}
