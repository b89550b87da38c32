package com.epam.sono.business.server.impl.synchronization.handler;

import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.util.exception.SynchronizationException;

/**
 * Synchronization processing methods. 
 * Every processing should be ended with removing Synchronization if everything OK,
 * or updating attemptNumber of Synchronization if there is problem 
 */
public interface SynchronizationHandler {
    /**
     * The caller reads the exception code: 1 stops retries, 2 deletes the sync, 3 counts another
     * attempt. On normal return the caller removes the sync.
     */
    void processSynchronization(Synchronization sync) throws SynchronizationException;
}
