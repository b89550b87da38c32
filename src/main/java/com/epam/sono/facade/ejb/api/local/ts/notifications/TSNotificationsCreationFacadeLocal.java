/*
 * Exposes the inherited TSNotificationsCreationFacade operations as an EJB local view, declaring
 * no members.
 */
package com.epam.sono.facade.ejb.api.local.ts.notifications;

import com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade;

import javax.ejb.Local;

@Local
public interface TSNotificationsCreationFacadeLocal extends TSNotificationsCreationFacade {
}
