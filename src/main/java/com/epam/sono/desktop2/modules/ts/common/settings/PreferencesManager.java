/*
 * Stores string and boolean settings in java.util.prefs under a per-user node. Keys are
 * lower-cased on every write and read, so lookups ignore case. With autoSave each write goes
 * straight to Preferences; without it, writes are buffered in a map until saveChanges copies them
 * out or rollbackChanges drops them. Reads always go to Preferences, so buffered values stay
 * invisible until saved.
 */
package com.epam.sono.desktop2.modules.ts.common.settings;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferencesManager {
    private static final Logger LOGGER = Logger.getLogger(PreferencesManager.class);

    private final Preferences userPrefs;
    private final boolean autoSave;
    /**
     * Pending writes in buffered mode; only String and Boolean values are put here, and a repeated
     * key keeps just its latest value.
     */
    private Map<String, Object> preferencesMap = new HashMap<String, Object>();

    public PreferencesManager(String rootNode, String settingNode, boolean autoSave) {
        LOGGER.debug("rootNode=" + rootNode + ", settingNode=" + settingNode + ", autoSave=" + autoSave, new Object[0]);
        // Node path is rootNode, then settingNode, then the current account's login, so each login
        // gets its own set of values.
        this.userPrefs = Preferences.userRoot().node(rootNode).node(settingNode).node(getUserId());
        this.autoSave = autoSave;
    }

    private String getUserId() {
        return TSConstantsHelper.getInstance().getCurrentAccount().getLogin();
    }

    public void setValue(String key, String value) {
        if (autoSave) {
            userPrefs.put(key.toLowerCase(), value);
        } else {
            preferencesMap.put(key.toLowerCase(), value);
        }
    }

    public void setValue(String key, boolean value) {
        if (autoSave) {
            userPrefs.putBoolean(key.toLowerCase(), value);
        } else {
            preferencesMap.put(key.toLowerCase(), value);
        }
    }

    /**
     * Returns null when the key has never been stored; a value still waiting in the buffer is not
     * seen here.
     */
    public String getValue(String key) {
        return userPrefs.get(key.toLowerCase(), null);
    }

    public boolean getValue(String key, boolean defaultVal) {
        return userPrefs.getBoolean(key.toLowerCase(), defaultVal);
    }

    public void saveChanges() {
        if (autoSave) {
            return;
        }
        // Each entry is written with the Preferences call that matches its type; anything else
        // stops the loop, leaving earlier entries written and the buffer uncleared.
        for (Map.Entry<String, Object> item : preferencesMap.entrySet()) {
            Object value = item.getValue();
            if (value instanceof String) {
                userPrefs.put(item.getKey(), value.toString());
                continue;
            } else if (value instanceof Boolean) {
                userPrefs.putBoolean(item.getKey(), (Boolean) value);
                continue;
            }
            throw new IllegalArgumentException("This type doesn't supported, type.SimpleName=" + value.getClass().getSimpleName());
        }
        // Clearing the buffer after the copy makes hasChanges false again, so the same entries are
        // not written twice.
        rollbackChanges();
    }

    public void rollbackChanges() {
        preferencesMap.clear();
    }

    public void resetChanges() {
        try {
            // Removes every stored key in this user's node; a store failure is only logged, so
            // callers never see the exception.
            userPrefs.clear();
        } catch (BackingStoreException bse) {
            LOGGER.error("resetChanges throw BackingStoreException", bse, new Object[0]);
        }
    }

    public boolean hasChanges() {
        // Always false in autoSave mode, since nothing is ever buffered then.
        return preferencesMap.size() > 0;
    }

}
