/*
 * Concrete request with only the inherited cno, payer id, country and period.
 */
package com.epam.soto.reports.monitoring.request;

public class ConfirmedNotSentRequest extends AbstractReportRequestCnoPayerIdFilter {
}
