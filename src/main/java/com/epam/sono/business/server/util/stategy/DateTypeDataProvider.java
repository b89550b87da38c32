/*
 * Returns integer date types keyed by date for a range between two dates.
 */
package com.epam.sono.business.server.util.stategy;

import java.util.Date;
import java.util.Map;

public interface DateTypeDataProvider {
    public Map<Date, Integer> getData(Date startDate, Date endDate);
}
