/*
 * Concrete request adding no field to the cno and payer id filters.
 */
package com.epam.soto.reports.monitoring.request;

public class StatusRegisteredDeclarationRequest extends AbstractReportRequestCnoPayerIdFilter {
}
