/*
 * Asks the remote MaintenanceFacade to shut down the local database, but only when the service
 * locator is already initialized, and it logs business errors instead of throwing them.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.MaintenanceFacade;

public class MaintenanceDelegateImpl implements MaintenanceDelegate {
    private static final Logger LOGGER = Logger.getLogger(MaintenanceDelegateImpl.class);

    @Override
    public void shutdownLocalDB() {
        try {
            LOGGER.debug("Flushing local database....");
            ServiceLocator sl = ServiceLocator.getInstance();
            // When the locator is not initialized, no facade is looked up or called and only a
            // debug line is written.
            if (sl.isInitialized()) {
                MaintenanceFacade facade = sl.getService("MaintenanceFacade", MaintenanceFacade.class);
                facade.maintenanceShutdownLocalDB();
                LOGGER.debug("Local database flushed successfully");
            } else {
                LOGGER.debug("Local database not mounted, flush operation discarded");
            }
        } catch (BusinessException e) {
            // BusinessException is logged and swallowed, so callers get no signal that the flush
            // failed.
            LOGGER.error("Unable to flush local database", e);
        }
    }
}
