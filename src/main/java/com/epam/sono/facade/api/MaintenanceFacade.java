package com.epam.sono.facade.api;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Facade providing supplementary maintenance functionality
 */
public interface MaintenanceFacade {
    /**
     * Kept equal to the interface's simple name; change both together on a rename.
     */
    String SERVICE_NAME = "MaintenanceFacade";

    /**
     * Shuts down the local database instance
     * @throws BusinessException
     */
    void maintenanceShutdownLocalDB() throws BusinessException;
}
