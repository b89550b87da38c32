/*
 * Concrete request adding nothing to the cno and payer id filters.
 */
package com.epam.soto.reports.monitoring.request;

public class PaperReceivedRequest extends AbstractReportRequestCnoPayerIdFilter {
}
