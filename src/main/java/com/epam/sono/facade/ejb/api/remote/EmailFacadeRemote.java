package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.EmailFacade;

import javax.ejb.Remote;

/**
 * @see EmailFacade
 */
@Remote
public interface EmailFacadeRemote extends EmailFacade {
}
