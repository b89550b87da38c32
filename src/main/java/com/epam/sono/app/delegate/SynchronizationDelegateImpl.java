/*
 * Creates and removes synchronizations by forwarding to a SynchronizationFacade, which getFacade
 * resolves from the ServiceLocator on first use and then reuses.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.SynchronizationParameters;
import com.epam.sono.facade.api.SynchronizationFacade;

public class SynchronizationDelegateImpl implements SynchronizationDelegate {

    private SynchronizationFacade facade;

    /**
     * ServiceLocationException must be unchecked, since createSync and removeSync call this method
     * without declaring it. A lookup failure therefore surfaces from those methods and leaves the
     * field null for the next attempt.
     */
    private SynchronizationFacade getFacade() throws ServiceLocationException {
        if (facade == null) {
            ServiceLocator locator = ServiceLocator.getInstance();
            facade = locator.getService("SynchronizationFacade", SynchronizationFacade.class);
        }
        return facade;
    }

    @Override
    public Synchronization createSync(SynchronizationParameters syncParams) {
        return getFacade().createSync(syncParams);
    }

    @Override
    public boolean removeSync(Long syncId) {
        return getFacade().removeSync(syncId);
    }
}
