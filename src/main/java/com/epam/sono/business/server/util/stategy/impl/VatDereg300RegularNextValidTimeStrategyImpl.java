/*
 * Returns the next quarterly cut-off: the 16th of February, May, August or November, at midnight
 * in the default time zone, plus the time shift. Month arguments are zero-based Calendar values,
 * so 1 means February, 4 May, 7 August and 10 November. Boundaries are checked from latest to
 * earliest within the year of the input.
 */
package com.epam.sono.business.server.util.stategy.impl;

import com.epam.sono.business.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class VatDereg300RegularNextValidTimeStrategyImpl extends AbstractTimeShiftNextValidTimeStrategy {
    private static final int DAY_OF_MONTH = 16;
    
    public VatDereg300RegularNextValidTimeStrategyImpl(int timeShift){
        super(timeShift);
    }
    
    public Date getNextValidTime(Date time){
        int year = DateUtil.getYear(time);
        // A time at or after a boundary including its shift moves on to the next boundary. For
        // example, a time on March 3 of year Y gives May 16 of Y, and one on December 1 of Y gives
        // February 16 of Y+1.
        if(time.compareTo(createDate(year, 10, DAY_OF_MONTH)) >= 0){ // from November 16
            return createDate(year + 1, 1, DAY_OF_MONTH);
        }
        if(time.compareTo(createDate(year, 7, DAY_OF_MONTH)) >= 0){ // from August 16
            return createDate(year, 10, DAY_OF_MONTH);
        }
        if(time.compareTo(createDate(year, 4, DAY_OF_MONTH)) >= 0){ // from May 16
            return createDate(year, 7, DAY_OF_MONTH);
        }
        if(time.compareTo(createDate(year, 1, DAY_OF_MONTH)) >= 0){ // from February 16
            return createDate(year, 4, DAY_OF_MONTH);
        }
        // Times before February 16 (plus shift) of their own year get that date.
        return createDate(year, 1, DAY_OF_MONTH); // before February 16
    }
    
    /**
     * Calendar.add rolls larger fields over, so a shift of a day or more moves the result past the
     * 16th.
     */
    private Date createDate(int year, int month, int dayOfMonth){
        GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);
        calendar.add(Calendar.MILLISECOND, this.getTimeShift());
        return calendar.getTime();
    }
}
