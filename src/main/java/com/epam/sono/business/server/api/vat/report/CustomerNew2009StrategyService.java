package com.epam.sono.business.server.api.vat.report;

/**
 * Strategy service for building pyramid reports.
 */
public interface CustomerNew2009StrategyService extends ReportStrategyService {
}
