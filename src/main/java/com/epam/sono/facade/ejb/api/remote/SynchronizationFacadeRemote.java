package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.SynchronizationFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link SynchronizationFacade}
 *
 */
@Remote
public interface SynchronizationFacadeRemote extends SynchronizationFacade {
}
