/*
 * Imports a small second-version FNO file. It reuses the first-version light content source,
 * including its signature verification, but parses with SAX instead of unmarshalling.
 * SimpleFnoContentHandler writes field values straight into the FnoData already held by the model,
 * and that same model is returned.
 */
package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.exception.ImportCancelledException;
import com.epam.sono.app.exception.ImportFNOFileCorruptedException;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.InputStream;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Used to import not large fno file
 */
public class XMLFNOSecondVersionSimpleImporter extends XMLFNOFirstVersionImporter {

    private static final Logger LOGGER = Logger.getLogger(XMLFNOSecondVersionSimpleImporter.class);

    public XMLFNOSecondVersionSimpleImporter(File importFile, FnoModel model) {
        super(importFile, model);
    }

    @Override
    protected FnoModel importFnoData(InputStream lightStream) throws Exception {

        model.getFnoData().setFormatVersion(1l);
        
        try {
            checkCancelled();
            SimpleFnoContentHandler handler = new SimpleFnoContentHandler(model);

            // The handler polls this callback during parsing, so a cancel request surfaces as
            // ImportCancelledException and is rethrown as is. Any other error is logged and
            // becomes ImportFNOFileCorruptedException.
            handler.setInterruptable(new AbstractFnoContentHandler.Interruptable() {

                @Override
                public void checkInterrupted() throws ImportCancelledException {
                    checkCancelled();
                }
            });

            XMLReader parser = XMLReaderFactory.createXMLReader();
            // external entities are not resolved
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setContentHandler(handler);
            parser.parse(new InputSource(lightStream));
        } catch (ImportCancelledException cancelled) {
            throw cancelled;
        } catch (Exception cause) {
            LOGGER.error("Failed to resolve FNO form import source: {}", cause, importFile);
            throw new ImportFNOFileCorruptedException();
        }

        return model;
    }
}
