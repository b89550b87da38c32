/*
 * Defines three page orientations as named constants built on AbstractEnum, each carrying an index
 * from 0 for unknown to 2 for landscape.
 */
package com.epam.sono.business.client.repo.xdp.dom;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Enum to define Page Orientation: Unknown, Portrait or Landscape
 * 
 * 
 */
public class PageOrientationEnum extends AbstractEnum {

	private static final long serialVersionUID = 5687388185751949396L;

	public static final PageOrientationEnum UNKNOWN = new PageOrientationEnum(
			"unknown", 0);
	public static final PageOrientationEnum PORTRAIT = new PageOrientationEnum(
			"portrait", 1);
	public static final PageOrientationEnum LANDSCAPE = new PageOrientationEnum(
			"landscape", 2);

	private int index;

	PageOrientationEnum(String name, int index) {
		super(name);
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Delegates to AbstractEnum's lookup with this class and the given text; the names passed to
	 * super are unknown, portrait and landscape.
	 */
	public static PageOrientationEnum valueOf(String fieldType) {
		return valueOf(PageOrientationEnum.class, fieldType);
	}

}
