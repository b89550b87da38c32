/*
 * Validates the report period and related fields of an FnoData record as one step of a chain
 * service. execute first requires a version-dependent gate field to be filled. It then reads the
 * period start and end fields, whose names also depend on the version, and records check errors on
 * the outcome keyed by field name. From version 28 it also checks whole quarters, the
 * reimbursement signs against their amounts, and the period against the quarters filled in section
 * 9. Up to version 22 it flags section 11 cells outside the period. Helpers map quarter numbers to
 * start and end dates and read field values through FnoDataHelper.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.registration.vat.VatRepayment3Quarter;
import com.epam.sono.business.server.api.fno.check.Fno300CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * The Class Fno300CheckFlkImpl.
 */
public class Fno300CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements
	Fno300CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {

    /** The Constant LOGGER. */
    private static final Logger LOGGER = Logger.getLogger(Fno300CheckFlkImpl.class);

    /** The Constant VERSION_22. */
    private static final int VERSION_22 = 22;
    /** The Constant VERSION_23. */
    private static final int VERSION_23 = 23;
    /** The Constant VERSION_25. */
    private static final int VERSION_25 = 25;
    /** The Constant VERSION_28. */
    private static final int VERSION_28 = 28;

    /** The Constant FIELD_033. */
    private static final String FIELD_033 = "field_300_00_033";
    /** The Constant FIELD_032. */
    private static final String FIELD_032 = "field_300_00_032";
    
    /** The Constant FIELD_033_2_1. */
    private static final String FIELD_033_2_1 = "field_300_00_033_2_1";
    /** The Constant FIELD_033_2_2. */
    private static final String FIELD_033_2_2 = "field_300_00_033_2_2";
    
    /** The Constant FIELD_032_2_1. */
    private static final String FIELD_032_2_1 = "field_300_00_032_2_1";
    /** The Constant FIELD_032_2_2. */
    private static final String FIELD_032_2_2 = "field_300_00_032_2_2";
    
    /** The Constant FIELD_032_3_1. */
    private static final String FIELD_032_3_1 = "field_300_00_032_3_1";
    /** The Constant FIELD_032_3_2. */
    private static final String FIELD_032_3_2 = "field_300_00_032_3_2";
    
    /** The Constant FIELD_DATE_FROM. */
    private static final String FIELD_DATE_FROM = "field_300_00_date_from";
    /** The Constant FIELD_DATE_TO. */
    private static final String FIELD_DATE_TO = "field_300_00_date_to";

    /** The Constant FIELD_PILOT. */
    private static final String FIELD_PILOT = "field_300_00_032_pilot";
    /** The Constant FIELD_MONIT. */
    private static final String FIELD_MONIT = "field_300_00_032_monit";
    /** The Constant FIELD_OWN. */
    private static final String FIELD_OWN = "field_300_00_032_owngood";
    /** The Constant FIELD_CONVERS. */
    private static final String FIELD_CONVERS = "field_300_00_032_convers";

    /**
     * @see com.epam.sono.business.server.impl.chain.AbstractChainService#execute(
     * com.epam.sono.business.common.Income, com.epam.sono.business.common.Outcome)
     */
    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        FnoData data = income.getFnoData();
        Integer version = data.getVersion();
        // The version-based lookup reads FIELD_033 below version 23 and FIELD_032 from 23 on; when
        // that value is empty, execute adds no errors at all.
        if (!StringUtil.isEmptyString(getFieldData(data, version))) { //only for REV_033 or REV_032 or..

            // loc stays null when there is no current setting or no language type, and that null
            // locale is passed to every message lookup below.
            Locale loc = null;
            if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
        		loc = getCurrentSetting().getLangType().getLocale();
            }
            
    	    /*** check filling "Report period"***/
    	    String fromADateName = getFieldName(FIELD_033_2_1, FIELD_032_2_1, FIELD_032_3_1, FIELD_DATE_FROM, version);
    	    // Field pairs by version: below 23 the 033_2 pair, 23 to 24 the 032_2 pair, 25 to 27
    	    // the 032_3 pair, 28 and later date_from and date_to. For example, version 26 reads
    	    // field_300_00_032_3_1 and field_300_00_032_3_2.
    	    String toADateName = getFieldName(FIELD_033_2_2, FIELD_032_2_2, FIELD_032_3_2, FIELD_DATE_TO, version);
    	    if (fieldIsEmpty(data, fromADateName)) {
                outcome.addCheckErrorMessage(fromADateName, 
                		CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_PERIOD_NOT_DEFINED, loc));
                return;
    	    }
    	    if (fieldIsEmpty(data, toADateName)) {
                outcome.addCheckErrorMessage(toADateName, 
                		CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_PERIOD_NOT_DEFINED, loc));
                return;
    	    }
    	    
    	    // Both fields are known to be non-empty here and are parsed as dd.MM.yyyy with dots,
    	    // the same format getQuarterStart and getQuarterEnd use.
    	    Date fromADate = DateUtil.parseDate(getFieldData(data, fromADateName), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    	    Date toADate = DateUtil.parseDate(getFieldData(data, toADateName), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    	    // Fetched once because it serves both the reversed-period error here and every cell
    	    // error in checkFilledPeriods.
    	    String periodError = CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_PERIOD_PERIOD_ERROR, loc);
    	    // Date.before is strict, so a period whose start and end fall on the same day passes.
    	    if (toADate.before(fromADate)) {
                outcome.addCheckErrorMessage(toADateName, periodError);
                return;
    	    }
    	    
            if (version >= VERSION_28) {
        	    // True when the end date lies after the last day of the declared period_quarter
        	    // and period_year, or when those fields cannot be read.
        	    if (checkAfterPeriod(data, toADate)) {
                    outcome.addCheckErrorMessage(toADateName, 
                    		CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_PERIOD_MORE, loc));
                    return;
        	    }

        	    //check the beginning and end of a quarter
        	    Calendar calendarBegin = GregorianCalendar.getInstance();
        	    calendarBegin.setTime(fromADate);
        	    int daysFrom = calendarBegin.get(Calendar.DAY_OF_MONTH);
        	    // Calendar.MONTH is zero-based, so 0, 3, 6 and 9 are January, April, July and
        	    // October. The start must be day 1 of one of these months.
        	    int monthFrom = calendarBegin.get(Calendar.MONTH);
        	    //check beginning of a quarter
        	    if (!(daysFrom == 1 && (monthFrom == 0 || monthFrom == 3 || monthFrom == 6 || monthFrom == 9))) {
                    outcome.addCheckErrorMessage(fromADateName, 
                    		CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_PERIOD_START, loc));
                    return;
        	    }
        	    //check ending of a quarter
        	    calendarBegin.setTime(toADate);
        	    daysFrom = calendarBegin.get(Calendar.DAY_OF_MONTH);
        	    monthFrom = calendarBegin.get(Calendar.MONTH);
        	    // The end must be the last day of a quarter. Months 2, 5, 8 and 11 are March,
        	    // June, September and December, so 30.06 passes and 31.05 fails. The same Calendar
        	    // instance is reused for the end date.
        	    if (!((daysFrom == 31 && monthFrom == 2) || (daysFrom == 30 && monthFrom == 5)
        	    		|| (daysFrom == 30 && monthFrom == 8) || (daysFrom == 31 && monthFrom == 11))) {
                    outcome.addCheckErrorMessage(toADateName, 
                    		CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_PERIOD_END, loc));
                    return;
        	    }

        	    //signs of participation in experience
        	    if (!fieldIsEmpty(data, "field_300_09_001_04") && !fieldIsTrue(data, FIELD_PILOT)) {
                	// This check and the next make field_300_09_001_04 and the pilot sign agree
                	// both ways. A value without the sign marks the sign, and the sign without a
                	// value marks the field.
                	outcome.addCheckErrorMessage(FIELD_PILOT, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NOT_CHECK_PILOT_ERROR, loc));
                    return;
            	}
            	if (fieldIsEmpty(data, "field_300_09_001_04") && fieldIsTrue(data, FIELD_PILOT)) {
                	outcome.addCheckErrorMessage("field_300_09_001_04", 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NO_FIELD, loc));
                    return;
            	}	
            	//signs of filing for the right of reimbursement
        	    if (!fieldIsTrue(data, FIELD_MONIT) && !fieldIsTrue(data, FIELD_OWN) && !fieldIsTrue(data, FIELD_CONVERS)
        	            && !fieldIsEmpty(data, "field_300_09_001_05")) {
                	// A value in field_300_09_001_05 needs at least one of the three reimbursement
                	// signs. The same error is added to all three sign fields so each one is
                	// highlighted.
                	outcome.addCheckErrorMessage(FIELD_MONIT, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NOT_CHECK_434_ERROR, loc));
                	outcome.addCheckErrorMessage(FIELD_OWN, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NOT_CHECK_434_ERROR, loc));
                	outcome.addCheckErrorMessage(FIELD_CONVERS, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NOT_CHECK_434_ERROR, loc));
                    return;
        	    }	    
        	    // The reverse case: any set sign needs a value in field_300_09_001_05.
        	    if ((fieldIsTrue(data, FIELD_MONIT) || fieldIsTrue(data, FIELD_OWN) || fieldIsTrue(data, FIELD_CONVERS))
        	            && fieldIsEmpty(data, "field_300_09_001_05")) {
                	outcome.addCheckErrorMessage("field_300_09_001_05", 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NO_FIELD, loc));
                    return;
        	    }	    
        	    // Each sign is paired with its own amount: MONIT with 032_02, OWN with 032_03,
        	    // CONVERS with 032_04. A sign without its amount marks the amount field, and an
        	    // amount without its sign marks the sign.
        	    if (fieldIsTrue(data, FIELD_MONIT) && fieldIsEmpty(data, "field_300_00_032_02")) {
                	outcome.addCheckErrorMessage("field_300_00_032_02", 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NO_FIELD, loc));
                    return;
        	    }	    
        	    if (!fieldIsTrue(data, FIELD_MONIT) && !fieldIsEmpty(data, "field_300_00_032_02")) {
                	outcome.addCheckErrorMessage(FIELD_MONIT, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NO_FIELD, loc));
                    return;
        	    }	    
        	    if (fieldIsTrue(data, FIELD_OWN) && fieldIsEmpty(data, "field_300_00_032_03")) {
                	outcome.addCheckErrorMessage("field_300_00_032_03", 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NO_FIELD, loc));
                    return;
        	    }	    
        	    if (!fieldIsTrue(data, FIELD_OWN) && !fieldIsEmpty(data, "field_300_00_032_03")) {
                	outcome.addCheckErrorMessage(FIELD_OWN, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NO_FIELD, loc));
                    return;
        	    }	    
        	    if (fieldIsTrue(data, FIELD_CONVERS) && fieldIsEmpty(data, "field_300_00_032_04")) {
                	outcome.addCheckErrorMessage("field_300_00_032_04", 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NO_FIELD, loc));
                    return;
        	    }	    
        	    if (!fieldIsTrue(data, FIELD_CONVERS) && !fieldIsEmpty(data, "field_300_00_032_04")) {
                	outcome.addCheckErrorMessage(FIELD_CONVERS, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NO_FIELD, loc));
                    return;
        	    }
        	    // With at least one sign set, field_300_09_001_05 must equal the sum of the three
        	    // amount fields. For example, 150 against 100 + 50 + 0 passes.
        	    if (fieldIsTrue(data, FIELD_MONIT) || fieldIsTrue(data, FIELD_OWN) || fieldIsTrue(data, FIELD_CONVERS)) {
            	    BigDecimal field_300_09_5 = StringUtil.
            	    		convertBigDecimalZero(getFieldData(data, "field_300_09_001_05"));
        	    	BigDecimal field_32_2 = StringUtil.convertBigDecimalZero(getFieldData(data, "field_300_00_032_02"));
        	    	BigDecimal field_32_3 = StringUtil.convertBigDecimalZero(getFieldData(data, "field_300_00_032_03"));
        	    	BigDecimal field_32_4 = StringUtil.convertBigDecimalZero(getFieldData(data, "field_300_00_032_04"));
        	    	// compareTo ignores scale, so 150.00 and 150 count as equal; BigDecimal.equals
        	    	// would treat them as different.
        	    	if (field_300_09_5.compareTo(field_32_2.add(field_32_3).add(field_32_4)) != 0) {
                    	outcome.addCheckErrorMessage("field_300_09_001_05", 
                    			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_SUM_ERROR, loc));
                        return;
        	    	}
        	    }

        	    //check quarters of section 9
        	    Set<VatRepayment3Quarter> list = new HashSet<>(); //quarters that are filled
        	    // Scans the section 9 grid: p is the group (1 to 6), j the row (1 to 6), and i the
        	    // quarter (1 to 4). For example, p=2, i=3, j=1 reads the year from
        	    // field_300_09_001_02_34_1 and the value from field_300_09_001_02_3_1. A quarter
        	    // is collected only when both are non-empty.
        	    for (int p = 1; p <= 6; p++) {
        	    	for (int j = 1; j <= 6; j++) {
            	    	for (int i = 1; i <= 4; i++) {
            	    		String year09 = "";
            	    		// Quarters 1 and 2 share the _12_ year column; quarters 3 and 4 share
            	    		// _34_.
            	    		if (i > 2) {
            	    			year09 = getFieldData(data, "field_300_09_001_0" + p + "_34_" + j);
            	    		} else {
            	    			year09 = getFieldData(data, "field_300_09_001_0" + p + "_12_" + j);
            	    		}
                    		if (!StringUtil.isEmptyStringTrim(year09) 
                    				&& !StringUtil.isEmptyString(getFieldData(data, "field_300_09_001_0" + p + "_" + i + "_" + j))) {
                    			// The year text must parse as an int, or Integer.parseInt throws
                    			// NumberFormatException out of execute.
                    			VatRepayment3Quarter vatRepayment3Quarter= new VatRepayment3Quarter(i, Integer.parseInt(year09));
                    			list.add(vatRepayment3Quarter);
                    		}
            	    	}
        	    	}
        	    }
        	    // With no filled quarter the period cannot match. This return also ensures
        	    // it.next() below has an element.
        	    if (list.isEmpty()) {
                    outcome.addCheckErrorMessage(FIELD_DATE_FROM, 
                    		CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NOT_MATCH, loc));
                    return;           	    	
        	    }
        	    //determine the minimum and maximum quarter
        	    Iterator<VatRepayment3Quarter> it = list.iterator();
        	    // HashSet order is arbitrary, so the first element is only a starting point. The
        	    // loop then keeps the earliest and latest quarters, ordered by year and then
        	    // quarter.
        	    VatRepayment3Quarter min = it.next();
        	    VatRepayment3Quarter max = min;
        	    while (it.hasNext()) {
        	    	VatRepayment3Quarter vatRepayment3Quarter = it.next();
        	    	if (vatRepayment3Quarter.getYear() < min.getYear() || 
        	    			(vatRepayment3Quarter.getYear() == min.getYear() && 
        	    					vatRepayment3Quarter.getQuarter() < min.getQuarter())) {
        	    		min = vatRepayment3Quarter;
        	    	}
        	    	if (vatRepayment3Quarter.getYear() > max.getYear() ||
        	    			(vatRepayment3Quarter.getYear() == max.getYear() && 
        	    					vatRepayment3Quarter.getQuarter() > max.getQuarter())) {
        	    		max = vatRepayment3Quarter;
        	    	}
        	    }
        	    // The period must span exactly from the start of the earliest filled quarter to
        	    // the end of the latest. For example, quarters 3 of year Y and 1 of year Y+1
        	    // require 01.07.Y to 31.03.(Y+1).
        	    Date quarterMin = getQuarterStart(min.getQuarter(), min.getYear());
        	    Date quarterMax = getQuarterEnd(max.getQuarter(), max.getYear());
        	    if (!(quarterMin.equals(fromADate) && quarterMax.equals(toADate))) {
                    outcome.addCheckErrorMessage(FIELD_DATE_FROM, 
                    		CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NOT_MATCH, loc));
                    return;           	    	
        	    }
        	    
        	    //year restrictions for the reimbursement signs
        	    if (min.getYear() < 2021 && fieldIsTrue(data, FIELD_OWN)) {
                	// The OWN sign is rejected when the earliest filled quarter is before 2021.
                	outcome.addCheckErrorMessage(FIELD_OWN, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_2021, loc));
                    return;
        	    }
        	    // Together with the next check, the CONVERS sign is rejected when the earliest
        	    // filled quarter is before 2022.
        	    if (min.getYear() < 2021 && fieldIsTrue(data, FIELD_CONVERS)) {
                	outcome.addCheckErrorMessage(FIELD_CONVERS, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_2022, loc));
                    return;
        	    }
        	    if (min.getYear() < 2022 && fieldIsTrue(data, FIELD_CONVERS)) {
                	outcome.addCheckErrorMessage(FIELD_CONVERS, 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_2022, loc));
                    return;
        	    }
        	    // When min and max are the same quarter, the period is that single quarter, and at
        	    // most one reimbursement sign may be set.
        	    if (min.getYear() == max.getYear() && min.getQuarter() == max.getQuarter() &&
        	    		(
        	    				(fieldIsTrue(data, FIELD_MONIT) && fieldIsTrue(data, FIELD_OWN)) ||
        	    				(fieldIsTrue(data, FIELD_MONIT) && fieldIsTrue(data, FIELD_CONVERS)) ||
        	    				(fieldIsTrue(data, FIELD_OWN) && fieldIsTrue(data, FIELD_CONVERS))
        	    				)
        	    		) {
                	outcome.addCheckErrorMessage("field_300_09_001_05", 
                			CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_QUARTER, loc));
                    return;
        	    }
        	    
        	    //check data gaps
        	    VatRepayment3Quarter vatRepayment3Quarter= new VatRepayment3Quarter(min.getQuarter(), min.getYear());
        	    boolean match = true;
        	    while (!(vatRepayment3Quarter.getQuarter() == max.getQuarter() && vatRepayment3Quarter.getYear() == max.getYear())) {
        	    	if (vatRepayment3Quarter.getQuarter() < 4) {
        	    		vatRepayment3Quarter.setQuarter(vatRepayment3Quarter.getQuarter() + 1);
        	    	} else {
        	    		vatRepayment3Quarter.setQuarter(1);
        	    		vatRepayment3Quarter.setYear(vatRepayment3Quarter.getYear() + 1);
        	    	}
        	    	match = false;
        	    	for (VatRepayment3Quarter vatRepayment3Quarter1 : list) {
            	    	if (vatRepayment3Quarter1.getQuarter() == vatRepayment3Quarter.getQuarter()
            	    			&& vatRepayment3Quarter1.getYear() == vatRepayment3Quarter.getYear()) {
            	    		match = true;
            	    		break;
            	    	}        	    		
        	    	}
        	    	// A quarter missing between min and max is a gap, reported on the start-date
        	    	// field.
        	    	if (match == false){
                        outcome.addCheckErrorMessage(fromADateName, 
                        		CommonBundleHolder.getMessageExtended(AppKeyHolder.FNO_300_NOT_MATCH, loc));
                        return;           	    		
        	    	}
        	    }
        	    
            }
            
            // Only versions 22 and below reach the section 11 check; version 28 and later have
            // already run their own section 9 checks above.
            if (version <= VERSION_22) {
                checkFilledPeriods(data, fromADate, toADate, outcome, periodError);
            }
        }
    }
    
    /**
     * Gets the field data.
     *
     * @param data the data
     * @param fieldName the field name
     * @return the field data
     */
    private String getFieldData(FnoData data, String fieldName) {
        // Looks the field up by name and returns its value as a string.
        return FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, fieldName));
    }

    /**
     * Gets the field data.
     *
     * @param data the data
     * @param version the version
     * @return the field data
     */
    private String getFieldData(FnoData data, int version) {
        // Selects the gate field for execute: FIELD_033 below version 23 and FIELD_032 from
        // version 23 on, since the last three name slots are all FIELD_032.
        String fieldName = getFieldName(FIELD_033, FIELD_032, FIELD_032, FIELD_032, version);
        return getFieldData(data, fieldName);
    }

    /**
     * Gets the field name.
     *
     * @param oldFieldName the old field name
     * @param newFieldName the new field name
     * @param fieldNameV25 the field name for version 25
     * @param fieldNameV28 the field name for version 28
     * @param vVersion the version
     * @return the field name
     */
    private String getFieldName(String oldFieldName, String newFieldName, String fieldNameV25, String fieldNameV28,
            Integer vVersion) {
        // The old name is kept when the version is null or below 23. Otherwise the ranges are 23
        // to 24, 25 to 27, and 28 and above. For example, version 27 yields fieldNameV25.
        String fieldName = oldFieldName;
        if ((vVersion != null) && (vVersion >= VERSION_23 && vVersion < VERSION_25)) {
            fieldName = newFieldName;
        }else if ((vVersion != null) && (vVersion >= VERSION_25 && vVersion < VERSION_28)) {
            fieldName = fieldNameV25;
        }else if ((vVersion != null) && (vVersion >= VERSION_28)) {
            fieldName = fieldNameV28;
        }
        return fieldName;
    }

    /**
     * Checks whether the end date lies after the report period.
     *
     * @param data the data
     * @param toADate the to A date
     * @return true, if the date is after the period or the period is not defined
     */
    private boolean checkAfterPeriod(FnoData data, Date toADate) {
    	try {
        	// Any failure counts as after the period. This covers a non-numeric field, or a
        	// quarter outside 1 to 4, for which getQuarterEnd returns null and Date.after throws.
        	// The caller then reports FNO_300_PERIOD_MORE.
        	int quarter = Integer.parseInt(FnoDataHelper.getFieldValueByName(data, "period_quarter"));
        	int year = Integer.parseInt(FnoDataHelper.getFieldValueByName(data, "period_year"));
            // For quarter 2 of year Y the end is 30.06.Y, so an end date of 30.06.Y returns false
            // and 01.07.Y returns true.
            return toADate.after(getQuarterEnd(quarter, year));
    	} catch (Exception ex) {
	    	LOGGER.error("Field period or quarter is empty");
	    	return true;
    	}
    }
    
    /**
     * Check filled periods.
     *
     * @param data the data
     * @param fromADate the from A date
     * @param toADate the to A date
     * @param outcome the outcome
     * @param periodError the period error
     */
    private void checkFilledPeriods(FnoData data, Date fromADate, Date toADate, CheckFnoOutcome outcome, String periodError) {
        // Checks 5 sections, 4 quarters and 5 rows, 100 cells in all. Unlike execute it does not
        // stop at the first error, so every filled cell outside the period gets its own
        // periodError.
        for (int section = 1; section <= 5; section++) {
            for (int quarter = 1; quarter <= 4; quarter++) {
                for (int row = 1; row <= 5; row++) {
                	
                    // A filled cell whose year field is empty is also flagged, because
                    // quarterNotInteracts returns true for an empty year.
                    if (!fieldIsEmpty(data, formatFieldName(section, quarter, row))
                            && quarterNotInteracts(
                                    fromADate,
                                    toADate,
                                    quarter,
                                    FnoDataHelper.getFieldValue(FnoDataHelper
                                            .findFieldByName(data, formatYearFieldName(section, quarter, row))))) {
                        outcome.addCheckErrorMessage(formatFieldName(section, quarter, row), periodError);
                    }
                }
            }
        }
    }

    /**
     * Format field name.
     *
     * @param section the section
     * @param quarter the quarter
     * @param row the row
     * @return the string
     */
    private String formatFieldName(int section, int quarter, int row) {
        // Builds field_300_11_001_0{section}_{quarter}_{row}; for example (2, 3, 1) gives
        // field_300_11_001_02_3_1. The fixed 0 prefix fits the single-digit sections used by the
        // caller.
        StringBuilder fieldName = new StringBuilder();
        fieldName.delete(0, fieldName.length());
        fieldName.append("field_300_11_001_0");
        fieldName.append(Integer.toString(section));
        fieldName.append("_");
        fieldName.append(Integer.toString(quarter));
        fieldName.append("_");
        fieldName.append(Integer.toString(row));
        return fieldName.toString();
    }

    /**
     * Format year field name.
     *
     * @param section the section
     * @param quarter the quarter
     * @param row the row
     * @return the string
     */
    private String formatYearFieldName(int section, int quarter, int row) {
        StringBuilder fieldName = new StringBuilder();
        fieldName.append("field_300_11_001_0");
        fieldName.append(Integer.toString(section));
        fieldName.append("_");
        // Quarters 1 and 2 share the "12" year column and 3 and 4 share "34", so (2, 3, 1) gives
        // field_300_11_001_02_34_1.
        if (quarter == 1 || quarter == 2) {
            fieldName.append("12");
        } else {
            fieldName.append("34");
        }
        fieldName.append("_");
        fieldName.append(Integer.toString(row));
        return fieldName.toString();
    }

    /**
     * Quarter not interacts.
     *
     * @param fromADate the from A date
     * @param toADate the to A date
     * @param quarter the quarter
     * @param year the year
     * @return true, if successful
     */
    private boolean quarterNotInteracts(Date fromADate, Date toADate, int quarter, String year) {
        // An empty year counts as not overlapping, so the caller reports the cell.
        if (StringUtil.isEmptyString(year)) {
            return true;
        }
        // A non-empty year must parse as an int, otherwise NumberFormatException propagates to the
        // caller.
        Date quarterStart = getQuarterStart(quarter, Integer.parseInt(year));
        Date quarterEnd = getQuarterEnd(quarter, Integer.parseInt(year));
        if (quarterStart != null && quarterEnd != null) {
            // True only when the quarter lies wholly before the start or wholly after the end. For
            // the period 01.04.Y to 30.09.Y, quarter 1 ends 31.03.Y before the start, giving true,
            // while quarter 2 gives false. A quarter that only touches a boundary counts as
            // overlapping.
            return (quarterStart.before(fromADate) && quarterEnd.before(fromADate))
                    || (quarterStart.after(toADate) && quarterEnd.after(toADate));
        }
        // Reached only for a quarter outside 1 to 4, whose null dates are treated as overlapping.
        return false;
    }

    /**
     * Gets the quarter start.
     *
     * @param quarter the quarter
     * @param year the year
     * @return the quarter start
     */
    private Date getQuarterStart(int quarter, int year) {

        // Builds a dd.MM.yyyy string and parses it with the same format as the period fields, so
        // results can be compared with them using equals and before or after.
        switch (quarter) {
            case 1:
                return DateUtil.parseDate("01.01." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            case 2:
                return DateUtil.parseDate("01.04." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            case 3:
                return DateUtil.parseDate("01.07." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            case 4:
                return DateUtil.parseDate("01.10." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            default:
                break;
        }
        // Any quarter number other than 1 to 4 yields null.
        return null;
    }

    /**
     * Gets the quarter end.
     *
     * @param quarter the quarter
     * @param year the year
     * @return the quarter end
     */
    private Date getQuarterEnd(int quarter, int year) {
        // Returns the last calendar day of the quarter: 31 March, 30 June, 30 September or 31
        // December of the given year.
        switch (quarter) {
            case 1:
                return DateUtil.parseDate("31.03." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            case 2:
                return DateUtil.parseDate("30.06." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            case 3:
                return DateUtil.parseDate("30.09." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            case 4:
                return DateUtil.parseDate("31.12." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            default:
                break;
        }
        // Any quarter number other than 1 to 4 yields null; checkAfterPeriod and
        // quarterNotInteracts depend on this.
        return null;
    }
    
    /**
     * Field is empty.
     *
     * @param data the data
     * @param fieldName the field name
     * @return true, if successful
     */
    private boolean fieldIsEmpty(FnoData data, String fieldName) {
        String s = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, fieldName));
        // Emptiness is whatever StringUtil.isEmptyString decides; surrounding whitespace is not
        // trimmed here.
        return StringUtil.isEmptyString(s);
    }
    
    /**
     * Field is true.
     *
     * @param data the data
     * @param fieldName the field name
     * @return true, if successful
     */
    private boolean fieldIsTrue(FnoData data, String fieldName) {
        String s = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, fieldName));
        // The emptiness test runs first, so trim is applied only to a value that passed it.
        // Matching ignores case and surrounding whitespace: "TRUE " gives true, while "yes" or "1"
        // give false.
        return (!fieldIsEmpty(data, fieldName) && "true".compareToIgnoreCase(s.trim()) == 0);
    }

}
