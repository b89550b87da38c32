package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.FnoModelFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link FnoModelFacade}.
 *
 * @see FnoModelFacade
 */
@Remote
public interface FnoModelFacadeRemote extends FnoModelFacade {
    // no additional methods
}
