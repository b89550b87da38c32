/*
 * Validates a declaration's patent validity period as one step of a check chain, adding at most
 * one error to the outcome and stopping at the first failure. It gathers the patent start and end
 * dates from every field with those tags and requires them to be present and identical. It then
 * parses the shared pair, checks both years against the report year, and finally checks that the
 * period is long enough. Each failure is attached to a specific field, so the order of the checks
 * decides which field gets flagged.
 */
package com.epam.sono.business.server.impl.fno.check.patent;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.server.api.fno.check.patent.FnoCheckPatentDate;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Runs inside the chain through execute, which receives the declaration in income and collects
 * errors in outcome.
 */
public class FnoCheckPatentDateImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements FnoCheckPatentDate<CheckPersistFnoIncome, CheckFnoOutcome> {
    
    private final static Logger LOGGER = Logger.getLogger(FnoCheckPatentDateImpl.class);

    /**
     * Minimum inclusive length of a patent period in days; the two February values replace it only
     * when both dates fall in February.
     */
    private static final int MINIMUM_PATENT_RANGE = 30;
    private static final int MIN_RANGE_FEBRUARY_LEAPYEAR = 29;
    private static final int MIN_RANGE_FEBRUARY = 28;

    /**
     * Month numbers here are 1-based, matching the values DateUtil.getMonth is compared against
     * below.
     */
    private static final int FEBRUARY = 2;
    private static final int DECEMBER = 12;
    private static final int NUMBER_OF_DAYS_IN_DECEMBER = 31;
    
    private static final String ERROR_PATENT_PERIOD_ABSENCE                 = "Срок действия патента не найден";
    private static final String ERROR_PATENT_PERIOD_NOT_SAME                = "Срок действия патента на разных приложениях не совпадает";
    private static final String ERROR_EMPTY_PATENT_PERIOD                   = "Срок действия патента не задан";
    private static final String ERROR_INVALID_PATENT_PERIOD                 = "Срок действия патента не соответствует налоговому периоду";
    private static final String ERROR_RANGE_PATENT_PERIOD                   = "Срок действия патента не может быть менее одного месяца";
    private static final String ERROR_REPORT_YEAR_INVALID                   = "Отчетный год не задан или не соответствует формату";

    
    /**
     * Reads its inputs from income.getFnoData() and reports only through
     * outcome.addCheckErrorMessage; the return after each error means later checks never run once
     * one has failed.
     */
    @Override
    protected void execute(final CheckPersistFnoIncome income, final CheckFnoOutcome outcome) throws ChainExecutionException {

        String declarationPeriod = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(), "dt_main"));
        
        String truancyPeriod = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(), "dt_regular"));
        
        
        
        // Holds one value per matching field, so a declaration with several applications yields
        // several candidates that must agree.
        List<String> patentStartDateList = getDateValues(income.getFnoData(), FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName());
        List<String> patentEndDateList = getDateValues(income.getFnoData(), FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName());
        List<String> reportDate = getDateValues(income.getFnoData(), "submit_date");
        
        // check not empty on each application
        if(patentStartDateList.isEmpty() || patentEndDateList.isEmpty()) {
            // A missing start date or a missing end date is reported on the end-date field in both
            // cases.
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_PATENT_PERIOD_ABSENCE);
            return;
        }
        
        // check equality in all applications.
        if(!FnoDataHelper.checkEquality(patentStartDateList)) {
            // Start dates are compared before end dates, so when both disagree only the start
            // field is flagged.
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName(), ERROR_PATENT_PERIOD_NOT_SAME);
            return;
        }
        if(!FnoDataHelper.checkEquality(patentEndDateList)) {
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_PATENT_PERIOD_NOT_SAME);
            return;
        }
        
        // After the equality checks every entry matches, so the first one stands for all.
        String patentStartDateString = patentStartDateList.get(0);
        String patentEndDateString = patentEndDateList.get(0);
        
        LOGGER.debug("  Patent start date value : {}", patentStartDateString);
        LOGGER.debug("  Patent end date value : {}", patentEndDateString);
        
        // check that dates are not empty
        java.util.Date patentStartDate = DateUtil.parseDate(patentStartDateString, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        java.util.Date patentEndDate = DateUtil.parseDate(patentEndDateString, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        
        // A null parse result, whether the value was empty or malformed, is reported as an unset
        // period.
        if(patentStartDate == null){
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName(), ERROR_EMPTY_PATENT_PERIOD);
            return;
        }
        if(patentEndDate == null){
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_EMPTY_PATENT_PERIOD);
            return;
        }
        
       
        Integer patentStartYear = DateUtil.getYear(patentStartDate);
        Integer patentEndYear = DateUtil.getYear(patentEndDate);

        // check that dates match to report year
        String reportYearValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(), DocumentKeyFieldEnum.PERIOD_YEAR.getTagName()));

        Integer reportYear = null;
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing year field
            // lands in the catch below.
            reportYear = Integer.parseInt(reportYearValue);
            
        } catch(NumberFormatException e) {
            LOGGER.debug("      Incorrect format of report year: {} ", reportYearValue);
            outcome.addCheckErrorMessage(DocumentKeyFieldEnum.PERIOD_YEAR.getTagName(), ERROR_REPORT_YEAR_INVALID);
            return;
        }
        
        
        // A year passes when it equals the report year or when isSpecialYearCase allows it; for
        // report year 2012, a patent year of 2013 is accepted.
        if(!reportYear.equals(patentStartYear) && !isSpecialYearCase(reportYear, patentStartYear)) {
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName(), ERROR_INVALID_PATENT_PERIOD);
            return;
        }
        if(!reportYear.equals(patentEndYear) && !isSpecialYearCase(reportYear, patentEndYear)) {
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_INVALID_PATENT_PERIOD);
            return;
        }
        
        // check that dates range contain full month (period in days must be greater than month range or equal)
        long patentPeriod = DateUtil.getDistance(patentEndDate, patentStartDate).getDaysCount() + 1;
                
        // The +1 makes the count include both dates: from 01.03 to 30.03 a distance of 29 days
        // gives 30, which meets MINIMUM_PATENT_RANGE.
        LOGGER.debug("  Patent period in days: {}", patentPeriod);
        int minPatentRange = MINIMUM_PATENT_RANGE;
        
        // check february special case
        if(DateUtil.getMonth(patentEndDate) == FEBRUARY && DateUtil.getMonth(patentStartDate) == FEBRUARY) {
            // The leap-year test uses the end year: 01.02.2012 to 29.02.2012 gives 29 days against
            // a minimum of 29, and 01.02.2013 to 28.02.2013 gives 28 against 28.
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            minPatentRange = gregorianCalendar.isLeapYear(patentEndYear) ? MIN_RANGE_FEBRUARY_LEAPYEAR : MIN_RANGE_FEBRUARY;
        }
        // a patent starting in December and ending on 31 December may be shorter than the minimum range
        if(patentPeriod < minPatentRange && !(DateUtil.getMonth(patentStartDate) == DECEMBER 
                && isEqualEndOfYear(patentEndDate))) {
            // Example: 10.04 to 30.04 counts 21 days against a minimum of 30, so the error goes on
            // the end-date field.
            outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_RANGE_PATENT_PERIOD);
            return;
        } 
    }

    /**
     * True only for 31 December, judged by month and day of month alone, whatever the year.
     */
    private boolean isEqualEndOfYear(final java.util.Date patentEndDate){
        if (DateUtil.getMonth(patentEndDate) == DECEMBER && DateUtil.getFieldValue(patentEndDate, Calendar.DAY_OF_MONTH) == NUMBER_OF_DAYS_IN_DECEMBER) {
            return true;
        }
        return false;
    }
    
    /**
     * Also accepts the year after the report year, but only for report years 2012 and 2013; any
     * other report year must match the patent year exactly.
     */
    private boolean isSpecialYearCase(Integer periodYear, Integer patentYear) {
        return (periodYear.equals(2012) && (patentYear.equals(2012) || patentYear.equals(2013))) ||
                (periodYear.equals(2013) && (patentYear.equals(2013) || patentYear.equals(2014)));
    }
    
    /**
     * Collects the raw data string of every field named tagName, in the order findFieldByName
     * returns them; the list is empty when no field matches.
     */
    private List<String> getDateValues(final FnoData fnoData, final String tagName) {
        final List<String> valueList = new ArrayList<String>();
        final List<FieldData> fieldList = FnoDataHelper.findFieldByName(fnoData, tagName);

        for (final FieldData field : fieldList) {
            valueList.add(field.getData());
        }

        return valueList;
    }
}
