/*
 * Checks three next-run strategies against a small fake calendar. calendar() wraps a map of two
 * stored day types in DefaultDateTypeStrategyImpl, and days missing from the map get an empty
 * answer. The regular and special strategies take that calendar plus a one-hour shift. The
 * quarterly VAT deregistration strategy takes only the shift.
 */
package com.epam.sono.business.server.util.stategy.impl;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.epam.sono.business.server.util.stategy.DateTypeDataProvider;
import com.epam.sono.business.server.util.stategy.DateTypeStrategy;
import com.epam.sono.business.util.DateUtil;

/** When the working-day and VAT deregistration (form 300) jobs run next. */
public class NextValidTimeStrategyTest {

    /**
     * One hour in milliseconds. It is both the strategies' time-of-day shift and a step for
     * building inputs.
     */
    private static final int HOUR = 3600000;

    private static Date day(int year, int month, int day) {
        // GregorianCalendar months are zero-based, hence month - 1, and the result is local
        // midnight.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    private static Date at(Date day, int millis) {
        // Adds plain milliseconds to the instant, so at(day, HOUR) is one hour after that day's
        // midnight.
        return new Date(day.getTime() + millis);
    }

    /** 8 March 2012 (Thursday) is a holiday, Saturday 10 March a working day; the rest by weekday. */
    private static DateTypeStrategy calendar() {
        final Map<Date, Integer> stored = new HashMap<Date, Integer>();
        stored.put(day(2012, 3, 8), DateUtil.DAY_OFF);
        stored.put(day(2012, 3, 10), DateUtil.WORKING_DAY);
        return new DefaultDateTypeStrategyImpl(new DateTypeDataProvider() {
            public Map<Date, Integer> getData(Date startDate, Date endDate) {
                // Answers only for an exact start-date key, so the strategy has to ask with
                // midnight dates for a stored day to be found. endDate is not used.
                Integer type = stored.get(startDate);
                return type == null ? Collections.<Date, Integer>emptyMap() : Collections.singletonMap(startDate, type);
            }
        });
    }

    @Test
    public void regularStrategyRunsOnTheNextWorkingDayPlusTheShift() {
        RegularNextValidTimeStrategyImpl strategy = new RegularNextValidTimeStrategyImpl(HOUR, calendar());
        // 15:00 on the holiday, Thursday 8 March, moves to Friday 9 March at 01:00.
        assertEquals(at(day(2012, 3, 9), HOUR), strategy.getNextValidTime(at(day(2012, 3, 8), 15 * HOUR)));
        // Midnight on the working Saturday, 10 March, stays on that day because 01:00 is still
        // ahead.
        assertEquals(at(day(2012, 3, 10), HOUR), strategy.getNextValidTime(day(2012, 3, 10)));
        // Sunday 11 March falls back to the weekday rule
        assertEquals(at(day(2012, 3, 12), HOUR), strategy.getNextValidTime(at(day(2012, 3, 11), 20 * HOUR)));
    }

    @Test
    public void specialVatDeregStrategyRunsTheDayAfterTheNextWorkingDay() {
        VatDereg300SpecialNextValidTimeStrategyImpl strategy = new VatDereg300SpecialNextValidTimeStrategyImpl(HOUR, calendar());
        // From 09:00 on the holiday, 8 March, the next working day is Friday 9. The run comes the
        // day after, Saturday 10 March, which is stored as a working day.
        assertEquals(at(day(2012, 3, 10), HOUR), strategy.getNextValidTime(at(day(2012, 3, 8), 9 * HOUR)));
    }

    @Test
    public void regularVatDeregStrategyRunsOnTheSixteenthOfTheQuarterMonths() {
        VatDereg300RegularNextValidTimeStrategyImpl strategy = new VatDereg300RegularNextValidTimeStrategyImpl(HOUR);
        // 10 January goes to 16 February and 20 March goes to 16 May.
        assertEquals(at(day(2012, 2, 16), HOUR), strategy.getNextValidTime(day(2012, 1, 10)));
        assertEquals(at(day(2012, 5, 16), HOUR), strategy.getNextValidTime(day(2012, 3, 20)));
        // reaching the boundary itself moves on to the next quarter month
        assertEquals(at(day(2012, 8, 16), HOUR), strategy.getNextValidTime(at(day(2012, 5, 16), HOUR)));
        // Midnight on 16 May is before the 01:00 boundary, so the run stays on that day.
        assertEquals(at(day(2012, 5, 16), HOUR), strategy.getNextValidTime(day(2012, 5, 16)));
        // From 1 December the next run is 16 February of the following year.
        assertEquals(at(day(2013, 2, 16), HOUR), strategy.getNextValidTime(day(2012, 12, 1)));
    }
}
