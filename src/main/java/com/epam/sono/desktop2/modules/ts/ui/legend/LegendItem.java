/*
 * Pairs a resource key with a color for one legend entry. The title is looked up through
 * GuiBundleHolder on every getTitle call, and the ColorInfo constructor takes that info's active
 * color.
 */
package com.epam.sono.desktop2.modules.ts.ui.legend;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;

import java.awt.Color;

public class LegendItem {

	private ResourceKeyHolder resourceKey;
	private Color color;

	public LegendItem(ColorInfo colorInfo) {
		this(colorInfo.getResourceKey(), colorInfo.getActiveColor());
	}

	public LegendItem(ResourceKeyHolder resourceKey, Color color) {
		this.resourceKey = resourceKey;
		this.color = color;
	}

	public String getTitle() {
		return GuiBundleHolder.getMessage(resourceKey);
	}

	public Color getColor() {
		return color;
	}

}
