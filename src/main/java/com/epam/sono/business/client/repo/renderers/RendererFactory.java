/*
 * Lazily creates one shared factory that loads all XDP prototypes from the classpath folder
 * /xdpPrototypes once, during construction. Each create method then returns a new renderer.
 * Element prototypes come from a map keyed by RendererType, while the form and fno description
 * renderers get whole parsed documents. The renderers shown clone their prototype before filling
 * it, so the factory's copies act as shared templates.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * This singleton is used to create all renderers for all form elements.
 *
 */
public class RendererFactory {

    /**
     * Set on the first call to instance() and returned unchanged afterwards.
     */
    private static RendererFactory instance;

    /**
     * Filled once by initializePrototypes. A prototype that failed to parse is stored as null, and
     * the renderer built from it receives null.
     */
    private Map<RendererType, Element> prototypes;

    /**
     * Kept as whole documents rather than root elements, because these two renderers are
     * constructed from a Document.
     */
    private Document formPrototype;
    private Document fnoDescriptionPrototype;

    private RendererFactory() {
        initializePrototypes();
    }


    public static RendererFactory instance() {
        if ( instance == null ) {
            instance = new RendererFactory();
        }
        return instance;
    }

    /**
     * Creates renderer for fno description.
     */
    public FnoDescriptionRenderer createFnoDescriptionRenderer() {
        return new FnoDescriptionRenderer(fnoDescriptionPrototype);
    }

    /**
     * Creates renderer for form.
     */
    public FormRenderer createFormRenderer() {
        return new FormRenderer(formPrototype);
    }

    /**
     * Creates renderer for sheet.
     */
    public SheetRenderer createSheetRenderer(Set<Script> fnoScripts) {
        return new SheetRenderer(prototypes.get(RendererType.SHEET), fnoScripts);
    }

    public SheetDescriptionRenderer createSheetDescriptionRenderer() {
        SheetDescriptionRenderer sheetDescriptionRenderer = new SheetDescriptionRenderer(prototypes.get(RendererType.SHEET_DESCRIPTION));

        return sheetDescriptionRenderer;
    }

    /**
     * Creates renderer for generic field.
     */
    public FieldRenderer createFieldRenderer() {
        // The generic field renderer is the only field renderer here built without a script set.
        return new FieldRenderer(prototypes.get(RendererType.FIELD));
    }


    /**
     * Creates renderer for barcode.
     */
    public BarCodeRenderer createBarCodeRenderer(Set<Script> fnoScripts) {
        return new BarCodeRenderer(prototypes.get(RendererType.BARCODE), fnoScripts);
    }

    /**
     * Creates renderer for check box.
     */
    public CheckBoxRenderer createCheckBoxRenderer(Set<Script> fnoScripts) {
        return new CheckBoxRenderer(prototypes.get(RendererType.CHECK_BOX), fnoScripts);
    }

    /**
     * Creates renderer for three state-check box.
     */
    public TCheckBoxRenderer createTCheckBoxRenderer(Set<Script> fnoScripts) {
        return new TCheckBoxRenderer(prototypes.get(RendererType.TCHECK_BOX), fnoScripts);
    }

    /**
     * Creates renderer for choice list.
     */
    public ChoiceListRenderer createChoiceListRenderer(Set<Script> fnoScripts) {
        return new ChoiceListRenderer(prototypes.get(RendererType.LIST_FIELD), fnoScripts);
    }

    /**
     * Creates renderer for date field.
     */
    public DateFieldRenderer createDateFieldRenderer(Set<Script> fnoScripts) {
        return new DateFieldRenderer(prototypes.get(RendererType.DATE_FIELD), fnoScripts);
    }

    /**
     * Creates renderer for numeric field.
     */
    public NumericFieldRenderer createNumericFieldRenderer(Set<Script> fnoScripts) {
        return new NumericFieldRenderer(prototypes.get(RendererType.NUMERIC_FIELD),
                fnoScripts);
    }

    /**
     * Creates renderer for text field.
     */
    public TextFieldRenderer createTextFieldRenderer(Set<Script> fnoScripts) {
        return new TextFieldRenderer(prototypes.get(RendererType.TEXT_FIELD), fnoScripts);
    }

    /**
     * Creates renderer for radio button.
     */
    public RadioButtonRenderer createRadioButtonRenderer(Set<Script> fnoScripts) {
        // Radio buttons need two prototypes: one cloned for each button and one for the enclosing
        // group.
        return new RadioButtonRenderer(prototypes.get(RendererType.RADIO_BUTTON),
                prototypes.get(RendererType.RADIO_GROUP), fnoScripts);
    }

    /**
     * Creates renderer for field collections.
     */
    public CollectionFieldsRenderer createCollectionFieldsRenderer(Set<Script> fnoScripts) {
        // The collection renderer takes no prototype, only the scripts.
        return new CollectionFieldsRenderer(fnoScripts);
    }

    /**
     * Creates renderer for row.
     */
    public RowRenderer createRowRenderer(Set<Script> fnoScripts) {
        // RowRenderer fetches this factory through instance() while it is constructed. This call
        // must therefore not run from inside the factory constructor, where instance is still null
        // and a second factory would be built.
        return new RowRenderer(prototypes.get(RendererType.ROW), fnoScripts);
    }
    /**
     * Creates renderer for text.
     */
    public LabelRenderer createTextRenderer() {
        return new LabelRenderer(prototypes.get(RendererType.TEXT));
    }

    /**
     * Creates renderer for rectangle.
     */
    public RectangleRenderer createRectangleRenderer() {
        return new RectangleRenderer(prototypes.get(RendererType.RECTANGLE));
    }

    /**
     * Creates renderer for circle.
     */
    public CircleRenderer createCircleRenderer() {
        return new CircleRenderer(prototypes.get(RendererType.CIRCLE));
    }

    /**
     * Creates renderer for line.
     */
    public LineRenderer createLineRenderer() {
        return new LineRenderer(prototypes.get(RendererType.LINE));
    }

    /**
     * Initializes fields prototypes.
     */
    private void initializePrototypes() {
        // Documents are loaded first, then the element map. The map keys must match the ones the
        // create methods look up, or those renderers receive null.
        formPrototype = getDocumentPrototype("form.xdp");

        fnoDescriptionPrototype = getDocumentPrototype("fno.xml");

        prototypes = new HashMap<RendererType, Element>();

        // File names are written as literals that equal the RendererType tokens; DEFAULT has no
        // prototype loaded.
        prototypes.put(RendererType.SHEET, getPrototype("sheet"));
        prototypes.put(RendererType.FIELD, getPrototype("field"));
        prototypes.put(RendererType.BARCODE, getPrototype("barcode"));
        prototypes.put(RendererType.CHECK_BOX, getPrototype("check-box"));
        prototypes.put(RendererType.TCHECK_BOX, getPrototype("tcheck-box"));
        prototypes.put(RendererType.LIST_FIELD, getPrototype("drop-down-list"));
        prototypes.put(RendererType.NUMERIC_FIELD, getPrototype("numeric-field"));
        prototypes.put(RendererType.TEXT_FIELD, getPrototype("text-field"));
        prototypes.put(RendererType.DATE_FIELD, getPrototype("date-field"));
        prototypes.put(RendererType.RADIO_GROUP, getPrototype("radio-group"));
        prototypes.put(RendererType.RADIO_BUTTON, getPrototype("radio-button"));
        prototypes.put(RendererType.ROW, getPrototype("row"));
        prototypes.put(RendererType.TEXT, getPrototype("text"));
        prototypes.put(RendererType.RECTANGLE, getPrototype("rectangle"));
        prototypes.put(RendererType.CIRCLE, getPrototype("circle"));
        prototypes.put(RendererType.LINE, getPrototype("line"));
        prototypes.put(RendererType.SHEET_DESCRIPTION, getPrototype("sheet-description"));
    }

    /**
     * A parse failure is printed and null is returned, so construction continues. A file that
     * cannot be opened throws from getPrototypeStream instead.
     */
    private Document getDocumentPrototype(String fileNameWithExtention) {
        Document documentPrototype = null;
        try {
            documentPrototype = RendererUtil.parse(getPrototypeStream(fileNameWithExtention));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return documentPrototype;
    }

    /**
     * Appends ".xml" to the base name and keeps only the root element of the parsed document.
     */
    private Element getPrototype(String fileName) {
        Element prototype = null;
        InputStream is = null;
        try {
            is = getPrototypeStream(fileName + ".xml");
            prototype = RendererUtil.parse(is).getRootElement();
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream after parsing, including when parsing failed.
            FileUtil.safeClose(is, "is");
        }

        return prototype;
    }

    private InputStream getPrototypeStream(String fileNameWithExtention) {
        try {
            // The resource path is absolute on the classpath. An I/O error while opening is
            // rethrown unchecked with the file name, which aborts building the factory.
            return RendererFactory.class.getResource("/xdpPrototypes/" + fileNameWithExtention).openStream();
        } catch (IOException e) {
            throw new IllegalStateException("Can't open prototype file " + fileNameWithExtention);
        }
    }
}
