package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.NotificationFacade;

import javax.ejb.Remote;

/**
 * @see NotificationFacade
 */
@Remote
public interface NotificationFacadeRemote extends NotificationFacade {
}
