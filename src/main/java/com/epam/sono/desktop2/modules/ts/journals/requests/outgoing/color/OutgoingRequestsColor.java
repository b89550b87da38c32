/*
 * Two colour entries for outgoing declaration requests, each pairing a status localization key
 * with an active and a passive AWT colour that the ColorInfo getters return unchanged.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.outgoing.color;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Color;

public enum OutgoingRequestsColor implements ColorInfo {
	/**
	 * Each constant's key names the status it marks, and OutgoingRequestsColorManager returns RED
	 * for FOUND_WITH_ERROR and GREEN for NOT_FOUND, so a key and that mapping must change
	 * together.
	 */
	RED(TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_FOUND_WITH_ERRORS,
		new Color(255, 110, 90),
		new Color(255, 170, 160)),
	GREEN(TSKeyHolder.REQUEST_OUTGOING_STATUS_VALUE_NOT_FOUND,
		new Color(90, 190, 90),
		new Color(60, 160, 60));

	private final ResourceKeyHolder resourceKey;
	private final Color activeColor;
	private final Color passiveColor;

	private OutgoingRequestsColor(final ResourceKeyHolder resourceKey, final Color activeColor, final Color passiveColor) {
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
