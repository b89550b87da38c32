/*
 * Chooses the concrete importer for an FNO XML file and forwards every import step to it. On first
 * use, getDelegate scans the file with SAX only as far as the root fno element. It loads the form
 * definition matching that element's code and version from the local DB and builds a fresh
 * FnoModel. getXmlImportHelper then picks the first-version, second-version simple or
 * second-version large importer from the format version and the form size. The delegate and model
 * are created once and reused by later calls, including observer and cancel-operation
 * registration.
 */
package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.exception.ImportFNOFileCorruptedException;
import com.epam.sono.app.exception.InterruptSAXParsingException;
import com.epam.sono.app.exception.NestableException;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Proxy between importers based on a version of the FNO
 */
public final class XMLFNOImporterProxy extends AbstractFNOImporter {

    private static final Logger LOGGER = Logger.getLogger(XMLFNOImporterProxy.class);

    private static FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();

    private FnoModel model;

    
    private AbstractFNOImporter delegate;
    
    public XMLFNOImporterProxy(File file) {
        super(file);
    }

    @Override
    protected FNOImportSource initializeImportSource(boolean showPDF) throws Exception {
        return getDelegate().initializeImportSource(showPDF);
    }

    @Override
    protected FnoModel importFnoData(InputStream lightStream) throws Exception {
        return getDelegate().importFnoData(lightStream);
    }

    @Override
    protected LargeLocalDBGroup importLargeContent(InputStream largeStream, FnoModel model) throws Exception {
        return getDelegate().importLargeContent(largeStream, model);
    }

    /**
     * Observers are registered on the delegate because it runs the import. Resolving the delegate
     * here may read the file, so checked failures are wrapped in the unchecked NestableException
     * that this overriding signature allows.
     */
    @Override
    public synchronized void addObserver(Observer o) {
        try {
            getDelegate().addObserver(o);
        } catch (Exception ex) {
            throw new NestableException(ex);
        }
    }

    @Override
	public void setCancelOperation(CancelOperation cancelOperation) {
    	// Same delegation and wrapping as addObserver, so the chosen importer sees the cancel
    	// request.
    	try {
            getDelegate().setCancelOperation(cancelOperation);
        } catch (Exception ex) {
            throw new NestableException(ex);
        }
	}


    private AbstractFNOImporter getDelegate() throws Exception {
        // The model must be resolved before getXmlImportHelper, which reads its format version and
        // size. If resolution throws, delegate stays null and the next call tries again.
        if (delegate == null) {
        	resolveFnoModel(importFile);
            delegate = getXmlImportHelper(importFile);
        }
        
        return delegate;
    }
    
    private void resolveFnoModel(File importFile) throws Exception {
        
        InputStream sourceStream = null;
        
        // A one-element array lets the anonymous handler pass the root element back out of its
        // callback.
        final FnoElement[] fnoElement = new FnoElement[1];
        
        try {
            XMLReader parser = XMLReaderFactory.createXMLReader();
            // external entities are not resolved
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sourceStream = new BufferedInputStream(new FileInputStream(importFile));
    
            parser.setContentHandler(new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    // Matches the local name, so a prefixed root still counts; any other element
                    // seen before it is ignored.
                    if (localName.equals("fno")) {
                        fnoElement[0] = createFnoElement(localName, attributes);
                        // only the root element is needed, so the parsing stops here
                        throw new InterruptSAXParsingException();                 
                    }
                }
            });
            
            parser.parse(new InputSource(sourceStream));
        }  catch (InterruptSAXParsingException ignored) {
            // Reaching this branch is the normal outcome, because the handler throws to stop once
            // the root element is read.
            LOGGER.info("The pre-processing of the FNO source file has been finished");
        } catch (Exception cause) {
            // Any other parse or I/O failure is logged and reported as a corrupted file.
            LOGGER.error("Failed to resolve FNO form import source: {}", cause, importFile);
            throw new ImportFNOFileCorruptedException();
        } finally {
            if (sourceStream != null) {
                sourceStream.close();
            }
        }
        
        // A document that parses to the end without an fno element leaves the slot empty.
        if (fnoElement[0] == null) {
        	LOGGER.error("The FNO parameters do not found in the import source file: ", importFile);
        	throw new ImportFNOFileCorruptedException();
        }
        
        String code = fnoElement[0].getAttributes().get("code");
        String version  = fnoElement[0].getAttributes().get("version");
        String formatVersion = fnoElement[0].getAttributes().get("formatVersion");
        
        // The version attribute goes through Integer.valueOf, so a missing or non-numeric value
        // throws here, outside the corrupted-file handling above.
        FNO fno = fnoDOMDelegate.getFnoFromLocalDB(code, Integer.valueOf(version), Localizations.getCurrentLocalization());
        
        if (fno == null) {
        	throw new FnoNotFoundException(MessageFormat.format("Unable to load FNO from DB with the following parameters: code={0}, version={1}", code, version));
        }

        model = new FnoModel();
        model.setFno(fno);
        model.createFilledFnoData();      
        
        // Only an explicit formatVersion attribute overrides the version on the newly filled data.
        if (formatVersion != null) {
            model.getFnoData().setFormatVersion(Long.valueOf(formatVersion));
        }
    }

    protected FnoElement createFnoElement(String localName, Attributes attributes) {
        Map<String, String> attr = new HashMap<>();

        for (int i = 0; i < attributes.getLength(); i++) {
            // Keys are qualified names, so a prefixed attribute is stored together with its
            // prefix.
            attr.put(attributes.getQName(i), attributes.getValue(i));
        }

        return new FnoElement(localName, attr);
    }   
    
    private AbstractFNOImporter getXmlImportHelper(File importFile) throws Exception {

        Long formatVersion = model.getFnoData().getFormatVersion();
        boolean isLargeFno = FnoHelper.shouldProcessAsLargeFNO(model);

        // Format 2 and above handles both sizes; for example, formatVersion 3 with a large form
        // gets the large importer. Older formats are read only as light content, so a large form
        // in them is rejected as a corrupted file.
        if (formatVersion >= 2) {
            return isLargeFno ? new XMLFNOSecondVersionLargeImporter(importFile, model) : new XMLFNOSecondVersionSimpleImporter(importFile, model);
        } else  {
            model.getFnoData().setFormatVersion(2l);

            if (isLargeFno) {
                LOGGER.error("Large form is selected for import but the first version of the format specified");
                throw new ImportFNOFileCorruptedException();
            }

            model.getFnoData().setFormatVersion(formatVersion);
            return new XMLFNOFirstVersionImporter(importFile, model);
        }
    }
    
 
}
