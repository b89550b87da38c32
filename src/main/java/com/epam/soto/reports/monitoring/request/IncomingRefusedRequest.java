/*
 * Concrete request with the inherited cno, payer id, country and period.
 */
package com.epam.soto.reports.monitoring.request;

public class IncomingRefusedRequest extends AbstractReportRequestCnoPayerIdFilter {
}
