/*
 * Validates a filled form record as one step of a processing chain and writes each rule violation
 * into the outcome as an error message, mostly keyed by a field tag. execute checks the main
 * parameters, then the deletion-reason flags (tags ending in 5 and 6), then the change-reason
 * fields (tags with 7 and 8). It then requires that exactly one of those two groups is used and
 * that at most one change reason is used. Small helpers read values through FnoDataHelper, report
 * missing or identical pairs and return 0/1 flags that callers add into counts. The isOldVersion
 * field is set at the start of execute and later read to pick section numbers for messages, so it
 * holds state for each call.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.relation.Fno007CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.StringUtil;

import java.util.Set;

import static com.epam.sono.business.util.StringUtil.isEmptyString;
import static com.epam.sono.business.util.StringUtil.isEmptyStringTrim;
import static com.epam.sono.business.util.exception.ExceptionKeyHolder.*;
import static com.epam.sono.business.util.localization.resources.CommonBundleHolder.getMessage;

public class Fno007CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements Fno007CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {

    // Forms below version 5 use section numbers shifted by one in the error messages
    private boolean isOldVersion = false;

    /**
     * Runs every check in a fixed order against the same outcome, so one record can collect many
     * messages.
     */
    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        FnoData fnoData = income.getFnoData();

        // Must be set before the checks below, because they read it when formatting messages; for
        // example, version 4 gives true, so the too-many-reasons message shows 7 instead of 6.
        isOldVersion = fnoData.getVersion() < 5;
        checkMainParameters(outcome, fnoData);
        boolean is5 = checkDeletionReasons(outcome, fnoData);
        int is7 = checkChangeReasons(outcome, fnoData);
        // Raises an error when both groups are used or neither is; for example, is5 true with is7
        // 1 compares true with true, and is5 false with is7 0 compares false with false.
        if (is5 == (is7 != 0)) {
            outcome.addCheckErrorMessage(getMessage(ERROR_INVALID_RECALL_METHOD));
        }
        // A count of 2 or more means several change reasons were used, such as a filled a7 pair
        // together with the g_7 flag.
        if (is7 > 1) {
            outcome.addCheckErrorMessage(String.format(getMessage(ERROR_TOO_MANY_CHANGE_REASONS), isOldVersion ? 7 : 6));
        }
        // Uses the untrimmed emptiness check, unlike most checks here, which trim.
        checkRequiredField("head_name", fnoData, outcome, getMessage(ERROR_PROPERTY_MISSING));
    }

    /**
     * Checks payer name, the two-part code, declaration types, reporting period, year and
     * registration number.
     */
    private void checkMainParameters(CheckFnoOutcome outcome, FnoData fnoData) {
        if (isEmptyStringTrim(FnoDataHelper.getPayerName(fnoData))) {
            outcome.addCheckErrorMessage("payer_name1", getMessage(ERROR_PROPERTY_MISSING));
        }
        // checkRequiredField returns the value even when empty, so both parts can still be
        // validated as a pair below.
        String code1 = checkRequiredField("a4_1", fnoData, outcome, getMessage(ERROR_PROPERTY_MISSING));
        String code2 = checkRequiredField("a4_2", fnoData, outcome, getMessage(ERROR_PROPERTY_MISSING));
        // The null guards keep the concatenation from producing the text "null"; "123" and "45"
        // give "123.45", which matches, while "12" and "345" do not, and the error is put on a4_1.
        if (code1 != null && code2 != null && !((code1 + "." + code2).matches("\\d{3}\\.\\d{2}"))) {
            outcome.addCheckErrorMessage("a4_1", getMessage(ERROR_PROPERTY_MISSING));
        }
        Set<DeclarationTypeEnum> declarationTypes = FnoDataHelper.getSelectedDeclarationTypes(fnoData);
        // No selected type is an error, and two types are valid only as PRIMARY with LIQUIDATION;
        // other sizes are not checked here.
        if (declarationTypes.size() == 0) {
            outcome.addCheckErrorMessage(DeclarationTypeEnum.PRIMARY.getTagName(), getMessage(ERROR_NO_DECLARATION_TYPE));
        } else if (declarationTypes.size() == 2 && (!declarationTypes.contains(DeclarationTypeEnum.PRIMARY) || !declarationTypes.contains(DeclarationTypeEnum.LIQUIDATION))) {
            outcome.addCheckErrorMessage(DeclarationTypeEnum.PRIMARY.getTagName(), getMessage(ERROR_INVALID_DECLARATION_TYPE));
        }
        String month = FnoDataHelper.getFieldValue(fnoData, "month_");
        String quarter = FnoDataHelper.getFieldValue(fnoData, "quarter_");
        String halfYear = FnoDataHelper.getFieldValue(fnoData, "half_year_");
        // A month may not be combined with a quarter or half year, nor a quarter with a half year;
        // with month and quarter both set, only period_month is reported because of the else-if.
        if (!isEmptyStringTrim(month) && (!isEmptyStringTrim(quarter) || !isEmptyStringTrim(halfYear))) {
            outcome.addCheckErrorMessage("period_month", getMessage(ERROR_INVALID_PERIOD));
        } else if (!isEmptyStringTrim(quarter) && !isEmptyStringTrim(halfYear)) {
            outcome.addCheckErrorMessage("period_quarter", getMessage(ERROR_INVALID_PERIOD));
        }
        checkRequiredField("year_", fnoData, outcome, getMessage(ERROR_PROPERTY_MISSING));
        String reg_number = checkRequiredField("reg_number", fnoData, outcome, getMessage(ERROR_NO_REG_NUMBER));
        // Requires exactly 18 word characters; the trimmed-empty guard also keeps matches from
        // being called on null.
        if (!isEmptyStringTrim(reg_number) && !reg_number.matches("\\w{18}")) {
            outcome.addCheckErrorMessage("reg_number", getMessage(ERROR_NO_REG_NUMBER));
        }
    }

    /**
     * Returns how many change reasons are in use: the a7 pair, the contract pairs, the tax code
     * pairs, the tax period, the f7 pair and g_7 each add at most one, while the two c7 pairs add
     * one each.
     */
    private int checkChangeReasons(CheckFnoOutcome outcome, FnoData fnoData) {
        Set<DeclarationTypeEnum> declarationTypes = FnoDataHelper.getSelectedDeclarationTypes(fnoData);
        int is7 = 0;

        is7 += assertNewIsFilled("a7_1_1", "a7_1_2", fnoData, outcome);

        // Either or both contract pairs count as a single reason.
        int hasContract = 0;
        hasContract += assertIsFilledsNotEqual("b7_1_1", "b7_1_2", fnoData, outcome);
        hasContract += assertIsFilledsNotEqual("b7_2_1", "b7_2_2", fnoData, outcome);
        if (hasContract > 0) is7++;

        is7 += assertBothSet("c7_1_1", "c7_2_1", fnoData, outcome);
        is7 += assertBothSet("c7_1_2", "c7_2_2", fnoData, outcome);

        // The d7_1/d7_2 pair is checked for completeness and identity, while d7_1_1/d7_2_2 is only
        // checked for identity; any value in either pair makes the tax code one reason.
        int taxCodeChange = assertBothFilled("d7_1", "d7_2", fnoData, outcome, true);
        String oldTaxCode2 = FnoDataHelper.getFieldValue(fnoData, "d7_1_1");
        String newTaxCode2 = FnoDataHelper.getFieldValue(fnoData, "d7_2_2");
        boolean hasOldTaxCode2 = !isEmptyStringTrim(oldTaxCode2);
        boolean hasNewTaxCode2 = !isEmptyStringTrim(newTaxCode2);
        if (hasOldTaxCode2 && hasNewTaxCode2 && oldTaxCode2.equals(newTaxCode2)) {
            outcome.addCheckErrorMessage("d7_2_2", getMessage(ERROR_IDENTICAL_DATA));
        }
        if (hasOldTaxCode2 || hasNewTaxCode2) ++taxCodeChange;
        is7 += taxCodeChange > 0 ? 1 : 0;
        is7 += checkNewTaxPeriod(outcome, fnoData) ? 1 : 0;

        // When the f7 pair is filled, the earlier types parsed from f7_1_enum must equal the
        // currently selected set, or f7_1 is flagged.
        int hasNewDeclarationType = assertBothFilled("f7_1", "f7_2", fnoData, outcome, true);
        is7 += hasNewDeclarationType;
        if (hasNewDeclarationType != 0) {
            String f7_1_enum = FnoDataHelper.getFieldValue(fnoData, "f7_1_enum");
            if (!StringUtil.isEmptyString(f7_1_enum)) {
                Set<DeclarationTypeEnum> oldDeclarationTypes = PleaUtil.parseDeclarationTypes(f7_1_enum);
                if (!declarationTypes.equals(oldDeclarationTypes)) {
                    outcome.addCheckErrorMessage("f7_1", getMessage(ERROR_PROPERTY_INCORRECT));
                }
            }
        }
        // Boolean.valueOf on a String is true only for "true" ignoring case, and never returns
        // null, so the unboxing below cannot fail.
        Boolean is_g_7 = Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, "g_7"));
        // g_7 requires LIQUIDATION among the selected types, and when two are selected, PRIMARY
        // must be the other.
        if (is_g_7 && (!declarationTypes.contains(DeclarationTypeEnum.LIQUIDATION) || (declarationTypes.size() == 2 && !declarationTypes.contains(DeclarationTypeEnum.PRIMARY)))) {
            outcome.addCheckErrorMessage("g_7", getMessage(ERROR_INVALID_DECLARATION_TYPE_FOR_GIVEN_REASON));
        }
        is7 += is_g_7 ? 1 : 0;

        return is7;
    }

    /**
     * Checks the old (d8_1_*) and new (d8_2_*) period groups, where the old values are compared
     * with month_, quarter_, half_year_ and year_; it returns true when any of the eight fields
     * has text.
     */
    private boolean checkNewTaxPeriod(CheckFnoOutcome outcome, FnoData fnoData) {
        String oldYear = FnoDataHelper.getFieldValue(fnoData, "d8_1_3");
        String newYear = FnoDataHelper.getFieldValue(fnoData, "d8_2_3");
        boolean hasOldYear = !isEmptyStringTrim(oldYear);
        boolean hasNewYear = !isEmptyStringTrim(newYear);

        String newMonth = FnoDataHelper.getFieldValue(fnoData, "d8_2_1");
        String newQuarter = FnoDataHelper.getFieldValue(fnoData, "d8_2_2");
        String newHalfYear = FnoDataHelper.getFieldValue(fnoData, "d8_2_4");
        boolean hasNewMonth = !isEmptyStringTrim(newMonth);
        boolean hasNewQuarter = !isEmptyStringTrim(newQuarter);
        boolean hasNewHalfYear = !isEmptyStringTrim(newHalfYear);
        // Month with quarter is reported on the quarter field, and a half year with either is
        // reported on the half-year field; with all three set, only d8_2_2 is reported.
        if (hasNewMonth && hasNewQuarter) {
            outcome.addCheckErrorMessage("d8_2_2", getMessage(ERROR_PROPERTY_SHOULD_NOT_BE_FILLED));
        } else if (hasNewHalfYear) {
            if (hasNewQuarter || hasNewMonth) {
                outcome.addCheckErrorMessage("d8_2_4", getMessage(ERROR_PROPERTY_SHOULD_NOT_BE_FILLED));
            }
        }

        // A new month, quarter or half year needs a new year.
        if (!hasNewYear && (hasNewMonth || hasNewQuarter || hasNewHalfYear)) {
            outcome.addCheckErrorMessage("d8_2_3", getMessage(ERROR_PROPERTY_MISSING));
        }

        String oldMonth = FnoDataHelper.getFieldValue(fnoData, "d8_1_1");
        String oldQuarter = FnoDataHelper.getFieldValue(fnoData, "d8_1_2");
        String oldHalfYear = FnoDataHelper.getFieldValue(fnoData, "d8_1_4");
        boolean hasOldMonth = !isEmptyStringTrim(oldMonth);
        boolean hasOldQuarter = !isEmptyStringTrim(oldQuarter);
        boolean hasOldHalfYear = !isEmptyStringTrim(oldHalfYear);
        if (hasOldMonth && hasOldQuarter) {
            outcome.addCheckErrorMessage("d8_1_2", getMessage(ERROR_PROPERTY_SHOULD_NOT_BE_FILLED));
        } else if (hasOldHalfYear) {
            if (hasOldMonth || hasOldQuarter) {
                outcome.addCheckErrorMessage("d8_1_4", getMessage(ERROR_PROPERTY_SHOULD_NOT_BE_FILLED));
            }
        }

        if (!hasOldYear && (hasOldMonth || hasOldQuarter || hasOldHalfYear)) {
            outcome.addCheckErrorMessage("d8_1_3", getMessage(ERROR_PROPERTY_MISSING));
        }

        // Presence is decided on trimmed text, but these comparisons use the raw values, so " 3"
        // and "3" differ.
        if (hasOldMonth && !oldMonth.equals(FnoDataHelper.getFieldValue(fnoData, "month_"))) {
            outcome.addCheckErrorMessage("d8_1_1", getMessage(ERROR_PROPERTY_INCORRECT));
        }
        if (hasOldQuarter && !oldQuarter.equals(FnoDataHelper.getFieldValue(fnoData, "quarter_"))) {
            outcome.addCheckErrorMessage("d8_1_2", getMessage(ERROR_PROPERTY_INCORRECT));
        }
        if (hasOldHalfYear && !oldHalfYear.equals(FnoDataHelper.getFieldValue(fnoData, "half_year_"))) {
            outcome.addCheckErrorMessage("d8_1_4", getMessage(ERROR_PROPERTY_INCORRECT));
        }
        if (hasOldYear && !oldYear.equals(FnoDataHelper.getFieldValue(fnoData, "year_"))) {
            outcome.addCheckErrorMessage("d8_1_3", getMessage(ERROR_PROPERTY_INCORRECT));
        }

        // Identical periods count only within the same year; for example, equal years and equal
        // months flag d8_2_1.
        if (hasOldYear && hasNewYear && oldYear.equals(newYear)) {
            if (hasOldMonth && hasNewMonth && oldMonth.equals(newMonth)) {
                outcome.addCheckErrorMessage("d8_2_1", getMessage(ERROR_IDENTICAL_DATA));
            }
            if (hasNewQuarter && hasOldQuarter && oldQuarter.equals(newQuarter)) {
                outcome.addCheckErrorMessage("d8_2_2", getMessage(ERROR_IDENTICAL_DATA));
            }
            if (hasNewHalfYear && hasOldHalfYear && oldHalfYear.equals(newHalfYear)) {
                outcome.addCheckErrorMessage("d8_2_4", getMessage(ERROR_IDENTICAL_DATA));
            }
        }

        // An old year without a new year can add a second d8_2_3 message when the check above also
        // applied.
        if (hasOldYear && !hasNewYear) {
            outcome.addCheckErrorMessage("d8_2_3", getMessage(ERROR_PROPERTY_MISSING));
        }

        return hasNewYear || hasNewMonth || hasNewQuarter || hasNewHalfYear || hasOldMonth || hasOldQuarter || hasOldHalfYear || hasOldYear;
    }

    /**
     * Returns true when any of the a5, b5, c5, d5 or e5 flags is set; a5 also requires LIQUIDATION
     * to be selected.
     */
    private boolean checkDeletionReasons(CheckFnoOutcome outcome, FnoData fnoData) {
        boolean is5 = false;
        // Adding a char to a String gives the keys "a5", "b5" and "c5".
        for (char c = 'a'; c <= 'c'; c++) {
            is5 |= Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, c + "5"));
        }
        is5 |= Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, "e5"));
        if (Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, "a5"))) {
            Set<DeclarationTypeEnum> declarationTypes = FnoDataHelper.getSelectedDeclarationTypes(fnoData);
            if (!declarationTypes.contains(DeclarationTypeEnum.LIQUIDATION)) {
                outcome.addCheckErrorMessage("a5", getMessage(ERROR_LIQUIDATION_ONLY));
            }
        }
        boolean is5D = Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, "d5"));
        is5 |= is5D;

        int is5DReasons = 0;
        // Counts the ten flags a6 through j6.
        for (char c = 'a'; c <= 'j'; c++) {
            is5DReasons +=  Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, c + "6")) ? 1 : 0;
        }

        // d5 needs exactly one 6-flag; for example, d5 with two 6-flags flags a6, while one 6-flag
        // without d5 flags d5.
        if (is5D && is5DReasons != 1) {
            outcome.addCheckErrorMessage("a6", String.format(getMessage(ERROR_6_REQUIRED), isOldVersion ? 6 : 5));
        } else if (is5DReasons > 0 && !is5D) {
            outcome.addCheckErrorMessage("d5", String.format(getMessage(ERROR_5D_REQUIRED), isOldVersion ? 5 : 4));
        }
        return is5;
    }

    /**
     * Returns the value even when empty or null, so callers can run more checks on it.
     */
    private String checkRequiredField(String key, FnoData fnoData, CheckFnoOutcome outcome, String error) {
        String value = FnoDataHelper.getFieldValue(fnoData, key);
        if (isEmptyString(value)) {
            outcome.addCheckErrorMessage(key, error);
        }
        return value;
    }

    /**
     * XOR reports whichever side is empty; equality is tested only when both sides are filled, and
     * it returns 1 only in that case.
     */
    private int assertBothFilled(String field1, String field2, FnoData fnoData, CheckFnoOutcome outcome, boolean checkEquality) {
        String v1 = FnoDataHelper.getFieldValue(fnoData, field1);
        String v2 = FnoDataHelper.getFieldValue(fnoData, field2);
        boolean v1Empty = isEmptyStringTrim(v1);
        boolean v2Empty = isEmptyStringTrim(v2);
        if (v1Empty ^ v2Empty) {
            outcome.addCheckErrorMessage(v1Empty ? field1 : field2, getMessage(ERROR_PROPERTY_MISSING));
        } else if (checkEquality && !v1Empty && v1.equals(v2)) {
                outcome.addCheckErrorMessage(field2, getMessage(ERROR_IDENTICAL_DATA));
        }
        return !v1Empty && !v2Empty ? 1 : 0;
    }

    /**
     * A filled old value needs a different new value, but a new value alone is allowed; returns 1
     * if either side has text.
     */
    private int assertNewIsFilled(String field1, String field2, FnoData fnoData, CheckFnoOutcome outcome) {
        String v1 = FnoDataHelper.getFieldValue(fnoData, field1);
        String v2 = FnoDataHelper.getFieldValue(fnoData, field2);
        boolean v1Empty = isEmptyStringTrim(v1);
        boolean v2Empty = isEmptyStringTrim(v2);

        if (!v1Empty) {
            if (v2Empty) {
                outcome.addCheckErrorMessage(field2, getMessage(ERROR_PROPERTY_MISSING));
            } else if (v1.equals(v2)) {
                outcome.addCheckErrorMessage(field2, getMessage(ERROR_IDENTICAL_DATA));
            }
        }
        return (v1Empty && v2Empty) ? 0 : 1;
    }

    /**
     * Reports only an exact match of a filled old value; returns 1 if either side has text.
     */
    private int assertIsFilledsNotEqual(String fieldOld, String fieldNew, FnoData fnoData, CheckFnoOutcome outcome) {
        String valueFieldOld = FnoDataHelper.getFieldValue(fnoData, fieldOld);
        String valueFieldNew = FnoDataHelper.getFieldValue(fnoData, fieldNew);

        if (!isEmptyStringTrim(valueFieldOld) && valueFieldOld.equals(valueFieldNew)) {
            outcome.addCheckErrorMessage(fieldNew, getMessage(ERROR_IDENTICAL_DATA));
        }
        return isEmptyStringTrim(valueFieldOld) && isEmptyStringTrim(valueFieldNew) ? 0 : 1;
    }

    /**
     * Only the first flag set without the second is an error; returns 1 if either flag is set.
     */
    private int assertBothSet(String field1, String field2, FnoData fnoData, CheckFnoOutcome outcome) {
        boolean v1Set = Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, field1));
        boolean v2Set = Boolean.valueOf(FnoDataHelper.getFieldValue(fnoData, field2));
        if (v1Set && !v2Set) {
            outcome.addCheckErrorMessage(field2, getMessage(ERROR_PROPERTY_MISSING));
        }
        return !v1Set && !v2Set ? 0 : 1;
    }

}
