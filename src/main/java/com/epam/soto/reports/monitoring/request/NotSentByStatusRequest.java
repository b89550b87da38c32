/*
 * Concrete request carrying only the inherited country and period fields.
 */
package com.epam.soto.reports.monitoring.request;

public class NotSentByStatusRequest extends AbstractReportRequestCountryFilter {
}
