/*
 * Chooses the request builder subclass for a report type; the builder creates its own request for
 * that same type.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.help;

import com.epam.soto.reports.monitoring.list.ReportType;

public class ReportRequestBuilderFactory {

    private ReportRequestBuilderFactory() {
        //Nothing to do
    }

    public static AbstractReportRequestBuilder createReportRequestBuilder(ReportType reportType) {
        if (reportType == ReportType.DECLARATION_SENT) {
            return new OutgoingReportRequestBuilder(reportType);
        } else if (reportType == ReportType.DECLARATION_INCOMING) {
            return new IncomingReportRequestBuilder(reportType);
        } else if (reportType == ReportType.DECLARATION_CONFIRMED_SENT
                || reportType == ReportType.DECLARATION_NOT_SENT_BY_STATUS) {
            return new OutgoingStatisticsReportRequestBuilder(reportType);
        } else if (reportType == ReportType.DECLARATION_INCOMING_ERROR) {
            return new IncomingErrorReportRequestBuilder(reportType);
        } else {
            // Every other report type, including any new one, falls back to the by-status builder,
            // whose cast needs a CNO and payer id filter request.
            return new OutgoingByStatusReportRequestBuilder(reportType);
        }
    }
}
