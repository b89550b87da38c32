/*
 * Checks the declaration-type flags and the main registration number of an FNO 017 filing, adding
 * a field-keyed error and setting the critical template flag for each rule broken. The three rules
 * run independently, so one filing can collect several errors. At least one of the regular and
 * additional flags must hold some text, an additional filing needs a main registration number, and
 * a regular filing must leave it empty.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.Fno017CheckMandatoryFieldService;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public class Fno017CheckMandatoryFieldServiceImpl
        extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements Fno017CheckMandatoryFieldService<CheckPersistFnoIncome, CheckFnoOutcome> {

    /**
     * Key for the error raised when both declaration-type flags are blank.
     */
    private static final String FIELD_DT_W = "dt_w";
    private static final String FIELD_MAIN_REG_NUMBER =
            FnoPropertyEnum.FNO_017_00_main_reg_number.getName();

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome)
            throws ChainExecutionException {
        String declarationTypeRegular =
                FnoDataHelper.getFieldValueByName(income.getFnoData(),
                        DeclarationTypeEnum.REGULAR.getTagName());
        String declarationTypedAdditional =
                FnoDataHelper.getFieldValueByName(income.getFnoData(),
                        DeclarationTypeEnum.ADDITIONAL.getTagName());

        // Passes if the joined text is non-blank, e.g. regular "false" and additional "" pass here
        // even though neither flag is true.
        if (StringUtil.isEmptyTrimedString(StringUtil.concatenate(declarationTypeRegular,
                declarationTypedAdditional))) {
            outcome.setHasCriticalTemplateError(true);
            outcome.addCheckErrorMessage(FIELD_DT_W,
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_FNO_017_FIELD_DT_W));

        }

        // Boolean.parseBoolean ignores case, so "TRUE" or "True" also counts as set, and any other
        // text counts as false.
        if (!StringUtil.isEmptyTrimedString(declarationTypedAdditional)
                && Boolean.parseBoolean(declarationTypedAdditional)) {
            String fieldData =
                    FnoDataHelper.getFieldValueByName(income.getFnoData(),
                            FIELD_MAIN_REG_NUMBER);
            if (StringUtil.isEmptyTrimedString(fieldData)) {
                outcome.setHasCriticalTemplateError(true);
                outcome.addCheckErrorMessage(
                        FIELD_MAIN_REG_NUMBER,
                        CommonBundleHolder
                                .getMessage(AppKeyHolder.FNO_VALIDATE_FNO_017_FIELD_MAIN_REG_NUMBER));
            }
        }

        if (!StringUtil.isEmptyTrimedString(declarationTypeRegular)
                && Boolean.parseBoolean(declarationTypeRegular)) {
            // If both flags are true, the additional and regular rules conflict, so at least one
            // of the two registration-number errors is added.
            String fieldData =
                    FnoDataHelper.getFieldValueByName(income.getFnoData(),
                            FIELD_MAIN_REG_NUMBER);
            // This test uses isEmptyString, not the trimmed test used for the additional case
            // above.
            if (!StringUtil.isEmptyString(fieldData)) {
                outcome.setHasCriticalTemplateError(true);
                outcome.addCheckErrorMessage(
                        FIELD_MAIN_REG_NUMBER,
                        CommonBundleHolder
                                .getMessage(AppKeyHolder.FNO_VALIDATE_FNO_017_FIELD_MAIN_REG_NUMBER_NOT_EMPTY));
            }
        }
    }
}
