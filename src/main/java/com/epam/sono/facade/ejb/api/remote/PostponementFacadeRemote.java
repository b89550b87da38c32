package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.PostponementFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link PostponementFacade}.
 *
 */
@Remote
public interface PostponementFacadeRemote extends PostponementFacade {
}
