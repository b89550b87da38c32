package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.FNOBusinessFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link FNOBusinessFacade}
 *
 */
@Remote
public interface FNOBusinessFacadeRemote extends FNOBusinessFacade {
}
