/*
 * Describes a color entry by a resource key plus active and passive AWT colors.
 */
package com.epam.sono.desktop2.modules.ts.common.color;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.awt.Color;

public interface ColorInfo {
    ResourceKeyHolder getResourceKey();

    Color getActiveColor();

    Color getPassiveColor();
}
