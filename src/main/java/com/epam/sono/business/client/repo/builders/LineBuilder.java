/*
 * Turns a line element of the form into a Line view item. The shared widget setup fills position
 * and size first. adjustCommonProperties then swaps width and height for the line's end point.
 * Fill color, edge color and edge thickness are read last, from the nested line shape.
 */
package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.client.repo.xdp.util.DOMParserUtil;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;

import org.dom4j.Element;

/**
 * The LineBuilder class
 */
public class LineBuilder extends ViewItemBuilder {

    public LineBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }


    /**
     * Builder for build Line from lineElement
     *
     * @param viewItemElement the element that was taken from xdp file
     * @return Line FNODOM element
     */
    @Override
    public Line buildViewItem(Element viewItemElement) {
        Line viewItem = (Line) FnoDOMFactory.createViewItem(ViewItemType.LINE);
        setCommonWidgetProperties(viewItem, viewItemElement);
        // Must run after setCommonWidgetProperties, because it reads the x, y, width and height
        // set there and overwrites width and height.
        adjustCommonProperties(viewItem, viewItemElement);

        viewItem.setBrushColor(getIntegerValueOfColor(getFillColorForShape(viewItemElement, "line")));
        Element edge = getEdgeForShape(viewItemElement, "line");
        viewItem.setBorderColor(getIntegerValueOfColor(getEdgeColor(edge)));
        viewItem.setBorderWidth(getEdgeThickness(edge));
        return viewItem;
    }

    /**
     * Stores the end point coordinates of the line in width and height.
     */
    private void adjustCommonProperties(Line viewItem, Element viewItemElement) {
        double w = viewItem.getWidth();
        double h = viewItem.getHeight();
        Element lineTag = DOMParserUtil.getNestedChildElement(viewItemElement, new String[]{"value", "line"});
        String slope = XdpAttr.getAttributeValue(lineTag, "slope");
        double x2 = viewItem.getX() + w;
        viewItem.setWidth(x2);
        double y2;
        // A slope of "/" makes the line rise, so the end point sits above the start. With y 50 and
        // height 20 this gives 30; any other or missing slope gives 70. Width becomes x plus
        // width, for example 10 plus 30 gives 40.
        if (slope != null && slope.equals("/")) {
            y2 = viewItem.getY() - h;
        } else {
            y2 = viewItem.getY() + h;
        }
        viewItem.setHeight(y2);
    }

}
