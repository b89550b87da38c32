/*
 * Enum whose constants each hold a fixed key, stored by the constructor and returned by getKey for
 * UbiquitousKeyHolder callers.
 */
package com.epam.sono.business.util.localization.resources;

import com.epam.sono.business.util.localization.UbiquitousKeyHolder;

public enum HardcodedKeyHolder implements UbiquitousKeyHolder {

    EMPTY_STRING(""),;

    private String key;

    HardcodedKeyHolder(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
