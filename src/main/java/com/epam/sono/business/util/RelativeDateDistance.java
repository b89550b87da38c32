/*
 * Couples a DateDistance with an end date and derives from them how many calendar months the span
 * touches and the dates of those months, counting backwards from the end date.
 */
package com.epam.sono.business.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RelativeDateDistance {

    private DateDistance distance;

    /**
     * Anchor for both month calculations; every step walks backwards from this date.
     */
    private Date nextDate;

    public RelativeDateDistance(DateDistance distance, Date nextDate) {
        super();
        this.distance = distance;
        this.nextDate = nextDate;
    }

    public DateDistance getDistance() {
        return distance;
    }

    public Date getNextDate() {
        return nextDate;
    }

    /**
     * Returns the list of month dates, starting from the next date and going
     * back one month at a time, as many as getMonthsCount() gives.
     */
    public List<Date> getMonths() {
        int monthsCount = getMonthsCount();
        List<Date> list = new ArrayList<Date>(monthsCount);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDate);
        // Calendar clamps the day when moving across months, so from 31 March the list holds 31
        // March, 28 February, then 28 January, because each step starts from the already clamped
        // date.
        for (int i = 0; i < monthsCount; i++) {
            list.add(calendar.getTime());
            calendar.add(Calendar.MONTH, -1);
        }
        return list;
    }

    public int getMonthsCount() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDate);
        int daysCount = distance.getDaysCount();
        int actualDays = 0;
        int monthsCount = 0;
        // Each pass subtracts the current day-of-month, landing on the last day of the previous
        // month. Example: nextDate 15 March, 45 days: 45-15=30 (count 1, now 28 February), 30-28=2
        // (count 2, now 31 January), 2-31=-29 (count 3), so 3. A span of 0 or 1 day gives 0.
        while (daysCount > 1) {
            actualDays = calendar.get(Calendar.DAY_OF_MONTH);
            daysCount -= actualDays;
            // A one-day step, taken when the calendar stands on the 1st, moves to the previous
            // month without adding to the count.
            if (actualDays > 1) {
                monthsCount++;
            }
            calendar.add(Calendar.DAY_OF_MONTH, -actualDays);
        }
        return monthsCount;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DateDistance:[");
        sb.append("distance=").append(distance).append(", nextDate=")
                .append(DateUtil.formatDate(nextDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS)).append("]");
        return sb.toString();
    }

}
