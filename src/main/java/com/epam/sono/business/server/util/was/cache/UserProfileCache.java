/*
 * Stores per-rnn profile properties in PersonalLowCache's shared map under the prefix
 * "userProfile", with an unlimited default lifetime. Each key joins an rnn and a property name,
 * and getInstance lazily creates one shared instance.
 */
package com.epam.sono.business.server.util.was.cache;

public class UserProfileCache extends PersonalLowCache<Object>{
    private static final int DEFAULT_TIME_TO_LIVE = TIME_TO_LIVE_UNLIMITED;

    private static final String KEY_PREFIX = "userProfile";

    private static UserProfileCache instance = null;

    /**
     * Property names that can be passed as the property argument of put and get.
     */
    public static final String DONT_SHOW_MASTER = "dontShowMaster";
    public static final String TYPE_TUNING_FNO_LIST = "typeTuningFnoList";

    public static synchronized UserProfileCache getInstance() {
        if (instance == null) {
            instance = new UserProfileCache();
        }
        return instance;
    }

    public UserProfileCache() {
        super(KEY_PREFIX, DEFAULT_TIME_TO_LIVE);

    }


    public void put(String rnn, String property, Object value) {
        // The key is rnn followed directly by property, then prefixed; for example, rnn "X1" with
        // DONT_SHOW_MASTER gives "userProfileX1dontShowMaster".
        super.put(rnn + property, value);
    }

    public Object get(String rnn, String property) {
        // Returns null when nothing is stored under the key or the map is unavailable.
        return super.get(rnn + property);
    }
    
    @Override
    public void clearAllCacheMap() {
        super.clearAllCacheMap();
    }
}
