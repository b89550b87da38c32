/*
 * Holds a tax period given as a year plus optionally a month, quarter or half-year, or as explicit
 * start and end dates, and derives an inclusive fromDate/toDate range. Every setter except the
 * ones for month, quarter and half-year called with null overwrites that range, so the last such
 * call decides it. The month, quarter and half-year setters parse the year field, so setYear must
 * already hold a number; a null year makes Integer.parseInt throw NumberFormatException. Calling
 * setYear afterwards resets the range to the whole year.
 */
package com.epam.sono.business.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * tax period
 */
public class TaxPeriod implements Serializable {
    private static final long serialVersionUID = 2093552761987591768L;

    private String month;

    private String quarter;

    private String halfYear;

    private String year;

    /**
     * Explicit bounds as passed to their setters; setting them also replaces fromDate and toDate.
     */
    private Date periodFromDate;

    private Date periodToDate;

    private Date fromDate;

    /**
     * Derived ends are the start of the last day of the period, at midnight in the default time
     * zone.
     */
    private Date toDate;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
        if (month != null) {
            // Calendar months are zero-based, hence the - 1. One month on from the first day,
            // minus a day, lands on the month's last day, whether that is the 28th, 29th, 30th or
            // 31st.
            Calendar calendar = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
            fromDate = calendar.getTime();

            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            toDate = calendar.getTime();
        }

    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
        if (quarter != null) {
            Integer quart = Integer.parseInt(quarter);

            // Quarter 3 starts at month index (3 - 1) * 3 = 6, July; three months on minus a day
            // ends on the last day of September.
            Calendar calendar = new GregorianCalendar(Integer.parseInt(year), (quart - 1) * 3, 1);
            this.fromDate = calendar.getTime();

            calendar.add(Calendar.MONTH, 3);
            calendar.add(Calendar.DATE, -1);
            this.toDate = calendar.getTime();
        }
    }

    public String getHalfYear() {
        return halfYear;
    }

    public void setHalfYear(String halfYear) {
        this.halfYear = halfYear;
        if (halfYear != null) {
            Integer half = Integer.parseInt(halfYear);

            // Half 2 starts at month index 6 and ends on the last day of December.
            Calendar calendar = new GregorianCalendar(Integer.parseInt(year), (half - 1) * 6, 1);
            this.fromDate = calendar.getTime();

            calendar.add(Calendar.MONTH, 6);
            calendar.add(Calendar.DATE, -1);
            this.toDate = calendar.getTime();
        }
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
        if (year != null) {
            // The range runs from the first day of January to the last day of December of that
            // year.
            Calendar calendar = new GregorianCalendar(Integer.parseInt(year), 0, 1);
            this.fromDate = calendar.getTime();

            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            this.toDate = calendar.getTime();
        }
    }

    public Date getPeriodFromDate() {
        return periodFromDate;
    }

    public void setPeriodFromDate(Date periodFromDate) {
        this.periodFromDate = periodFromDate;
        this.fromDate = periodFromDate;
    }

    public Date getPeriodToDate() {
        return periodToDate;
    }

    public void setPeriodToDate(Date periodToDate) {
        this.periodToDate = periodToDate;
        this.toDate = periodToDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    @Override
    public String toString() {
        return "TaxPeriod{" +
                "month='" + month + '\'' +
                ", quarter='" + quarter + '\'' +
                ", halfYear='" + halfYear + '\'' +
                ", year='" + year + '\'' +
                ", periodFromDate=" + periodFromDate +
                ", periodToDate=" + periodToDate +
                ", fromDate=" + fromDate +
                ", toDate=" + toDate +
                '}';
    }
}
