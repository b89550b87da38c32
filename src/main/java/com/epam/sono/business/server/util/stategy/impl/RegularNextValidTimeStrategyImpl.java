/*
 * Walks forward day by day, starting from DateUtil.getDateOnly(time), until the date type strategy
 * reports type 1. It then returns that day with the configured shift added.
 */
package com.epam.sono.business.server.util.stategy.impl;

import com.epam.sono.business.server.util.stategy.DateTypeStrategy;
import com.epam.sono.business.util.DateUtil;

import java.util.Date;

public class RegularNextValidTimeStrategyImpl extends AbstractTimeShiftNextValidTimeStrategy {
    private DateTypeStrategy dateTypeStrategy;
    
    public RegularNextValidTimeStrategyImpl(int timeShift, DateTypeStrategy dateTypeStrategy){
        super(timeShift);
        this.dateTypeStrategy = dateTypeStrategy;
    }
    
    /**
     * Zero shift, so the result is the matching day exactly as DateUtil produced it.
     */
    public RegularNextValidTimeStrategyImpl(DateTypeStrategy dateTypeStrategy){
        this(0, dateTypeStrategy);
    }

    public Date getNextValidTime(Date time){
        Date date = DateUtil.getDateOnly(time);
        // The loop has no bound and ends only when some day reports type 1.
        while(true){
            if(this.dateTypeStrategy.getDateType(date) == 1){
                // For example, a shift of 3600000 returns one hour after the day's value.
                date.setTime(date.getTime() + this.getTimeShift()); // shift time
                return date;
            }
            date = DateUtil.getNextDayDate(date);
        }
    }
}
