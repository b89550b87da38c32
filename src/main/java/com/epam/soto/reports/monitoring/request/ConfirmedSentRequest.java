/*
 * Concrete request with only the inherited login, period and country.
 */
package com.epam.soto.reports.monitoring.request;

public class ConfirmedSentRequest extends AbstractReportRequestCountryFilter {
}
