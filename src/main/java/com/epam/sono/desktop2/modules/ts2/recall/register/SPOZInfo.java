/*
 * Pairs an SPOZ reason with its display name, and toString returns that name so components that
 * render items by toString show it.
 */
package com.epam.sono.desktop2.modules.ts2.recall.register;

import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.util.containers.Pair;

public class SPOZInfo extends Pair<SPOZ, String> {

    public SPOZInfo(SPOZ reason, String name) {
        super(reason, name);
    }

    @Override
    public String toString() {
        return getValue();
    }
}
