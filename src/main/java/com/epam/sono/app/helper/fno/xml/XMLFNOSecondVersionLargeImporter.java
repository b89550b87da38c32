/*
 * Imports a large second-version FNO file by streaming it through SAX into a LargeLocalDBGroup
 * rather than into an in-memory model. Its source offers only large content, so importFnoData
 * receives no light data and just marks the model as format version 2. importLargeContent drives a
 * MixedFnoContentHandler that is given a LargeFnoContentHandler. Both handlers poll this
 * importer's cancellation check while the parse runs.
 */
package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.exception.ImportCancelledException;
import com.epam.sono.app.exception.ImportFNOFileCorruptedException;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.stream.ProgressCounterInputStream;
import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Import large fno to the DB
 */
public class XMLFNOSecondVersionLargeImporter extends AbstractFNOImporter {

    private static final Logger LOGGER = Logger.getLogger(XMLFNOSecondVersionLargeImporter.class);
	
	private FnoModel model;
	
	public XMLFNOSecondVersionLargeImporter(File importFile, FnoModel model) {
        super(importFile);
        this.model = model;
    }

	@Override
	protected FNOImportSource initializeImportSource(boolean showPDF) throws Exception {
		return new FNOImportSource() {
			
			@Override
			public boolean largeContentExists() {
				return true;
			}
			
			@Override
			public InputStream getLargeContent(boolean isImportFromFile) throws Exception {

				// A file import that requires signature verification is refused with
				// InvalidImportSourceException, because this content is streamed without any
				// signature check.
				if (importStrategy.needToVerifySignature() && isImportFromFile) {
					throw new InvalidImportSourceException();
				}
				
				return new ProgressCounterInputStream(new BufferedInputStream(new FileInputStream(importFile)), importFile.length(), progressCallback);
			}
			
			@Override
			public InputStream getLightContent() throws Exception {
				return null;
			}
		};
	}

    @Override
    protected FnoModel importFnoData(InputStream lightStream) throws Exception {
        // The light stream is ignored: the model already holds the data filled in by the proxy.
        model.getFnoData().setFormatVersion(2l);
        return model;
    }

    @Override
    protected LargeLocalDBGroup importLargeContent(InputStream largeStream, FnoModel model) throws Exception {

        try {
            checkCancelled();

            // One callback is shared by both handlers, so a cancel request stops parsing through
            // either of them.
            AbstractFnoContentHandler.Interruptable interruptable = new AbstractFnoContentHandler.Interruptable() {

                @Override
                public void checkInterrupted() throws ImportCancelledException {
                    checkCancelled();
                }
            };

            // The group comes from the import strategy; the large handler fills it during parsing,
            // and it is returned once the parse completes.
            LargeFnoContentHandler largeHandler = new LargeFnoContentHandler(model, importStrategy.initializeLargeLocalDBGroup(model.getFnoData()));
            largeHandler.setInterruptable(interruptable);
            MixedFnoContentHandler mixedHandler = new MixedFnoContentHandler(model, largeHandler);
            mixedHandler.setInterruptable(interruptable);

            XMLReader parser = XMLReaderFactory.createXMLReader();
            // external entities are not resolved
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setContentHandler(mixedHandler);
            parser.parse(new InputSource(largeStream));
            return largeHandler.getLargeDBGroup();
        } catch (ImportCancelledException ice) {
            // Cancellation passes through unchanged; every other failure is logged and reported as
            // a corrupted file.
            throw ice;
        } catch (Exception cause) {
            LOGGER.error("Failed to resolve FNO form import source: {}", cause, importFile);
            throw new ImportFNOFileCorruptedException();
        }

    }
}
