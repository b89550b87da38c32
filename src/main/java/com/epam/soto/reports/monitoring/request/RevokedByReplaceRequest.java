/*
 * Concrete request with just the inherited cno and payer id filters.
 */
package com.epam.soto.reports.monitoring.request;

public class RevokedByReplaceRequest extends AbstractReportRequestCnoPayerIdFilter {
}
