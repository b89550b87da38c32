/*
 * A high-priority cache bound to the JNDI name Sono/cache/CommonHigh. All its instances share one
 * map through a static field. getInstance lazily creates a single instance with a fixed key prefix
 * and a default lifetime of 10800 seconds (3 * 3600).
 */
package com.epam.sono.business.server.util.was.cache;

import com.ibm.websphere.cache.DistributedMap;

public class CommonHighCache<T> extends AbstractCache<T> {
    //3 hours
    private static final int DEFAULT_TIME_TO_LIVE = 3600 * 3;
    //site wide caches
    private static final String KEY_PREFIX = "CommonHighCache_Instance";
    private static final String CACHE_NAME = "Sono/cache/CommonHigh";
    private static DistributedMap cacheMap = null;
    private static CommonHighCache instance = null;

    @Override
    protected String getCacheInstanceName() {
        return CACHE_NAME;
    }

    public static synchronized CommonHighCache getInstance() {
        if (instance == null) {
            instance = new CommonHighCache(KEY_PREFIX, DEFAULT_TIME_TO_LIVE);
        }
        return instance;
    }

    /**
     * The constructor is public, so other instances can get their own prefix and lifetime; they
     * still use the same static map.
     */
    public CommonHighCache(String keyPrefix, int timeToLive) {
        super(keyPrefix, PRIORITY_HIGH, timeToLive);
    }

    @Override
    protected DistributedMap getCacheMap() {
        return cacheMap;
    }

    @Override
    protected synchronized void setCacheMap(DistributedMap cacheMap){
        LOGGER.debug("CommonHighCache.setCacheMap(): CommonHighCache.cacheMap is null = "+(CommonHighCache.cacheMap == null)+", cacheMap is null = "+(cacheMap == null));
        // Only the first call made while the field is null stores a map; later calls leave the
        // stored map unchanged.
        if(CommonHighCache.cacheMap == null){
            CommonHighCache.cacheMap = cacheMap;
        }
    }
    @Override
    public void clearAllCacheMap() {
        super.clearAllCacheMap();
    }
}
