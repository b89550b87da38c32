package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.TSFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link TSFacade} bean
 *
 */
@Remote
public interface TSFacadeRemote extends TSFacade {
}
