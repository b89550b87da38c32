/*
 * Stateless bean implementing the reporting remote interface. Each of its six methods throws
 * UnsupportedOperationException without a message, so no report is generated, fetched, listed or
 * removed, and the arguments are never read.
 */
package com.epam.sono.facade.ejb.impl.ts;

import com.epam.sono.facade.ejb.api.remote.ts.SotoReportingFacadeRemote;
import com.epam.soto.reports.monitoring.AbstactReportResponse;
import com.epam.soto.reports.monitoring.ReportListFilter;
import com.epam.soto.reports.monitoring.ReportListIDRequest;
import com.epam.soto.reports.monitoring.ReportListResponse;
import com.epam.soto.reports.monitoring.list.ReportItem;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;

import javax.ejb.Stateless;

/**
 * @see com.epam.sono.facade.ejb.api.remote.ts.SotoReportingFacadeRemote
 */
@Stateless
public class SotoReportingFacadeBeanStub implements SotoReportingFacadeRemote {
    @Override
    public AbstactReportResponse generateReport(AbstractReportRequest request) {
        throw new UnsupportedOperationException();
    }    

    /**
     * Although it is declared to return a Long, the call never yields an id; it throws just as
     * generateReport does.
     */
    @Override
    public Long generateReport2(AbstractReportRequest request) {
        throw new UnsupportedOperationException();
    }    
    
    /**
     * The compiler picks between the two getReport overloads by argument type, a
     * ReportListIDRequest or a Long id, and both end in the same exception.
     */
    @Override
    public AbstactReportResponse getReport(ReportListIDRequest list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReportItem getReport(Long id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReportListResponse getReportList(ReportListFilter filter) {
    	throw new UnsupportedOperationException();
    }
    
    @Override
    public AbstactReportResponse removeReportList(ReportListIDRequest list) {
        throw new UnsupportedOperationException();
    }


}
