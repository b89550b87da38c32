/*
 * Resolver for the subscription named by the TNVED entity's fully qualified class name; an update
 * for that name invalidates the TNVEDCache entry in the CommonHighCache instance.
 */
package com.epam.sono.business.server.impl.subscription.resolvers;

import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.server.util.was.cache.AbstractCache;
import com.epam.sono.business.server.util.was.cache.CommonHighCache;

public class SampleCacheResolver extends AbstractCacheSubscriptionResolver {
    @Override
    public String getSubscriptionName() {
        return TNVED.class.getName();
    }

    @Override
    protected Object getKey() {
        return "TNVEDCache";
    }

    @Override
    AbstractCache getCache() {
        return CommonHighCache.getInstance();
    }
}
