package com.epam.sono.business.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers for turning tax periods into date intervals. All month numbers passed to Calendar
 * are zero-based, and periods given as month, quarter or half-year numbers are one-based.
 */
public abstract class TaxPeriodUtil {
    private static final int NUMBER_ONE = 1;
    private static final int FIRST_DAY_NUM = 1;

    private static final int QUARTER_COUNT = 4;
    private static final int MONTHS_PER_QUARTER = 3;
    /**
     * Shared, mutable cache of the four quarters. getQuarters returns this same array, and several
     * methods return its elements directly, so a change made by any caller is seen by every later
     * caller.
     */
    private static final DateInterval[] QUARTERS = new DateInterval[QUARTER_COUNT];

    static {
        for (int i = 0; i < QUARTER_COUNT; i++) {
            // Filled at class load for the year current at that moment.
            QUARTERS[i] = getQuarter(i);
        }
    }

    private TaxPeriodUtil() {
    }

    /**
     * Gets quarters of current year. Updates it if current year changed
     *
     * @return array of quarters, each quarter is DateInterval where:<br/>
     * start date - is first day of the first month of the quarter, end date -
     * is the last day of the last month of the quarter
     */
    public static DateInterval[] getQuarters() {
        Calendar calendar = Calendar.getInstance();
        // Only the first quarter's start year is checked. All four entries are rewritten together,
        // so they always share a year.
        calendar.setTime(QUARTERS[0].getStartDate());
        if (DateUtil.getCurrentYear() != calendar.get(Calendar.YEAR)) {
            initQuartersCurrentDate();
        }
        return QUARTERS;
    }

    /**
     * initializes quarter interval for current year
     *
     * @param quarterIndex - quarter ordinal, supports values [0,3]. Indexes
     *                     the quarter
     * @return DateInterval, where:<br/>
     * start date - is first day of the  beginning month of the quarter, end date -
     * is the last day of the ending month of the quarter
     */
    private static DateInterval getQuarter(int quarterIndex) {
        // Example: index 2 gives startMonth 6 (July) and endMonth 8 (September).
        int startMonth = quarterIndex * MONTHS_PER_QUARTER;
        int endMonth = startMonth + MONTHS_PER_QUARTER - NUMBER_ONE;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, startMonth);
        calendar.set(Calendar.DAY_OF_MONTH, FIRST_DAY_NUM);
        Date startDate = DateUtil.getDateOnly(calendar.getTime());

        // Day is still 1 here, so moving to endMonth cannot roll over into the next month before
        // the last day is taken.
        calendar.set(Calendar.MONTH, endMonth);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date endDate = DateUtil.getDateOnly(calendar.getTime());

        return new DateInterval(startDate, endDate);
    }

    /**
     * evaluates date interval for TaxPeriod
     *
     * @param period - TaxPeriod object to represent as Dateinterval
     * @return DateInterval, where:<br/>
     * start date - is first day of the period, end date -
     * is the last day of the period
     */
    public static DateInterval getInterval(TaxPeriod period) {
        // Checked in this order: month, then quarter, then half-year, else the whole year. With no
        // year, the period's own from/to dates are used as given.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        DateInterval interval = new DateInterval();
        if (period.getYear() != null) {
            // A non-numeric year string throws NumberFormatException.
            int periodYear = Integer.valueOf(period.getYear());

            if (period.getMonth() != null) {
                int periodMonth = Integer.valueOf(period.getMonth()) - NUMBER_ONE;
                calendar.set(periodYear, periodMonth, FIRST_DAY_NUM);
                interval.setStartDate(calendar.getTime());
                // Next month's first day minus one day is this month's last day. Example: 1 Feb
                // 2024 becomes 1 Mar, then 29 Feb.
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            } else if (period.getQuarter() != null) {
                int periodQuarter = Integer.valueOf(period.getQuarter()) - NUMBER_ONE;
                int startMonth = periodQuarter * MONTHS_PER_QUARTER;
                calendar.set(periodYear, startMonth, FIRST_DAY_NUM);
                interval.setStartDate(calendar.getTime());
                calendar.add(Calendar.MONTH, MONTHS_PER_QUARTER);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            } else if (period.getHalfYear() != null) {
                int periodHalfYear = Integer.valueOf(period.getHalfYear()) - NUMBER_ONE;
                // Half-year 1 starts in January (month 0); half-year 2 starts in July (month 6).
                calendar.set(periodYear, periodHalfYear * 6, FIRST_DAY_NUM);
                interval.setStartDate(calendar.getTime());
                calendar.add(Calendar.MONTH, 6);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                calendar.set(periodYear, Calendar.JANUARY, FIRST_DAY_NUM);
                interval.setStartDate(calendar.getTime());
                periodYear++;
                // Day 0 of January of the next year resolves to 31 December of the period year.
                calendar.set(periodYear, Calendar.JANUARY, 0);
            }
            interval.setEndDate(calendar.getTime());
        } else {
            interval.setStartDate(period.getPeriodFromDate());
            interval.setEndDate(period.getPeriodToDate());
        }

        return interval;
    }

    /**
     * The quarter is one-based here. Example: quarter 4 gives months 9 to 11 (October to
     * December).
     */
    public static DateInterval getInterval(int year, int quarter) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        int startMonth = (quarter - 1) * MONTHS_PER_QUARTER;
        int endMonth = startMonth + MONTHS_PER_QUARTER - NUMBER_ONE;

        calendar.set(Calendar.MONTH, startMonth);
        calendar.set(Calendar.DAY_OF_MONTH, FIRST_DAY_NUM);
        Date startDate = DateUtil.getDateOnly(calendar.getTime());

        calendar.set(Calendar.MONTH, endMonth);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date endDate = DateUtil.getDateOnly(calendar.getTime());

        return new DateInterval(startDate, endDate);
    }

    /**
     * initializes quarters intervals if some of them was used with wrong year
     */
    private static void initQuartersCurrentDate() {
        int curYear = DateUtil.getCurrentYear();
        for (int i = 0; i < QUARTER_COUNT; i++) {
            initQuarterYear(QUARTERS[i], curYear);
        }
    }

    /**
     * replaces year in quarter interval
     */
    private static void initQuarterYear(DateInterval quarter, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(quarter.getStartDate());
        calendar.set(Calendar.YEAR, year);
        quarter.setStartDate(calendar.getTime());

        calendar.setTime(quarter.getEndDate());
        calendar.set(Calendar.YEAR, year);
        // The end day is pinned again to the month's last day after the year change.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        quarter.setEndDate(calendar.getTime());
    }

    public static DateInterval getCurrentQuarter() {
        return getQuarters()[getCurrentQuarterIndex()];
    }

    /**
     * Uses the current year's bounds whatever the year of the given date.
     */
    public static DateInterval getQuarterOfDate(Date date) {
        int qIdx = DateUtil.getQuarter(date);
        return getQuarters()[qIdx];
    }

    // return quarter index (range 0 - 3) by which current date falls into
    private static int getCurrentQuarterIndex() {
        return DateUtil.getQuarter(new Date());
    }

    public static DateInterval getPreviousQuarter() {
        int index = getCurrentQuarterIndex();
        DateInterval prevQuarter;
        if (index == 0) { // if current quarterIdx is first quarter, then previous
            // one is 4th quarter of previous year
            prevQuarter = getQuarters()[3].clone();
            initQuarterYear(prevQuarter, DateUtil.getCurrentYear() - 1);
        } else {
            // Returns the cached instance, not a copy.
            prevQuarter = getQuarters()[index - 1];
        }
        return prevQuarter;
    }

    public static DateInterval getNextQuarter() {
        int index = getCurrentQuarterIndex();
        DateInterval nextQuarter;
        if (index == 3) { // if current quarterIdx is fourth quarter, next is
            // first quarter of next year
            nextQuarter = getQuarters()[0].clone();
            initQuarterYear(nextQuarter, DateUtil.getCurrentYear() + 1);
        } else {
            nextQuarter = getQuarters()[index + 1];
        }
        return nextQuarter;
    }

    public static DateInterval[] getQuartersForYear(int year) {
        DateInterval[] quarters = getQuarters();
        DateInterval[] quartersRes = new DateInterval[QUARTER_COUNT];
        for (int i = 0; i < quarters.length; i++) {
            // Cloned before the year is replaced, so the cache keeps the current year.
            quartersRes[i] = quarters[i].clone();
            initQuarterYear(quartersRes[i], year);
        }
        return quartersRes;
    }

    /**
     * checks if tax period has value 'month', and periodFromDate and
     * periodToDate fall into this month.<br/>
     * or<br/>
     * checks if tax period has value 'quarter', and periodFromDate and
     * periodToDate fall into this quarter.<br/>
     *
     * @return true if interval periodFromDate- periodToDate falls into the
     * interval set by 'month' or 'quarter' value
     */
    public static boolean isValidTaxPeriod(TaxPeriod period) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(period.getPeriodFromDate());
        Date fromDate = DateUtil.getDateOnly(period.getPeriodFromDate());
        Date toDate = DateUtil.getDateOnly(period.getPeriodToDate());

        int periodYear = Integer.valueOf(period.getYear());
        DateInterval interval = new DateInterval();
        if (period.getMonth() != null) {
            int periodMonth = Integer.valueOf(period.getMonth()) - NUMBER_ONE;
            calendar.set(periodYear, periodMonth, 1);
            interval.setStartDate(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            interval.setEndDate(calendar.getTime());
        } else if (period.getQuarter() != null) {
            int periodQuarter = Integer.valueOf(period.getQuarter()) - NUMBER_ONE;
            interval = getQuarter(periodQuarter);
            initQuarterYear(interval, periodYear);
        }
        if (DateUtil.compareWithoutTime(fromDate, interval.getStartDate()) >= 0 && DateUtil.compareWithoutTime(
                toDate, interval.getEndDate()) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Explicit dates win only when both are present. Otherwise the result is the period and the
     * year joined by a space: "Q1" and 2023 give "Q1 2023", and two nulls give an empty string.
     */
    public static String formPeriodString(Integer reportYear, String period, Date periodStartDate, Date periodEndDate) {
        String periodDesc;
        if (periodStartDate != null && periodEndDate != null) {
            periodDesc = "с " + DateUtil.formatDate(periodStartDate,
                                                    DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS) + " по " +
                    DateUtil.formatDate(periodEndDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        } else {
            periodDesc = (period != null ? period + " " : "") + (reportYear != null ? reportYear : "");
        }
        return periodDesc;
    }
}
