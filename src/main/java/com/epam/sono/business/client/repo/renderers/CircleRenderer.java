/*
 * Turns a Circle view item into an element named arc by cloning a prototype, applying common
 * widget properties, and adding fill, edge and corner styling to its value/arc child only for the
 * colours the circle defines.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.ElementsCreator;
import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Circle;

import java.awt.Color;

import org.dom4j.Element;

public class CircleRenderer {
	
	/**
	 * Width used for the edge and corner when a border colour is set but no border width is, so a
	 * border colour alone still draws a visible outline.
	 */
	private static final Double DEFAULT_BORDER_WIDTH = 0.25;
	private Element circlePrototype;
	
	CircleRenderer(Element rectanglePrototype) {
		this.circlePrototype = rectanglePrototype;
	}
	
	Element renderCircle(Circle circle) {
		// Each call clones the prototype, so the shared prototype is never changed by rendering.
		Element circleElement = (Element)circlePrototype.clone();
		
		circleElement.addAttribute("name", "arc");
		RendererUtil.setCommonWidgetProperties(circleElement, circle, null);
		Element arcElement  = circleElement.element("value").element("arc");
		
		Integer fColor = circle.getBrushColor();
		if (fColor!=null) {
	        // The integer brush colour goes through java.awt.Color(int), which reads it as packed
	        // RGB with full opacity.
	        ElementsCreator.createFill(arcElement, new Color(fColor));
		}
		
		// Edge and corner are written together with the same colour and width; with no border
		// colour, neither is added and the width is ignored.
		Integer bColor = circle.getBorderColor();
		if (bColor!=null) {
			Double borderWidth = circle.getBorderWidth();
			if (borderWidth==null) { 
				borderWidth = DEFAULT_BORDER_WIDTH; 
			}
	        ElementsCreator.createEdge(arcElement, new Color(bColor), borderWidth);
	        ElementsCreator.createCorner(arcElement, new Color(bColor), borderWidth);
		}

		return circleElement;
	}

}
