/*
 * Concrete request with just the inherited cno, payer id, country and period.
 */
package com.epam.soto.reports.monitoring.request;

public class RevokedByDeleteRequest extends AbstractReportRequestCnoPayerIdFilter {
}
