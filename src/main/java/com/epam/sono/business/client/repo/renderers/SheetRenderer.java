/*
 * Turns one Sheet into a page element by cloning a prototype and then adding, in order: its id, an
 * optional title under extras, the page name, an optional page break, the sheet's view items, its
 * fields and its rows. View items are emitted in four passes (rectangles, then circles, lines and
 * labels), so their output order follows type rather than their order in the sheet. Field and row
 * rendering is delegated to renderers built once in the constructor from the same set of scripts.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.ElementsCreator;
import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.client.repo.xdp.XdpAttr;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Circle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

public class SheetRenderer {
    private Element pagePrototype;
    private RendererFactory factory = RendererFactory.instance();
    private CollectionFieldsRenderer collectionFieldsRenderer;
    private RowRenderer rowRenderer;
    private Logger LOGGER = Logger.getLogger(SheetRenderer.class);

    /**
     * Both helper renderers receive the form's scripts here and are reused for every sheet this
     * instance renders.
     */
    SheetRenderer(Element pagePrototype, Set<Script> fnoScripts) {
        this.pagePrototype = pagePrototype;
        collectionFieldsRenderer = factory.createCollectionFieldsRenderer(fnoScripts);
        rowRenderer = factory.createRowRenderer(fnoScripts);
    }

    Element renderSheet(Sheet sheet, FieldParametersKeeper fieldParametersKeeper,
            Map<String, String> attributeKeys) {
        LOGGER.debug("Generating Pages with View Items DOM");
        Element pageElement = (Element) pagePrototype.clone();

        RendererUtil.addIdIfNotNull(pageElement, sheet.getId());
        addSheetTitle(pageElement, sheet);

        String pageName = sheet.getPageName();
        pageElement.addAttribute("name", pageName);

        // The lookup key is the page name followed directly by the sheet id; for example, name
        // page_2 and id 7 give page_27. An absent or empty value means no break.
        String pageBreak = attributeKeys.get(pageName + sheet.getId());
        LOGGER.debug(MessageFormat.format("Page break key: {0} for page: {1}", pageBreak, pageName));

        // With a break target, the page gets a bind matching none and a break before pageArea
        // whose beforeTarget is the target prefixed with #.
        if (!StringUtil.isEmptyString(pageBreak)) {
            Element bindElement = pageElement.addElement("bind");
            bindElement.addAttribute("match", "none");
            Element breakElement = pageElement.addElement("break");
            breakElement.addAttribute("beforeTarget", "#" + pageBreak);
            breakElement.addAttribute("before", "pageArea");
        }
        RectangleRenderer rectangleRenderer = factory.createRectangleRenderer();
        // View item types other than the four handled in these passes are skipped by every pass.
        for (ViewItem viewItem : sheet.getViewItems()) {
            if (viewItem.getType().equals(ViewItemType.RECTANGLE)) {
                pageElement.add(rectangleRenderer.renderRectangle((Rectangle) viewItem));
            }
        }
        CircleRenderer circleRenderer = factory.createCircleRenderer();
        for (ViewItem viewItem : sheet.getViewItems()) {
            if (viewItem.getType().equals(ViewItemType.CIRCLE)) {
                pageElement.add(circleRenderer.renderCircle((Circle) viewItem));
            }
        }
        LineRenderer lineRenderer = factory.createLineRenderer();
        for (ViewItem viewItem : sheet.getViewItems()) {
            if (viewItem.getType().equals(ViewItemType.LINE)) {
                pageElement.add(lineRenderer.renderLine((Line) viewItem));
            }
        }
        LabelRenderer textRenderer = factory.createTextRenderer();
        for (ViewItem viewItem : sheet.getViewItems()) {
            if (viewItem.getType().equals(ViewItemType.LABEL)) {
                pageElement.add(textRenderer.renderText((Label) viewItem));
            }
        }
        // Top-level fields are added after all view items and before the rows. The null is passed
        // through to the collection renderer unchanged.
        collectionFieldsRenderer.addRenderedFields(pageElement,
                sheet.getFields(), null, fieldParametersKeeper);
        for (Row row : sheet.getRows()) {
            pageElement.add(rowRenderer.renderRow(row, fieldParametersKeeper));
        }
        LOGGER.debug("Complete pages ");
        return pageElement;
    }

    /**
     * A null title adds nothing. Otherwise a text element named page_title is added to the
     * existing extras element, or to one created for it.
     */
    private void addSheetTitle(Element pageElement, Sheet sheet) {
        if (sheet.getTitle() == null) { return; }

        Element extras = ElementsCreator.createElementIfNotExists(pageElement, "extras");
        Element textElem = extras.addElement("text");
        textElem.addAttribute("name", XdpAttr.ATTR_NAME_VALUE_PAGE_TITLE);
        textElem.addText(sheet.getTitle());
    }
}
