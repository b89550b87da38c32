/*
 * A low-priority cache bound to the JNDI name Sono/cache/CommonLow, with its map held in a static
 * field shared by all instances. getInstance lazily creates one instance with an empty key prefix
 * and a one-hour default lifetime.
 */
package com.epam.sono.business.server.util.was.cache;

import com.ibm.websphere.cache.DistributedMap;

public class CommonLowCache<T> extends AbstractCache<T> {
    //site wide request caches
    private static final String CACHE_NAME = "Sono/cache/CommonLow";
    private static DistributedMap cacheMap = null;
    private static CommonLowCache instance = null;

    public static synchronized CommonLowCache getInstance() {
        if (instance == null) {
            // With an empty prefix, keys are stored exactly as callers pass them.
            instance = new CommonLowCache("", TIME_TO_LIVE_HOUR);
        }
        return instance;
    }

    public CommonLowCache(String keyPrefix, int timeToLive) {
        super(keyPrefix, PRIORITY_LOW, timeToLive);
    }

    @Override
    protected String getCacheInstanceName() {
        return CACHE_NAME;
    }

    @Override
    protected DistributedMap getCacheMap() {
        return cacheMap;
    }

    @Override
    protected synchronized void setCacheMap(DistributedMap cacheMap) {
        // Keeps the first map stored while the field is null, so later lookups cannot replace it.
        if(CommonLowCache.cacheMap == null){
            CommonLowCache.cacheMap = cacheMap;
        }
    }

    @Override
    public void clearAllCacheMap() {
        super.clearAllCacheMap();
    }
}
