/*
 * Exposes the SubscriptionFacade operations as a remote EJB business interface, adding no methods.
 */
package com.epam.sono.facade.ejb.api.remote.subscription;

import com.epam.sono.facade.api.subscription.SubscriptionFacade;

import javax.ejb.Remote;

@Remote
public interface SubscriptionFacadeRemote extends SubscriptionFacade {
}
