package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.SntiFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link SntiFacade}.
 *
 * @see SntiFacade
 */
@Remote
public interface SntiFacadeRemote extends SntiFacade {
}
