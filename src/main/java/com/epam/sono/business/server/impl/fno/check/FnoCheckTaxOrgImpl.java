/*
 * Validates a declaration's tax authority code in a fixed order and stops at the first error
 * found. The order is: the code must be present, a listed field must not hold the root code 0101
 * on listed forms, the code must be four digits, it must exist in TaxOrg, and for a non-system
 * account it must match the inspector's department. Each error goes to "rating_auth_code_1" when
 * FnoDataHelper.specialCase200and210 holds for the data, otherwise to "rating_auth_code".
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.server.api.InisRegistrationCheckService;
import com.epam.sono.business.server.api.fno.check.FnoCheckTaxOrg;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Проверка кода органа государственных доходов
 */
public class FnoCheckTaxOrgImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements FnoCheckTaxOrg<CheckPersistFnoIncome, CheckFnoOutcome> {

    /**
     * Формат кода СГД
     */
    private final static String CODE_FORMAT = "\\d{4}";

    /**
     * Код НК для Дирекции
     */
    private final static String ROOT_NK_CODE = "0101";

    /**
     * Признак ошибки формата кода СГД
     */
    private final static String ERROR_FORMAT_CODE = "Неверный формат кода органа государственных доходов";

    /**
     * Признак ошибки
     * Код органа государственных доходов указанный в декларации не соответствует коду органа государственных доходов инспектора
     */
    private final static String ERROR_CODE_NOT_EQUALS_ACCOUNT_CODE = "Код органа государственных доходов указанный в декларации не соответствует коду органа государственных доходов инспектора";

    /**
     * Признак ошибки
     * Указанный код органа государственных доходов не зарегистрирован
     */
    private final static String ERROR_REGISTR_CODE = "Указанный код органа государственных доходов не зарегистрирован";

    /**
     * Набор полей для проверки на неверное значение кода СГД
     */
    private static final Set<String> fieldsNames = new HashSet<String>(Arrays.asList(
            "rating_auth_code",
            "rating_auth_code_1",
            "rating_auth_code_2",
            "rating_auth_code_3",
            "rating_auth_code_struct",
            "rating_auth_code_agent"
    ));

    /**
     * Набор полей для проверки на неверное значение кода СГД
     * форма 421.00
     */
    private static final Set<String> fieldsNames421 = new HashSet<String>(Arrays.asList(
            "b_s_6",
            "a_s_6"
    ));
    
    /**
     * Набор полей для проверки на неверное значение кода СГД
     * форма 920.00
     */
    private static final Set<String> fieldsNames920 = new HashSet<String>(Arrays.asList(
            "field_920_01_001",
            "rating_auth_code_ap1"
    ));

    /**
     * коды ДФ для которых проверка на 0101
     */
    private static final Set<String> FORMS_0101 = new HashSet<String>(Arrays.asList(

            FnoCodeEnum.FNO_100_00.getCode(),
            FnoCodeEnum.FNO_101_01.getCode(),
            FnoCodeEnum.FNO_101_02.getCode(),
            FnoCodeEnum.FNO_101_03.getCode(),
            FnoCodeEnum.FNO_101_04.getCode(),
            FnoCodeEnum.FNO_110_00.getCode(),
            FnoCodeEnum.FNO_150_00.getCode(),
            FnoCodeEnum.FNO_180_00.getCode(),
            FnoCodeEnum.FNO_200_00.getCode(),
            FnoCodeEnum.FNO_200_03.getCode(),
            FnoCodeEnum.FNO_220_00.getCode(),
            FnoCodeEnum.FNO_230_00.getCode(),
            FnoCodeEnum.FNO_240_00.getCode(),
            FnoCodeEnum.VAT_DECLARATION_300.getCode(),
            FnoCodeEnum.FNO_320_00.getCode(),
            FnoCodeEnum.FNO_328_00.getCode(),
            FnoCodeEnum.FNO_400_00.getCode(),
            FnoCodeEnum.FNO_421_00.getCode(),
            FnoCodeEnum.FNO_500_00.getCode(),
            FnoCodeEnum.FNO_510_00.getCode(),
            FnoCodeEnum.FNO_560_00.getCode(),
            FnoCodeEnum.FNO_570_00.getCode(),
            FnoCodeEnum.FNO_590_00.getCode(),
            FnoCodeEnum.FNO_600_00.getCode(),
            FnoCodeEnum.FNO_641_00.getCode(),
            FnoCodeEnum.FNO_700_00.getCode(),
            FnoCodeEnum.FNO_701_00.getCode(),
            FnoCodeEnum.FNO_701_01.getCode(),
            FnoCodeEnum.FNO_710_00.getCode(),
            FnoCodeEnum.FNO_851_00.getCode(),
            FnoCodeEnum.FNO_860_00.getCode(),
            FnoCodeEnum.FNO_870_00.getCode(),
            FnoCodeEnum.FNO_871_00.getCode(),
            FnoCodeEnum.FNO_910_00.getCode(),
            FnoCodeEnum.FNO_912_00.getCode(),
            FnoCodeEnum.FNO_920_00.getCode()

    ));

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        // The code read here is the one checked for format, existence and match with the account.
        // The 0101 check instead reads its own field values from the form data.
        String code = FnoDataHelper.retrieveAuthCode(income.getFnoData());

        // An empty code gets the localized required-field message and ends the check. The later
        // steps never see an empty code.
        if (StringUtil.isEmptyString(code)) {
            if (FnoDataHelper.specialCase200and210(income.getFnoData())) {
                outcome.addCheckErrorMessage("rating_auth_code_1", CommonBundleHolder.getMessage(AppKeyHolder.RATING_AUTH_CODE_REQUIRED));
                return;
            }
            outcome.addCheckErrorMessage("rating_auth_code", CommonBundleHolder.getMessage(AppKeyHolder.RATING_AUTH_CODE_REQUIRED));
            return;
        }


        String codeForm = income.getFnoData().getCode();

        // Forms not in FORMS_0101 skip the root-code check completely and go straight to the
        // format check. For listed forms the general field set is checked first. The form-specific
        // sets for 421.00 and 920.00 are checked only if no general field held 0101.
        if (FORMS_0101.contains(codeForm)) {
            if (checkField0101(income,outcome,fieldsNames))
                return;
            if (FnoCodeEnum.FNO_421_00.getCode().equals(codeForm))
                if (checkField0101(income,outcome,fieldsNames421))
                    return;
            if (FnoCodeEnum.FNO_920_00.getCode().equals(codeForm))
                if (checkField0101(income,outcome,fieldsNames920))
                    return;
        }

        


        // matches() requires the whole string to fit, so "0101" passes, while "101", "01011" and "
        // 0101" fail with the format error.
        Pattern pattern = Pattern.compile(CODE_FORMAT);
        Matcher matcher = pattern.matcher(code);
        boolean result = matcher.matches();
        if (!result) {
            if (FnoDataHelper.specialCase200and210(income.getFnoData())) {
                outcome.addCheckErrorMessage("rating_auth_code_1", ERROR_FORMAT_CODE);
                return;
            }
            outcome.addCheckErrorMessage("rating_auth_code", ERROR_FORMAT_CODE);
            return;
        }

        // A row-count projection over TaxOrg filtered by departmentCode returns one numeric value.
        // Zero means no authority is registered under the code.
        Criteria criteria = getSession().createCriteria(TaxOrg.class);
        criteria.add(Restrictions.eq("departmentCode", code));
        criteria.setProjection(Projections.rowCount());
        criteria.setComment( "Former class:"+this.getClass().getName()+" Former method:void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome)");
        // The count goes through Number before intValue so the conversion works whatever numeric
        // type Hibernate returns for rowCount.
        Integer size = ((Number) criteria.uniqueResult()).intValue();

        if (size == 0) {
            if (FnoDataHelper.specialCase200and210(income.getFnoData())) {
                outcome.addCheckErrorMessage("rating_auth_code_1", "Указанный код органа государственных доходов не зарегистрирован");
                return;
            }
            outcome.addCheckErrorMessage("rating_auth_code", ERROR_REGISTR_CODE);
            return;
        }

        // Without a current account, or with a system account, the code is accepted once it
        // exists. Only non-system users are held to their own department's code.
        if (getCurrentAccount() != null &&  getCurrentAccount().isSystem() == false) {
            if (!code.equals(getCurrentAccount().getTaxDepartment().getDepartmentCode())) {
                // A RECALL action skips the department match, so a mismatching code is accepted
                // for recalls.
                if (income.getCheckFnoActionType() != CheckFnoActionTypeEnum.RECALL) {
                    String rnn = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(income.getFnoData(),"rnn"));
                    InisRegistrationCheckService service = getService(InisRegistrationCheckService.class);

                    // A mismatch is tolerated when an inactive INIS registration exists for the
                    // payer's "rnn" field value together with this code. Otherwise the mismatch
                    // error is recorded.
                    if (!service.isInactiveInisRegistrationExists(rnn, code)) {
                        if (FnoDataHelper.specialCase200and210(income.getFnoData())) {
                            outcome.addCheckErrorMessage("rating_auth_code_1", "Код органа государственных доходов указанный в декларации не соответствует коду органа государственных доходов инспектора");
                            return;
                        }
                        outcome.addCheckErrorMessage("rating_auth_code", ERROR_CODE_NOT_EQUALS_ACCOUNT_CODE);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns true right after the first field found holding exactly "0101", with the localized
     * message added under that field name. Returns false if no field holds it. The sets are
     * HashSets, so when several fields hold 0101, which one gets the error does not follow the
     * declared order. A non-blank value with spaces around 0101 is not equal to it and passes.
     */
    private boolean checkField0101(CheckPersistFnoIncome income, CheckFnoOutcome outcome, Set<String> fields ) {

        for (String fieldName : fields) {
            String field = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(), fieldName));
            if (!StringUtil.isEmptyStringTrim(field))
                if (ROOT_NK_CODE.equals(field)) {
                    outcome.addCheckErrorMessage(fieldName, CommonBundleHolder.getMessage(AppKeyHolder.RATING_AUTH_CODE_0101));
                    return true;
                }
        }
        return false;
    }
}
