/*
 * Contract for reports. A request either returns a response at once or, through generateReport2, a
 * Long. Reports can then be fetched, listed by filter, or removed by an id list.
 */
package com.epam.sono.facade.api.ts;

import com.epam.soto.reports.monitoring.AbstactReportResponse;
import com.epam.soto.reports.monitoring.ReportListFilter;
import com.epam.soto.reports.monitoring.ReportListIDRequest;
import com.epam.soto.reports.monitoring.ReportListResponse;
import com.epam.soto.reports.monitoring.list.ReportItem;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;

public interface SotoReportingFacade {

    AbstactReportResponse generateReport(AbstractReportRequest request);

    Long generateReport2(AbstractReportRequest request);

    /**
     * getReport is overloaded: an id list yields a response object, while a single Long yields one
     * ReportItem.
     */
    AbstactReportResponse getReport(ReportListIDRequest list);

    ReportItem getReport(Long id);

    ReportListResponse getReportList(ReportListFilter filter);

    AbstactReportResponse removeReportList(ReportListIDRequest list);
}
