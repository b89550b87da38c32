/*
 * Lists the two row highlight categories of the incoming declarations journal, each with a legend
 * resource key and a pair of colors. The enum satisfies ColorInfo through plain getters over final
 * fields set once in the constructor.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming.color;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Color;

public enum IncomingDeclarationsColor implements ColorInfo {
    REVOKED(TSKeyHolder.LEGEND_INCOMING_DECLARATION_REVOKED, new Color(255, 255, 110), new Color(255, 255, 50)),
    ERROR(TSKeyHolder.LEGEND_INCOMING_DECLARATION_ERRORS, new Color(255, 170, 160), new Color(255, 110, 90));

    private final ResourceKeyHolder resourceKey;
    private final Color activeColor;
    private final Color passiveColor;

    /**
     * The constructor takes passiveColor before activeColor, so in each constant the first Color
     * is passive and the second active. For REVOKED, passive is (255,255,110) and active is
     * (255,255,50); ERROR follows the same pattern.
     */
    IncomingDeclarationsColor(ResourceKeyHolder resourceKey, Color passiveColor, Color activeColor) {
        this.resourceKey = resourceKey;
        this.activeColor = activeColor;
        this.passiveColor = passiveColor;
    }

    @Override
    public ResourceKeyHolder getResourceKey() {
        return resourceKey;
    }

    @Override
    public Color getActiveColor() {
        return activeColor;
    }

    @Override
    public Color getPassiveColor() {
        return passiveColor;
    }

}
