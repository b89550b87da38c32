/*
 * Pairs a DateDistance with a reference date and turns the distance's day count into calendar
 * months counted backwards from that date. getMonthsCount walks back month by month, and getMonths
 * builds one Date per counted month.
 */
package com.epam.sono.business.util.time;

import com.epam.sono.business.util.DateDistance;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RelativeDateDistance {

    private DateDistance distance;
    private Date nextDate;

    public RelativeDateDistance(DateDistance distance, Date nextDate) {
        this.distance = distance;
        this.nextDate = nextDate;
    }

    public DateDistance getDistance() {
        return distance;
    }

    public Date getNextDate() {
        return nextDate;
    }

    public List<Date> getMonths() {
        int monthsCount = getMonthsCount();
        List<Date> list = new ArrayList<Date>(monthsCount);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDate);
        for (int i = 0; i < monthsCount; i++) {
            list.add(calendar.getTime());
            // Calendar clamps the day of month, so a date on the 31st steps back to the last day
            // of a shorter month.
            calendar.add(Calendar.MONTH, -1);
        }
        return list;
    }

    public int getMonthsCount() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDate);
        int daysCount = distance.getDaysCount();
        int actualDays =  0;
        int monthsCount = 0;
        // Each pass subtracts the current day of month from the remaining days, then moves back
        // that many days to the previous month's last day. A day of 1 is subtracted but not
        // counted. For example, from day 15 with 40 days, 15 leaves 25 and counts one month; a
        // 30-day month then leaves -5 and counts two.
        while (daysCount > 1) {
            actualDays = calendar.get(Calendar.DAY_OF_MONTH);
            daysCount = daysCount - actualDays;
            if (actualDays > 1) {
                monthsCount++;
            }
            calendar.add(Calendar.DAY_OF_MONTH, -actualDays);
        }
        return monthsCount;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DateDistance:");
        sb.append("[");
        sb.append("distance=").append(distance);
        sb.append(", nextDate=").append(DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS.format(nextDate));
        sb.append("]");
        return sb.toString();
    }
}
