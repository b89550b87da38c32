package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.MaintenanceFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link MaintenanceFacade}.
 *
 */
@Remote
public interface MaintenanceFacadeRemote extends MaintenanceFacade {
}
