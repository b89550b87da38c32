package com.epam.sono.facade.api;

import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.SynchronizationParameters;

import java.util.Collection;

/**
 * Declares the lifecycle of Synchronization records: create from parameters, remove by id with a
 * boolean result, list all, and process one.
 */
public interface SynchronizationFacade {

    public static final String SERVICE_NAME = "SynchronizationFacade";

    Synchronization createSync(SynchronizationParameters params);

    boolean removeSync(Long synchronizationId);

    Collection<Synchronization> getAllSyncs();

    boolean processSynchronization (Synchronization sync);
}
