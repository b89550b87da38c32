package com.epam.sono.facade.ejb.api.remote.ts.notifications;

import com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade;

import javax.ejb.Remote;

/**
 * This interface is used to expose facade business methods to a remote client.
 * This interface is an extension of the business interface.
 *
 */
@Remote
public interface TSNotificationsCreationFacadeRemote extends TSNotificationsCreationFacade {


}
