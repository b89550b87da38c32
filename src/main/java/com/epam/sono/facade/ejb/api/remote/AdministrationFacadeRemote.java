package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.AdministrationFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link AdministrationFacade}.
 *
 * @see AdministrationFacade
 */
@Remote
public interface AdministrationFacadeRemote extends AdministrationFacade {
}
