package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.FnoModelCreationFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link FnoModelCreationFacade}
 *
 */
@Remote
public interface FnoModelCreationFacadeRemote extends FnoModelCreationFacade {
    // no additional methods
}
