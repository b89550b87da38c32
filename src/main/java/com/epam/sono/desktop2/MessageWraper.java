package com.epam.sono.desktop2;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * A resource key with its message parameters; the text is resolved in the current locale on each toString.
 */
public class MessageWraper {
    private final ResourceKeyHolder key;
    private final Object[] params;

    public MessageWraper(ResourceKeyHolder key, Object... params) {
        this.key = key;
        this.params = params;
    }

    public ResourceKeyHolder getKey() {
        return key;
    }

    public Object[] getParams() {
        return params;
    }

    @Override
    public String toString() {
        return GuiBundleHolder.getMessage(key, params);
    }
}
