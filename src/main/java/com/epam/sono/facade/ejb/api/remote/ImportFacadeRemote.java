package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.ImportFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link ImportFacade}
 *
 */
@Remote
public interface ImportFacadeRemote extends ImportFacade {
}
