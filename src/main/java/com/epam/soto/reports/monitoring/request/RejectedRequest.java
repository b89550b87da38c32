/*
 * Concrete request adding nothing to the inherited cno and payer id.
 */
package com.epam.soto.reports.monitoring.request;

public class RejectedRequest extends AbstractReportRequestCnoPayerIdFilter {
}
