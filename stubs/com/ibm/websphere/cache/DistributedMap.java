package com.ibm.websphere.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the application server's dynamic cache map (WebSphere DistributedMap): a local
 * in-memory map honouring each entry's time to live; nothing is shared between servers.
 */
public class DistributedMap extends ConcurrentHashMap<Object, Object> {
    private static final long serialVersionUID = 1L;

    public static final int NOT_SHARED = 1;

    private final Map<Object, Long> expiry = new ConcurrentHashMap<>();

    public int getSharingPolicy() {
        return NOT_SHARED;
    }

    /** Priority, sharing policy and dependency ids have no effect on a local map. */
    public Object put(Object key, Object value, int priority, int timeToLive, int sharingPolicy, Object[] dependencyIds) {
        Object old = get(key);
        super.put(key, value);
        if (timeToLive > 0) {
            expiry.put(key, System.currentTimeMillis() + timeToLive * 1000L);
        } else {
            expiry.remove(key);
        }
        return old;
    }

    @Override
    public Object get(Object key) {
        Long until = expiry.get(key);
        if (until != null && until < System.currentTimeMillis()) {
            invalidate(key, false);
            return null;
        }
        return super.get(key);
    }

    public void invalidate(Object key, boolean waitOnInvalidation) {
        expiry.remove(key);
        remove(key);
    }

    @Override
    public void clear() {
        expiry.clear();
        super.clear();
    }
}
