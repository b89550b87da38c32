/*
 * Resolves a date's type in two steps. It first asks the data provider for an explicit entry on
 * that exact date. If there is none, it falls back to a default that DateUtil derives from the day
 * of the week.
 */
package com.epam.sono.business.server.util.stategy.impl;

import com.epam.sono.business.server.util.stategy.DateTypeDataProvider;
import com.epam.sono.business.server.util.stategy.DateTypeStrategy;
import com.epam.sono.business.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

public class DefaultDateTypeStrategyImpl implements DateTypeStrategy {
    private DateTypeDataProvider dateTypeDataProvider;
    
    public DefaultDateTypeStrategyImpl(DateTypeDataProvider dateTypeDataProvider){
        this.dateTypeDataProvider = dateTypeDataProvider;
    }
    
    public int getDateType(Date date){
        // Uses the same date as both bounds of the period; the map lookup below then needs a key
        // with the identical millisecond value, otherwise the fallback is used.
        Map<Date, Integer> data = dateTypeDataProvider.getData(date, date);
        Integer dateType = data.get(date);
        if(dateType != null){ return dateType.intValue(); }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, taken in the default time
        // zone.
        return DateUtil.getDefaultDateType(calendar.get(Calendar.DAY_OF_WEEK));
    }
}
