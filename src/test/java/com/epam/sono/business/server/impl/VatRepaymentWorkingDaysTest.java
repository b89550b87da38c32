/*
 * Calls the static computeAmountOfWorkingDays with a Friday afternoon start, the following Monday
 * as the end, and optional special days that override weekends and weekdays.
 */
package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

import com.epam.sono.business.util.DateUtil;

/** Working days counted for the form 333 deadline (Fno333CheckVatRepaymentImpl). */
public class VatRepaymentWorkingDaysTest {

    /**
     * clear() zeroes the time fields, so each day is local midnight and can match a special-day
     * map key exactly.
     */
    private static Date day(int dayOfMarch2012) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2012, Calendar.MARCH, dayOfMarch2012);
        return c.getTime();
    }

    private static int count(Date from, Date to, Map<Date, Integer> special) {
        return VatRepaymentServiceImpl.computeAmountOfWorkingDays(from, to, special);
    }

    @Test
    public void countsDaysAfterTheStartUpToTheEndAndSpecialDaysWin() {
        // The start is 15:00 on the Friday (15 * 3600 * 1000 ms after midnight), and the end is
        // midnight on the Monday.
        Date friday = new Date(day(2).getTime() + 15 * 3600 * 1000L), monday = day(5);
        // The start day itself is not counted, Saturday and Sunday are off, and Monday counts,
        // giving 1.
        assertEquals(1, count(friday, monday, Collections.<Date, Integer>emptyMap()));
        // Marking Monday DAY_OFF removes the only working day, giving 0.
        assertEquals(0, count(friday, monday, Collections.singletonMap(monday, DateUtil.DAY_OFF)));
        // Marking Saturday WORKING_DAY adds it to Monday, giving 2.
        assertEquals(2, count(friday, monday, Collections.singletonMap(day(3), DateUtil.WORKING_DAY)));
        // Equal start and end give 0, and a null map is accepted.
        assertEquals(0, count(friday, friday, null));
    }
}
