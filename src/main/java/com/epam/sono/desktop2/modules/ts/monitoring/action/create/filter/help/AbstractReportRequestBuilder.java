/*
 * Builds a monitoring report request in two steps: the constructor creates the request for a
 * report type through ReportRequestFactory, and build() copies the login and tax period first,
 * then lets the subclass copy the fields its request type needs. build() returns this, so a caller
 * can chain getReportRequest().
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help;

import com.epam.sono.desktop2.modules.ts.monitoring.help.ReportRequestFactory;
import com.epam.soto.reports.monitoring.list.ReportType;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;

/**
 * Abstract builder for construction of report request
 */
public abstract class AbstractReportRequestBuilder {

    /**
     * One request per builder; each build() writes into this same instance and overwrites earlier
     * values.
     */
    private AbstractReportRequest reportRequest;

    public AbstractReportRequestBuilder(ReportType reportType) {
        this.reportRequest = ReportRequestFactory.createReportRequest(reportType);
    }

    public AbstractReportRequestBuilder build(ReportRequestBuildParams buildParams) {
        // Common fields go in first, so a subclass could overwrite them in injectSpecificParams.
        this.injectCommonParams(buildParams, reportRequest);
        this.injectSpecificParams(buildParams, reportRequest);
        return this;
    }

    public void injectCommonParams(ReportRequestBuildParams buildParams, AbstractReportRequest reportRequest) {
        reportRequest.setLogin(buildParams.getLogin());
        reportRequest.setStartPeriod(buildParams.getBeginTaxPeriod());
        reportRequest.setEndPeriod(buildParams.getEndTaxPeriod());
    }

    protected abstract void injectSpecificParams(ReportRequestBuildParams buildParams, AbstractReportRequest reportRequest);

    public AbstractReportRequest getReportRequest() {
        return reportRequest;
    }

}
