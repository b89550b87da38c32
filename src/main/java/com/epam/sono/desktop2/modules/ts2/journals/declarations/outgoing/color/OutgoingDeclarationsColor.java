/*
 * Defines the three row highlights used by the outgoing-declarations journal. Each one pairs the
 * resource key for its label with a passive and an active colour.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.color;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Color;

public enum OutgoingDeclarationsColor implements ColorInfo {
    /**
     * Each constant lists its passive colour first and its active colour second, matching the
     * constructor's parameter order.
     */
    RED (TSKeyHolder.DECLARATION_HIGHLIGHT_FLK_ERRORS, new Color(0xFF, 0xAA, 0xA0), new Color (0xFF, 0x6E, 0x5A)), 
    ORANGE (TSKeyHolder.DECLARATION_HIGHLIGHT_EXPIRED, new Color(0xFF, 0xD2, 0x7D), new Color (0xFF, 0xBE, 0x37)), 
    GREEN (TSKeyHolder.DECLARATION_WARNINGS_FOR_INSPECTOR, new Color(0x5A, 0xBE, 0x5A), new Color (0x3C, 0xA0, 0x3C));

    private final ResourceKeyHolder resourceKey;
    private final Color activeColor;
    private final Color passiveColor;

    /**
     * The parameters are passive then active, while the fields are assigned in the other order;
     * swapping the arguments would swap the shade each getter returns.
     */
    private OutgoingDeclarationsColor (ResourceKeyHolder resourceKey, Color passiveColor, Color activeColor){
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
