/*
 * Checks the codes of additional state revenue bodies entered on the main form of persisted
 * declaration data, but only on a local server and only for the new form version. execute picks
 * which form fields to check from special-case helpers or from the form code, reads each field's
 * value, and passes it to checkTaxCode. checkTaxCode stops at the first failing rule: the value
 * must be present, then must be four digits, then must exist as a TaxOrg department code. Each
 * failure is added to the outcome under the field name, so one form can collect one error per
 * field while the chain goes on.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.server.api.fno.check.FnoCheckAdditionalTaxOrg;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Реализация сервис-чекера дополнительных налоговых органов.
 */
public class FnoCheckAdditionalTaxOrgImpl
        extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements FnoCheckAdditionalTaxOrg<CheckPersistFnoIncome, CheckFnoOutcome> {

    /**
     * The whole value must be exactly four digits, because matches() is used rather than find():
     * "0123" passes, while "123", "01234" or "12a4" fail.
     */
    private static final String CODE_FORMAT = "\\d{4}";
    
    private static final String ERROR_EMPTY_CODE = "Не указан код органа государственных доходов";
    private static final String ERROR_FORMAT_CODE = "Неверный формат кода органа государственных доходов";
    private static final String ERROR_REGISTR_CODE = "Указанный код органа государственных доходов не зарегистрирован";

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        FnoData fnoData = income.getFnoData();
        
        //проверка только на локальном сервере и для новой версии формы
        if (!ServerConfiguration.isLocal() || !FnoDataHelper.isNewFormVersion(fnoData)) {
            // Leaving here adds no errors, so on a non-local server or an older form version this
            // check always passes.
            return;
        }
     
        String fnoCode = fnoData.getCode();
        // Holds the main-form field names to check; it stays empty for form codes not named below,
        // and then nothing is checked.
        List<String> additionalTaxOrgs = new ArrayList<String>();

        // The special-case helpers are tested before the form code, so when either is true only
        // rating_auth_code_2 is checked, whatever branch the code alone would pick.
        if (FnoDataHelper.specialCase200and210(fnoData) || FnoDataHelper.specialCase210(fnoData)) {
            additionalTaxOrgs.add("rating_auth_code_2");
        }
        else
        {
            if (FnoCodeEnum.FNO_200_00.equalsCode(fnoCode) || FnoCodeEnum.FNO_210_00.equalsCode(fnoCode)
                    || FnoCodeEnum.FNO_911_00.equalsCode(fnoCode)) {
                additionalTaxOrgs.add("rating_auth_code_struct");
            } else if (FnoCodeEnum.FNO_200_03.equalsCode(fnoCode) || FnoCodeEnum.FNO_200_02.equalsCode(fnoCode)) {
                additionalTaxOrgs.add("rating_auth_code_struct");
                additionalTaxOrgs.add("rating_auth_code_2");
            } else if (FnoCodeEnum.FNO_210_04.equalsCode(fnoCode) || FnoCodeEnum.FNO_210_03.equalsCode(fnoCode) || FnoCodeEnum.FNO_210_02.equalsCode(fnoCode)) {
                additionalTaxOrgs.add("rating_auth_code_1");
                additionalTaxOrgs.add("rating_auth_code_3");
            }
        }

        //проверка кода организации            
        if (!additionalTaxOrgs.isEmpty()) {
            for (String taxOrgFieldName : additionalTaxOrgs) {
                // The value comes from the fields found on the main form under that name; an
                // absent or blank field ends up as the empty-code error in checkTaxCode.
                String taxOrgCodeFieldValue = FnoDataHelper.getFieldValue(
                        FnoDataHelper.findFieldsListOnMainForm(fnoData, taxOrgFieldName));
                checkTaxCode(taxOrgFieldName, taxOrgCodeFieldValue, outcome);
            }
        }
    }

    /**
     * Проверить код органа гос. доходов.
     * @param taxOrgCodeFieldName имя поля на форме, содержащего код
     * @param taxOrgCodeFieldValue значение кода
     * @param outcome результат проверки, куда добавляются ошибки
     */
    private void checkTaxCode(String taxOrgCodeFieldName, String taxOrgCodeFieldValue, CheckFnoOutcome outcome) {

        // проверка на пустое значение тега
        if (StringUtil.isEmptyString(taxOrgCodeFieldValue)) {            
            // The early return means an empty field gets only this error and is never
            // format-checked or looked up.
            outcome.addCheckErrorMessage(taxOrgCodeFieldName, ERROR_EMPTY_CODE);
            return;
        }

        // проверка соответствия тега формату
        Pattern pattern = Pattern.compile(CODE_FORMAT);
        Matcher matcher = pattern.matcher(taxOrgCodeFieldValue);
        boolean result = matcher.matches();
        if (!result) {            
            outcome.addCheckErrorMessage(taxOrgCodeFieldName, ERROR_FORMAT_CODE);
            return;
        }

        // Counts TaxOrg rows whose departmentCode equals the value instead of loading entities; a
        // count of zero means the code is not registered.
        Criteria criteria = getSession().createCriteria(TaxOrg.class);
        criteria.add(Restrictions.eq("departmentCode", taxOrgCodeFieldValue));
        criteria.setProjection(Projections.rowCount());
        criteria.setComment("Former class:" + getClass().getName() + " " + 
                "Former method:void checkTaxCode(String taxOrgCodeFieldName, String taxOrgCodeFieldValue, CheckFnoOutcome outcome)");
        // The row count is cast through Number, so this works whatever numeric type Hibernate
        // returns for it.
        Integer size = ((Number) criteria.uniqueResult()).intValue();
        if (size == 0) {            
            outcome.addCheckErrorMessage(taxOrgCodeFieldName, ERROR_REGISTR_CODE);
        }
    }

}
