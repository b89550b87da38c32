/*
 * Fills an IncomingRequest with registry period, group type, CNO and payer id, for the
 * DECLARATION_INCOMING type.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help;

import com.epam.soto.reports.monitoring.list.ReportType;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;
import com.epam.soto.reports.monitoring.request.IncomingRequest;

public class IncomingReportRequestBuilder extends AbstractReportRequestBuilder {

    public IncomingReportRequestBuilder(ReportType reportType) {
        super(reportType);
    }

    @Override
    protected void injectSpecificParams(ReportRequestBuildParams buildParams, AbstractReportRequest reportRequest) {
        // The cast requires ReportRequestFactory to return an IncomingRequest for this report
        // type, or a ClassCastException follows.
        IncomingRequest incomingRequest = (IncomingRequest) reportRequest;

        incomingRequest.setBeginRegistryPeriod(buildParams.getBeginRegistryPeriod());
        incomingRequest.setEndRegistryPeriod(buildParams.getEndRegistryPeriod());
        incomingRequest.setGroupType(buildParams.getGroupType());
        incomingRequest.setCno(buildParams.getCno());
        incomingRequest.setPayerId(buildParams.getPayerId());
    }
}
