/*
 * Picks the filter state for a monitoring report, either by report type or by incoming group type.
 * Each call returns a new instance, and since the states hold no fields, sharing or replacing one
 * has no side effects. Both methods throw IllegalArgumentException for any constant they do not
 * list. A null argument throws NullPointerException, because the switch is on an enum. The
 * instance has no members, so it is never built.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.state;

import com.epam.sono.desktop2.modules.ts.guicommon.GuiIncomingReportGroupEnum;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiMonitoringReportEnum;

public class MonitoringFilterStateFactory {

    private MonitoringFilterStateFactory() {

    }

    /**
     * Several report types share one state class. For example, DECLARATION_REJECTED and
     * DECLARATION_REVOKED_BY_DELETE both get OutgoingByStatusFilterState.
     */
    public static MonitoringFilterState getMonitoringFilterState(GuiMonitoringReportEnum reportType) {
        switch (reportType) {
            case DECLARATION_CONFIRMED_SENT:
            case DECLARATION_NOT_SENT_BY_STATUS:
                return new OutgoingStatisticsFilterState();
            case DECLARATION_REGISTERED:
            case DECLARATION_PAPER_RECEIVED:
            case DECLARATION_REJECTED:
            case DECLARATION_NOT_PRESENTED:
            case DECLARATION_CONFIRMED_AND_NOT_SENT:
            case DECLARATION_REVOKED_BY_REPLACE:
            case DECLARATION_REVOKED_BY_DELETE:
                return new OutgoingByStatusFilterState();
            case DECLARATION_SENT:
                return new OutgoingFilterState();
            // The declaration grouping is the default here. Once the user picks a group type, the
            // overload taking GuiIncomingReportGroupEnum is needed to switch to invoice grouping.
            case DECLARATION_INCOMING:
                return new IncomingGroupByDeclarationFilterState();
            case DECLARATION_INCOMING_ERROR:
                return new IncomingErrorFilterState();
            default:
                throw new IllegalArgumentException("Incorrect report type");
        }
    }

    /**
     * Used only for incoming reports, so both results extend AbstractIncomingFilterState and show
     * the group type selector.
     */
    public static MonitoringFilterState getMonitoringFilterState(GuiIncomingReportGroupEnum groupType) {
        switch (groupType) {
            case DECLARATION_GROUP:
                return new IncomingGroupByDeclarationFilterState();
            case INVOICE_GROUP:
                return new IncomingGroupByInvoiceFilterState();
            default:
                throw new IllegalArgumentException("Incorrect incoming report group type");
        }
    }
}
