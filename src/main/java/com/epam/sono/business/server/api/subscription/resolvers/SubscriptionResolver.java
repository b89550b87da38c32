/*
 * Pairs a subscription name with an action run against a ServerContext.
 */
package com.epam.sono.business.server.api.subscription.resolvers;

import com.epam.sono.business.server.context.ServerContext;

public interface SubscriptionResolver {
	
	public String getSubscriptionName();
	
	public void resolve(ServerContext serverContext);
	
}
