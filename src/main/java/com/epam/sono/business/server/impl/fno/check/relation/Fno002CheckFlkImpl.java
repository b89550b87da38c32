/*
 * Validates one submitted form's data as a step in a processing chain. It checks the payer
 * identifier, that exactly one of the st_71/st_72 flags is set, up to 12 rows of form code, year
 * and period checkboxes, and that post_date matches submit_date. execute reads raw string fields
 * through FnoDataHelper and gathers each row's values with the get* helpers. It then hands them to
 * checkFNOPeriod and checkFNOYear. No failure stops the step: each one adds a localized message,
 * keyed by the offending field name, to the outcome, so one call can report many errors.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.Fno002CheckFlk;
import com.epam.sono.business.server.impl.PostponementServiceImpl;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Реализация проверки «режим ведения бизнеса», «отчетный период и год».
 */
public class Fno002CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome,
        CheckFnoOutcome> implements Fno002CheckFlk<CheckPersistFnoIncome,
        CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(Fno002CheckFlkImpl.class);

    private static final String CENTRAL_NK = "0101";

    /**
     * Flag fields hold strings parsed with Boolean.parseBoolean, so any value other than a
     * case-insensitive "true", including null, counts as unset.
     */
    private static final String FIELD_ST_71 = "st_71";
    private static final String FIELD_ST_72 = "st_72";
    /**
     * When present in the form, this field name receives the st_71/st_72 flag error; otherwise the
     * error is attached to st_72 (see getFieldSt72).
     */
    private static final String FIELD_ST_71_72_VALID = "st_71_72_valid";
    private static final String FIELD_SUBMIT_DATE = "submit_date";
    private static final String FIELD_POST_DATE = "post_date";

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        // loc stays null in local configuration or when no language setting exists; messages are
        // then resolved with that null locale.
        Locale loc = null;
        if (!ServerConfiguration.isLocal() && getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
            loc = getCurrentSetting().getLangType().getLocale();
        }
        FnoData fnoData = income.getFnoData();
        // Which identifier is mandatory depends on the registry service: iin when isIinBinRequired
        // is true, rnn otherwise.
        if (getService(TaxPayerRegistryService.class).isIinBinRequired()) {
            this.checkRequiredField("iin", fnoData, outcome,
                    CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_PROPERTY_MISSING, loc));
        } else {
            this.checkRequiredField("rnn", fnoData, outcome,
                    CommonBundleHolder.getMessageExtended(ExceptionKeyHolder.ERROR_PROPERTY_MISSING, loc));
        }
        boolean st71Set = Boolean.parseBoolean(FnoDataHelper.getFieldValue(fnoData, FIELD_ST_71));
        boolean st72Set = Boolean.parseBoolean(FnoDataHelper.getFieldValue(fnoData, FIELD_ST_72));
        // The XOR fails when both flags or neither flag is set: true^true and false^false are both
        // false, so either case adds the error.
        if (!(st71Set ^ st72Set)) {
            addCheckErrorMessage(outcome, getFieldSt72(fnoData), ExceptionKeyHolder.ERROR_CLAUSE_MISSING, loc);
        }
        // A row counts as a form when any of its code, year or period checkboxes is filled; fully
        // empty rows are skipped without errors.
        int formsCount = 0;
        // Rows are numbered 1 to 12 and every row field name ends with that index, e.g.
        // period_year_3 or month_05_3.
        for (int i = 1; i <= 12; i++) {
            String fnoCode = getFNOCode(fnoData, i);
            String year = getYear(fnoData, i);
            List halfYears = getHalfYears(fnoData, i);
            List quarters = getQuarters(fnoData, i);
            List monthes = getMonthes(fnoData, i);
            if (!StringUtils.isBlank(fnoCode) || !StringUtils.isBlank(year) || !halfYears.isEmpty() ||
                    !quarters.isEmpty() || !monthes.isEmpty()) {
                formsCount++;
                if (StringUtils.isBlank(fnoCode)) {
                    addCheckErrorMessage(outcome, String.format("code_fno_%d", i),
                            ExceptionKeyHolder.ERROR_NO_DATA, loc);
                }
                if (StringUtils.isBlank(year)) {
                    addCheckErrorMessage(outcome, String.format("period_year_%d", i),
                            ExceptionKeyHolder.ERROR_NO_DATA, loc);
                }
                // Period checks run only for a code accepted by isValidCode, because the period
                // tables are looked up by code; the year check runs either way.
                if (!isValidCode(fnoCode, st71Set, st72Set)) {
                    addCheckErrorMessage(outcome, String.format("code_fno_%d", i),
                            ExceptionKeyHolder.ERROR_INVALID_FNO_CODE, loc);
                } else {
                    checkFNOPeriod(outcome, fnoCode, st72Set, monthes, quarters, halfYears, i, loc);
                }
                checkFNOYear(outcome, year, i, loc);
            }
        }
        // With no filled row at all, a single no-data error is attached to the first row's code
        // field.
        if (formsCount == 0) {
            addCheckErrorMessage(outcome, String.format("code_fno_%d", 1),
                    ExceptionKeyHolder.ERROR_NO_DATA, loc);
        }
        String postData = FnoDataHelper.getFieldValue(fnoData, FIELD_POST_DATE);
        String submitDate = FnoDataHelper.getFieldValue(fnoData, FIELD_SUBMIT_DATE);
        // A blank post_date is accepted; a non-blank one must equal submit_date exactly as
        // strings, and a mismatch is reported with the invalid-code key.
        if (StringUtils.isNotBlank(postData) && !postData.equals(submitDate)) {
            addCheckErrorMessage(outcome, FIELD_POST_DATE, ExceptionKeyHolder.ERROR_INVALID_FNO_CODE, loc);
        }
    }

    /**
     * Period rules differ by flag: with st72Set a row may fill at most one kind of period (months,
     * quarters or half-years), and codes 240.00, 560.00, 810.00 and 531.00 have special rules that
     * end the checks early.
     */
    private void checkFNOPeriod(CheckFnoOutcome outcome, String fnoCode, boolean st72Set, List monthes, List quarters, List halfYears, int rowIndex, Locale locale) {
        if (st72Set) {
            if (isFilled(monthes) + isFilled(quarters) + isFilled(halfYears) > 1) {
                addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_NO_DATA, locale);
            }
            boolean isBlock = false;
            boolean isMoreThanOnePeriod = false;
            // For 240.00 any period filled must be months: quarters [1] with no months sets
            // isBlock, while no period at all is accepted.
            if (fnoCode.equals("240.00")) {
                isMoreThanOnePeriod = true;
                if (monthes.isEmpty() && isFilled(monthes) + isFilled(quarters) + isFilled(halfYears) > 0) {
                    isBlock = true;
                }
            } else if (fnoCode.equals("560.00") || fnoCode.equals("810.00")) {
                isMoreThanOnePeriod = true;
                if (quarters.isEmpty() && isFilled(monthes) + isFilled(quarters) + isFilled(halfYears) > 0) {
                    isBlock = true;
                }
            } else if (fnoCode.equals("531.00")) {
                isMoreThanOnePeriod = true;
                if (isFilled(monthes) + isFilled(halfYears) > 0) {
                    isBlock = true;
                }
            }
            if (isBlock) {
                addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_NO_DATA, locale);
            }
            // The four special codes skip the table-driven checks below, so their tables in
            // PostponementServiceImpl are not consulted here.
            if (isMoreThanOnePeriod) {
                return;
            }
            // Other codes require the kind of period named by the table that contains them, and
            // codes in ST_72_FNO_YEARS must have no period at all.
            if (monthes.isEmpty() && ArrayUtils.contains(PostponementServiceImpl.ST_72_FNO_MONTHES, fnoCode)) {
                addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_NO_DATA, locale);
            }
            if (quarters.isEmpty() && ArrayUtils.contains(PostponementServiceImpl.ST_72_FNO_QUARTERS, fnoCode)) {
                addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_NO_DATA, locale);
            }
            if (halfYears.isEmpty() && ArrayUtils.contains(PostponementServiceImpl.ST_72_FNO_HALF_YEARS, fnoCode)) {
                addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_NO_DATA, locale);
            }
            if (isFilled(monthes) + isFilled(quarters) + isFilled(halfYears) > 0 &&
                    ArrayUtils.contains(PostponementServiceImpl.ST_72_FNO_YEARS, fnoCode)) {
                addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_NO_DATA, locale);
            }
        } else {
            // result counts how many kinds of period are filled, from 0 to 3, not how many boxes:
            // months [1,2] alone gives 1.
            int result = isFilled(monthes) + isFilled(quarters) + isFilled(halfYears);
            // Yearly codes must have no period; every other code needs exactly one kind, e.g.
            // months plus quarters gives 2 and fails.
            if (ArrayUtils.contains(PostponementServiceImpl.FNO_YEARS, fnoCode)) {
                if (result > 0) {
                    addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                            ExceptionKeyHolder.ERROR_NO_DATA, locale);
                }
            } else {
                if (result != 1) {
                    addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                            ExceptionKeyHolder.ERROR_NO_DATA, locale);
                }
            }
            // The exactly-one rule does not say which kind, so these checks tie the kind to the
            // code: a code in FNO_QUARTERS with only months filled passes the count but fails
            // here.
            if (monthes.isEmpty() && ArrayUtils.contains(PostponementServiceImpl.FNO_MONTHES, fnoCode)) {
                addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_NO_DATA, locale);
            }
            if (quarters.isEmpty() && ArrayUtils.contains(PostponementServiceImpl.FNO_QUARTERS, fnoCode)) {
                addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_NO_DATA, locale);
            }
            if (halfYears.isEmpty() && ArrayUtils.contains(PostponementServiceImpl.FNO_HALF_YEARS, fnoCode)) {
                addCheckErrorMessage(outcome, String.format("code_fno_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_NO_DATA, locale);
            }

        }
    }

    /**
     * Returns 0 for a null or empty collection and 1 otherwise, so sums of these calls count
     * filled kinds.
     */
    private int isFilled(Collection collection) {
        return collection == null ? 0 : collection.isEmpty() ? 0 : 1;
    }

    /**
     * Accepts the current year and the year before it: if the current year is Y, Y-1 passes and
     * Y-2 fails.
     */
    private void checkFNOYear(CheckFnoOutcome outcome, String yearValue, int rowIndex, Locale locale) {
        try {
            int year = Integer.parseInt(yearValue);
            if (year < DateUtil.getCurrentYear() - 1)
                addCheckErrorMessage(outcome, String.format("period_year_%d", rowIndex),
                        ExceptionKeyHolder.ERROR_INVALID_YEAR, locale);
        } catch (NumberFormatException e) {
            LOGGER.error("checkFNOYear()", e);
            addCheckErrorMessage(outcome, String.format("period_year_%d", rowIndex),
                    ExceptionKeyHolder.ERROR_NO_DATA, locale);
        }

    }

    /**
     * Resolves the message key in the given locale and records it under the field name; the
     * returned outcome is not used by any caller here.
     */
    private CheckFnoOutcome addCheckErrorMessage(CheckFnoOutcome checkFnoOutcome, String field, ExceptionKeyHolder msgKey, Locale locale) {
        checkFnoOutcome.addCheckErrorMessage(field, CommonBundleHolder.getMessageExtended(msgKey, locale));
        return checkFnoOutcome;
    }

    /**
     * Collects the 1-based numbers of checked half-years from fields like half_year_02_5, in
     * ascending order; only a negative row is rejected, so row 0 passes.
     */
    private List getHalfYears(FnoData fnoData, int rowIndex) {
        if (rowIndex < 0) {
            LOGGER.error("getHalfYears(). Wrong row index: {}.");
            throw new IllegalArgumentException("Wrong row index: " + rowIndex);
        }
        List<Integer> halfYears = new ArrayList<>();
        for (int j = 1; j <= 2; j++) {
            String fieldValue = FnoDataHelper.getFieldValue(fnoData, String.format("half_year_%02d_%d", j, rowIndex));
            if (Boolean.parseBoolean(fieldValue)) {
                halfYears.add(j);
            }
        }
        return halfYears;
    }

    /**
     * Same scheme as getHalfYears for four quarter fields named quarter_0N_row.
     */
    private List getQuarters(FnoData fnoData, int rowIndex) {
        if (rowIndex < 0) {
            LOGGER.error("getQuarters(). Wrong row index: {}.");
            throw new IllegalArgumentException("Wrong row index: " + rowIndex);
        }
        List<Integer> quarters = new ArrayList<>();
        for (int j = 1; j <= 4; j++) {
            String fieldValue = FnoDataHelper.getFieldValue(fnoData, String.format("quarter_%02d_%d", j, rowIndex));
            if (Boolean.parseBoolean(fieldValue)) {
                quarters.add(j);
            }
        }
        return quarters;
    }

    /**
     * Same scheme for twelve month fields; the two-digit format gives names like month_12_4.
     */
    private List getMonthes(FnoData fnoData, int rowIndex) {
        if (rowIndex < 0) {
            LOGGER.error("getMonthes(). Wrong row index: {}.");
            throw new IllegalArgumentException("Wrong row index: " + rowIndex);
        }
        List<Integer> monthes = new ArrayList<>(12);
        for (int j = 1; j <= 12; j++) {
            String fieldValue = FnoDataHelper.getFieldValue(fnoData, String.format("month_%02d_%d", j, rowIndex));
            if (Boolean.parseBoolean(fieldValue)) {
                monthes.add(j);
            }
        }
        return monthes;
    }

    /**
     * The code lookup is delegated to PostponementServiceImpl.getCode, shared with that class.
     */
    private String getFNOCode(FnoData fnoData, int rowIndex) {
        if (rowIndex < 0) {
            LOGGER.error("getFNOCode(). Wrong row index: {}.");
            throw new IllegalArgumentException("Wrong row index: " + rowIndex);
        }
        return PostponementServiceImpl.getCode(fnoData, rowIndex);
    }

    private String getYear(FnoData fnoData, int rowIndex) {
        if (rowIndex < 0) {
            LOGGER.error("getYear(). Wrong row index: {}.");
            throw new IllegalArgumentException("Wrong row index: " + rowIndex);
        }
        String field = String.format("period_year_%d", rowIndex);
        return FnoDataHelper.getFieldValue(fnoData, field);
    }

    /**
     * The error text is resolved by the caller and added as is when the field value is empty per
     * StringUtil.isEmptyString.
     */
    private void checkRequiredField(String key, FnoData fnoData, CheckFnoOutcome checkFnoOutcome, String error) {
        String value = FnoDataHelper.getFieldValue(fnoData, key);
        if (StringUtil.isEmptyString(value)) {
            checkFnoOutcome.addCheckErrorMessage(key, error);
        }
    }

    /**
     * st72 takes precedence over st71; with neither flag set any code, even a blank one, is
     * accepted.
     */
    private boolean isValidCode(String code, boolean st71, boolean st72) {
        if (st72) {
            return isValid72Code(code);
        }
        return st71 ? isValid71Code(code) : true;
    }

    private boolean isValid71Code(String code) {
        return ArrayUtils.contains(PostponementServiceImpl.ST_71_CODES, code);
    }

    /**
     * Linear search over every group of NON_MOP_GROUPS; s.equals(code) makes a null code simply
     * not match.
     */
    private boolean isValid72Code(String code) {
        for (String[] group : PostponementServiceImpl.NON_MOP_GROUPS) {
            for (String s : group) {
                if (s.equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * findFieldByName is treated as returning a collection; an empty result means the form lacks
     * st_71_72_valid.
     */
    private String getFieldSt72(FnoData fnoData) {
        return FnoDataHelper.findFieldByName(fnoData, FIELD_ST_71_72_VALID).isEmpty() ? FIELD_ST_72 : FIELD_ST_71_72_VALID;
    }

}
