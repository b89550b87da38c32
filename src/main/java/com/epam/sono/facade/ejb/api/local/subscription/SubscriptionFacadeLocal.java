/*
 * Exposes the inherited SubscriptionFacade operations as an EJB local view, unchanged.
 */
package com.epam.sono.facade.ejb.api.local.subscription;

import com.epam.sono.facade.api.subscription.SubscriptionFacade;

import javax.ejb.Local;

@Local
public interface SubscriptionFacadeLocal extends SubscriptionFacade {
}
