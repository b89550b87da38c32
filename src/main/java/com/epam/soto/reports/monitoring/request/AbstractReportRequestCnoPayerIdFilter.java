/*
 * Adds cno and payerId strings to the country, login and period fields it inherits.
 */
package com.epam.soto.reports.monitoring.request;

public abstract class AbstractReportRequestCnoPayerIdFilter extends AbstractReportRequestCountryFilter {
    private String cno;
    private String payerId;

    public void setCno(String cno) {
        this.cno = cno;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }
}
