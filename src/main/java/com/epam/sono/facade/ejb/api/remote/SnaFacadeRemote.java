package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.SnaFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link SnaFacade}.
 *
 * @see SnaFacade
 */
@Remote
public interface SnaFacadeRemote extends SnaFacade {
}
