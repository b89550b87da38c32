/*
 * Fills registry period, tax-union country, CNO and payer id for the DECLARATION_SENT type.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help;

import com.epam.soto.reports.monitoring.list.ReportType;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;
import com.epam.soto.reports.monitoring.request.AbstractReportRequestCnoPayerIdRegistryPeriodFilter;

public class OutgoingReportRequestBuilder extends AbstractReportRequestBuilder{

    public OutgoingReportRequestBuilder(ReportType reportType) {
        super(reportType);
    }

    @Override
    protected void injectSpecificParams(ReportRequestBuildParams buildParams, AbstractReportRequest reportRequest) {
        // The cast requires a request with CNO, payer id and registry period filters, or a
        // ClassCastException follows.
        AbstractReportRequestCnoPayerIdRegistryPeriodFilter outgoingReportRequest =
                (AbstractReportRequestCnoPayerIdRegistryPeriodFilter) reportRequest;

        outgoingReportRequest.setBeginRegistryPeriod(buildParams.getBeginRegistryPeriod());
        outgoingReportRequest.setEndRegistryPeriod(buildParams.getEndRegistryPeriod());
        outgoingReportRequest.setCountry(buildParams.getTaxUnionCountry());

        outgoingReportRequest.setCno(buildParams.getCno());
        outgoingReportRequest.setPayerId(buildParams.getPayerId());
    }
}
