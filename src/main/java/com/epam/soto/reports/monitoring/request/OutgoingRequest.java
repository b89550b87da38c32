/*
 * Concrete request with the inherited registry period filters but no group type.
 */
package com.epam.soto.reports.monitoring.request;

public class OutgoingRequest extends AbstractReportRequestCnoPayerIdRegistryPeriodFilter {
}
