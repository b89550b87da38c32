/*
 * Keeps a ReportType and a period's start and end as report list criteria on top of SearchFilter,
 * stored as given with no check on the order of the dates.
 */
package com.epam.soto.reports.monitoring;

import com.epam.soto.persistence.entity.search.SearchFilter;
import com.epam.soto.reports.monitoring.list.ReportType;

import java.util.Date;

/**
 * Search of the generated reports by type and creation period, read by the TS reporting service.
 */
public class ReportListFilter extends SearchFilter {
    private ReportType reportType;
    /**
     * The Date objects are kept by reference, so changing one after setting it also changes the
     * filter.
     */
    private Date startPeriod;
    private Date endPeriod;

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public void setStartPeriod(Date startPeriod) {
        this.startPeriod = startPeriod;
    }

    public void setEndPeriod(Date endPeriod) {
        this.endPeriod = endPeriod;
    }

    public ReportType getReportType() {
        return reportType;
    }

    public Date getStartPeriod() {
        return startPeriod;
    }

    public Date getEndPeriod() {
        return endPeriod;
    }
}
