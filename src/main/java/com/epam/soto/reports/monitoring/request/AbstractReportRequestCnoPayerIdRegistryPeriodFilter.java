/*
 * Adds a begin and end registry period to the cno, payer id, country and request period it
 * inherits; the two new dates have only setters.
 */
package com.epam.soto.reports.monitoring.request;

import java.util.Date;

public abstract class AbstractReportRequestCnoPayerIdRegistryPeriodFilter extends AbstractReportRequestCnoPayerIdFilter {
    private Date beginRegistryPeriod;
    private Date endRegistryPeriod;

    public void setBeginRegistryPeriod(Date beginRegistryPeriod) {
        this.beginRegistryPeriod = beginRegistryPeriod;
    }

    public void setEndRegistryPeriod(Date endRegistryPeriod) {
        this.endRegistryPeriod = endRegistryPeriod;
    }
}
