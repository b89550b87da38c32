package com.epam.sono.facade.timer.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DeregistrationSearchCriterionTest {

    private static Date time(int year, int month, int day, int hour, int minute, int second, int millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTime();
    }

    @Test
    public void quarterBoundsCoverTheWholeFirstAndLastDay() throws Exception {
        DeregistrationSearchCriterion criterion = new DeregistrationSearchCriterion(time(2026, Calendar.MAY, 15, 14, 30, 0, 0));
        assertEquals(time(2025, Calendar.JULY, 1, 0, 0, 0, 0), criterion.getInterval().getStartDate());
        assertEquals(time(2025, Calendar.SEPTEMBER, 30, 23, 59, 59, 999), criterion.getInterval().getEndDate());
    }
}
