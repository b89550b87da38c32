/*
 * Base for builders of non-field view items such as shapes. It adds helpers that read a shape's
 * fill and edge under the element's value/<valueType> child, for example value/rectangle. Colors
 * go through WidgetBuilder.getColor, and the thickness is converted to millimetres.
 */
package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.client.repo.xdp.XdpConst;
import com.epam.sono.business.client.repo.xdp.util.DOMParserUtil;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;

import java.awt.Color;

import org.dom4j.Element;

/**
 * Class provides functionality for creating of DOM nodes entities for MainLayouts DOM model.
 */
public abstract class ViewItemBuilder extends WidgetBuilder {

    public ViewItemBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    public abstract ViewItem buildViewItem(final Element viewItemElement);

    /**
     * Reads value/<valueType>/fill/color; getColor yields null when no color element is found.
     */
    Color getFillColorForShape(Element viewItemElement, String valueType) {
        return getColor(DOMParserUtil.getNestedChildElement(viewItemElement, "value", valueType, "fill", "color"));
   }

    Element getEdgeForShape(final Element viewItemElement, final String valueType) {
        return DOMParserUtil.getNestedChildElement(viewItemElement, "value", valueType, "edge");
    }

    Color getEdgeColor(Element edgeElement) {
        // The edge element must be non-null here, since its color child is looked up directly on
        // it.
        return getColor(edgeElement.element("color"));
    }

    Double getEdgeThickness(final Element edgeElement) {
        return XdpConst.getValueInMM(XdpAttr.getAttributeValue(edgeElement, "thickness"));
    }

}
