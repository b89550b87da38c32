/*
 * Concrete request carrying only the inherited cno and payer id filters.
 */
package com.epam.soto.reports.monitoring.request;

public class NotPresentDeclarationRequest extends AbstractReportRequestCnoPayerIdFilter {
}
