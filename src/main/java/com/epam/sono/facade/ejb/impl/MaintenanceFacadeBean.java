/*
 * Stateless session bean named MaintenanceFacade that lets remote and local clients ask
 * MaintenanceService to shut down the local database.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.server.api.maintenance.MaintenanceService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.MaintenanceFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.MaintenanceFacadeRemote;

import javax.ejb.Stateless;

@Stateless(name = "MaintenanceFacade")
public class MaintenanceFacadeBean
        extends AbstractFacadeBean
        implements MaintenanceFacadeRemote, MaintenanceFacadeLocal {

    @Override
    public void maintenanceShutdownLocalDB() throws BusinessException {
        // The service is looked up inline here, and any BusinessException it throws passes to the
        // caller uncaught.
        getService(MaintenanceService.class).shutdownLocalDB();
    }

}
