/*
 * Chooses the migration strategy for a DocListCommon subclass and remembers it, so each class is
 * resolved through getService only once per factory instance.
 */
package com.epam.sono.business.server.impl.migration.strategy;

import com.epam.sono.business.server.api.migration.strategy.MigrationDocListRegEEStrategyService;
import com.epam.sono.business.server.api.migration.strategy.MigrationDocListRegNdsStrategyService;
import com.epam.sono.business.server.api.migration.strategy.MigrationDocListStrategyService;
import com.epam.sono.business.server.api.migration.strategy.MigrationStrategy;
import com.epam.sono.business.server.api.migration.strategy.MigrationStrategyFactoryService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegEE;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of migration strategy factory responsible for instantiating strategy objects for migration of documents
 */
public final class MigrationStrategyFactoryServiceImpl extends AbstractService implements MigrationStrategyFactoryService {

	private Map<Class<? extends DocListCommon>, MigrationStrategy> strategyMap = new HashMap<Class<? extends DocListCommon>, MigrationStrategy>();
	
	@Override
	public MigrationStrategy getMigrationStrategyFor(Class<? extends DocListCommon> docType) {
		// The cache is keyed by the exact class passed in, and a miss falls through to the type
		// checks below.
		MigrationStrategy result = strategyMap.get(docType);
		if(result == null) {
			// isAssignableFrom makes subclasses of DocListRegNds and DocListRegEE pick their
			// specialised strategy. The RegNds check runs first, and any other list type gets the
			// default strategy.
			if(DocListRegNds.class.isAssignableFrom(docType)) {
				result = getService(MigrationDocListRegNdsStrategyService.class);
			} else if(DocListRegEE.class.isAssignableFrom(docType)) {
				result = getService(MigrationDocListRegEEStrategyService.class);
			} else {
				result = getService(MigrationDocListStrategyService.class);
			}
			// Storing the result means later calls for the same class return the cached strategy
			// without another service lookup.
			strategyMap.put(docType, result);
		}
		return result;
	}
}
