/*
 * Holds the names of XDP attributes and elements used when reading and writing form markup. It
 * also provides a helper that reads an attribute value without failing on a missing element or
 * attribute.
 */
package com.epam.sono.business.client.repo.xdp;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class XdpAttr {
	public static final String HIDDEN_VISIBILITY_ATTRIBUTE = "presence";
	public static final String HIDDEN_VISIBILITY_VALUE = "hidden";
	/**
	 * WIDGET_NAME and NAME share the value name, just as ID and ATTR_NAME_VALUE_ID share id, so
	 * either constant of a pair matches the same attribute.
	 */
	public static final String WIDGET_NAME = "name";
	public static final String LOCALE = "locale";
	public static final String WIDGET_X_COORDINATE = "x";
	public static final String WIDGET_Y_COORDINATE = "y";
	public static final String WIDGET_WIDTH = "w";
	public static final String WIDGET_HEIGHT = "h";
	public static final String BORDER_WIDTH = "thickness";
	public static final String MILLIMETER = "mm";
	public static final String INCH = "in";
	public static final String FONTSIZE_PT = "pt";
	public static final String ID = "id";
	public static final String LONG = "long";
	public static final String NAME = "name";
	public static final String SHORT = "short";
	public static final String MATCH = "match";
	public static final String BEFORE_TARGET = "beforeTarget";
	public static final String BEFORE = "before";
	public static final String TEXT_EDIT = "textEdit";
	public static final String NUMERIC_EDIT = "numericEdit";
	public static final String CHOICE_LIST = "choiceList";
	public static final String CHECK_BUTTON = "checkButton";
	public static final String DATE_TIME_EDIT = "dateTimeEdit";
	public static final String BARCODE = "barcode";
	public static final String VALUE = "value";
	public static final String VERTICAL_ALIGNMENT = "vAlign";
	public static final String HORIZONTAL_ALIGNMENT = "hAlign";
	public static final String CONTENT_TYPE = "contentType";

	public static final String ATTR_NAME_VALUE_SCRIPTS = "SCRIPTS";
	public static final String ATTR_NAME_VALUE_SCRIPT_SOURCE = "script_source";

	public static final String ATTR_NAME_VALUE_ID = "id";
	/**
	 * Used by SheetRenderer as the name attribute of the extras text element that carries a page
	 * title.
	 */
	public static final String ATTR_NAME_VALUE_PAGE_TITLE = "page_title";


	/**
	 * Returns null both when the element is null and when it lacks the attribute, so callers
	 * cannot tell these cases apart. For an element with x set to 12mm and attributeName x, it
	 * returns the string 12mm.
	 */
	public static String getAttributeValue(Element element, String attributeName) {
		String result = null;
		if (element != null) {
			Attribute attr = element.attribute(attributeName);
			if (attr != null) {
				result = attr.getValue();
			}
		}
		return result;
	}
}
