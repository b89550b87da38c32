/*
 * Turns the field values of a submitted recall form (FnoData) into a RecallHelper and checks the
 * outcome of a recall match. fillRecallHelper runs three steps in a fixed order: essential
 * parameters (submit date, payer identity, form code, tax period, declaration types), then
 * deletion reasons, then change reasons. Each step may call setRecallReason, so the order of the
 * steps decides which reason is set last. checkRecallResult throws DocumentNotFoundException
 * unless every match flag of a check result holds. Both methods work only on their arguments and
 * keep no state between calls.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.recall.RecallHelper;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.RecallApplicationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.DocumentNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The contract {@linkplain RecallApplicationService}.
 * 
 */
public class RecallApplicationServiceImpl extends AbstractPersistingService implements RecallApplicationService {

  /**
   * Field names passed to FnoDataHelper.getFieldValue; the OLD_VALUE and NEW_VALUE pairs hold a
   * field's value before and after the requested change.
   */
  public static final String FNO_CODE_FIELD_1 = "a4_1";
  public static final String FNO_CODE_FIELD_2 = "a4_2";
  public static final String FNO_CODE_REG_NUMBER = "reg_number";
  public static final String HEAD_NAME = "head_name";

  public static final String CURRENCY_OLD_VALUE = "a7_1_1";
  public static final String CURRENCY_NEW_VALUE = "a7_1_2";

  public static final String CONTRACT_DATE_OLD_VALUE = "b7_1_1";
  public static final String CONTRACT_NUMBER_OLD_VALUE = "b7_2_1";

  public static final String CONTRACT_DATE_NEW_VALUE = "b7_1_2";
  public static final String CONTRACT_NUMBER_NEW_VALUE = "b7_2_2";

  public static final String NOT_RESIDENT_NEW_VALUE = "c7_2_1";
  public static final String RESIDENT_NEW_VALUE = "c7_2_2";
  public static final String TAX_ORG_CODE_NEW_VALUE = "d7_2";
  public static final String TAX_ORG_CODE_OLD_VALUE = "d7_1";
  public static final String TAX_ORG2_CODE_OLD_VALUE = "d7_1_1";
  public static final String TAX_ORG2_CODE_NEW_VALUE = "d7_2_2";

  public static final String TAX_PERIOD_MONTH_OLD_VALUE = "d8_1_1";
  public static final String TAX_PERIOD_MONTH_NEW_VALUE = "d8_2_1";
  public static final String TAX_PERIOD_QUARTER_OLD_VALUE = "d8_1_2";
  public static final String TAX_PERIOD_QUARTER_NEW_VALUE = "d8_2_2";
  public static final String TAX_PERIOD_HALF_YEAR_OLD_VALUE = "d8_1_4";
  public static final String TAX_PERIOD_HALF_YEAR_NEW_VALUE = "d8_2_4";
  public static final String TAX_PERIOD_YEAR_OLD_VALUE = "d8_1_3";
  public static final String TAX_PERIOD_YEAR_NEW_VALUE = "d8_2_3";

  public static final String DECLARATION_TYPE_OLD_VALUE = "f7_1_enum";
  public static final String DECLARATION_TYPE_NEW_VALUE = "f7_2_enum";

  public static final String RECALL_AFTER_TAX_CHECK = "g_7";

  /**
   * These are also field names read directly, in fillEssentialParameters, to build the current
   * TaxPeriod.
   */
  public static final String TAX_PERIOD_MONTH = "month_";
  public static final String TAX_PERIOD_QUARTER = "quarter_";
  public static final String TAX_PERIOD_HALF_YEAR = "half_year_";
  public static final String TAX_PERIOD_YEAR = "year_";
  /**
   * Only checked for a non-blank value; the value actually stored for a declaration type change
   * comes from the f7_2_enum field.
   */
  public static final String DECLARATION_TYPE_LOCALIZED_NEW_VALUE = "f7_2";

  /**
   * Maps each deletion checkbox a5..e5 to its recall reason; fillDeletionReasons builds these keys
   * in a loop from 'a' to 'e', so the loop range and these keys must stay in step or get returns
   * null.
   */
  public static Map<String, RecallReasonEnum> DELETION_REASONS = new HashMap<String, RecallReasonEnum>() {

    private static final long serialVersionUID = 4169756366040357779L;

    {
      put("a5", RecallReasonEnum.RECALL_REACTIVATION_BEFORE_TAX_CHECK);
      put("b5", RecallReasonEnum.RECALL_VIOLATION_OF_TERMS);
      put("c5", RecallReasonEnum.RECALL_ABSENCE_OF_AN_OBLIGATION);
      put("d5", RecallReasonEnum.RECALL_UNREPRESENTED);
      put("e5", RecallReasonEnum.RECALL_AFTER_STATUTE_OF_LIMITATIONS);
    }
  };

  @Override
  public RecallHelper fillRecallHelper(FnoData fnoData) {
    // Change reasons run last, so a reason they set is the last one given to the helper for that
    // form.
    RecallHelper helper = new RecallHelper();
    fillEssentialParameters(fnoData, helper);
    fillDeletionReasons(fnoData, helper);
    fillChangeReasons(fnoData, helper);
    return helper;
  }

  @Override
  public void checkRecallResult(DocumentCheckFnoRecallResult checkFnoRecallResult)
      throws DocumentNotFoundException {
    // Results for documents held in an external system skip validation and never throw.
    if (checkFnoRecallResult.isInExternalSystem()) {
      return;
    }
    // The compound &= calls every getter with no short-circuit; a single false flag makes the
    // whole check fail.
    boolean allFieldsCorrect = true;
    allFieldsCorrect &= checkFnoRecallResult.isFnoCodeMatches();
    allFieldsCorrect &= checkFnoRecallResult.isTaxPeriodExists();
    allFieldsCorrect &= checkFnoRecallResult.isTaxPeriodMatches();
    allFieldsCorrect &= checkFnoRecallResult.isTaxYearMatches();
    allFieldsCorrect &= checkFnoRecallResult.isTypesSizeMatches();
    // Any entry in the mismatched types list fails the check, even when all the flags above are
    // true.
    allFieldsCorrect &= checkFnoRecallResult.getMismatchesTypes().size() == 0;

    if (!allFieldsCorrect) {
      throw new DocumentNotFoundException("Not all recall parameters match");
    }
  }

  /**
   * Each block reads one group of changed fields, stores the new values under their enum keys and
   * sets a reason; blocks run from currency down to the g_7 flag, so a later block's reason
   * follows an earlier one.
   */
  private void fillChangeReasons(FnoData fnoData, RecallHelper helper) {
    // a7 - валюта
    if (putNewValue(fnoData, helper, FnoRecallByChangeParamsEnum.NEW_CURRENCY_CODE, CURRENCY_NEW_VALUE)) {
      helper.setRecallReason(RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP);
    }
    // b7 - дата заключения контракта
    if (putNewValueWithOldAnalisis(fnoData,
        helper,
        FnoRecallByChangeParamsEnum.NEW_CONTRACT_DATE,
        CONTRACT_DATE_OLD_VALUE,
        CONTRACT_DATE_NEW_VALUE)) {
      helper.setRecallReason(RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP);
    }
    // b7 - номер контракта
    if (putNewValueWithOldAnalisis(fnoData,
        helper,
        FnoRecallByChangeParamsEnum.NEW_CONTRACT_NUMBER,
        CONTRACT_NUMBER_OLD_VALUE,
        CONTRACT_NUMBER_NEW_VALUE)) {
      helper.setRecallReason(RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP);
    }
    // c7 - новый статус резидентства
    Boolean newResidentStatus = null;
    // Boolean.valueOf yields true only for the text "true" in any case; null or other text gives
    // false. If both flags are true, the non-resident check runs second, so false is stored.
    if (Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, RESIDENT_NEW_VALUE))) {
      newResidentStatus = true;
    }
    if (Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, NOT_RESIDENT_NEW_VALUE))) {
      newResidentStatus = false;
    }
    if (newResidentStatus != null) {
      helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_RESIDENT_STATUS, newResidentStatus.toString());
      helper.setRecallReason(RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP);
    }

    // d7 - новый код НО
    if (putNewValue(fnoData, helper, FnoRecallByChangeParamsEnum.NEW_CODE_NO, TAX_ORG_CODE_NEW_VALUE)) {
      // The old tax organ code is read only when a new one is present.
      putNewValue(fnoData, helper, FnoRecallByChangeParamsEnum.OLD_CODE_NO, TAX_ORG_CODE_OLD_VALUE);
      helper.setRecallReason(RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE);
    }
    // The second tax organ code pair is stored side by side, each side independently, and either
    // side alone sets the reason.
    boolean hasTaxCode2New = putNewValue(fnoData,
        helper,
        FnoRecallByChangeParamsEnum.NEW_CODE_NO_2,
        TAX_ORG2_CODE_NEW_VALUE);
    boolean hasTaxCode2Old = putNewValue(fnoData,
        helper,
        FnoRecallByChangeParamsEnum.OLD_CODE_NO_2,
        TAX_ORG2_CODE_OLD_VALUE);
    if (hasTaxCode2Old || hasTaxCode2New) {
      helper.setRecallReason(RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE);
    }
    // When only one side is present the other is stored as "", so the two keys are always present
    // together.
    if (hasTaxCode2Old != hasTaxCode2New) {
      if (!hasTaxCode2Old) {
        helper.putNewValue(FnoRecallByChangeParamsEnum.OLD_CODE_NO_2, "");
      }
      if (!hasTaxCode2New) {
        helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_CODE_NO_2, "");
      }
    }
    // d8 - период налоговой отчетности
    boolean isTaxPeriodChange = false;
    // The |= evaluates all four calls, so every non-blank new period part is stored, not only the
    // first.
    isTaxPeriodChange |= putNewValue(fnoData,
        helper,
        FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_MONTH,
        TAX_PERIOD_MONTH_NEW_VALUE);
    isTaxPeriodChange |= putNewValue(fnoData,
        helper,
        FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_QUARTER,
        TAX_PERIOD_QUARTER_NEW_VALUE);
    isTaxPeriodChange |= putNewValue(fnoData,
        helper,
        FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_HALF_YEAR,
        TAX_PERIOD_HALF_YEAR_NEW_VALUE);
    isTaxPeriodChange |= putNewValue(fnoData,
        helper,
        FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_YEAR,
        TAX_PERIOD_YEAR_NEW_VALUE);

    if (isTaxPeriodChange) {
      helper.setRecallReason(RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NP);
      // NEW_TAX_PERIOD is stored as "" and missing month, quarter and half-year keys are filled
      // with "", so all of them are then present; the year key is not filled and stays absent when
      // its field is blank.
      helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD, "");
      if (!helper.getNewValues().containsKey(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_MONTH)) {
        helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_MONTH, "");
      }
      if (!helper.getNewValues().containsKey(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_QUARTER)) {
        helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_QUARTER, "");
      }
      if (!helper.getNewValues().containsKey(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_HALF_YEAR)) {
        helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_HALF_YEAR, "");
      }
    }

    // f7 - тип декларации
    if (!StringUtil.isEmptyStringTrim(FnoDataHelper.getFieldValue(fnoData, DECLARATION_TYPE_LOCALIZED_NEW_VALUE))) {
      putNewValue(fnoData, helper, FnoRecallByChangeParamsEnum.NEW_DECLARATION_TYPE, DECLARATION_TYPE_NEW_VALUE);
      helper.setRecallReason(RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP);
    }
    // Runs last, so a true g_7 flag sets its reason after any change reason above.
    if (Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, RECALL_AFTER_TAX_CHECK))) {
      helper.setRecallReason(RecallReasonEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK);
    }
  }

  /**
   * Passing null as the old field name means only the new value decides the result.
   */
  private boolean putNewValue(FnoData fnoData, RecallHelper helper, FnoRecallByChangeParamsEnum key,
      String fieldName) {
    return putNewValueWithOldAnalisis(fnoData, helper, key, null, fieldName);
  }

  /**
   * Returns false only when the new value is blank and the old value is blank or not requested;
   * otherwise stores the new value, which may itself be blank, and returns true.
   */
  private boolean putNewValueWithOldAnalisis(FnoData fnoData, RecallHelper helper,
      FnoRecallByChangeParamsEnum newKey, String fieldNameOld, String fieldNameNew) {
    String oldValue = null;
    if (fieldNameOld != null) {
      oldValue = FnoDataHelper.getFieldValue(fnoData, fieldNameOld);
    }
    String newValue = FnoDataHelper.getFieldValue(fnoData, fieldNameNew);
    if (StringUtil.isEmptyStringTrim(newValue)
        && (oldValue == null || StringUtil.isEmptyStringTrim(oldValue))) {
      return false;
    }
    helper.putNewValue(newKey, newValue);
    return true;
  }

  private void fillDeletionReasons(FnoData fnoData, RecallHelper helper) {
    // Checks a5 to e5 in letter order, so when several are true the helper receives e5's reason
    // last.
    for (char c = 'a'; c <= 'e'; c++) {
      String field = c + "5";
      if (Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, field))) {
        helper.setRecallReason(DELETION_REASONS.get(field));
      }
    }

    StringBuilder sb = new StringBuilder();
    // Each true flag a6..i6 is written as its zero-based letter index followed by a comma, since c
    // - 'a' is an int; with b6 and d6 true the result is "1,3,".
    for (char c = 'a'; c <= 'i'; c++) {
      if (Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, c + "6"))) {
        sb.append(c - 'a').append(",");
      }
    }

    // errorDescr is left untouched when no a6..i6 flag is set.
    if (sb.length() > 0) {
      helper.setErrorDescr(sb.toString());
    }
  }

  private void fillEssentialParameters(FnoData fnoData, RecallHelper helper) {
    // submit_date is expected in day.month.year form with dots.
    helper.setRecallPlaceDate(DateUtil.parseDate(FnoDataHelper.getFieldValue(fnoData, "submit_date"),
        DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
    helper.setRecallSource(RecallSourceEnum.TAX_PAYER_REQUEST);
    helper.setRegisterNumber(FnoDataHelper.getFieldValue(fnoData, FNO_CODE_REG_NUMBER));

    helper.setRnn(FnoDataHelper.getPayerRnn(fnoData));
    helper.setInnBin(FnoDataHelper.getPayerIin(fnoData));

    // Form code joins a4_1 and a4_2 with a dot, for example "100" and "00" give "100.00".
    helper.setFormCode(
        FnoDataHelper.getFieldValue(fnoData, FNO_CODE_FIELD_1) + "."
            + FnoDataHelper.getFieldValue(fnoData, FNO_CODE_FIELD_2));
    helper.setPayerName(FnoDataHelper.getPayerName(fnoData));
    TaxPeriod taxPeriod = new TaxPeriod();
    String month = FnoDataHelper.getFieldValue(fnoData, TAX_PERIOD_MONTH);
    String quarter = FnoDataHelper.getFieldValue(fnoData, TAX_PERIOD_QUARTER);
    String halfYear = FnoDataHelper.getFieldValue(fnoData, TAX_PERIOD_HALF_YEAR);
    String year = FnoDataHelper.getFieldValue(fnoData, TAX_PERIOD_YEAR);
    // Blank period parts become null rather than empty strings.
    taxPeriod.setYear(StringUtil.isEmptyStringTrim(year) ? null : year);
    taxPeriod.setMonth(StringUtil.isEmptyStringTrim(month) ? null : month);
    taxPeriod.setQuarter(StringUtil.isEmptyStringTrim(quarter) ? null : quarter);
    taxPeriod.setHalfYear(StringUtil.isEmptyStringTrim(halfYear) ? null : halfYear);
    helper.setTaxPeriod(taxPeriod);
    helper.setTaxOrgCode(FnoDataHelper.getFieldValue(fnoData, "rating_auth_code"));
    Set<DeclarationTypeEnum> declarationTypes = FnoDataHelper.getSelectedDeclarationTypes(fnoData);
    // Selecting NOTICE also adds ADDITIONAL, and the added type flows into both declTypes and the
    // reference lookups below.
    if (declarationTypes.contains(DeclarationTypeEnum.NOTICE)) {
      declarationTypes.add(DeclarationTypeEnum.ADDITIONAL);
    }
    helper.setDeclTypes(new ArrayList<DeclarationTypeEnum>(declarationTypes));

    // Each selected type is resolved through TabService once; the HashSet drops repeated results.
    Set<TabDeclarationType> tabDeclarationTypes = new HashSet<>();
    for (DeclarationTypeEnum declarationType : declarationTypes) {
      tabDeclarationTypes.add(getService(TabService.class).findDeclarationType(declarationType));
    }
    helper.setDeclarationTypes(tabDeclarationTypes);

    helper.setPayerDirectorName(FnoDataHelper.getFieldValue(fnoData, HEAD_NAME));
  }

}
