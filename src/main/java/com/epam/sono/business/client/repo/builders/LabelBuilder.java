package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;

import org.dom4j.Element;

/**
 * Creates Label viewItem.
 */
public class LabelBuilder extends ViewItemBuilder {

    public LabelBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    /**
     * Builder for build Label from textElement
     *
     * @param viewItemElement the element that was taken from file
     * @return Label FNODOM element
     */
    @Override
    public Label buildViewItem(Element viewItemElement) {
        Label viewItem = FnoDOMFactory.label();
        // Common properties go first; font, text and both alignments are then read from the same
        // element.
        setCommonWidgetProperties(viewItem, viewItemElement);
        viewItem.setFont(getFont(viewItemElement));
        viewItem.setValue(getTextValue(viewItemElement));
        viewItem.setAlignment(getAlignment(viewItemElement));
        viewItem.setVAlignment(getVAlignment(viewItemElement));
        return viewItem;
    }
}
