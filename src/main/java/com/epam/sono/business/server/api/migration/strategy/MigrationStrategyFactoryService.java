package com.epam.sono.business.server.api.migration.strategy;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.migration.entity.docs.DocListCommon;

/**
 * Service to get migration strategy by document type.
 */
public interface MigrationStrategyFactoryService extends Service {

	/**
	 * Gets correct migration strategy implementation for specified DocListCommon
	 * subclass.
	 */
	MigrationStrategy getMigrationStrategyFor(Class<? extends DocListCommon> docListCommonType);

}
