package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.FnoTransferFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link FnoTransferFacade}
 *
 */
@Remote
public interface FnoTransferFacadeRemote extends FnoTransferFacade {
}
