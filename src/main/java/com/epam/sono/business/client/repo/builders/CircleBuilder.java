package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Circle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;

import java.awt.Color;

import org.dom4j.Element;

/**
 * The CircleBuilder class
 */
public class CircleBuilder extends ViewItemBuilder {

    public CircleBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }


    /**
     * Builder for build Circle from circle element
     *
     * @param viewItemElement the element that was taken from xdp file
     * @return Circle FNODOM element
     */
    @Override
    public Circle buildViewItem(Element viewItemElement) {
        Circle viewItem = (Circle) FnoDOMFactory.createViewItem(ViewItemType.CIRCLE);
        setCommonWidgetProperties(viewItem, viewItemElement);
        // Circle shapes keep their fill and edge under the "arc" child. A missing color is stored
        // as null, not as black.
        Color fcolor = getFillColorForShape(viewItemElement, "arc");
        viewItem.setBrushColor((null == fcolor) ? null : fcolor.getRGB());
        Element edge = getEdgeForShape(viewItemElement, "arc");
        Color bcolor = getEdgeColor(edge);
        // getRGB packs alpha into the top byte, so stored values are ARGB.
        viewItem.setBorderColor((null == bcolor) ? null : bcolor.getRGB());
        viewItem.setBorderWidth(getEdgeThickness(edge));
        return viewItem;
    }


}
