package com.epam.sono.business.server.api.vat.report;

/**
 * Strategy service for building pyramid reports.
 */
public interface SupplierNew2009StrategyService extends ReportStrategyService {
}
