/*
 * Represents a reporting period as a year plus either a month or a quarter, never both. Setting
 * one part clears the other, so the unused part stays 0. Ordering, equality and hashing are all
 * built from the three ints, and toString prints month, quarter and year joined by dashes.
 */
package com.epam.sono.app.model.registration.vat.report.cell;

public class MonthQuarterYear implements Comparable<Object> {
    private static final int ONE = 1;

    public static final int MONTH_IN_QUARTER = 3;
    public static final int MONTH_IN_YEAR = 12;

    /**
     * 0 means the period is not monthly; setQuarter resets it to 0, and quarter is 0 in the same
     * way for monthly periods.
     */
    private int month = 0;

    private int quarter = 0;

    private int year;

    /**
     * isQuarterPeriod decides whether period is read as a quarter (1..4) or a month (1..12); an
     * out-of-range value or a non-positive year throws IllegalArgumentException.
     */
    public MonthQuarterYear(int year, int period, boolean isQuarterPeriod) {
        setYear(year);
        if (isQuarterPeriod) {
            setQuarter(period);
        } else {
            setMonth(period);
        }
    }

    @Override
    public String toString() {
        // The month is zero-padded to two digits, the quarter is unpadded and the year is padded
        // to four digits, so a second-quarter period prints as "00-2-" followed by the year.
        return String.format("%1$02d-%2$s-%3$04d", month, quarter, year);
    }

    @Override
    public int compareTo(Object obj) {
        if (!(obj instanceof MonthQuarterYear)) {
            throw new ClassCastException("A MonthQuarterYear object expected.");
        }

        MonthQuarterYear other = (MonthQuarterYear) obj;
        if (year > other.getYear()) {
            return ONE;
        } else if (year < other.getYear()) {
            return -ONE;
        } else {
            if (quarter > other.getQuarter()) {
                return ONE;
            } else if (quarter < other.getQuarter()) {
                return -ONE;
            } else {
                // Both months lie in 0..12, so the result lies between -12 and 12.
                return month - other.getMonth();
            }
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MonthQuarterYear)) {
            return false;
        }

        MonthQuarterYear other = (MonthQuarterYear) obj;

        return (month == other.getMonth())
            && (quarter == other.getQuarter())
            && (year == other.getYear());
    }

    @Override
    public int hashCode() {
        // Maps a period to a month index: year*12, plus (q-1)*3 for quarter q, or plus m-1 for
        // month m. Quarter 2 and month 4 both give year*12+3 but are not equal; hash codes are
        // allowed to collide like this.
        int result = year * MONTH_IN_YEAR;
        if (quarter != 0) {
            result += (quarter - 1) * MONTH_IN_QUARTER;
        }
        if (month != 0) {
            result += month - 1;
        }
        return result;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        if ((month > 0) && (month <= MONTH_IN_YEAR)) {
            this.month = month;
            this.quarter = 0;
        } else {
            throw new IllegalArgumentException("Month must be be in the range of 1 to 12");
        }
    }

    public int getQuarter() {
        return quarter;
    }

    public void setQuarter(int quarter) {
        if ((quarter > 0) && (quarter <= 4)) {
            this.quarter = quarter;
            this.month = 0;
        } else {
            throw new IllegalArgumentException("Quarter must be be in the range of 1 to 4");
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        if (year <= 0) {
            throw new IllegalArgumentException("Year must be positive");
        }
        this.year = year;
    }
}
