/*
 * Turns SAX events into FnoElement objects and keeps them on a stack while they are open. Each
 * element goes to preProcessElement at its start tag and to postProcessElement once its text is
 * known. The constructor checks the model's form structure and records which main and attachment
 * forms count as large forms. During parsing the handler rejects an fno element whose code or
 * version differ from the model's FNO, and it captures the first rnn and iin field values. It also
 * polls the interruptable hook at every start and end tag.
 */
package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.exception.ImportCancelledException;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.exception.NestableException;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base class for SAX parsers,
 * performing form validation during file parsing, therefore it throws exceptions
 * 
 */
public abstract class AbstractFnoContentHandler extends DefaultHandler {

    /**
     * Polled at each element boundary and in validate; an implementation stops the parse by
     * throwing ImportCancelledException.
     */
    public interface Interruptable {

        void checkInterrupted() throws ImportCancelledException;
    }

    private static final Logger LOGGER = Logger.getLogger(AbstractFnoContentHandler.class);
    
    /**
     * Text gathered by characters(), cleared at every start and end tag. For <a>x<b>y</b>z</a>, b
     * gets "y" and a gets only "z".
     */
    private StringBuilder elementContent = new StringBuilder();
    /**
     * Open elements, newest first. startElement pushes with addFirst and endElement pops with
     * removeFirst, so SAX's nested tag order always puts the closing element on top.
     */
    private LinkedList<FnoElement> pickedElements = new LinkedList<FnoElement>();
    private FnoModel fnoModel;
    /**
     * Names of forms for which FnoHelper.shouldProcessAsLargeForm returned true, filled once in
     * the constructor for subclasses to consult.
     */
    protected Set<String> largeFormNames = new HashSet<String>();
    protected String rnn;

    protected Interruptable interruptable;
    protected String iinBin;

    public AbstractFnoContentHandler(FnoModel fnoModel) throws InvalidImportSourceException {
        this.fnoModel = fnoModel;
        // The default hook does nothing, so parsing is never interrupted unless setInterruptable
        // supplies another.
        interruptable = new Interruptable() {

            @Override
            public void checkInterrupted() throws ImportCancelledException {
            }
        };
        // Runs after fnoModel is assigned because pickLargeForms reads the model through
        // getFnoModel.
        pickLargeForms(fnoModel);
    }

    private void pickLargeForms(FnoModel fnoModel) throws InvalidImportSourceException {
        FnoModel currentModel = getFnoModel();
        FNO fno = currentModel.getFno();
        // Any missing FNO, main form, attachment list or form data list makes construction fail
        // before parsing begins.
        if (fno == null || fno.getMainForm() == null || fno.getMainForm().getAttachmentForms() == null
                || currentModel.getFnoData().getFormDatas() == null) {
            throw new InvalidImportSourceException();
        }

        MainForm mainForm = fno.getMainForm();
        if (FnoHelper.shouldProcessAsLargeForm(fnoModel, mainForm)) {
            largeFormNames.add(mainForm.getFormName());
        }

        for (AttachmentForm attachmentForm : mainForm.getAttachmentForms()) {
            if (FnoHelper.shouldProcessAsLargeForm(fnoModel, attachmentForm)) {
                largeFormNames.add(attachmentForm.getFormName());
            }
        }
    }

    public void setInterruptable(Interruptable interruptable) {
        this.interruptable = interruptable;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        interruptable.checkInterrupted();

        // Drops text left from earlier events so this element starts with an empty buffer.
        elementContent.delete(0, elementContent.length());

        FnoElement fnoElement = createFnoElement(uri, localName, qName, attributes);

        // Only the fno element is checked against the model; other elements go straight to
        // preProcessElement.
        if (fnoElement.getName().equals("fno")) {
            validate(fnoElement);
        }

        preProcessElement(fnoElement);

        // Pushed after preProcessElement, so the hook runs before the current element is on the
        // stack.
        pickedElements.addFirst(fnoElement);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        interruptable.checkInterrupted();

        FnoElement fnoElement = pickedElements.removeFirst();
        fnoElement.setContent(elementContent.toString());

        String attrValue = fnoElement.getAttributes().get("name");

        // here we check and store the first <field name="rnn"> value
        if (rnn == null && fnoElement.getName().equals("field") && (attrValue != null) && attrValue.equals("rnn")) {
            rnn = fnoElement.getContent();
        }
        
        // same check as for RNN but get iinBin
        if (iinBin == null && fnoElement.getName().equals("field") && (attrValue != null) && attrValue.equals("iin")) {
            iinBin = fnoElement.getContent();
        }

        postProcessElement(fnoElement);
        // Clearing here keeps a closed child's text out of its parent's content.
        elementContent.delete(0, elementContent.length());
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one text node into several calls, so chunks are appended.
        elementContent.append(new String(ch, start, length));
    }

    protected FnoElement createFnoElement(String uri, String localName, String qName, Attributes attributes) {
        Map<String, String> attr = new HashMap<String, String>();

        for (int i = 0; i < attributes.getLength(); i++) {
            // Attributes are keyed by qualified name, while the element is named by localName.
            attr.put(attributes.getQName(i), attributes.getValue(i));
        }

        return new FnoElement(localName, attr);
    }

    private void validate(FnoElement element) {
        interruptable.checkInterrupted();

        String code = element.getAttributes().get("code");
        String version = element.getAttributes().get("version");
        String formatVersion = element.getAttributes().get("formatVersion");

        FnoModel fnoModel = getFnoModel();
        FNO fno = fnoModel.getFno();

        // All three attributes must be present, but formatVersion is not compared. Version is
        // compared as text, so "38" matches an FNO version of 38 while "038" does not.
        if ((code == null) || (version == null) || (formatVersion == null) || !fno.getCode().equals(code)
                || !String.valueOf(fno.getVersion()).equals(version)) {

            LOGGER.error("Incompatible FNO code or version. Expected: [code={}, version={}], found: [code={}, version={}]", 
                    new Object[] {fno.getCode(), fno.getVersion(), code, version});
            throw new NestableException(new InvalidImportSourceException());
        }
    }

    public String getRnn() {
        return rnn;
    }
    
    public String getIinBin() {
        return iinBin;
    }

    protected abstract void preProcessElement(FnoElement element);

    protected abstract void postProcessElement(FnoElement element);

    protected FnoModel getFnoModel() {
        return fnoModel;
    }
}
