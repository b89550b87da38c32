/*
 * Base of the XDP builders, turning the common parts of an XDP element into entity values for
 * subclasses. Positions and sizes come from x, y, w and h, converted to millimetres. Ids come from
 * DOMParserUtil under the skipIdElement flag. Colors end up as packed RGB integers through
 * getIntegerValueOfColor, so a missing color becomes white.
 */
package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.client.repo.xdp.XdpConst;
import com.epam.sono.business.client.repo.xdp.util.DOMParserUtil;
import com.epam.sono.business.entity.fnodom.design.Font;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.viewitem.TextAlignmentEnum;
import com.epam.sono.business.entity.fnodom.layout.viewitem.TextVAlignmentEnum;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.logging.Logger;

import java.awt.Color;

import org.dom4j.Element;

/**
 * Class provides functionality for creating of DOM nodes entities for MainLayouts DOM model.
 */
public abstract class WidgetBuilder {

    /**
     * This flag is passed to each getElementId call here, for both the widget and its font.
     */
    protected boolean skipIdElement;
    /**
     * The logger is static, so all subclasses log under the WidgetBuilder name.
     */
    protected static Logger logger = Logger.getLogger(WidgetBuilder.class);

    public WidgetBuilder(final boolean skipIdElement) {
        this.skipIdElement = skipIdElement;
    }

    protected void setWidgetMeasure(Widget widget, final Element element) {
        widget.setX(XdpConst.getValueInMM(XdpAttr.getAttributeValue(element, "x")));
        widget.setY(XdpConst.getValueInMM(XdpAttr.getAttributeValue(element, "y")));
        widget.setWidth(XdpConst.getValueInMM(XdpAttr.getAttributeValue(element, "w")));
        widget.setHeight(XdpConst.getValueInMM(XdpAttr.getAttributeValue(element, "h")));
    }

    protected void setCommonWidgetProperties(Widget widget, final Element widgetElement) {
        widget.setId(DOMParserUtil.getElementId(widgetElement, skipIdElement));
        setWidgetMeasure(widget, widgetElement);
    }

    TextAlignmentEnum getAlignment(final Element element) {
        // Returns LEFT when there is no para child or no hAlign attribute. Otherwise Enum.valueOf
        // needs the value to match a constant name exactly and throws IllegalArgumentException if
        // it does not.
        TextAlignmentEnum alignment = TextAlignmentEnum.LEFT;
        Element alignmentElement = element.element("para");
        if (alignmentElement != null) {
            String hAlign = XdpAttr.getAttributeValue(alignmentElement, "hAlign");
            if (hAlign != null) {
                alignment = TextAlignmentEnum.valueOf(hAlign);
            }
        }
        return alignment;
    }

    TextVAlignmentEnum getVAlignment(final Element element) {
        // Follows the same rule as getAlignment, with vAlign as the attribute and DEFAULT as the
        // fallback.
        TextVAlignmentEnum alignment = TextVAlignmentEnum.DEFAULT;
        Element alignmentElement = element.element("para");
        if (alignmentElement != null) {
            String vAlign = XdpAttr.getAttributeValue(alignmentElement, "vAlign");
            if (vAlign != null) {
                alignment = TextVAlignmentEnum.valueOf(vAlign);
            }
        }
        return alignment;
    }

    Font getFont(final Element element) {
        // Returns null when there is no font child, so callers such as TextFieldBuilder may store
        // a null font.
        Font font = null;
        Element fontElement = element.element("font");
        if (fontElement != null) {
            font = getFontFromFontElement(fontElement);
        }
        return font;
    }

    private Font getFontFromFontElement(final Element fontElement) {
        Font font = FnoDOMFactory.createFont();
        font.setId(DOMParserUtil.getElementId(fontElement, skipIdElement));

        String typefaceStr = XdpAttr.getAttributeValue(fontElement, "typeface");
        if (typefaceStr != null) {
            font.setFontName(typefaceStr);
        }

        String sizeStr = XdpAttr.getAttributeValue(fontElement, "size");
        if (sizeStr != null) {
            font.setFontSize(convertFontSizeToDouble(sizeStr));
        } else {
            // With no size attribute, the font size falls back to 10.0.
            font.setFontSize(10.0);
        }

        String weightStr = XdpAttr.getAttributeValue(fontElement, "weight");
        if (weightStr != null) {
            font.setFontWeight(weightStr);
        }

        String postureStr = XdpAttr.getAttributeValue(fontElement, "posture");
        if (postureStr != null) {
            font.setFontPosture(postureStr);
        }

        String underStr = XdpAttr.getAttributeValue(fontElement, "underline");
        if (underStr != null) {
            font.setFontUnderline(underStr);
        }

        Element fillElement = fontElement.element("fill");
        if (fillElement != null) {
            // Font color is set only when a fill child exists. A fill without a color, or a color
            // without a value, still stores white.
            font.setFontColor(getIntegerValueOfColor(getColorFromFill(fillElement)));

        }
        return font;
    }

    /** Method for getting text or exData from xdp element */
    String getTextValue(final Element widgetElement) {
        String value = null;
        // The text child wins, and its content is returned untrimmed. Only without it is exData
        // tried, whose getStringValue joins all nested text and is then trimmed. Returns null when
        // neither child exists.
        Element textElement = DOMParserUtil.getNestedChildElement(widgetElement, "value", "text");
        if (textElement != null) {
            value = textElement.getText();
        } else {
            textElement = DOMParserUtil.getNestedChildElement(widgetElement, "value", "exData");
            if (textElement != null) {
                value = textElement.getStringValue().trim();
            }
        }
        return value;
    }

    Color getColor(final Element colorElement) {
        // Returns null when the element is absent or has no value attribute.
        Color color = null;
        if (colorElement != null) {
            String colorStr = XdpAttr.getAttributeValue(colorElement, "value");
            if (colorStr != null) {
                color = DOMParserUtil.getColorFromString(colorStr);
            }
        }

        return color;
    }

    private Color getColorFromFill(Element fillElement) {
        Color color = null;
        Element colorElement = fillElement.element("color");
        if (colorElement != null) {
            color = getColor(colorElement);
        }

        return color;
    }

    private Double convertFontSizeToDouble(final String size) {
        // Only the "pt" suffix is removed, so "12pt" gives 12.0, while another unit such as "12mm"
        // makes Double.valueOf throw NumberFormatException.
        return Double.valueOf(size.replace("pt", ""));
    }

    Integer getIntegerValueOfColor(final Color color) {
        // getRGB packs alpha, red, green and blue into one int, so opaque red is 0xFFFF0000 and
        // the white default is 0xFFFFFFFF, or -1.
        return null == color ? Color.WHITE.getRGB() : color.getRGB();
    }

}
