/*
 * Creates, removes, lists and processes synchronizations for local, remote and plain
 * SynchronizationFacade callers. Creating, removing and processing each run in a new transaction
 * that commits independently of the caller, while listing runs with the caller's transaction
 * suspended. Calls go to the services unwrapped, with no logging here.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.SynchronizationParameters;
import com.epam.sono.business.server.api.SynchronizationService;
import com.epam.sono.business.server.api.synchronization.SynchronizationRecoveryService;
import com.epam.sono.facade.api.SynchronizationFacade;
import com.epam.sono.facade.ejb.api.local.SynchronizationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.SynchronizationFacadeRemote;

import java.util.Collection;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "SynchronizationFacade")
public class SynchronizationFacadeBean extends AbstractFacadeBean implements SynchronizationFacadeRemote, SynchronizationFacadeLocal,
        SynchronizationFacade {

    /**
     * Every method except processSynchronization uses this lookup.
     */
    private SynchronizationService getService() {
    	return getService(SynchronizationService.class);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public Synchronization createSync(final SynchronizationParameters params) {
        return getService().createSync(params);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public boolean removeSync(final Long syncId) {
        return getService().removeSync(syncId);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public Collection<Synchronization> getAllSyncs() {
        return getService().getAllSyncs();
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public boolean processSynchronization(final Synchronization sync) {
        // Calls SynchronizationRecoveryService, not SynchronizationService, inside its own new
        // transaction.
        return getService(SynchronizationRecoveryService.class).processSynchronization(sync);
    }

}
