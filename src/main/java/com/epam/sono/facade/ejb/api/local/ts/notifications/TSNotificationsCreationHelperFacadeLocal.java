/*
 * Exposes the inherited TSNotificationsCreationHelperFacade operations as an EJB local view,
 * declaring no further members.
 */
package com.epam.sono.facade.ejb.api.local.ts.notifications;

import com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationHelperFacade;

import javax.ejb.Local;

@Local
public interface TSNotificationsCreationHelperFacadeLocal extends TSNotificationsCreationHelperFacade {}
