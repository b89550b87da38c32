package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.ElementsCreator;
import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;

import java.awt.Color;

import org.dom4j.Element;

/**
 * Renderer for line.
 *
 */
public class LineRenderer {
    private static final Double DEFAULT_BORDER_WIDTH = 0.25;

    private Element linePrototype;

    LineRenderer(Element linePrototype) {
        this.linePrototype = linePrototype;
    }

    /**
     * Renders element of pdf format. Populates a clone of the line prototype with geometry,
     * slope, fill and edge taken from the line.
     */
    Element renderLine(Line line) {
        // Clone so the shared prototype stays unchanged.
        Element lineElement = (Element) linePrototype.clone();

        lineElement.addAttribute("name", "line");

        // width and height hold the end point coordinates; turn them into the line size
        double y2 = line.getHeight();
        double y = line.getY();
        double x2 = line.getWidth();
        // The Line is changed in place. Rendering the same Line again would read the new size as
        // an end point. For example, x=10, width=50 becomes width 40, and y=30, height=20 becomes
        // height 10.
        line.setWidth(x2 - line.getX());
        line.setHeight(Math.abs(y2 - y));
        RendererUtil.setCommonWidgetProperties(lineElement, line, null);

        Element lineShape = lineElement.element("value").
                element("line");

        // A start y greater than the end y sets slope "/". Otherwise the slope from the prototype
        // is kept.
        if (y > y2) {
            lineShape.addAttribute("slope", "/");
        }

        if (line.getBrushColor() != null) {
            ElementsCreator.createFill(lineShape, new Color(line.getBrushColor()));
        }

        if (line.getBorderColor() != null) {
            Double borderWidth = line.getBorderWidth();
            // A border color without a width is drawn 0.25 wide.
            if (borderWidth == null) {
                borderWidth = DEFAULT_BORDER_WIDTH;
            }

            // Edge and corner share one color and width, so the line ends match its body.
            ElementsCreator.createEdge(lineShape,
                    new Color(line.getBorderColor()), borderWidth);
            ElementsCreator.createCorner(lineShape,
                    new Color(line.getBorderColor()), borderWidth);
        }
        return lineElement;
    }

}
