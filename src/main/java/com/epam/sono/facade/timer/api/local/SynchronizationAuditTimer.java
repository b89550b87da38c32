package com.epam.sono.facade.timer.api.local;

import com.epam.sono.business.entity.synchronization.Synchronization;

import java.util.Collection;

import javax.ejb.Local;

/**
 * Provides Synchronization Audit functionality
 *
 */
@Local
public interface SynchronizationAuditTimer extends Timer {

    /**
     * Processes synchronizations collection. For each synchronization checks it's status and compatibility
     * with the sending side
     * @param synchronizations synchronizations collection to process
     */
    void processSyncs (Collection<Synchronization> synchronizations);

    /**
     * Returns the same Collection type that processSyncs accepts, so the result can be passed
     * straight into it.
     */
    Collection<Synchronization> getAllSyncs();
}
