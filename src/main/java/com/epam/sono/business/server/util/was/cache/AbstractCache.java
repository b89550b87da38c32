/*
 * Wraps a WebSphere DistributedMap found by JNDI name. Every entry gets a per-instance key prefix,
 * a priority and a default time to live. Each subclass keeps the map in its own static field
 * through getCacheMap/setCacheMap, so all instances of that subclass share one map. The first
 * constructor call that finds no map looks it up and empties it. While the map is missing, get
 * returns null, put returns false and invalidate does nothing.
 */
package com.epam.sono.business.server.util.was.cache;

import com.ibm.websphere.cache.DistributedMap;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

public abstract class AbstractCache<T> {
    /**
     * Priorities are passed unchanged to DistributedMap.put for every entry this instance stores.
     */
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;
    public static final int PRIORITY_LOW = 3;
    public static final int TIME_TO_LIVE_UNLIMITED = Integer.MAX_VALUE; //equal to 68 years =(
    /**
     * Lifetimes are in seconds: 3600 is 60*60, 86400 is 24 hours, 604800 is 7 days and 2592000 is
     * 30 days.
     */
    public static final int TIME_TO_LIVE_HOUR = 3600;
    public static final int TIME_TO_LIVE_DAY = 86400;
    public static final int TIME_TO_LIVE_WEEK = 604800;
    public static final int TIME_TO_LIVE_MONTH = 2592000;

    protected static final Logger LOGGER = Logger.getLogger(AbstractCache.class);

    /**
     * Prepended to every key in get, put and invalidate, so instances sharing one map use separate
     * key spaces.
     */
    private String keyPrefix;
    private int priority;
    private int timeToLive;

    protected abstract String getCacheInstanceName();

    protected abstract DistributedMap getCacheMap();

    protected abstract void setCacheMap(DistributedMap cacheMap);

    protected AbstractCache(String keyPrefix, int priority, int timeToLive) {
        // The lookup runs only while the subclass's map is still null. The clear right after it
        // empties whatever the shared map already holds.
        if (getCacheMap() == null) {
            try {
                InitialContext context = new InitialContext();
                setCacheMap((DistributedMap) context.lookup(getCacheInstanceName()));
                clearAllCacheMap();
            } catch (Exception e) {
                // Any failure, including a failed cast, is only logged, which leaves the map null
                // and the cache inert.
                LOGGER.error(e.getMessage(), e);
            }
        }
        this.keyPrefix = keyPrefix;
        this.priority = priority;
        this.timeToLive = timeToLive;
    }

    protected String getKeyPrefix() {
        return keyPrefix;
    }

    public T get(Object name) {
        DistributedMap cacheMap = getCacheMap();
        if (cacheMap != null) {
            // The key is the prefix joined to the string form of name; for example, prefix "p" and
            // name 5 give "p5".
            Object object = cacheMap.get(getKeyPrefix() + name);
            StringBuffer mes = new StringBuffer();
            LOGGER.debug(mes.append("Cache: ").append(getCacheInstanceName()).append(" size: ").append(cacheMap.size()).append(" get: ").append(getKeyPrefix()).append(name).append(" notNull: ").append(object != null).toString());
            // Unchecked cast, so a stored value of another type fails only where the caller uses
            // it as T.
            return (T) object;
        }
        return null;
    }


    /**
     * Uses the lifetime given at construction.
     */
    public boolean put(Object key, T value) {
        return put(key, value, timeToLive);
    }

    protected  boolean put(Object key, T value, int timeToLive) {
        DistributedMap cacheMap = getCacheMap();
        if (cacheMap != null) {
            StringBuffer mes = new StringBuffer();
            LOGGER.debug(mes.append("Cache: ").append(getCacheInstanceName()).append(" size: ").append(cacheMap.size()).append(" put: ").append(getKeyPrefix()).append(key).toString());
            // Uses the map's own sharing policy and an empty dependency array. DistributedMap.put
            // returns the previous value, so true means nothing was stored under the key before.
            Object retVal = cacheMap.put(getKeyPrefix() + key, value, priority, timeToLive, cacheMap.getSharingPolicy(), new Object[]{});
            return retVal == null;
        } else {
            LOGGER.debug("AbstractCache.put(): cacheMap == null !!!");
        }
        return false;
    }

    public void invalidate(Object key) {
        DistributedMap cacheMap = getCacheMap();
        if (cacheMap != null) {
            // Removes only the prefixed key, leaving other instances' entries intact.
            cacheMap.invalidate(getKeyPrefix() + key, false);
        }
    }

    protected void clearAllCacheMap() {
        // Clears the entire shared map, including entries stored under other key prefixes.
        if (getCacheMap() != null) {
            getCacheMap().clear();
        }
    }
}
