package com.epam.sono.business.server.api.migration.strategy;

import com.epam.sono.business.server.api.Service;

/**
 * Service for strategy to migrate DocListRegNds.
 */
public interface MigrationDocListRegNdsStrategyService extends MigrationStrategy, Service {
}
