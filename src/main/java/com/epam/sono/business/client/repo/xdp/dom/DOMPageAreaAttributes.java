/*
 * Holds a page area's sizes as text, together with its orientation and background color. It starts
 * from the A4 constants converted with String.valueOf, portrait orientation and the default color.
 * Each setter keeps the current value when given null, or, for the sizes, an empty string.
 */
package com.epam.sono.business.client.repo.xdp.dom;

import com.epam.sono.business.client.repo.xdp.XdpConst;
import com.epam.sono.business.util.StringUtil;

import java.text.MessageFormat;

/** 
 *         <p>
 *         The java bean is a container for Page area baseproperties:
 *         orientation, height, width, background color
 *         </p>
 */
public class DOMPageAreaAttributes {

	protected String longSize = String.valueOf(XdpConst.A4_HEIGHT);
	protected String shortSize = String.valueOf(XdpConst.A4_WIDTH);
	protected PageOrientationEnum orientation = PageOrientationEnum.PORTRAIT;
	protected Integer color = XdpConst.DEFAULT_COLOR;

	public DOMPageAreaAttributes() {
	}

	/**
	 * Sizes are stored as given, without checking which one is larger. The class defines no equals
	 * or hashCode, so instances compare by identity.
	 */
	public DOMPageAreaAttributes(String longSize, String shortSize,
			PageOrientationEnum orientation, Integer color) {
		setLongSize(longSize);
		setShortSize(shortSize);
		setOrientation(orientation);
		setColor(color);
	}

	public Integer getColor() {
		return color;
	}

	public void setColor(Integer color) {
		if (color != null) {
			this.color = color;
		}
	}

	public String getLongSize() {
		return longSize;
	}

	public void setLongSize(String longSize) {
		// A size that StringUtil.isEmptyString reports as empty is ignored, so the A4 default
		// stays in place.
		if (!StringUtil.isEmptyString(longSize)) {
			this.longSize = longSize;
		}
	}

	public String getShortSize() {
		return shortSize;
	}

	public void setShortSize(String shortSize) {
		if (!StringUtil.isEmptyString(shortSize)) {
			this.shortSize = shortSize;
		}
	}

	public PageOrientationEnum getOrientation() {
		return orientation;
	}

	public void setOrientation(PageOrientationEnum orientation) {
		if (orientation != null) {
			this.orientation = orientation;
		}
	}

	@Override
	public String toString() {
		return MessageFormat
				.format("<<< DOMPageAreaAttributes: [long: {0}, short: {1}, orientation: {2}, color: {3}]",
						longSize, shortSize, orientation.name(), color);
	}
}
