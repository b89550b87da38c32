/*
 * Validates the two tax authority codes on a declaration as one step of a check chain, and records
 * each problem as a field message in the shared outcome instead of throwing. It runs only on a
 * local server for a new form version. It first checks the format and registration of both codes.
 * It then reads the fifth digit of the IIN or RNN to decide the payer type, and reports whichever
 * codes that type must supply but left empty.
 */
package com.epam.sono.business.server.impl.fno.check;

import static com.epam.sono.business.common.util.FnoDataHelper.findFieldsListOnMainForm;
import static com.epam.sono.business.common.util.FnoDataHelper.getFieldValue;
import static com.epam.sono.business.common.util.FnoDataHelper.isIinBinYear;
import static com.epam.sono.business.common.util.FnoDataHelper.isNewFormVersion;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.Fno910CheckTaxOrg;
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

public class Fno910CheckTaxOrgImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
  implements Fno910CheckTaxOrg<CheckPersistFnoIncome, CheckFnoOutcome> {

  /**
   * The code is matched as a whole with matches(), so only exactly four digits pass: "0620"
   * passes, while "620" and "06201" fail.
   */
  private static final String CODE_FORMAT = "\\d{4}";
  private static final String ERROR_FORMAT_CODE = "Неверный формат кода органа государственных доходов";
  private static final String ERROR_REGISTR_CODE = "Указанный код органа государственных доходов не зарегистрирован";
  private static final String IP_ERROR = "Не указаны КОГД: КОГД по месту нахождения и КОГД по месту жительства";
  private static final String JUR_ERROR = "Не указано КОГД по месту нахождения";
  private static final String RNN_ERROR = "поле РНН не заполнено";
  private static final String IIN_ERROR = "поле ИИН не заполнено";
  private static final String RATING_AUTH_CODE = "rating_auth_code";
  private static final String RATING_AUTH_CODE_STRUCT = "rating_auth_code_struct";

  @Override
  protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
    FnoData fnoData = income.getFnoData();
    // Unless the server is local and the form is a new version, the check adds no messages.
    if (!(ServerConfiguration.isLocal() && isNewFormVersion(fnoData))) {
      return;
    }
    boolean isIinBinSwitched;
    if (ServerConfiguration.isLocal()) {
      isIinBinSwitched = getService(TaxPayerRegistryService.class).isIinBinRequiredNP();
    } else {
      isIinBinSwitched = getService(TaxPayerRegistryService.class).isIinBinRequired();
    }
    // IIN is read instead of RNN only when the registry switch is on and the form's year
    // qualifies; if either is false, RNN is used.
    boolean isIinBinRequired = isIinBinSwitched && isIinBinYear(fnoData);

    String rnn = getFieldValue(findFieldsListOnMainForm(income.getFnoData(), "rnn"));
    String iin = getFieldValue(findFieldsListOnMainForm(income.getFnoData(), "iin"));
    String locationTaxOrg = getFieldValue(findFieldsListOnMainForm(income.getFnoData(), RATING_AUTH_CODE));
    String livingTaxOrg = getFieldValue(findFieldsListOnMainForm(income.getFnoData(), RATING_AUTH_CODE_STRUCT));

    // Format and registry messages are added before the identifier check, so they are kept even
    // when a missing IIN or RNN ends the method early. Empty codes pass here and are judged below
    // by payer type.
    checkTaxCode(locationTaxOrg, RATING_AUTH_CODE, outcome);
    checkTaxCode(livingTaxOrg, RATING_AUTH_CODE_STRUCT, outcome);

    // the fifth character of the IIN/RNN identifies the payer type
    String physFlag;
    if (isIinBinRequired) {
      if (StringUtil.isEmptyString(iin)) {
        outcome.addCheckErrorMessage("iin", IIN_ERROR);
        return;
      }
      // The identifier needs at least five characters, otherwise substring throws
      // StringIndexOutOfBoundsException.
      physFlag = iin.substring(4, 5);
    } else {
      if (StringUtil.isEmptyString(rnn)) {
        outcome.addCheckErrorMessage("rnn", RNN_ERROR);
        return;
      }
      physFlag = rnn.substring(4, 5);
    }
    boolean isIp = isPayerPrysical(physFlag, isIinBinRequired);
    if (isIp) {
      boolean isLivingTaxOrgEmpty = StringUtil.isEmptyString(livingTaxOrg);
      boolean isLocationTaxOrgEmpty = StringUtil.isEmptyString(locationTaxOrg);
      // An individual payer must supply both codes, and each empty one gets the same message on
      // its own field, so two empty codes yield two messages.
      if (isLivingTaxOrgEmpty) {
        outcome.addCheckErrorMessage(RATING_AUTH_CODE_STRUCT, IP_ERROR);
      }
      if (isLocationTaxOrgEmpty) {
        outcome.addCheckErrorMessage(RATING_AUTH_CODE, IP_ERROR);
      }
    } else {
      if (StringUtil.isEmptyString(locationTaxOrg)) {
        outcome.addCheckErrorMessage(RATING_AUTH_CODE, JUR_ERROR);
      }
    }
  }

  /**
   * With IIN/BIN in force, digits 0 to 3 return true, so "2" gives true and "4" gives false. With
   * RNN, every digit except 0 and 9 returns true, so "9" gives false and "5" gives true. A
   * non-digit throws IllegalArgumentException, which execute does not catch.
   */
  private boolean isPayerPrysical(String physFlag, boolean isIinBinRequired) {
    int pF;
    try {
      pF = Integer.parseInt(physFlag);
      if (isIinBinRequired) {
        return pF <= 3;
      }
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException("rnn has a non-numeric character");
    }
    if (pF == 0 || pF == 9) {
      return false;
    }
    return true;
  }

  /**
   * An empty code is skipped without a message. A badly formatted code is reported and no query is
   * run. Otherwise TaxOrg rows with that departmentCode are counted, and a count of zero means the
   * code is not registered.
   */
  private void checkTaxCode(String taxOrgCode, String taxCodeFieldName, CheckFnoOutcome outcome) {
    if (!StringUtil.isEmptyString(taxOrgCode)) {
      Pattern pattern = Pattern.compile(CODE_FORMAT);
      Matcher matcher = pattern.matcher(taxOrgCode);
      boolean result = matcher.matches();
      if (!result) {
        outcome.addCheckErrorMessage(taxCodeFieldName, ERROR_FORMAT_CODE);
        return;
      }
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
