package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.FnoDOMFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link FnoDOMFacade}
 *
 */
@Remote
public interface FnoDOMFacadeRemote extends FnoDOMFacade {
}
