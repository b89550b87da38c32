/*
 * Adds only the tax-union country, for the confirmed-sent and not-sent-by-status types.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help;

import com.epam.soto.reports.monitoring.list.ReportType;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;
import com.epam.soto.reports.monitoring.request.AbstractReportRequestCountryFilter;

public class OutgoingStatisticsReportRequestBuilder extends AbstractReportRequestBuilder{

    public OutgoingStatisticsReportRequestBuilder(ReportType reportType) {
        super(reportType);
    }

    @Override
    public void injectSpecificParams(ReportRequestBuildParams buildParams, AbstractReportRequest reportRequest) {
        // Throws ClassCastException if the request for the given type does not have the country
        // filter.
        AbstractReportRequestCountryFilter statisticsReportRequest =
                (AbstractReportRequestCountryFilter) reportRequest;

        statisticsReportRequest.setCountry(buildParams.getTaxUnionCountry());
    }
}
