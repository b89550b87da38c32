/*
 * Fills the CNO and payer id of a request whose type the factory routes here,
 * DECLARATION_INCOMING_ERROR.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help;

import com.epam.soto.reports.monitoring.list.ReportType;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;
import com.epam.soto.reports.monitoring.request.AbstractReportRequestCnoPayerIdFilter;

public class IncomingErrorReportRequestBuilder extends AbstractReportRequestBuilder {

    public IncomingErrorReportRequestBuilder(ReportType reportType) {
        super(reportType);
    }

    @Override
    protected void injectSpecificParams(ReportRequestBuildParams buildParams, AbstractReportRequest reportRequest) {
        // Throws ClassCastException unless ReportRequestFactory gives this report type a request
        // of the CNO and payer id filter kind.
        AbstractReportRequestCnoPayerIdFilter incomingErrorReportRequest = (AbstractReportRequestCnoPayerIdFilter) reportRequest;

        incomingErrorReportRequest.setCno(buildParams.getCno());
        incomingErrorReportRequest.setPayerId(buildParams.getPayerId());
    }
}
