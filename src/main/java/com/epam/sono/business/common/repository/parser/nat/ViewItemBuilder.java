/*
 * Contract for building a ViewItem from either a hotspot div element or a field div element.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;

import org.dom4j.Element;

public interface ViewItemBuilder {
    ViewItem buildViewItem(Element hotspotDiv);
    ViewItem buildViewItemFromField(Element fieldDiv);

}
