/*
 * Describes one colour entry: a localization resource key plus an active and a passive colour.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.color;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.awt.Color;

public interface ColorInfo {
    ResourceKeyHolder getResourceKey();

    Color getActiveColor();

    Color getPassiveColor();
}
