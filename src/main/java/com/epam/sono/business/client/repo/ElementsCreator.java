package com.epam.sono.business.client.repo;

import com.epam.sono.business.client.repo.xdp.util.DOMParserUtil;
import com.epam.sono.business.entity.fnodom.design.Font;

import java.awt.Color;

import org.dom4j.Element;
import org.dom4j.dom.DOMElement;

/**
 * The Class ElementsCreator.
 */
public class ElementsCreator {
    /**
     * Creates the element if not exists.
     *
     * @param root    the root
     * @param elementName the name of element
     * @return the element
     */
    public static Element createElementIfNotExists(Element root, String elementName) {
        // Returns the first existing child with this name and appends a new one only when none
        // exists, so repeated calls on the same root are idempotent.
        Element result = root.element(elementName);
        if (result == null) {
            result = createElement(elementName);
            root.add(result);
        }
        return result;
    }

    /**
     * Fill font element.
     */
    public static void fillFontElement(Element fontElement, Font font) {
        RendererUtil.addIdIfNotNull(fontElement, font.getId());
        if (font.getFontName() != null) {
            fontElement.addAttribute("typeface", font.getFontName());
        } else {
            fontElement.addAttribute("typeface", "Times New Roman");
        }
        if (font.getFontWeight() != null) {
            fontElement.addAttribute("weight", font.getFontWeight());
        }
        if (font.getFontPosture() != null) {
            fontElement.addAttribute("posture", font.getFontPosture());
        }
        if (font.getFontUnderline() != null) {
            fontElement.addAttribute("underline", font.getFontUnderline());
        }
        // The size is written as a whole number of points, so 10.7 becomes "10pt".
        fontElement.addAttribute("size", Long.valueOf(font.getFontSize().longValue()).toString() + "pt");
        // A missing color means black. Color(int) reads only the low 24 bits as RGB, so 0xFF0000
        // gives red.
        Color textColor = (null == font.getFontColor()) ? Color.black : new Color(font.getFontColor().intValue());
        Element color = fontElement.element("fill").element("color");
        if (textColor != null) {
            // Written as decimal "r,g,b" with no alpha, e.g. "255,0,0" for red.
            color.addAttribute("value", Integer.valueOf(textColor.getRed()).toString() + "," + Integer.valueOf(textColor.getGreen()).toString() + "," + Integer.valueOf(textColor.getBlue()).toString());
        }
    }

    /**
     * Creates the fill.
     *
     * @param root  the root
     * @param color the color
     */
    public static void createFill(Element root, Color color) {
        // Reuses an existing fill child, so calling this again only overwrites the color value.
        Element fillElement = createElementIfNotExists(root, "fill");
        createColor(fillElement, color);
    }

    /**
     * Creates the edge.
     *
     * @param root        the root
     * @param color       the color
     * @param borderWidth the border width
     */
    public static void createEdge(Element root, Color color, Double borderWidth) {
        Element edgeElement = createElementIfNotExists(root, "edge");
        // The border width is converted to a millimetre string; a second call replaces the
        // thickness attribute on the reused edge.
        edgeElement.addAttribute("thickness", DOMParserUtil.getDoubleValueInMM(borderWidth));
        createColor(edgeElement, color);
    }

    /**
     * Creates the corner.
     *
     * @param root        the root
     * @param color       the color
     * @param borderWidth the border width
     */
    public static void createCorner(Element root, Color color, Double borderWidth) {
        Element cornerElement = createElementIfNotExists(root, "corner");
        // Same handling as edges: one corner child per root, with its thickness overwritten on
        // each call.
        cornerElement.addAttribute("thickness", DOMParserUtil.getDoubleValueInMM(borderWidth));
        createColor(cornerElement, color);
    }

    /**
     * Creates the color.
     *
     * @param root  the root
     * @param color the color
     */
    public static void createColor(Element root, Color color) {
        // The value is "r,g,b" and any alpha in the color is dropped.
        Element colorElement = createElementIfNotExists(root, "color");
        colorElement.addAttribute("value", getStringFromColor(color));
    }

    /**
     * Creates the alignment.
     *
     * @param root   the root
     * @param hAlign the h align
     * @param vAlign the v align
     */
    public static void createAlignment(Element root, String hAlign, String vAlign) {
        // Alignment goes on the "para" child. A null alignment leaves any existing attribute of
        // that kind as it was.
        Element alignElement = createElementIfNotExists(root, "para");
        if (hAlign != null) {
            alignElement.addAttribute("hAlign", hAlign);
        }
        if (vAlign != null) {
            alignElement.addAttribute("vAlign", vAlign);
        }
    }

    /**
     * Creates the id element with value
     * <integer name="id"> id </integer>.
     *
     * @param id value in id element
     * @return the element
     */
    public static Element createIdElementWithValue(Long id) {
        // Callers check id for null first, because String.valueOf would otherwise write the text
        // "null".
        Element integerElement = createElement("integer");
        integerElement.addAttribute("name", "id");
        integerElement.setText(String.valueOf(id));
        return integerElement;
    }

    /**
     * Creates the extras with id element.
     *
     * @param id for id element
     * @return the element
     */
    public static Element createExtrasWithIdElement(Long id) {
        Element outerExtras = ElementsCreator.createElement("extras");
        // A null id yields an empty extras element rather than no element.
        if (id != null) {
            outerExtras.add(createIdElementWithValue(id));
        }
        return outerExtras;
    }

    /**
     * Creates the extras element.
     *
     * @return the element
     */
    public static Element createExtrasElement() {
        return createElement("extras");
    }

    /**
     * Creates the extras with name.
     *
     * @param name the name
     * @return the element
     */
    public static Element createExtrasWithName(String name) {
        Element extrasElement = createElement("extras");
        extrasElement.addAttribute("name", name);
        return extrasElement;
    }

    /**
     * Creates the text element with name attribute and value
     * <text name="name"> value </text>.
     *
     * @param name  the name
     * @param value the value
     * @return the element
     */
    public static Element createTextWithNameAndValue(String name, String value) {
        Element textElement = createElement("text");
        textElement.addAttribute("name", name);
        textElement.setText(value);
        return textElement;
    }

    /**
     * Creates value element (like <value><type> value </type></value>)
     *
     * @param valueType the value type
     * @param value     the value
     * @return the element
     */
    public static Element createValue(String valueType, String value) {
        Element valueTypeElement = createElement(valueType);
        valueTypeElement.setText(value);
        Element valueElement = createElement("value");
        valueElement.add(valueTypeElement);
        return valueElement;
    }

    /**
     * Creates the element.
     *
     * @param name the name
     * @return the element
     */
    private static Element createElement(String name) {
        // Every element built here is a dom4j DOMElement, so it can also be used through the W3C
        // DOM interfaces.
        return new DOMElement(name);
    }

    /**
     * Gets the string from color.
     *
     * @param color the color
     * @return the string from color
     */
    public static String getStringFromColor(Color color) {
        // Example: Color(0, 128, 255) gives "0,128,255"; alpha is not included.
        return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
    }
}
