/*
 * Looks for the first day with date type 1, starting from the day of the given time. It then
 * returns the start of the day after that day, plus the time shift.
 */
package com.epam.sono.business.server.util.stategy.impl;

import com.epam.sono.business.server.util.stategy.DateTypeStrategy;
import com.epam.sono.business.util.DateUtil;

import java.util.Date;

public class VatDereg300SpecialNextValidTimeStrategyImpl extends AbstractTimeShiftNextValidTimeStrategy {
    private DateTypeStrategy dateTypeStrategy;
    
    public VatDereg300SpecialNextValidTimeStrategyImpl(int timeShift, DateTypeStrategy dateTypeStrategy){
        super(timeShift);
        this.dateTypeStrategy = dateTypeStrategy;
    }
    
    public Date getNextValidTime(Date time){
        Date date = DateUtil.getDateOnly(time);
        while(true){
            // The given day itself is checked first. For example, if it is type 1, the result is
            // the following day plus the shift, whatever that following day's type is.
            if(this.dateTypeStrategy.getDateType(date) == 1){
                date = DateUtil.getNextDayDate(date); // time always 00:00:00:000
                date.setTime(date.getTime() + this.getTimeShift()); // shift time
                return date;
            }
            date = DateUtil.getNextDayDate(date);
        }
    }
}
