/*
 * Base for resolvers that react to a subscription update by invalidating one cache entry: resolve
 * ignores the context and invalidates getKey() in getCache().
 */
package com.epam.sono.business.server.impl.subscription.resolvers;

import com.epam.sono.business.server.api.subscription.resolvers.SubscriptionResolver;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.server.util.was.cache.AbstractCache;

/**
 * Common subscription resolver to remove cache element by key on subscription
 * update.
 *
 */
public abstract class AbstractCacheSubscriptionResolver implements SubscriptionResolver {
	@Override
	public abstract String getSubscriptionName();

	@Override
	public void resolve(ServerContext context) {
		getCache().invalidate(getKey());
	}

	protected abstract Object getKey();

	/**
	 * Package-private, so only subclasses in this package can supply the cache.
	 */
	abstract AbstractCache getCache();
}
