/*
 * Adds a group type, DECLARATION_GROUP or INVOICE_GROUP, to the inherited cno, payer id and
 * registry period filters.
 */
package com.epam.soto.reports.monitoring.request;

public class IncomingRequest extends AbstractReportRequestCnoPayerIdRegistryPeriodFilter {
    public enum ReportGroupType {
        DECLARATION_GROUP,
        INVOICE_GROUP
    }

    private ReportGroupType groupType;

    public void setGroupType(ReportGroupType groupType) {
        this.groupType = groupType;
    }
}
