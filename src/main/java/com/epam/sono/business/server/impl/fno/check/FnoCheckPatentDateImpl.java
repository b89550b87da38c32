/*
 * Validates a patent's start and end dates as one step of a chain service, adding at most one
 * check error to the outcome because every failing check returns at once. execute gathers each
 * copy of the start and end date with getDateValues, requires both lists to be non-empty and
 * uniform, and parses the first of each. It then compares their years with the report year read
 * from the main form, using isSpecialYearCase for the allowed overlaps. Last, it checks the
 * period's day count against a minimum that depends on the months involved.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.server.api.fno.check.FnoCheckPatentDate;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoPropertyEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Check patent dates by business rule.
 * Rule steps:
 * 1) Checks if dates are same on different forms.
 * 2) Checks if patent dates match tax period.
 * 3) Checks if patent period is less then month.
 *
  */
public class FnoCheckPatentDateImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome> implements FnoCheckPatentDate<CheckPersistFnoIncome, CheckFnoOutcome> {

	private static final Logger LOGGER = Logger.getLogger(FnoCheckPatentDateImpl.class);

	/**
	 * Minimum day count for a patent period unless both dates fall in February.
	 */
	private static final int MINIMUM_PATENT_RANGE = 30;
	private static final int MIN_RANGE_FEBRUARY_LEAPYEAR = 29;
	private static final int MIN_RANGE_FEBRUARY = 28;
	private static final int FEBRUARY = 2;
	/**
	 * Months from DateUtil.getMonth are compared as 1-based numbers, as the January test against 1
	 * below shows.
	 */
	private static final int DECEMBER = 12;

	//Error messages
	private static final String ERROR_PATENT_PERIOD_ABSENCE = "Срок действия патента не найден";
	private static final String ERROR_PATENT_PERIOD_NOT_SAME = "Срок действия патента на разных приложениях не совпадает";
	private static final String ERROR_EMPTY_PATENT_PERIOD = "Срок действия патента не задан";
	private static final String ERROR_INVALID_PATENT_PERIOD = "Срок действия патента не соответствует налоговому периоду";
	private static final String ERROR_RANGE_PATENT_PERIOD = "Срок действия патента не может быть менее одного месяца";
	private static final String ERROR_REPORT_YEAR_INVALID = "Отчетный год не задан или не соответствует формату";

	@Override
	protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
		// get year period application start/end date
		List<String> startDateValues = getDateValues(income.getFnoData(), FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName());
		List<String> endDateValues = getDateValues(income.getFnoData(), FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName());
		// A missing start date is also reported against the end-date field.
		if(startDateValues.isEmpty() || endDateValues.isEmpty()){
			outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_PATENT_PERIOD_ABSENCE);
			return;
		}
		// Only the first value of each list is used below, so copies that differ across forms must
		// be rejected first.
		if( ! FnoDataHelper.checkEquality(startDateValues)){
			outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName(), ERROR_PATENT_PERIOD_NOT_SAME);
			return;
		}

		if( ! FnoDataHelper.checkEquality(endDateValues)){
			outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_PATENT_PERIOD_NOT_SAME);
			return;
		}

		String startDateValue = startDateValues.get(0);
		String endDateValue = endDateValues.get(0);

		LOGGER.debug("  Patent start date value : {}", startDateValue);
		LOGGER.debug("  Patent end date value : {}", endDateValue);

		Date startDate = DateUtil.parseDate(startDateValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		Date endDate = DateUtil.parseDate(endDateValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

		// Any null from parseDate is reported as an unset period for that field.
		if(startDate == null){
			outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName(), ERROR_EMPTY_PATENT_PERIOD);
			return;
		}

		if(endDate == null){
			outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_EMPTY_PATENT_PERIOD);
			return;
		}

		Integer patentStartYear = DateUtil.getYear(startDate);
		Integer patentEndYear = DateUtil.getYear(endDate);

		// find this list to handle multiple fields case, for data from first must be taken
		List<FieldData> yearValues = FnoDataHelper.findFieldsListOnMainForm(income.getFnoData(), DocumentKeyFieldEnum.PERIOD_YEAR.getTagName());
		String reportYearValue = FnoDataHelper.getFieldValue(yearValues);
		Integer reportYear;
		try {
			// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
			// so each of these ends in the report-year error.
			reportYear = Integer.parseInt(reportYearValue);
		} catch (NumberFormatException e) {
			// report year not defined or invalid format
			LOGGER.debug("      Incorrect format of report year: {} ", reportYearValue);
			outcome.addCheckErrorMessage(DocumentKeyFieldEnum.PERIOD_YEAR.getTagName(),ERROR_REPORT_YEAR_INVALID);
			return;
		}
		// Example: report year 2013 with a start in 2014 passes through isSpecialYearCase, while
		// report year 2015 with a start in 2016 fails.
		if ( !reportYear.equals(patentStartYear) && !isSpecialYearCase(reportYear, patentStartYear)){
				outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_START_DATE.getName(), ERROR_INVALID_PATENT_PERIOD);
				return;
		}
		if ( !reportYear.equals(patentEndYear) && !isSpecialYearCase(reportYear, patentEndYear)){
			outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_INVALID_PATENT_PERIOD);
			return;
		}


		// The day count from getDistance is raised by one before it is compared with the minimum.
		long calendarDaysCount = DateUtil.getDistance(endDate, startDate).getDaysCount()+1;
		LOGGER.debug("  Patent period in days: {}", calendarDaysCount);
		int minPatentRange = MINIMUM_PATENT_RANGE;
		//for february - minimum range of patent - 28/29 days
		if(DateUtil.getMonth(endDate) == FEBRUARY && DateUtil.getMonth(startDate) == FEBRUARY){
			// GregorianCalendar.isLeapYear decides by the end date's year, giving 29 for 2012 and
			// 28 for 2013.
			minPatentRange = new GregorianCalendar().isLeapYear(patentEndYear) ? MIN_RANGE_FEBRUARY_LEAPYEAR : MIN_RANGE_FEBRUARY;
		}

		//if range of dates less then month - error, unless the period starts in December and does not end in January
		if(calendarDaysCount < minPatentRange &&
				(DateUtil.getMonth(startDate) != DECEMBER || (DateUtil.getMonth(startDate) == DECEMBER && DateUtil.getMonth(endDate) == 1))
				) {
			// Reached when the count is short and the period either starts outside December or
			// runs from December into January. For example, 05.12 to 20.12 is exempt, while 20.12
			// to 05.01 gives 17 days and fails.
			outcome.addCheckErrorMessage(FnoPropertyEnum.FNO_911_00_PATENT_END_DATE.getName(), ERROR_RANGE_PATENT_PERIOD);
		}
	}

	/*
	Handle special cases, when period year and patent end year in different years
	(Dec-Jan if Jan goes to next year)
	 */
	private boolean isSpecialYearCase(Integer periodYear, Integer patentYear){
		// && binds tighter than ||, so this is true only for report year 2012 with patent year
		// 2012 or 2013, or report year 2013 with patent year 2013 or 2014. Every other report year
		// must match exactly.
		return  periodYear.equals(2012) && (patentYear.equals(2012) || patentYear.equals(2013)) ||
				periodYear.equals(2013) && (patentYear.equals(2013) || patentYear.equals(2014));
	}


	/**
	 * Collects one raw value per field returned by findFieldByName, in that order. Values are
	 * added unchanged, so a null or blank entry goes on to the equality check and parsing.
	 */
	private List<String> getDateValues(FnoData fnoData, String tagName){
		List<String> valueList = new ArrayList<>();
		List<FieldData> fieldList = FnoDataHelper.findFieldByName(fnoData, tagName);
		for(FieldData field : fieldList){
			valueList.add(field.getData());
		}
		return valueList;
	}

}
