package com.epam.soto.reports.monitoring;

import com.epam.soto.reports.monitoring.list.ReportItem;

import java.util.List;

/**
 * The reports found for a {@link ReportListFilter}; filled by the TS reporting service.
 */
public class ReportListResponse extends AbstactReportResponse {
    private List<ReportItem> reports;

    public List<ReportItem> getReports() {
        return reports;
    }

    public void setReports(List<ReportItem> reports) {
        this.reports = reports;
    }
}
