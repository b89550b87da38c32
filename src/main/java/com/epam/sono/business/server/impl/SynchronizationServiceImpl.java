/*
 * Creates, updates, deletes and lists Synchronization records through the persistence helpers of
 * AbstractPersistingService, logging the start and end of each call at debug level. createSync is
 * the only method that builds a record: it checks its input first and stamps the creation time on
 * the server.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.SynchronizationParameters;
import com.epam.sono.business.server.api.SynchronizationService;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collection;
import java.util.Date;

public class SynchronizationServiceImpl extends AbstractPersistingService implements SynchronizationService {
	private static final Logger LOGGER = Logger.getLogger(SynchronizationServiceImpl.class);

	@Override
	public Synchronization createSync(SynchronizationParameters params) throws IllegalArgumentException {
		if (params == null)
			throw new IllegalArgumentException("Synchronization parameters are null");
		if (params.getType() == null)
			throw new IllegalArgumentException("Synchronization type is null");
		if (params.getObjectId() == null)
			throw new IllegalArgumentException("Synchronization object ID is null");
		String methodName = "createSync";
		LOGGER.debugMethodStarts(methodName, " for type: {}; and object ID: {}", params.getType(),
				params.getObjectId());
		Synchronization sync = new Synchronization();
		sync.setCreateDate(new Date());
		sync.setType(params.getType());
		sync.setObjectID(params.getObjectId());
		sync.setParams(params.getParams());
		persistEntity(sync);
		LOGGER.debugMethodEnds(methodName);
		return sync;
	}

	@Override
	public Synchronization mergeSync(Synchronization sync) {
		String methodName = "editSync";
		LOGGER.debugMethodStarts(methodName, "syncId: {}", sync.getId());
		// The caller gets back the argument itself, not a separate merged copy.
		mergeEntity(sync);
		LOGGER.debugMethodEnds(methodName);
		return sync;
	}

	@Override
	public boolean removeSync(Long syncId) {
		String methodName = "removeSync";
		LOGGER.debugMethodStarts(methodName, "syncId: {}", syncId);
		Synchronization sync = findEntity(Synchronization.class, syncId);
		// The result is whatever removeEntity reports for the entity found by this id.
		boolean res = removeEntity(sync);
		LOGGER.debugMethodEnds(methodName);
		return res;
	}

	@Override
	public Collection<Synchronization> getAllSyncs() {
		String methodName = "getAllSyncs";
		LOGGER.debugMethodStarts(methodName);
		Collection<Synchronization> res = findEntities(Synchronization.class);
		LOGGER.debugMethodEnds(methodName);
		return res;
	}

}
