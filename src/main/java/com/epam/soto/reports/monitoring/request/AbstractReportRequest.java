package com.epam.soto.reports.monitoring.request;

import java.io.Serializable;
import java.util.Date;

/**
 * Order of a monitoring report, sent to the TS reporting service; the subclass tells the report
 * kind.
 */
public abstract class AbstractReportRequest implements Serializable {
    private String login;
    private Date startPeriod;
    private Date endPeriod;

    public void setLogin(String login) {
        this.login = login;
    }

    public void setStartPeriod(Date startPeriod) {
        this.startPeriod = startPeriod;
    }

    public void setEndPeriod(Date endPeriod) {
        this.endPeriod = endPeriod;
    }

    public String getLogin() {
        return login;
    }

    public Date getStartPeriod() {
        return startPeriod;
    }

    public Date getEndPeriod() {
        return endPeriod;
    }
}
