package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.SynchronizationParameters;

/**
 * Synchronization delegate.
 */
public interface SynchronizationDelegate {

    /**
     * Create synchronization.
     *
     * @param syncParams - synchronization parameters.
     * @return created synchronization.
     */
    public Synchronization createSync(SynchronizationParameters syncParams) throws IllegalArgumentException;

    /**
     * Remove synchronization by id.
     *
     * @param syncId - synchronization id.
     * @return synchronization is successfully removed or not.
     */
    public boolean removeSync(Long syncId);

}
