/*
 * Loads date types for a period from DaySprav rows through the JPA named query
 * DaySprav.findDatesInPeriod. It binds the period to lowDate and highDate and returns the rows
 * keyed by date.
 */
package com.epam.sono.business.server.util.stategy.impl;

import com.epam.sono.business.entity.guides.DaySprav;
import com.epam.sono.business.server.util.stategy.DateTypeDataProvider;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class DefaultDateTypeDataProviderImpl implements DateTypeDataProvider {
    private EntityManager entityManager;
    
    public DefaultDateTypeDataProviderImpl(EntityManager entityManager){
        this.entityManager = entityManager;
    }
    
    @Override
    public Map<Date, Integer> getData(Date startDate, Date endDate) {
        List<DaySprav> list = entityManager.createNamedQuery("DaySprav.findDatesInPeriod").
                setParameter("lowDate", startDate).setParameter("highDate", endDate).getResultList();
        // An empty query result gives an empty map; if two rows share a date, the later row in the
        // list overwrites the earlier one.
        Map<Date, Integer> result = new HashMap<Date, Integer>();
        for(DaySprav item:list){
            // Keys are the entity dates as loaded, so a caller's Date lookup matches only when its
            // millisecond value is exactly equal.
            result.put(item.getDate(), item.getDateType());
        }
        return result;
    }

}
