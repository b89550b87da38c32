/*
 * Two calls, each keyed only by a subscription name: one notifies, one updates.
 */
package com.epam.sono.facade.api.subscription;

public interface SubscriptionFacade {

    void notifySubscribers(String subscriptionName);

    void updateSubscription(String subscriptionName);
}
