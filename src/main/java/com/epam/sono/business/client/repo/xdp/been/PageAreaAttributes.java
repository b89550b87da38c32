/*
 * Holds one page area's size, orientation and background color as numbers, starting from A4 size,
 * vertical orientation and the default color. The four-argument constructor sorts the two sizes so
 * that longSize is never smaller than shortSize. Every setter ignores null and keeps the current
 * value.
 */
package com.epam.sono.business.client.repo.xdp.been;

import com.epam.sono.business.client.repo.xdp.XdpConst;
import com.epam.sono.business.entity.fnodom.layout.SheetOrientationType;

import java.text.MessageFormat;

/** 
 *         <p>
 *         The java bean is a container for Page area baseproperties:
 *         orientation, height, width, background color
 *         </p>
 * 
 */
public class PageAreaAttributes {

	protected Double longSize = XdpConst.A4_HEIGHT;
	protected Double shortSize = XdpConst.A4_WIDTH;
	protected SheetOrientationType orientation = SheetOrientationType.VERTICAL;
	protected Integer color = XdpConst.DEFAULT_COLOR;

	public PageAreaAttributes() {
	}

	public PageAreaAttributes(Double longSize, Double shortSize,
			SheetOrientationType orientation, Integer color) {
		// Math.max and Math.min unbox both sizes, so a null size throws NullPointerException here
		// even though the setters accept null. For example, (210.0, 297.0) stores long 297.0 and
		// short 210.0.
		setLongSize(Math.max(longSize, shortSize));
		setShortSize(Math.min(longSize, shortSize));
		setOrientation(orientation);
		setColor(color);
	}

	public Double getLongSize() {
		return longSize;
	}

	/**
	 * Unlike the constructor, this setter does not compare against shortSize, so setting the sizes
	 * one at a time can leave long smaller than short.
	 */
	public void setLongSize(Double longSize) {
		if (longSize != null) {
			this.longSize = longSize;
		}
	}

	public Double getShortSize() {
		return shortSize;
	}

	public void setShortSize(Double shortSize) {
		if (shortSize != null) {
			this.shortSize = shortSize;
		}
	}

	public SheetOrientationType getOrientation() {
		return orientation;
	}

	public void setOrientation(SheetOrientationType orientation) {
		if (orientation != null) {
			this.orientation = orientation;
		}
	}

	public Integer getColor() {
		return color;
	}

	public void setColor(Integer color) {
		if (color != null) {
			this.color = color;
		}
	}

	@Override
	public String toString() {
		return MessageFormat.format(
				"Orientation: {0}, Long: {1}, Short: {2}, Color: {3}",
				orientation.name(), longSize, shortSize, color);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PageAreaAttributes)) {
			return false;
		}
		PageAreaAttributes that = (PageAreaAttributes) o;
		// Color is left out, so two areas that differ only in color are equal; hashCode uses the
		// same three fields.
		return orientation.equals(that.orientation)
				&& longSize.doubleValue() == that.longSize.doubleValue()
				&& shortSize.doubleValue() == that.shortSize.doubleValue();
	}

	@Override
	public int hashCode() {
		int result = longSize.hashCode();
		result = 31 * result + shortSize.hashCode();
		result = 31 * result + orientation.hashCode();
		return result;
	}
}
