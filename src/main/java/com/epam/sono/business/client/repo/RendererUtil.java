package com.epam.sono.business.client.repo;

import com.epam.sono.business.client.repo.renderers.FieldParameters;
import com.epam.sono.business.client.repo.xdp.util.DOMParserUtil;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ParseException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * The RendererUtil class
 */
public class RendererUtil {

    private static final Logger LOG = Logger.getLogger(RendererUtil.class);

    /**
     * Creates a reader that does not resolve external entities.
     *
     * @return the reader
     */
    private static SAXReader createReader() {
        // Both parse methods use this reader. External entities and external DTDs are turned off
        // so parsing never fetches outside content.
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // If a parser does not support these features, the failure is only logged and the
            // reader is returned with its default settings.
            LOG.error("Can't disable external entities", e);
        }
        return reader;
    }

    /**
     * Parse.
     *
     * @param path the path
     * @return the document
     * @throws ParseException the parse exception
     */
    public static Document parse(String path) throws ParseException {
        SAXReader reader = createReader();
        // A relative path is resolved against the process working directory.
        File xmlFile = new File(path);
        Document document;
        try {
            document = reader.read(xmlFile);
        } catch (DocumentException e) {
            throw new ParseException("Can't parse " + path, e);
        }
        return document;
    }

    /**
     * Parse document.
     *
     * @param input the input stream
     * @return the document
     * @throws ParseException the parse exception
     */
    public static Document parse(InputStream input) throws ParseException {
        SAXReader reader = createReader();
        Document document;
        try {
            document = reader.read(input);
        } catch (DocumentException e) {
            throw new ParseException("Can't parse", e);
        }
        return document;
    }

    /**
     * Save.
     *
     * @param document - Document
     * @param path     the path
     * @throws SaveDocumentException if the document can't be written
     */
    public static void save(Document document, String path) throws SaveDocumentException {
        XMLWriter xmlWriter = null;
        try {
            xmlWriter = new XMLWriter(new FileOutputStream(path));

            try {
                // Flushing before the finally block means any write error is reported as
                // SaveDocumentException instead of surfacing during close.
                xmlWriter.write(document);
                xmlWriter.flush();
            } catch (IOException e) {
                throw new SaveDocumentException("document can't write in path" + path, e);
            }
        } catch (UnsupportedEncodingException e) {
            throw new SaveDocumentException("unsuported encoding, path = " + path, e);
        } catch (FileNotFoundException e) {
            throw new SaveDocumentException("file not found for path " + path, e);
        } finally {
            // The writer is always closed. A failure while closing is logged and not rethrown, so
            // the save still counts as successful.
            if (xmlWriter != null) {
                try {
                    xmlWriter.close();
                } catch (IOException ioe) {
                    LOG.error("Error closing xml stream (path = {})", path, ioe);
                }
            }
        }
    }

    /**
     * Setup group size using xDimension/yDomension for all childs
     *
     * @param groupElement the group element
     * @param widgets    the elements
     * @return upper left corner of the group
     */
    public static Double[] setGroupSize(Element groupElement, Collection<? extends Widget> widgets) {

        // Each widget adds two entries per axis, its near edge and its far edge, so sorting gives
        // the group's extremes at both ends.
        Double[] xDimention = new Double[2 * widgets.size()];
        Double[] yDimention = new Double[2 * widgets.size()];
        int i = 0;
        for (Widget widget : widgets) {
            xDimention[i] = widget.getX();
            yDimention[i] = widget.getY();
            xDimention[i + 1] = widget.getX() + widget.getWidth();
            yDimention[i + 1] = widget.getY() + widget.getHeight();
            i += 2;
        }
        // Example: widgets at x=10,w=5 and x=2,w=4 give x edges {2,6,10,15}, so the group has x=2
        // and w=13.
        Arrays.sort(xDimention);
        Arrays.sort(yDimention);

        Double x = 0.0;
        Double y = 0.0;
        Double w = 0.0;
        Double h = 0.0;
        // An empty collection produces a group at 0,0 with zero size.
        if (widgets.size() > 0) {
            x = xDimention[0];
            y = yDimention[0];
            w = xDimention[xDimention.length - 1] - x;
            h = yDimention[yDimention.length - 1] - y;
        }
        // Values are written using Double.toString plus "mm", e.g. "2.0mm", and not through
        // DOMParserUtil.
        groupElement.addAttribute("x", x + "mm");
        groupElement.addAttribute("y", y + "mm");
        groupElement.addAttribute("w", w + "mm");
        groupElement.addAttribute("h", h + "mm");
        Double[] result = {x, y};
        return result;
    }

    /**
     * Sets the measure for element.
     *
     * @param widgetElement     the element
     * @param widget            the widget
     * @param fieldParameters    the child widget parameters
     */
    public static void setMeasureForElement(Element widgetElement, Widget widget, FieldParameters fieldParameters) {
        // Width and height are written unshifted; only the position is moved by the parent's
        // shift.
        widgetElement.addAttribute("w", DOMParserUtil.getDoubleValueInMM(widget.getWidth()));
        widgetElement.addAttribute("h", DOMParserUtil.getDoubleValueInMM(widget.getHeight()));
        Double widgetX = widget.getX();
        Double widgetY = widget.getY();
        // A null parameter object or a null shift leaves that coordinate unchanged.
        if (fieldParameters != null) {
            if (fieldParameters.getShiftCoordinateX() != null) {
                widgetX += fieldParameters.getShiftCoordinateX();
            }
            if (fieldParameters.getShiftCoordinateY() != null) {
                widgetY += fieldParameters.getShiftCoordinateY();
            }
        }
        widgetElement.addAttribute("x", DOMParserUtil.getDoubleValueInMM(widgetX));
        widgetElement.addAttribute("y", DOMParserUtil.getDoubleValueInMM(widgetY));
    }

    /**
     * Adds extras element for explicit setting  id attribute
     *
     * @param element the element
     * @param value the id
     */
    public static void addIdIfNotNull(Element element, Long value) {
        if (value != null) {
            // Reuses an existing extras child, but each call adds another id element, so call it
            // once per element.
            Element extras = ElementsCreator.createElementIfNotExists(element, "extras");
            extras.add(ElementsCreator.createIdElementWithValue(value));
        }
    }

    /**
     * Set common properties for field like size position and id
     *
     * @param fieldElement the element
     * @param field        the field
     * @param fieldParameters    the child field parameters
     */
    public static void setCommonFieldProperties(Element fieldElement, Field field, FieldParameters fieldParameters) {
        setCommonWidgetProperties(fieldElement, field, fieldParameters);
        setVisability(fieldElement, field);
    }

    private static void setVisability(Element fieldElement, Field field) {
        if (!field.isVisible()) {
            fieldElement.addAttribute("presence", "hidden");
        }
    }

    /**
     * Set common properties for widget like size and position
     *
     * @param widgetElement the widget element
     * @param widget        the widget
     * @param fieldParameters    the child field parameters
     */
    public static void setCommonWidgetProperties(Element widgetElement, Widget widget, FieldParameters fieldParameters) {
        setMeasureForElement(widgetElement, widget, fieldParameters);
        addIdIfNotNull(widgetElement, widget.getId());
    }

    /**
     * Add scripts to field if exists
     *
     * @param fieldElement the element
     * @param field        the field
     * @param fnoScripts   all scripts that use in subform
     */
    public static void addScriptsInFieldIfExist(Element fieldElement, Field field, Set<Script> fnoScripts) {
        if (fnoScripts == null || fnoScripts.isEmpty()) {
            LOG.debug("can't add field scripts, fnoScripts = NULL or its empty. ");
            return;
        }
        // Scripts are matched on the qualified name "pageName.fieldName", e.g. "Page1.total".
        String fullFieldName = field.getSheet().getPageName() + "." + field.getFieldName();
        // LinkedHashSet keeps the matching scripts in the iteration order of fnoScripts.
        Set<Script> fieldScripts = new LinkedHashSet<>();
        for (Script script : fnoScripts) {
            String scriptFieldName = script.getField();
            // Scripts with an empty field name or marked deleted are never attached.
            if (!StringUtil.isEmptyString(scriptFieldName) && !script.getIsDeleted() && scriptFieldName.equals(fullFieldName)) {
                fieldScripts.add(script);
            }
        }
        if (!fieldScripts.isEmpty()) {
            Element fieldExtrasElement = fieldElement.element("extras");
            if (fieldExtrasElement == null) {
                fieldExtrasElement = ElementsCreator.createExtrasElement();
                fieldElement.add(fieldExtrasElement);
            }
            // Each call adds a new SCRIPTS extras element. It can end up empty if every matched
            // script has a null source.
            Element allScriptsExtrasElement = ElementsCreator.createExtrasWithName("SCRIPTS");
            fieldExtrasElement.add(allScriptsExtrasElement);

            for (Script script : fieldScripts) {
                if (script.getScript() == null) {
                    continue;
                }
                // The type is upper-cased to form the group name, e.g. "click" becomes "CLICK".
                Element scriptTypeExtrasElement = ElementsCreator.createExtrasWithName(script.getType().toUpperCase());
                if (script.getId() != null) {
                    Element scriptIdElem = ElementsCreator.createIdElementWithValue(script.getId());
                    scriptTypeExtrasElement.add(scriptIdElem);
                }

                Element scriptSourceElem = ElementsCreator.createTextWithNameAndValue("script_source", script.getScript());
                scriptTypeExtrasElement.add(scriptSourceElem);
                allScriptsExtrasElement.add(scriptTypeExtrasElement);
            }
        }
    }
}
