/*
 * Validates the main tax authority code and, for form versions below 35, up to two additional
 * codes, recording each problem as a field message in the shared outcome. The check runs only on a
 * local server for a new form version. Every code passed to checkTaxCode here must be present, so
 * an empty code is reported rather than skipped.
 */
package com.epam.sono.business.server.impl.fno.check;

import static com.epam.sono.business.common.util.FnoDataHelper.findFieldByName;
import static com.epam.sono.business.common.util.FnoDataHelper.findFieldsListOnMainForm;
import static com.epam.sono.business.common.util.FnoDataHelper.getFieldValue;
import static com.epam.sono.business.common.util.FnoDataHelper.isNewFormVersion;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.server.api.fno.check.Fno920CheckTaxOrg;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class Fno920CheckTaxOrgImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
  implements Fno920CheckTaxOrg<CheckPersistFnoIncome, CheckFnoOutcome> {

  private static final String CODE_FORMAT = "\\d{4}";
  private static final String ERROR_EMPTY_CODE = "Не указан код органа государственных доходов";
  private static final String ERROR_FORMAT_CODE = "Неверный формат кода органа государственных доходов";
  private static final String ERROR_REGISTR_CODE = "Указанный код органа государственных доходов не зарегистрирован";
  private static final String TAX_ORG = "rating_auth_code_1";
  private static final String FIRST_ADDITIONAL_TAX_ORG = "rating_auth_code_ap1";
  private static final String SECOND_ADDITIONAL_TAX_ORG = "rating_auth_code_ap2";

  private static final int VERSION_35 = 35;

  @Override
  protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
    FnoData fnoData = income.getFnoData();
    if (!(ServerConfiguration.isLocal() && isNewFormVersion(fnoData))) {
      return;
    }
    String taxOrgCode = getFieldValue(findFieldsListOnMainForm(fnoData, TAX_ORG));
    // The main code is checked regardless of the appendix quantities or the version.
    checkTaxCode(taxOrgCode, TAX_ORG, outcome);

    // These quantities decide whether the additional codes are checked. A non-numeric value makes
    // Integer.parseInt throw NumberFormatException out of execute.
    String firstFieldValue = getFieldValue(findFieldsListOnMainForm(fnoData, "appendix_quantity1_C"));
    String secondFieldValue = getFieldValue(findFieldsListOnMainForm(fnoData, "appendix_quantity1_D"));

    // An additional code is checked only when its quantity is positive and the version is below
    // 35. For example, quantity "2" with version 34 checks rating_auth_code_ap1, while version 35
    // or quantity "0" skips it.
    if (!StringUtil.isEmptyString(firstFieldValue) && Integer.parseInt(firstFieldValue) > 0) {
      if (fnoData.getVersion() < VERSION_35) {
        // This code is read with findFieldByName rather than the main-form lookup used for the
        // quantities.
        String firstAdditionalTaxOrgCode = getFieldValue(findFieldByName(fnoData, FIRST_ADDITIONAL_TAX_ORG));
        checkTaxCode(firstAdditionalTaxOrgCode, FIRST_ADDITIONAL_TAX_ORG, outcome);
      }
    }
    if (!StringUtil.isEmptyString(secondFieldValue) && Integer.parseInt(secondFieldValue) > 0) {
      if (fnoData.getVersion() < VERSION_35) {
        String secondAdditionalTaxOrgCode = getFieldValue(findFieldByName(fnoData, SECOND_ADDITIONAL_TAX_ORG));
        checkTaxCode(secondAdditionalTaxOrgCode, SECOND_ADDITIONAL_TAX_ORG, outcome);
      }
    }
  }

  /**
   * An empty code gets the empty-code message, and a value that is not exactly four digits gets
   * the format message. Only a well-formed code triggers a count of TaxOrg rows with that
   * departmentCode, where zero means unregistered, so each call adds at most one message.
   */
  private void checkTaxCode(String taxOrgCode, String taxCodeFieldName, CheckFnoOutcome outcome) {
    if (StringUtil.isEmptyString(taxOrgCode)) {
      outcome.addCheckErrorMessage(taxCodeFieldName, ERROR_EMPTY_CODE);
      return;
    }
    Pattern pattern = Pattern.compile(CODE_FORMAT);
    Matcher matcher = pattern.matcher(taxOrgCode);
    boolean result = matcher.matches();
    if (!result) {
      outcome.addCheckErrorMessage(taxCodeFieldName, ERROR_FORMAT_CODE);
    } else {
      Criteria criteria = getSession().createCriteria(TaxOrg.class);
      criteria.add(Restrictions.eq("departmentCode", taxOrgCode));
      criteria.setProjection(Projections.rowCount());
      criteria.setComment("Former class:" + getClass().getName() + " Former method:void checkTaxCode(String taxOrgCode, String taxCodeFieldName, CheckFnoOutcome outcome)");

      Integer size = ((Number) criteria.uniqueResult()).intValue();
      if (size == 0) {
        outcome.addCheckErrorMessage(taxCodeFieldName, ERROR_REGISTR_CODE);
      }
    }
  }
}
