package com.epam.sono.business.client.repo.xdp;

import org.dom4j.Element;

/**
 * Class contains tags for parsing xdp file's nodes
 * 
 */
public final class XdpTag {

	public final static String CODE = "code";

	/**
	 * This holds the prefixed name. isThisTag compares against Element.getName(), which in dom4j
	 * has no prefix.
	 */
	public final static String XDP_TAG = "xdp:xdp";
	public final static String TEMPLATE_TAG = "template";

	// Page Area attributes
	public final static String PAGE_SET = "pageSet";
	public final static String PAGE_AREA = "pageArea";

	// Common template description
	public final static String DRAW = "draw";
	public final static String VALUE = "value";
	public final static String RECTANGLE = "rectangle";
	public final static String FILL = "fill";
	public final static String EDGE = "edge";
	public final static String CORNER = "corner";
	public final static String COLOR = "color";
	public final static String MEDIUM = "medium";
	/**
	 * Circles are matched by the "arc" element name.
	 */
	public final static String CIRCLE = "arc";
	public final static String LINE = "line";
	public final static String SLOPE_TAG = "slope";
	public final static String CONTENT_AREA = "contentArea";

	public final static String SUBFORM_TAG = "subform";
	public final static String DRAW_TAG = "draw";
	/**
	 * Radio button groups are matched by the "exclGroup" element name.
	 */
	public final static String RADIOBUTTON_GROUP = "exclGroup";

	// Text Field attributes
	public final static String FIELD_TAG = "field";
	public final static String UI_TAG = "ui";
	public final static String VALUE_TAG = "value";
	public final static String EX_DATA_TAG = "exData";
	public final static String FONT_TAG = "font";
	public final static String ITEMS_TAG = "items";
	public final static String TEXT_TAG = "text";
	public final static String TEXT_EDIT_TAG = "textEdit";
	public final static String FILL_TAG = "fill";
	public final static String COLOR_TAG = "color";
	/**
	 * Alignment is read from the "para" element.
	 */
	public final static String ALIGNMENT_TAG = "para";
	public final static String EXTRAS = "extras";
	public final static String ID = "id";

	public final static String BIND = "bind";
	public final static String BREAK = "break";
	public final static String INTEGER = "integer";

	/**
	 * Path to the <code>color</code> node of a <code>draw</code> rectangle
	 * fill, started from the <code>draw</code> node
	 */
	public static final String[] DRAW_NODE_PATH = { DRAW, VALUE, RECTANGLE,
			FILL, COLOR };

	/**
	 * Path to the page <code>subform</code> node, started from the
	 * <code>template</code> node
	 */
	public static final String[] PAGE_SUBFORM_TAG_PATH = { TEMPLATE_TAG,
			SUBFORM_TAG };

	/**
	 * Determines whether <code>node</code> is the <code>tag</code>
	 */
	public static boolean isThisTag(String tag, Element node) {
		// The comparison is case-sensitive and uses the dom4j local name. A null tag throws
		// NullPointerException.
		return tag.equals(node.getName());
	}

}
