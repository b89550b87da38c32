/*
 * Renders a rectangle by cloning a prototype and setting the shared widget properties. It then
 * adds an optional fill and, when a border colour exists, edge and corner elements that share one
 * colour and width.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.ElementsCreator;
import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;

import java.awt.Color;

import org.dom4j.Element;

/**
 * Renderer for rectangles.
 *
 */
public class RectangleRenderer {
    /**
     * Border width used when a border colour is set but the rectangle gives no width.
     */
    private static final Double DEFAULT_BORDER_WIDTH = 0.25;

    private Element rectanglePrototype;

    RectangleRenderer(Element rectanglePrototype) {
        this.rectanglePrototype = rectanglePrototype;
    }

    /**
     * Renders element of pdf format. Populates a clone of the rectangle prototype with
     * common widget properties, fill and edge taken from the rectangle.
     */
    Element renderRectangle(Rectangle rectangle) {
        Element rectangleElement = (Element) rectanglePrototype.clone();

        rectangleElement.addAttribute("name", "rectangle");

        RendererUtil.setCommonWidgetProperties(rectangleElement, rectangle, null);

        Element rectElement = rectangleElement.element("value").
                        element("rectangle");

        if (rectangle.getBrushColor() != null) {
            // Colours go through java.awt.Color's int constructor, so the value is read as packed
            // RGB with full opacity.
            ElementsCreator.createFill(rectElement, new Color(rectangle.getBrushColor()));
        }

        // Edge and corner are created only together and only with a border colour; a width alone
        // adds no border.
        if (rectangle.getBorderColor() != null) {
            Double borderWidth = rectangle.getBorderWidth();
            if (borderWidth == null) {
                borderWidth = DEFAULT_BORDER_WIDTH;
            }

            ElementsCreator.createEdge(rectElement,
                    new Color(rectangle.getBorderColor()), borderWidth);
            ElementsCreator.createCorner(rectElement,
                    new Color(rectangle.getBorderColor()), borderWidth);
        }
        return rectangleElement;
    }
}
