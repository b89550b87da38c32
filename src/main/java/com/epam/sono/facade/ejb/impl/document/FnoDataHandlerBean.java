/*
 * Turns a stored document's XML content into a tree of FnoData elements and copies selected fields
 * onto the Document. processDocContent loads the Document, hands it to the injected handler
 * reference and streams the file through a SAX parser with that reference as the content handler.
 * The overridden hooks supply what that parsing needs: building fno, form, sheet group, sheet, row
 * and field elements, filling field data, and passing property and key fields to
 * DocumentRegistrationService. Around parsing, the bean loads, verifies and deletes content files,
 * accepts documents, removes loaded data and records processing status. File and parsing work runs
 * outside transactions, while acceptance, rollback and status changes each commit in a new
 * transaction.
 */
package com.epam.sono.facade.ejb.impl.document;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.simple.FieldDataSimple;
import com.epam.sono.business.entity.fnodata.simple.FnoDataSimple;
import com.epam.sono.business.entity.fnodata.simple.FormDataSimple;
import com.epam.sono.business.entity.fnodata.simple.RowDataSimple;
import com.epam.sono.business.entity.fnodata.simple.SheetDataSimple;
import com.epam.sono.business.entity.fnodata.simple.SheetGroupDataSimple;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.server.api.DocumentRegistrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.document.FnoDataHandlerLocal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import static javax.ejb.TransactionAttributeType.NOT_SUPPORTED;
import static javax.ejb.TransactionAttributeType.REQUIRES_NEW;

/**
 * Stateless EJB session bean {@link FnoDataHandler FnoDataHandler}
 */
@Stateless
public class FnoDataHandlerBean extends AbstractFnoDataHandler implements FnoDataHandlerLocal {

    private static final Logger LOGGER = Logger.getLogger(FnoDataHandlerBean.class);

    @EJB
    private FnoDataFacadeLocal fnoDataFacade;

    /**
     * Reference to an FnoDataHandlerLocal bean obtained from the container; processDocContent
     * first gives it the Document and then registers it as the parser's content handler, so both
     * calls must go to this same reference.
     */
    @EJB
    private FnoDataHandlerLocal fnoDataHandler;

    @TransactionAttribute(NOT_SUPPORTED)
    public Document processDocContent(String filePath, String fileName, Long docId) throws SaveDocumentException {
        InputStream fileStream = null;
        try {
            fileStream = new FileInputStream(new File(filePath, fileName));
            return processDocContent(fileStream, docId);
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException("File with given name not found in specified location : " + "[" + fileName + ", " + filePath + "]");
        } finally {
            // Runs on every path, including when the FileInputStream constructor failed and
            // fileStream is still null.
            FileUtil.safeClose(fileStream, "fileStream");
        }
    }

    @TransactionAttribute(NOT_SUPPORTED)
    public Long prepareDocContent(String filePath, String fileName) {
        Long docId = Long.valueOf(fileName.substring(0, fileName.indexOf(".")));
        boolean isLoadSuccess = getService(DocumentService.class).loadBinaryContent(filePath, fileName, docId);
        if (isLoadSuccess) {
            return docId;
        }
        return null;
    }

    /**
     * Looks up the Document, gives it to the handler reference, then streams the XML through the
     * parser, and returns that same Document instance. Every exception, runtime ones included, is
     * wrapped in SaveDocumentException so callers can roll back partially loaded data.
     */
    private Document processDocContent(InputStream docData, Long docId) throws SaveDocumentException {
        try {
            LOGGER.debug("Processing data fo document with ID : {}", docId);
            Document document = getService(DocumentService.class).findDocumentById(docId);
            // Must come before parse so the handler holds the target document before the first
            // callback arrives.
            fnoDataHandler.setDocument(document);
            // The content is streamed through a SAX parser into the injected handler
            XMLReader parser = XMLReaderFactory.createXMLReader();
            // External entities are not resolved
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setContentHandler(fnoDataHandler);
            parser.parse(new InputSource(docData));
            return document;
        } catch (Exception e) {
            LOGGER.debug("  Processing FAILED -> Rollback needed", e);
            LOGGER.error("", e);
            throw new SaveDocumentException(e);
        }
    }

    @TransactionAttribute(NOT_SUPPORTED)
    public void verifyDocContent(String filePath,
                                 String fileName,
                                 Long docId) throws FnoCheckException {
        try {
            getService(DocumentService.class).unloadUnsignedContent(filePath, fileName, docId, false);
        } catch (FnoCheckException e) {
            removeDocFiles(filePath, fileName);
            throw e;
        }
    }

    @TransactionAttribute(REQUIRES_NEW)
    public boolean acceptDocContent(Long docId) {
        Document document = getService(DocumentService.class).findDocumentById(docId);
        try {
            getService(FnoDataService.class).acceptDocument(document, null, false);
            return true;
        } catch (SaveDocumentException e) {
            LOGGER.debug("Document was NOT accepted -> Interrupt process");
            return false;
        }
    }

    @TransactionAttribute(NOT_SUPPORTED)
    public void removeDocFiles(String filePath, String... fileNames) {
        getService(DocumentService.class).removeDocumentFiles(filePath, fileNames);
    }

    @TransactionAttribute(REQUIRES_NEW)
    public void rollbackDocData(Long docId, boolean isRemoveRoot) {
        getService(FnoDataService.class).removeDataElements(docId, isRemoveRoot);
    }

    @TransactionAttribute(REQUIRES_NEW)
    public void rollbackDocDataAndAttachment300(Long docId, boolean isRemoveRoot) {
        getService(FnoDataService.class).removeAttachment300(docId);
        getService(FnoDataService.class).removeDataElements(docId, isRemoveRoot);
    }

    @Override
    protected FnoDataSimple createFnoDataElement(Long docId, String code, Integer version, Long formatVersion) {
        LOGGER.debug("Inspect previously version of FnoData");
        FnoDataSimple elementFno;
        Long fnoDataId = getService(FnoDataService.class).findFnoDataIdByDocId(docId);
        if (fnoDataId != null) {
            LOGGER.debug("  Fno data was found -> Use exist version (ID : {})", fnoDataId);
            elementFno = getService(FnoDataService.class).findDataElementById(fnoDataId);
        } else {
            LOGGER.debug("  Fno data was not found -> Create from scratch");
            elementFno = new FnoDataSimple();
            elementFno.setDocId(docId);
        }

        elementFno.setCode(code);
        elementFno.setVersion(version);
        elementFno.setFormatVersion(formatVersion);
        return elementFno;
    }

    @Override
    protected FormDataSimple createFormDataElement(String formName, Integer formNumber, Long fnoDataId) {

        FormDataSimple elementForm = new FormDataSimple();
        elementForm.setName(formName);
        elementForm.setFnoDataId(fnoDataId);
        elementForm.setFormNumber(formNumber);
        return elementForm;
    }

    @Override
    protected SheetDataSimple createSheetDataElement(String sheetName, Integer sheetNumber, Long groupDataId) {
        SheetDataSimple elementSheet = new SheetDataSimple();
        elementSheet.setName(sheetName);
        elementSheet.setSheetGroupDataId(groupDataId);
        elementSheet.setSheetNumber(sheetNumber);
        return elementSheet;
    }

    @Override
    protected SheetGroupDataSimple createGroupDataElement(Integer groupNumber, Long formDataId) {

        SheetGroupDataSimple elementGroup = new SheetGroupDataSimple();
        elementGroup.setSheetGroupNumber(groupNumber);
        elementGroup.setFormDataId(formDataId);
        return elementGroup;
    }

    @Override
    protected RowDataSimple createRowDataElement(Integer rowNumber, Long sheetDataId) {
        RowDataSimple elementRow = new RowDataSimple();
        elementRow.setSheetDataId(sheetDataId);
        elementRow.setRowNumber(rowNumber);
        return elementRow;
    }

    @Override
    protected FieldDataSimple createFieldDataElement(String fieldName, Long rowDataId, Long sheetDataId) {
        FieldDataSimple elementField = new FieldDataSimple();
        elementField.setName(fieldName);
        elementField.setRowDataId(rowDataId);
        elementField.setSheetDataId(sheetDataId);
        return elementField;
    }

    // Change always field value if data tag type is empty; otherwise just append data value
    private static final String REGISTER_NUMBER_TAG = "in_doc_number";

    @Override
    protected void fillDataElement(FieldDataSimple fieldElement, String tagValue) {
        if (REGISTER_NUMBER_TAG.equalsIgnoreCase(fieldElement.getName())) {
            if (getRegNumber() != null && getRegNumber().length() > 5) {
                //FIXME: replace to static constant
                fieldElement.setData(getRegNumber().substring(getRegNumber().length() - 5));
            }
        } else {
            if (fieldElement.getData() != null && fieldElement.getData().length() > 0) {
                tagValue = fieldElement.getData() + tagValue;
            }
            fieldElement.setData(tagValue);
        }
    }

    @Override
    protected void processPropField(Document doc, FieldDataSimple field) {
        getService(DocumentRegistrationService.class).fillDocumentProperty(doc, field.getName(), field.getData());
    }

    @Override
    protected void processKeyField(Document doc, DocumentKeyFieldEnum keyFieldType, FieldDataSimple field) {
        getService(DocumentRegistrationService.class).fillDocumentKeyField(doc, keyFieldType, field.getData());
    }

    @Override
    protected void postProcessDocContent(Document doc) {
        LOGGER.debug("Correct key fields after full processing of document content");
        getService(DocumentRegistrationService.class).correctDocumentKeyFields(doc);
    }

    @TransactionAttribute(REQUIRES_NEW)
    public void markDocumentAsProcessed(Long docId) {
        getService(DocumentService.class).markDocumentAsProcessed(docId);
    }

    @TransactionAttribute(REQUIRES_NEW)
    public void markDocumentAsProcessedForNewKNP(Long docId) {
        getService(DocumentService.class).markDocumentAsProcessedForNewKNP(docId);
    }

    @TransactionAttribute(REQUIRES_NEW)
    public void markDocumentAsNotAccepted(Long docId, String... errorMessages) {
        String[] fields;
        if (errorMessages != null) {
            fields = new String[errorMessages.length];
            Arrays.fill(fields, DocumentKeyFieldEnum.PAYER_RNN.getTagName());
        } else {
            fields = new String[0];
            errorMessages = new String[0];
        }
        getService(FnoDataService.class).setDocumentAsNotAccepted(docId, Arrays.asList(fields),
                                                                                         Arrays.asList(errorMessages),
                                                                                         Arrays.asList(errorMessages));
    }

    @TransactionAttribute(NOT_SUPPORTED)
    public FnoData getFnoDataByDocId(Long docId) {
        return getService(FnoDataService.class).findFnoDataByDocId(docId);
    }

    @Override
    public void process024FormAfterAccept(Long docId) {
        getService(FnoDataService.class).process024FormAfterAccept(docId);
    }

}
