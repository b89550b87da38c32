/*
 * Fills CNO, payer id and tax-union country; the factory uses this builder for every report type
 * it does not match explicitly.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help;

import com.epam.soto.reports.monitoring.list.ReportType;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;
import com.epam.soto.reports.monitoring.request.AbstractReportRequestCnoPayerIdFilter;

public class OutgoingByStatusReportRequestBuilder extends AbstractReportRequestBuilder{

    public OutgoingByStatusReportRequestBuilder(ReportType reportType) {
        super(reportType);
    }

    @Override
    public void injectSpecificParams(ReportRequestBuildParams buildParams, AbstractReportRequest reportRequest) {
        // Throws ClassCastException if the request created for the given type is not of the CNO
        // and payer id filter kind.
        AbstractReportRequestCnoPayerIdFilter statusReportRequest = (AbstractReportRequestCnoPayerIdFilter) reportRequest;

        statusReportRequest.setCno(buildParams.getCno());
        statusReportRequest.setPayerId(buildParams.getPayerId());

        statusReportRequest.setCountry(buildParams.getTaxUnionCountry());
    }
}
