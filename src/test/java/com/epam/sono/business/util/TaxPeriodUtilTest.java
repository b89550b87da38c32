/*
 * Builds TaxPeriod objects from string year, month, quarter and half-year fields and checks the
 * interval TaxPeriodUtil derives. It also checks the from and to dates the setters fill in, the
 * fallback to free dates when no year is set, and the period description text. Most checks pass
 * dates through getDateOnly, so only the calendar day counts there. One test compares the
 * interval's raw dates to pin them at midnight.
 */
package com.epam.sono.business.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/** The date range of a declaration's tax period (month, quarter, half-year, year or free dates). */
public class TaxPeriodUtilTest {

    private static Date day(int year, int month, int day) {
        // Months are zero-based in GregorianCalendar, and the result is local midnight.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    /**
     * Fields are strings, and null means the field is not filled.
     */
    private static TaxPeriod period(String year, String month, String quarter, String halfYear) {
        TaxPeriod period = new TaxPeriod();
        period.setYear(year);
        period.setMonth(month);
        period.setQuarter(quarter);
        period.setHalfYear(halfYear);
        return period;
    }

    private static void assertInterval(Date start, Date end, DateInterval interval) {
        assertEquals(start, DateUtil.getDateOnly(interval.getStartDate()));
        assertEquals(end, DateUtil.getDateOnly(interval.getEndDate()));
    }

    @Test
    public void periodFieldsGiveTheirFirstAndLastDays() {
        // Month 2 of 2012 ends on the 29th. Quarter 4 spans October to December, half-year 2 spans
        // July to December, and a year alone spans the whole year.
        assertInterval(day(2012, 2, 1), day(2012, 2, 29), TaxPeriodUtil.getInterval(period("2012", "2", null, null)));
        assertInterval(day(2011, 10, 1), day(2011, 12, 31), TaxPeriodUtil.getInterval(period("2011", null, "4", null)));
        assertInterval(day(2012, 7, 1), day(2012, 12, 31), TaxPeriodUtil.getInterval(period("2012", null, null, "2")));
        assertInterval(day(2013, 1, 1), day(2013, 12, 31), TaxPeriodUtil.getInterval(period("2013", null, null, null)));
        // month wins over quarter when both are given
        assertInterval(day(2012, 5, 1), day(2012, 5, 31), TaxPeriodUtil.getInterval(period("2012", "5", "1", null)));
    }

    @Test
    public void intervalRunsFromMidnightToMidnightWhateverTheTimeOfDay() {
        DateInterval quarter = TaxPeriodUtil.getInterval(period("2012", null, "4", null));
        // Compared without getDateOnly: both ends are exactly local midnight, so the end is the
        // start of 31 December, not its last moment.
        assertEquals(day(2012, 10, 1), quarter.getStartDate());
        assertEquals(day(2012, 12, 31), quarter.getEndDate());
    }

    @Test
    public void periodSettersFillTheSameDatesAsTheInterval() {
        TaxPeriod december = period("2008", "12", null, null);
        // The getters return dates the setters already filled in, with no interval call needed.
        assertEquals(day(2008, 12, 1), december.getFromDate());
        assertEquals(day(2008, 12, 31), DateUtil.getDateOnly(december.getToDate()));
        // Quarter 1 starts on 1 January, and half-year 2 ends on 31 December.
        assertEquals(day(2012, 1, 1), period("2012", null, "1", null).getFromDate());
        assertEquals(day(2012, 12, 31), DateUtil.getDateOnly(period("2012", null, null, "2").getToDate()));
    }

    @Test
    public void withoutAYearTheFreeDatesAreUsed() {
        TaxPeriod free = new TaxPeriod();
        free.setPeriodFromDate(day(2012, 3, 5));
        free.setPeriodToDate(day(2012, 4, 20));
        // With no year, month, quarter or half-year, the interval is the two free dates unchanged.
        assertInterval(day(2012, 3, 5), day(2012, 4, 20), TaxPeriodUtil.getInterval(free));
    }

    /** noon at GMT+6, the zone the program formats dates in */
    private static Date astanaDay(int year, int month, int day) {
        // A fixed GMT+6 zone with a noon time keeps the calendar day the same whatever the JVM's
        // default zone.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+06:00"));
        // clear drops the current time's milliseconds and other fields, so equal inputs give equal
        // instants.
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        return calendar.getTime();
    }

    @Test
    public void periodDescriptionPrefersExplicitDates() {
        // Without dates, the given period name is returned as is.
        assertEquals("II квартал 2012", TaxPeriodUtil.formPeriodString(2012, "II квартал", null, null));
        // With only a start date, the result is just the year.
        assertEquals("2012", TaxPeriodUtil.formPeriodString(2012, null, astanaDay(2012, 1, 1), null));
        // When both dates are given they override the period name and are written as dd.MM.yyyy in
        // the from–to phrase.
        assertEquals("с 05.03.2012 по 20.04.2012",
                TaxPeriodUtil.formPeriodString(2012, "II квартал", astanaDay(2012, 3, 5), astanaDay(2012, 4, 20)));
    }
}
