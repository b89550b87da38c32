package com.epam.sono.business.util;

/**
 * Period between two dates in years, months and days, as DateUtil.getDistance builds it.
 */
public class DateDistance {

    private static final int DAYS_IN_YEAR = 365;
    private static final int DAYS_IN_MONTH = 30;

    private int year;
    private int month;
    private int day;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Whole days of the period, counting a year as 365 days and a month as 30.
     */
    public int getDaysCount() {
        return year * DAYS_IN_YEAR + month * DAYS_IN_MONTH + day;
    }

    @Override
    public String toString() {
        return "[year=" + year + ", month=" + month + ", day=" + day + "]";
    }
}
