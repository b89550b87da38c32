package com.epam.sono.business.server.api.migration.strategy;

import com.epam.sono.business.server.api.Service;

/**
 * Service for strategy to migrate DocList.
 */
public interface MigrationDocListStrategyService extends MigrationStrategy, Service {
}
