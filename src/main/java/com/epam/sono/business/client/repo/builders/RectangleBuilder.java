/*
 * Builds a Rectangle view item from an XDP element. The common id and measures are set first; then
 * the fill color becomes the brush, and the edge's color and thickness become the border, all read
 * under the value/rectangle child.
 */
package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;

import org.dom4j.Element;

public class RectangleBuilder extends ViewItemBuilder {

    public RectangleBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    @Override
    public Rectangle buildViewItem(final Element viewItemElement) {
        Rectangle viewItem = FnoDOMFactory.rectangle();

        setCommonWidgetProperties(viewItem, viewItemElement);

        //set shape attributes
        viewItem.setBrushColor(getIntegerValueOfColor(getFillColorForShape(viewItemElement, "rectangle")));

        Element edge = getEdgeForShape(viewItemElement, "rectangle");
        viewItem.setBorderColor(getIntegerValueOfColor(getEdgeColor(edge)));
        viewItem.setBorderWidth(getEdgeThickness(edge));

        return viewItem;
    }

}
