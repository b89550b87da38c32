/*
 * Resource keys for the service menu items; each constant carries the bundle key that getKey
 * returns for looking up its localized text.
 */
package com.epam.sono.desktop2.modules.service;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public enum ServiceKeyHolder implements ResourceKeyHolder {
    ITEM_INTERACTION("ServiceItems.ITEM_INTERACTION"),
    ITEM_DATA_RECEPTION("ServiceItems.ITEM_DATA_RECEPTION"),
    ITEM_DATA_TRANSFER("ServiceItems.ITEM_DATA_TRANSFER"),
    ITEM_IMPORT("ServiceItems.ITEM_IMPORT"),
    ITEM_IMPORT_HISTORY("ServiceItems.ITEM_IMPORT_HISTORY"),
    ITEM_INGOING_MESSAGES("ServiceItems.ITEM_INGOING_MESSAGES"),
    ITEM_OUTGOING_MESSAGES("ServiceItems.ITEM_OUTGOING_MESSAGES"),
    ITEM_EXPORT("ServiceItems.ITEM_EXPORT"),
    ITEM_EXPORT_HISTORY("ServiceItems.ITEM_EXPORT_HISTORY"),
    SERVICE("ServiceItems.SERVICE");

    /**
     * Set once by the constructor; each constant's key shares the ServiceItems prefix.
     */
    private String key;

    private ServiceKeyHolder(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
