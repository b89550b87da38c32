/*
 * A low-priority cache bound to the JNDI name Sono/cache/PersonalLow, with its map held in a
 * static field shared by all instances. getInstance lazily creates one instance with an empty key
 * prefix and a one-hour default lifetime.
 */
package com.epam.sono.business.server.util.was.cache;

import com.ibm.websphere.cache.DistributedMap;

public class PersonalLowCache<T> extends AbstractCache<T> {
    /**
     * UserProfileCache inherits these accessors, so its entries live in this same map, kept apart
     * only by its "userProfile" prefix.
     */
    private static DistributedMap cacheMap = null;
    private static final String CACHE_NAME = "Sono/cache/PersonalLow";
    private static PersonalLowCache instance = null;

    public static synchronized PersonalLowCache getInstance() {
        if (instance == null) {
            instance = new PersonalLowCache("", TIME_TO_LIVE_HOUR);
        }
        return instance;
    }

    public PersonalLowCache(String keyPrefix, int timeToLive) {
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
        if(PersonalLowCache.cacheMap == null){
            PersonalLowCache.cacheMap = cacheMap;
        }
    }

    @Override
    public void clearAllCacheMap() {
        super.clearAllCacheMap();
    }
}
