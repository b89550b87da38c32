/*
 * Checks DateUtil's month-interval helpers across year ends and a leap February, and the
 * DateShifter parser on a minutes-only spec. It also checks that a one-month span is refused and
 * how the time-free comparison treats null.
 */
package com.epam.sono.business.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilTest {

    private static Date date(int year, int month, int day, int hour) {
        // Every date is 30 minutes past the given hour. Expected values therefore go through
        // getDateOnly, while the helpers' own results are compared as they come.
        return new GregorianCalendar(year, month - 1, day, hour, 30).getTime();
    }

    @Test
    public void nextMonthIntervalsRollOverMonthEndsAndYears() {
        assertEquals(DateUtil.getDateOnly(date(2012, 1, 1, 0)), DateUtil.getNextMonthFirstDayDate(date(2011, 12, 15, 10)));
        // From 31 January the next month is February, and 2012 is a leap year, so it ends on the
        // 29th.
        DateInterval leap = DateUtil.getNextMonthInterval(date(2012, 1, 31, 10));
        assertEquals(DateUtil.getDateOnly(date(2012, 2, 1, 0)), leap.getStartDate());
        assertEquals(DateUtil.getDateOnly(date(2012, 2, 29, 0)), leap.getEndDate());
        // A span of 3 from January covers February to April and ends on 30 April.
        DateInterval quarter = DateUtil.getNextMonthsInterval(date(2012, 1, 10, 10), 3);
        assertEquals(DateUtil.getDateOnly(date(2012, 4, 30, 0)), quarter.getEndDate());
    }

    @Test
    public void shifterReadsMinutesWithoutADayPart() {
        // Shifting the epoch by 30m gives 1800000 ms, so a spec with no day or hour part is
        // accepted.
        assertEquals(30 * 60000L, DateUtil.DateShifter.getInstanceDHM("30m").shiftAhead(new Date(0)).getTime());
    }

    @Test(expected = IllegalArgumentException.class)
    public void nextMonthsIntervalRefusesASingleMonth() {
        // A count of 1 throws IllegalArgumentException.
        DateUtil.getNextMonthsInterval(new Date(), 1);
    }

    @Test
    public void compareWithoutTimeIgnoresTimeAndOrdersNullFirst() {
        // The same day at 01:30 and at 23:30 compares equal. Results are exactly -1, 0 or 1, and
        // null sorts before any date.
        assertEquals(0, DateUtil.compareWithoutTime(date(2012, 3, 1, 1), date(2012, 3, 1, 23)));
        assertEquals(1, DateUtil.compareWithoutTime(date(2012, 3, 2, 1), date(2012, 3, 1, 23)));
        assertEquals(-1, DateUtil.compareWithoutTime(null, date(2012, 3, 1, 23)));
        assertEquals(1, DateUtil.compareWithoutTime(date(2012, 3, 1, 1), null));
        assertEquals(0, DateUtil.compareWithoutTime(null, null));
    }
}
