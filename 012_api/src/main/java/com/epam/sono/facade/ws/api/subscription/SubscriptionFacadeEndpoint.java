package com.epam.sono.facade.ws.api.subscription;

import com.epam.sono.facade.api.subscription.SubscriptionFacade;

/**
 * Exposes SubscriptionFacade's operations as they are, adding none of its own.
 */
public interface SubscriptionFacadeEndpoint extends SubscriptionFacade {
}
