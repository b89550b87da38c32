package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.ElementsCreator;
import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.entity.fnodom.design.Font;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;

import org.dom4j.Element;

/**
 * Renderer for texts.
 *
 */
public class LabelRenderer {

    private Element textPrototype;

    LabelRenderer(Element textPrototype) {
        this.textPrototype = textPrototype;
    }

    /**
     * Converts text object to pdf format. Populates a clone of the text prototype with font,
     * alignment, common widget properties and value taken from the label.
     */
    Element renderText(Label text) {
        // Work on a clone so the shared prototype stays unchanged for the next label.
        Element textElement = (Element) textPrototype.clone();

        Font font = text.getFont();
        textElement.addAttribute("name", "text");

        Element textFont = textElement.element("font");
        ElementsCreator.fillFontElement(textFont, font);

        // Both alignments must be set, because name() is called on each.
        ElementsCreator.createAlignment(textElement, text.getAlignment().name(), text.getVAlignment().name());

        RendererUtil.setCommonWidgetProperties(textElement, text, null);

        // A null label value becomes empty text, so value/text is always written.
        String textValue = "";
        if (text.getValue() != null) {
            textValue = text.getValue();
        }
        textElement.element("value").element("text").setText(textValue);

        return textElement;
    }
}
