/*
 * Builds the page-area description of a form by giving a cloned prototype element one pageArea
 * child per entry of a map of page attributes. buildPageAreasForExistingSheets clones the
 * prototype's first pageArea as a template for each entry. CreateDataForPage fills each clone with
 * id, name, medium size and orientation, and content-area size. createRectangleWithColor supplies
 * a background rectangle when the page has a non-white color. The pageNumber counter lives on the
 * instance, so content-area names keep counting across calls on the same renderer.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.client.repo.xdp.been.PageAreaAttributes;
import com.epam.sono.business.client.repo.xdp.dom.PageOrientationEnum;
import com.epam.sono.business.client.repo.xdp.util.DOMParserUtil;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.SheetOrientationType;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.awt.Color;
import java.util.Map;

import org.dom4j.Element;

public class SheetDescriptionRenderer {
    private static final Logger log = Logger.getLogger(FormRenderer.class);

    /**
     * Combined with pageNumber this gives content-area names Area_1, Area_2 and so on.
     */
    private static String areaNamePrefix = "Area_";
    private Element sheetDescriptionPrototype;
    private RendererFactory factory = RendererFactory.instance();
    /**
     * Starts at 1 and goes up once per filled page area. It is never reset, so a second call on
     * the same instance continues where the first stopped.
     */
    private int pageNumber = 1;

    SheetDescriptionRenderer(Element sheetDescriptionPrototype) {
        this.sheetDescriptionPrototype = sheetDescriptionPrototype;
    }

    /**
     * Returns a fresh clone and leaves the prototype itself unchanged. Page areas follow the map's
     * key-set iteration order, which also fixes their Area_ numbers. On an empty map no id is set,
     * the error is logged, and the clone is returned with its template pageArea still inside.
     */
    Element buildPageAreasForExistingSheets(Map<String, PageAreaAttributes> areaAttributesMap, Long sheetGroupId) {
        Element sheetDescriptionElement = (Element)sheetDescriptionPrototype.clone();
        if (!areaAttributesMap.isEmpty()) {
            RendererUtil.addIdIfNotNull(sheetDescriptionElement, sheetGroupId);

            // The prototype must hold a pageArea child, which serves only as the template for the
            // clones.
            Element pageAreaElementTemplate = sheetDescriptionElement.element("pageArea");
            for(String key : areaAttributesMap.keySet()) {
                Element pageAreaElement = (Element)pageAreaElementTemplate.clone();
                PageAreaAttributes pageAreaAttributes = areaAttributesMap.get(key);
                log.debug("Got Page attributes with key: {}, value: {}", key, pageAreaAttributes);
                CreateDataForPage(key, pageAreaAttributes, pageAreaElement);
                sheetDescriptionElement.add(pageAreaElement);
            }

            // The template is removed only after the loop, so every clone is copied from the
            // untouched template while the filled copies stay.
            sheetDescriptionElement.remove(pageAreaElementTemplate);
        } else {
            log.error("Empty Page Area provided to render");
        }
        return sheetDescriptionElement;
    }

    /**
     * Does nothing when the key is empty or an argument is null, which leaves the cloned pageArea
     * unfilled. The pageArea must contain medium and contentArea children, and the attributes must
     * carry a non-null orientation; otherwise a NullPointerException follows.
     */
    private void CreateDataForPage(String key, PageAreaAttributes pageAreaAttributes, Element pageAreaElement) {
        if (!StringUtil.isEmptyString(key) && pageAreaAttributes != null && pageAreaElement != null) {
            // page id & name
            pageAreaElement.addAttribute("id", key);
            pageAreaElement.addAttribute("name", key);

            // medium size & orientation
            Element mediumElement = pageAreaElement.element("medium");
            Element contentAreaElement = pageAreaElement.element("contentArea");
            double shortSize = pageAreaAttributes.getShortSize();
            double longSize = pageAreaAttributes.getLongSize();
            // The sizes are ordered so that short is never larger than long, whatever the input
            // gives. For example, shortSize 297 and longSize 210 give short 210 and long 297.
            double minVal = Math.min(longSize, shortSize);
            double maxVal = Math.max(longSize, shortSize);

            String shortValue = DOMParserUtil.getDoubleValueInMM(minVal);
            String longValue = DOMParserUtil.getDoubleValueInMM(maxVal);
            String nameValue = areaNamePrefix.concat(String.valueOf(pageNumber++));
            contentAreaElement.addAttribute("name", nameValue);

            Integer color = pageAreaAttributes.getColor();
            Double rectangleHeight;
            Double rectangleWidth;

            // Horizontal pages become landscape, with height from the short side and width from
            // the long side. Any other orientation becomes portrait with the sides swapped. The
            // rectangle takes the raw shortSize and longSize, not the ordered values.
            if (pageAreaAttributes.getOrientation().equals(SheetOrientationType.HORIZONTAL)) {
                mediumElement.addAttribute("orientation", PageOrientationEnum.LANDSCAPE.name());
                contentAreaElement.addAttribute("h", shortValue);
                contentAreaElement.addAttribute("w", longValue);

                rectangleHeight = shortSize;
                rectangleWidth = longSize;
            } else {
                mediumElement.addAttribute("orientation", PageOrientationEnum.PORTRAIT.name());
                contentAreaElement.addAttribute("h", longValue);
                contentAreaElement.addAttribute("w", shortValue);

                rectangleHeight = longSize;
                rectangleWidth = shortSize;
            }
            // A background rectangle is added only for a set color that differs from white's RGB
            // value, so a white or missing color leaves the page without one.
            if (color != null  && color != Color.WHITE.getRGB()) {
                Rectangle rectangle = createRectangleWithColor(color, rectangleWidth, rectangleHeight);

                Element rectangleElement = factory.createRectangleRenderer().renderRectangle(rectangle);
                pageAreaElement.add(rectangleElement);
            }

            mediumElement.addAttribute("short", shortValue);
            mediumElement.addAttribute("long", longValue);
        }
    }

    /**
     * Places the rectangle at the origin, so it covers the page from its top-left corner at the
     * given width and height.
     */
    private Rectangle createRectangleWithColor(Integer color, Double width, Double height) {
        Rectangle rectangle = (Rectangle)FnoDOMFactory.createViewItem(ViewItemType.RECTANGLE);
        rectangle.setBrushColor(color);
        rectangle.setX(0D);
        rectangle.setY(0D);
        rectangle.setWidth(width);
        rectangle.setHeight(height);
        return rectangle;
    }
}
