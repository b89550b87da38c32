package com.epam.sono.facade.ejb.impl.document;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.simple.FieldDataSimple;
import com.epam.sono.business.entity.fnodata.simple.FnoDataSimple;
import com.epam.sono.business.entity.fnodata.simple.FormDataSimple;
import com.epam.sono.business.entity.fnodata.simple.RowDataSimple;
import com.epam.sono.business.entity.fnodata.simple.SheetDataSimple;
import com.epam.sono.business.entity.fnodata.simple.SheetGroupDataSimple;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Handler for SAX parser to read document's content and fill coresponding FnoData elements.
 * 
 */
public abstract class AbstractFnoDataHandler extends AbstractFacadeBean implements ContentHandler {

    /**
     * Logger for this class
     */
    private static final Logger LOGGER = Logger.getLogger(AbstractFnoDataHandler.class);

    /**
     * Max number of accumulated elements before they are flushed.
     */
    private static final int DEFAULT_MAX_BUFFER_SIZE = 100;
    
    /**
     * Map of FnoData elements ID's, that are used in structure 
     */
    private Map<FnoDataTagType, FnoDataElement> elementMap = 
        new HashMap<FnoDataTagType, FnoDataElement>();
    
    /**
     * List of fields, that should be used as Document properties
     */
    private List<String> docPropsFields = new ArrayList<String>();

    /**
     * Map of Document key fields from Document XSD structure
     */
    private Map<String, DocumentKeyFieldEnum> docKeyFields = new HashMap<String, DocumentKeyFieldEnum>();
    
    /**
     * List of FndDataElements, that should be stored in DB
     */
    private List<Identifiable> elementList = new ArrayList<Identifiable>();
    
    /**
     * Previous read tag
     */
    private FnoDataTagType previousTagType = null;
    
    /**
     * True between a field's start tag and its end tag
     */
    private boolean fieldOpen = false;
    
    /**
     * Initial document
     */
    private Document document;
    
    /**
     * FnoDataFacade is used for save DataElements
     */
    @EJB
    private FnoDataFacadeLocal fnoDataFacade;

    /**
     * {@inheritDoc}
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is passed on only between a field's start and end tags.
        if (fieldOpen && previousTagType != null
                && (previousTagType.equals(FnoDataTagType.TAG_ROW_FIELD) 
                        || previousTagType.equals(FnoDataTagType.TAG_SHEET_FIELD))) {
            // Null when the buffer was just flushed or when its last entry is not a field.
            FieldDataSimple lastCreatedElement = getLastCreatedField();
            if (lastCreatedElement != null) {
                // A SAX parser may split one text node across several calls, so fillDataElement
                // can receive a single field's value in parts.
                fillDataElement(lastCreatedElement, new String(ch, start, length));
            }
        }
    }

    /**
     * Returns the last accumulated element if it is a field.
     * 
     * @return last created field or null
     */
    private FieldDataSimple getLastCreatedField() {
        // The list is empty after every flush, which gives -1 here and a null result.
        int lastIndex = getElementList().size() - 1;
        if (lastIndex >= 0) {
            Identifiable element = getElementList().get(lastIndex);
            if (element instanceof FieldDataSimple) {
                return (FieldDataSimple) element;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void endDocument() throws SAXException {}

    /**
     * {@inheritDoc}
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        FnoDataTagType tagType = getTagType(localName);
        
        if (tagType != null) {
            if (tagType.getInnerTagType() != null) {
                // A form start opens an implicit sheetGroup and sheet (see fillElement). They are
                // closed here, innermost first, so their child counters are reset just as real end
                // tags would reset them.
                if (FnoDataTagType.TAG_FORM.equals(tagType)) {
                    endElement(null, "sheet", null);
                    endElement(null, "sheetGroup", null);
                }
                // Closing a parent restarts its children's numbering, so the next child gets
                // occurrence 0.
                FnoDataElement innerElement = getElementMap().get(tagType.getInnerTagType());
                if (innerElement != null) {
                    innerElement.resetOccurence();
                }
                // The last batch is saved only here. postProcessDocContent runs after that final
                // save, and only when a batch was left to save.
                if (FnoDataTagType.TAG_FNO.equals(tagType) && getElementList().size() > 0) {
                    LOGGER.debug("Save last portion of fields : {}",
                            new Object[] {Integer.valueOf(getElementList().size())});
                    saveElement();
                    postProcessDocContent(getDocument());
                }
            }
            if (tagType.isFieldTag()) {
                fieldOpen = false;
                processFieldTag();
            }
        }
    }
    
    /**
     * This method can be overriden to execute some custom logic after document data process.
     * 
     * @param document
     */
    protected abstract void postProcessDocContent(Document document);

    /**
     * Passes the last created field to key field and property field processing.
     */
    private void processFieldTag() {
        FieldDataSimple lastCreatedElement = getLastCreatedField();
        if (lastCreatedElement != null) {
            // Each key field is handled once per FnoData. Its name is removed after the first
            // match, and initProcessing refills the map at the next fno tag.
            if (getDocKeyFields().containsKey(lastCreatedElement.getName())) {
                processKeyField(getDocument(), getDocKeyFields().get(lastCreatedElement.getName()),
                        lastCreatedElement);
                getDocKeyFields().remove(lastCreatedElement.getName());
            }
            // A field can be both a key field and a property field, so both checks run.
            if (getDocPropsFields().indexOf(lastCreatedElement.getName()) >= 0) {
                processPropField(getDocument(), lastCreatedElement);
            }
        }
    }

    public void endPrefixMapping(String prefix) throws SAXException {}

    /**
     * {@inheritDoc}
     */
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {}

    /**
     * {@inheritDoc}
     */
    public void processingInstruction(String target, String data) throws SAXException {}

    /**
     * {@inheritDoc}
     */
    public void setDocumentLocator(Locator locator) {}

    /**
     * {@inheritDoc}
     */
    public void skippedEntity(String name) throws SAXException {}

    /**
     * {@inheritDoc}
     */
    public void startDocument() throws SAXException {}

    /**
     * {@inheritDoc}
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        FnoDataTagType tagType = getTagType(localName);
        
        // The order matters: the buffer must be saved while previousTagType still names the type
        // it holds, because saveElement files the returned ID under that type.
        if (isNeedFlush(tagType)) { 
            saveElement();
        }
        // This is set before fillElement because the nested startElement calls made for a form
        // flush the form under this type.
        previousTagType = tagType;
        fieldOpen = tagType != null && tagType.isFieldTag();
        if (tagType != null) {
            fillElement(tagType, attributes);
        }
    }

    /**
     * Requires a document to have been given through setDocument.
     */
    protected String getRegNumber() {
        return document.getRegisterNumber();
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {}

    /**
     * @return the document
     */
    private Document getDocument() {
        return document;
    }

    /**
     * @return the docPropsFields
     */
    private List<String> getDocPropsFields() {
        return docPropsFields;
    }

    /**
     * @return the docKeyFields
     */
    private Map<String, DocumentKeyFieldEnum> getDocKeyFields() {
        return docKeyFields;
    }

    /**
     * @return the elementMap
     */
    private Map<FnoDataTagType, FnoDataElement> getElementMap() {
        return elementMap;
    }

    /**
     * @return the elementList
     */
    private List<Identifiable> getElementList() {
        return elementList;
    }

    /**
     * @param document the document to set
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void setDocument(Document document) {
        this.document = document;
    }

    /**
     * @return the id
     */
    private Long getDocId() {
        return document.getId();
    }

    /**
     * Returns occurence of selected tag by it's type
     * 
     * @param tagType selected tag type
     * @return calculated occurence value
     */
    private int getTagOccurence(FnoDataTagType tagType) {
        // With no entry, the first element gets 0. Its flush stores occurrence 0, so the second
        // gets 1. After a reset to -1, the next one gets 0 again.
        FnoDataElement tagElement = getElementMap().get(tagType);
        if (tagElement == null) {
            return 0;
        }
        return tagElement.getElementOccurence() + 1;
    }


    /**
     * Checks that flush of accumulated elements is needed.
     * 
     * @param tagType processed tag's type
     * 
     * @return true if flush is needed
     */
    private boolean isNeedFlush(FnoDataTagType tagType) {
        // Flushing on each change of tag type saves a parent before its children are created, so
        // the parent's ID is in elementMap when a child asks for it. Each row and sheet is flushed
        // on its own, so it gets its own occurrence. The size check fires once 101
        // elements are buffered, so a batch holds at most 101.
        return (previousTagType != null && (!previousTagType.equals(tagType)
                        || FnoDataTagType.TAG_ROW.equals(tagType) || FnoDataTagType.TAG_SHEET.equals(tagType))) 
                || getElementList().size() > DEFAULT_MAX_BUFFER_SIZE;
    }


    /**
     * Save accumulated elements, that have typical name (like fnoData, form, group, sheet etc).
     */
    private void saveElement() {
        // The buffer normally holds one tag type, since it is flushed on every type change, and
        // the single returned ID is stored for that type. A new entry starts at occurrence 0; an
        // existing entry advances by one.
        Long elementId = fnoDataFacade.saveDataCollection(getElementList());
        FnoDataElement element = getElementMap().get(previousTagType);
        if (element == null) {
            getElementMap().put(previousTagType, new FnoDataElement(elementId));
        } else {
            element.setElementId(elementId);
            element.incOccurence();
        }
        // After clearing, getLastCreatedField returns null until a new element is created.
        getElementList().clear();
    }

    /**
     * Returns TagType by tag name
     * 
     * @param tagName name of tag to proceed
     * 
     * @return tag type, or null if the tag name is unknown
     */
    private FnoDataTagType getTagType(String tagName) {
        // A plain field tag takes its kind from the tag before it. After a sheet it is a sheet
        // field, after a row it is a row field, and after another field it keeps that field's
        // kind. Elsewhere it stays TAG_FIELD, which fillElement ignores. Switching on a null
        // previousTagType throws NullPointerException, so a field tag has to follow a recognised
        // tag.
        FnoDataTagType tagType = FnoDataTagType.getTypesMap().get(tagName);
        if (FnoDataTagType.TAG_FIELD.equals(tagType)) {
            switch(previousTagType) {
            case TAG_SHEET:
                tagType = FnoDataTagType.TAG_SHEET_FIELD;
                break;
            case TAG_ROW:
                tagType = FnoDataTagType.TAG_ROW_FIELD;
                break;
            case TAG_SHEET_FIELD:
            case TAG_ROW_FIELD:
                tagType = previousTagType;
                break;
            default:
                break;
            }
        }
        return tagType;

    }

    /**
     * This method is called by handler to process fields, that are marked as Document properties.
     * Should be implemented in appropriate way.
     * 
     * @param doc parent document for property
     * @param field field to process
     */
    protected abstract void processPropField(Document doc, FieldDataSimple field);

    /**
     * This method is called by handler to process document key fields.
     * Should be implemented in appropriate way.
     * 
     * @param doc parent document for property
     * @param keyField key field type
     * @param field field to process
     */
    protected abstract void processKeyField(Document doc, DocumentKeyFieldEnum keyField, FieldDataSimple field);

    /**
     * Fill field instance with the value read from document.
     * This method is called by the handler during document process.
     * Should be implemented in appropriate way.
     * 
     * @param element data element to fill
     * @param value field value
     */
    protected abstract void fillDataElement(FieldDataSimple element, String value);

    /**
     * Create FnoDataSimple instance for new FnoData read from document
     * 
     * @param docId parent document id
     * @param code fno document code
     * @param version fno document version
     * @param formatVersion version of document format 
     */
    protected abstract FnoDataSimple createFnoDataElement(Long docId, String code, Integer version,
            Long formatVersion);

    /**
     * Create FormDataSimple instance for new Form read from document
     * 
     * @param name form name
     * @param occurence calculated occurence for processed element
     * @param fnoId ID of parent FnoData
     */
    protected abstract FormDataSimple createFormDataElement(String name, Integer occurence, Long fnoId);

    /**
     * Create SheetDataSimple instance for new Sheet read from document
     * 
     * @param sheetName sheet name
     * @param occurence calculated occurence for processed element
     * @param groupId ID of parent Group
     */
    protected abstract SheetDataSimple createSheetDataElement(String sheetName, Integer occurence, Long groupId);

    /**
     * Create SheetGroupDataSimple instance for new SheetGroup read from document
     * 
     * @param occurence calculated occurence for processed element
     * @param formId ID of parent Form
     */
    protected abstract SheetGroupDataSimple createGroupDataElement(Integer occurence, Long formId);

    /**
     * Create RowDataSimple instance for new Row read from document
     * 
     * @param occurence calculated occurence for processed element
     * @param sheetId ID of parent Sheet
     */
    protected abstract RowDataSimple createRowDataElement(Integer occurence, Long sheetId);

    /**
     * Create FieldDataSimple instance for new Field read from document 
     * 
     * @param name field name
     * @param rowId ID of parent row or null, if this field is related to some Sheet
     * @param id ID of parent sheet in any case
     */
    protected abstract FieldDataSimple createFieldDataElement(String name, Long rowId, Long id);

    /**
     * This method is invoked by handler during creation of FnoData element.
     * Should be used for some initial processing.
     * 
     * @param docCode code of document's processed
     * @param docVersion version of document's processed
     */
    private void initProcessing(String docCode, Integer docVersion) {
        // The list is replaced rather than filled, so the list emptied by clearData is dropped.
        docPropsFields = getService(FnoDOMService.class).findPropertyFieldNamesByCodeVersion(docCode, docVersion);

        LOGGER.debug("  Properties : {}", new Object[] {docPropsFields});

        // All key fields are armed again for each FnoData; processFieldTag removes each one once
        // it has been used.
        for (DocumentKeyFieldEnum keyField : DocumentKeyFieldEnum.values()) {
            docKeyFields.put(keyField.getTagName(), keyField);
        }
        
    }

    /**
     * Populates parent data element with processed fields.
     * 
     * @param tagType processed tag type
     * @param attributes SAX attributes list if exists
     * 
     * @throws SAXException
     */
    protected void fillElement(FnoDataTagType tagType, Attributes attributes) throws SAXException {
        switch(tagType) {
        case TAG_SHEET: 
            // Each child reads its parent's ID from elementMap, so the parent must already have
            // been flushed. A missing parent entry throws NullPointerException.
            SheetDataSimple sheetData = createSheetDataElement(attributes.getValue("name"), getTagOccurence(FnoDataTagType.TAG_SHEET),
                    getElementMap().get(FnoDataTagType.TAG_GROUP).getElementId());
            getElementList().add(sheetData);
            break;
        case TAG_ROW:
            RowDataSimple rowData = createRowDataElement(getTagOccurence(FnoDataTagType.TAG_ROW), getElementMap().get(FnoDataTagType.TAG_SHEET).getElementId());
            getElementList().add(rowData);
            break;
        case TAG_SHEET_FIELD:
            // Sheet fields pass null as the row ID.
            FieldDataSimple sheetFieldData = createFieldDataElement(attributes.getValue("name"), null, 
                    getElementMap().get(FnoDataTagType.TAG_SHEET).getElementId());
            getElementList().add(sheetFieldData);
            break;
        case TAG_ROW_FIELD:
            
            FieldDataSimple rowFieldData = createFieldDataElement(attributes.getValue("name"),
                    getElementMap().get(FnoDataTagType.TAG_ROW).getElementId(),
                    getElementMap().get(FnoDataTagType.TAG_SHEET).getElementId());
            getElementList().add(rowFieldData);
            break;
        case TAG_FNO:
            // Starting a new FnoData drops any state left from a previous one in the same stream.
            clearData();
            // formatVersion is optional and becomes null when absent.
            String formatVersionStr = attributes.getValue("formatVersion");
            Long formatVersion = formatVersionStr != null ? Long.valueOf(formatVersionStr) : null;
            String fnoCode = attributes.getValue("code");
            // version is required and must be numeric, otherwise Integer.valueOf throws
            // NumberFormatException.
            Integer fnoVersion = Integer.valueOf(attributes.getValue("version"));
            // This runs before any field is read, so the property and key field lists are ready
            // for the fields that follow.
            initProcessing(fnoCode, fnoVersion);
            
            FnoDataSimple fnoData = createFnoDataElement(getDocId(), fnoCode, fnoVersion, 
                    formatVersion);
            getElementList().add(fnoData);
            
            break;
        case TAG_FORM:
            FormDataSimple form = createFormDataElement(attributes.getValue("name"), getTagOccurence(FnoDataTagType.TAG_FORM),
                    getElementMap().get(FnoDataTagType.TAG_FNO).getElementId());
            getElementList().add(form);
            // A form gets one implicit group, which reuses the form's attributes, and one implicit
            // sheet. Each nested start flushes the element before it, so the form's ID and then
            // the group's ID exist before their child is created. The names passed here must
            // resolve through FnoDataTagType.getTypesMap().
            startElement(null, "sheetGroup", null, attributes);
            // These attributes answer "sheetName" for every lookup, so the implicit sheet always
            // gets that name.
            startElement(null, "sheet", null, new Attributes() {
                
                public int getIndex(String qName) {
                    return 0;
                }
                
                public int getIndex(String uri, String localName) {
                    return 0;
                }
                
                public int getLength() {
                    return 0;
                }
                
                public String getLocalName(int index) {
                    return null;
                }
                
                public String getQName(int index) {
                    return null;
                }
                
                public String getType(int index) {
                    return null;
                }
                
                public String getType(String qName) {
                    return null;
                }
                
                public String getType(String uri, String localName) {
                    return null;
                }
                
                public String getURI(int index) {
                    return null;
                }
                
                public String getValue(int index) {
                    return "sheetName";
                }
                
                public String getValue(String qName) {
                    return "sheetName";
                }
                
                public String getValue(String uri, String localName) {
                    return "sheetName";
                }
            });
            break;
        case TAG_GROUP:
            SheetGroupDataSimple group = createGroupDataElement(getTagOccurence(FnoDataTagType.TAG_GROUP),
                    getElementMap().get(FnoDataTagType.TAG_FORM).getElementId());
            getElementList().add(group);
            break;
        default : 
            //NOP
        }

    }

    
    /**
     * Clear all previous data from storage
     */
    private void clearData() {
        LOGGER.debug("clear element map... size = {}", new Object[] {Integer.valueOf(getElementMap().size())});
        getElementMap().clear();
        LOGGER.debug("clear element list... size = {}", new Object[] {Integer.valueOf(getElementList().size())});
        getElementList().clear();
        LOGGER.debug("clear doc props fields list... size = {}",
                new Object[] {Integer.valueOf(getDocPropsFields().size())});
        getDocPropsFields().clear();
        LOGGER.debug("clear doc key fields map... size = {}", new Object[] {Integer.valueOf(getDocKeyFields().size())});
        getDocKeyFields().clear();
    }
}
