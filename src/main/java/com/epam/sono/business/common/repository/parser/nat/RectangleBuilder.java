/*
 * Creates Rectangle view items in two ways: from a text.xml rectangle element with its own
 * colours, or as a frame for a structure.xml label, sized from that element's show block.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;

import org.dom4j.Element;

public class RectangleBuilder implements ViewItemBuilder {

	public ViewItem buildViewItem(Element element) {
		
		Rectangle rectangle = new Rectangle();
		// This path requires both a brushcolor and a pencolor attribute.
		rectangle.setBrushColor(
				ColorTransformator.reformatToInteger(element
						.attribute(ParserConstants.BRUSHCOLOR).getValue()));
		
		rectangle.setBorderColor(
				ColorTransformator.reformatToInteger(element
						.attribute(ParserConstants.PENCOLOR).getValue()));
		
		rectangle = (Rectangle) Utils.setSize(element, rectangle);

		return rectangle;
	}

	
	/**
	 * PageBuilder uses this for txt_ tags. The fill and border colour names and the 0.1 border
	 * width are fixed, and only the size comes from the show child.
	 */
	public ViewItem buildViewItemFromField(Element element) {
		
		Rectangle rectangle = new Rectangle();
		rectangle.setBrushColor(
				ColorTransformator.reformatToInteger("clWhite"));
		rectangle.setBorderColor(
				ColorTransformator.reformatToInteger("clBlack"));
		rectangle.setBorderWidth(0.1);
		
		Element show = element.element(ParserConstants.SHOW);
		
		rectangle = (Rectangle) Utils.setSize(show, rectangle);

		return rectangle;
	}

}
