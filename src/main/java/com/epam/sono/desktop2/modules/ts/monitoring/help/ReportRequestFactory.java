/*
 * Builds an empty report request object for a monitoring report type, picking a distinct request
 * class for each of the twelve listed GuiMonitoringReportEnum constants. The ReportType overload
 * first converts to the GUI enum through GuiMonitoringReportEnum.valueOfReportType and then reuses
 * the same switch. Callers therefore get the same request class whichever enum they hold. A
 * constant not listed throws IllegalArgumentException with no message, and a null GUI enum throws
 * NullPointerException from the switch. The instance has no members, so it is never built.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.help;

import com.epam.sono.desktop2.modules.ts.guicommon.GuiMonitoringReportEnum;
import com.epam.soto.reports.monitoring.list.ReportType;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;
import com.epam.soto.reports.monitoring.request.ConfirmedNotSentRequest;
import com.epam.soto.reports.monitoring.request.ConfirmedSentRequest;
import com.epam.soto.reports.monitoring.request.IncomingRefusedRequest;
import com.epam.soto.reports.monitoring.request.IncomingRequest;
import com.epam.soto.reports.monitoring.request.NotPresentDeclarationRequest;
import com.epam.soto.reports.monitoring.request.NotSentByStatusRequest;
import com.epam.soto.reports.monitoring.request.OutgoingRequest;
import com.epam.soto.reports.monitoring.request.PaperReceivedRequest;
import com.epam.soto.reports.monitoring.request.RejectedRequest;
import com.epam.soto.reports.monitoring.request.RevokedByDeleteRequest;
import com.epam.soto.reports.monitoring.request.RevokedByReplaceRequest;
import com.epam.soto.reports.monitoring.request.StatusRegisteredDeclarationRequest;

public class ReportRequestFactory {

    private ReportRequestFactory() {

    }

    /**
     * The same report type names are switched on in MonitoringFilterStateFactory. A constant added
     * to GuiMonitoringReportEnum needs a case in both places, or one of the two factories will
     * throw.
     */
    public static AbstractReportRequest createReportRequest(GuiMonitoringReportEnum reportType) {
        switch (reportType) {
            case DECLARATION_CONFIRMED_SENT:
                return new ConfirmedSentRequest();
            case DECLARATION_NOT_SENT_BY_STATUS:
                return new NotSentByStatusRequest();
            case DECLARATION_REGISTERED:
                return new StatusRegisteredDeclarationRequest();
            case DECLARATION_PAPER_RECEIVED:
                return new PaperReceivedRequest();
            case DECLARATION_REJECTED:
                return new RejectedRequest();
            case DECLARATION_NOT_PRESENTED:
                return new NotPresentDeclarationRequest();
            case DECLARATION_CONFIRMED_AND_NOT_SENT:
                return new ConfirmedNotSentRequest();
            case DECLARATION_REVOKED_BY_DELETE:
                return new RevokedByDeleteRequest();
            case DECLARATION_REVOKED_BY_REPLACE:
                return new RevokedByReplaceRequest();
            case DECLARATION_SENT:
                return new OutgoingRequest();
            case DECLARATION_INCOMING:
                return new IncomingRequest();
            case DECLARATION_INCOMING_ERROR:
                return new IncomingRefusedRequest();
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * How an unmapped or null ReportType is handled depends on valueOfReportType. If it returns a
     * constant this switch does not list, the default branch throws.
     */
    public static AbstractReportRequest createReportRequest(ReportType reportType) {
        GuiMonitoringReportEnum monitoringReportEnum = GuiMonitoringReportEnum.valueOfReportType(reportType);
        return createReportRequest(monitoringReportEnum);
    }
}
