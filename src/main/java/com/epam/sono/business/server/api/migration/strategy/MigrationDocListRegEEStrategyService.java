package com.epam.sono.business.server.api.migration.strategy;

import com.epam.sono.business.server.api.Service;

/**
 * Migrates {@link com.epam.sono.migration.entity.docs.reg.DocListRegEE}
 */
public interface MigrationDocListRegEEStrategyService extends MigrationStrategy, Service {
}
