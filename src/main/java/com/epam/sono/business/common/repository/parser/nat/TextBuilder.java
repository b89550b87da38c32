/*
 * Builds a text Label view item from a dom4j element, either from a hotspot div's attributes and
 * text or from a field element's print and show children. Both paths make a Font, set horizontal
 * alignment with LEFT as the fallback, set vertical alignment only when given, and set the label's
 * value. Each path then passes the label to Utils.setSize with a source element and casts the
 * result back to Label. Only the div path reads font settings from attributes.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.design.Font;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.TextAlignmentEnum;
import com.epam.sono.business.entity.fnodom.layout.viewitem.TextVAlignmentEnum;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;

import org.dom4j.Element;

public class TextBuilder implements ViewItemBuilder {
    @Override
    public ViewItem buildViewItem(Element hotspotDiv) {
        Label label = new Label();

        Font font = new Font();
        // Missing attributes fall back to "KZ Times New Roman", the default size and colour 0.
        font.setFontName(hotspotDiv.attribute("fontname") != null ? hotspotDiv.attribute("fontname").getValue() : "KZ Times New Roman");
        // Double.valueOf turns a present fontsize such as "12" into 12.0, and throws
        // NumberFormatException for a value that is not a number.
        font.setFontSize(hotspotDiv.attribute("fontsize") != null ? Double.valueOf(hotspotDiv.attribute("fontsize").getValue()) : ParserConstants.DEFAULT_FONT_SIZE);
        font.setFontColor(hotspotDiv.attribute("fontcolor") != null ? ColorTransformator.reformatToInteger(hotspotDiv.attribute("fontcolor").getValue()) : 0);
        if (hotspotDiv.attribute("fontweight")!=null)
            font.setFontWeight(hotspotDiv.attribute("fontweight").getValue());
        if (hotspotDiv.attribute("fontposture")!=null)
            font.setFontPosture(hotspotDiv.attribute("fontposture").getValue());
        if (hotspotDiv.attribute("fontunderline")!=null)
            font.setFontUnderline(hotspotDiv.attribute("fontunderline").getValue());
        label.setFont(font);
        // The attribute text must match a TextAlignmentEnum constant name exactly, case included,
        // or Enum.valueOf throws IllegalArgumentException.
        if (hotspotDiv.attribute("alignment")!=null)
            label.setAlignment(TextAlignmentEnum.valueOf(hotspotDiv.attribute("alignment").getValue()));
        else
            label.setAlignment(TextAlignmentEnum.LEFT);
        // Without valignment the vertical alignment is left unset.
        if (hotspotDiv.attribute("valignment")!=null)
            label.setVAlignment(TextVAlignmentEnum.valueOf(hotspotDiv.attribute("valignment").getValue()));
        label.setValue(hotspotDiv.getText());
        // Position and size come from the same div.
        label = (Label) Utils.setSize(hotspotDiv,label);
        return label;
    }

    @Override
    public ViewItem buildViewItemFromField(Element field) {
        Label label = new Label();

        Font font = new Font();
        // No font attributes are read on this path, so every label built from a field gets this
        // same fixed font.
        font.setFontName("KZ Times New Roman");
        font.setFontSize(ParserConstants.DEFAULT_FONT_SIZE);
        font.setFontColor(0);
        label.setFont(font);
        // The field must have a print child, because align and valign are read from it rather than
        // from the field itself.
        Element printElement = field.element("print");
        if (printElement.attribute("align")!=null)
            label.setAlignment(TextAlignmentEnum.valueOf(printElement.attribute("align").getValue()));
        else
            label.setAlignment(TextAlignmentEnum.LEFT);
        if (printElement.attribute("valign")!=null)
            label.setVAlignment(TextVAlignmentEnum.valueOf(printElement.attribute("valign").getValue()));
        // An absent name attribute gives an empty string, so the value is never null.
        if (field.attribute("name")!=null)
            label.setValue(field.attribute("name").getValue());
        else
            label.setValue("");

        // Size comes from the show child, while alignment came from print.
        Element show = field.element("show");
        label = (Label) Utils.setSize(show, label);
        return label;
    }
}
