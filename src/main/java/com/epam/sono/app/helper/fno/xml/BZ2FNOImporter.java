/*
 * Unpacks a tar.bz2 import archive and hands the base importer a source that serves the light XML
 * from memory and the large XML from a temporary file. initializeImportSource runs unpack first,
 * so both fields are filled before any stream is asked for. importFnoData turns the light data
 * into a model around the locally stored FNO. importLargeContent then SAX-parses the large stream
 * into the group that the strategy creates. Getting the large content unwraps or verifies its
 * PKCS7 envelope and deletes the intermediate file.
 */
package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.ImportCancelledException;
import com.epam.sono.app.exception.ImportFNOFileCorruptedException;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.exception.InvalidXmlDSigException;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.stream.ProgressCounterInputStream;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.io.IOUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Imports a large FNO exported as a tar.bz2 archive: the FNO data XML entry is the light content,
 * and the bzip2-compressed entry {@value #LARGE_CONTENT_NAME} (PKCS7-signed when the exporter
 * signed it) holds the whole FNO, of which only the large forms are read.
 */
public class BZ2FNOImporter extends AbstractFNOImporter {

    private static final Logger LOGGER = Logger.getLogger(BZ2FNOImporter.class);

    private static final String LARGE_CONTENT_NAME = "large_data.xml.bz2";

    /**
     * First byte of DER-encoded PKCS7 data; plain XML never starts with it.
     */
    private static final int DER_SEQUENCE = 0x30;

    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    private FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();

    private ClientCertexAdapterDelegate certexDelegate = new ClientCertexAdapterDelegateImpl();

    /**
     * When the archive holds several XML entries besides the large one, each copy overwrites this,
     * so the last one read wins.
     */
    private byte[] lightContent;

    /**
     * Stays null when the archive has no large entry, which is what largeContentExists reports.
     */
    private File largeContent;

    public BZ2FNOImporter(File importFile) {
        super(importFile);
    }

    @Override
    protected FNOImportSource initializeImportSource(boolean showPDF) throws Exception {
        // Must come before the anonymous source is used, since its three methods read the fields
        // this call fills.
        unpack();
        return new FNOImportSource() {

            public boolean largeContentExists() {
                return largeContent != null;
            }

            public InputStream getLargeContent(boolean isImportFromFile) throws Exception {
                // The signature is checked only when the strategy requires it and the import comes
                // from a file; otherwise any envelope is stripped without checking. Each call
                // writes a new temporary file.
                File xml = extractLargeXml(importStrategy.needToVerifySignature() && isImportFromFile);
                // Progress is counted against the length of the extracted XML, not of the
                // compressed intermediate file.
                return new ProgressCounterInputStream(new BufferedInputStream(new FileInputStream(xml)), xml.length(), progressCallback);
            }

            public InputStream getLightContent() throws Exception {
                // Not null here, because unpack throws when no light entry was found.
                return new ProgressCounterInputStream(new ByteArrayInputStream(lightContent), lightContent.length, progressCallback);
            }
        };
    }

    @Override
    protected FnoModel importFnoData(InputStream lightStream) throws Exception {
        FnoData fnoData = fnoDataDelegate.unmarshalFnoData(lightStream);
        // The FNO definition must already be in the local database for the code and version named
        // in the data, in the current localization.
        FNO fno = fnoDOMDelegate.getFnoFromLocalDB(fnoData.getCode(), fnoData.getVersion(), Localizations.getCurrentLocalization());
        if (fno == null) {
            throw new FnoNotFoundException(fnoData.getCode(), fnoData.getVersion().intValue());
        }
        FnoModel model = new FnoModel();
        model.setFno(fno);
        model.setFnoData(fnoData);
        return model;
    }

    @Override
    protected LargeLocalDBGroup importLargeContent(InputStream largeStream, FnoModel model) throws Exception {
        try {
            // Cancellation is checked once before parsing and then, through the Interruptable
            // below, from inside the handler while parsing.
            checkCancelled();
            LargeFnoContentHandler largeHandler = new LargeFnoContentHandler(model, importStrategy.initializeLargeLocalDBGroup(model.getFnoData()));
            largeHandler.setInterruptable(new AbstractFnoContentHandler.Interruptable() {

                @Override
                public void checkInterrupted() throws ImportCancelledException {
                    checkCancelled();
                }
            });
            XMLReader parser = XMLReaderFactory.createXMLReader();
            // external entities are not resolved
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setContentHandler(largeHandler);
            parser.parse(new InputSource(largeStream));
            return largeHandler.getLargeDBGroup();
        } catch (ImportCancelledException ice) {
            throw ice;
        } catch (Exception cause) {
            LOGGER.error("Failed to import the large content of: {}", cause, importFile);
            throw new ImportFNOFileCorruptedException();
        }
    }

    /**
     * Reads the archive: the large entry is decompressed into a temporary file, the other XML
     * entry is kept as the light content.
     */
    private void unpack() throws Exception {
        TarArchiveInputStream tar = null;
        try {
            checkCancelled();
            tar = new TarArchiveInputStream(new BZip2CompressorInputStream(new BufferedInputStream(new FileInputStream(importFile))));
            TarArchiveEntry entry;
            while ((entry = tar.getNextTarEntry()) != null) {
                // Matched by exact entry name, so the same file name under a directory in the
                // archive is not treated as large content.
                if (LARGE_CONTENT_NAME.equals(entry.getName())) {
                    largeContent = File.createTempFile("import_large_", ".tmp");
                    largeContent.deleteOnExit();
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(largeContent));
                    try {
                        // The entry is itself bzip2-compressed inside the bzip2 tar, so it is
                        // decompressed a second time while being written out.
                        IOUtils.copy(new BZip2CompressorInputStream(tar), out);
                    } finally {
                        FileUtil.safeClose(out, "large content file");
                    }
                } else if (entry.getName().toLowerCase().endsWith(FileUtil.EXTENSION_XML)) {
                    ByteArrayOutputStream light = new ByteArrayOutputStream();
                    IOUtils.copy(tar, light);
                    lightContent = light.toByteArray();
                }
                // Cancellation is checked after each entry, so a long archive can be stopped
                // between entries.
                checkCancelled();
            }
        } catch (ImportCancelledException ice) {
            throw ice;
        } catch (IOException e) {
            LOGGER.error("Unable to unpack the import file {}", e, importFile);
            throw new ImportFNOFileCorruptedException();
        } finally {
            FileUtil.safeClose(tar, "import archive");
        }
        // An archive without a light XML entry is rejected even when it has large content.
        if (lightContent == null) {
            throw new InvalidImportSourceException();
        }
    }

    /**
     * Takes the large XML out of its signed envelope (checking the signature if required) into a
     * new temporary file.
     */
    private File extractLargeXml(boolean verify) throws Exception {
        File xml = File.createTempFile("import_large_", FileUtil.EXTENSION_XML);
        xml.deleteOnExit();
        InputStream in = new BufferedInputStream(new FileInputStream(largeContent));
        OutputStream out = new BufferedOutputStream(new FileOutputStream(xml));
        try {
            // Peeks at the first byte and resets, so the verifier or copier still reads the stream
            // from its start. For example, content starting with '<' counts as unsigned.
            in.mark(1);
            boolean signed = in.read() == DER_SEQUENCE;
            in.reset();
            if (verify) {
                // With verification required, unsigned content fails just as a failed check does.
                // The signature is checked against the current time.
                if (!signed || !certexDelegate.verifyStreamPKCS7(in, out, null, new Date())) {
                    throw new InvalidXmlDSigException();
                }
            } else if (signed) {
                // Signed content that needs no verification is unwrapped without checking the
                // signature.
                certexDelegate.getContentFromSignedStream(in, out, null);
            } else {
                IOUtils.copy(in, out);
            }
        } finally {
            FileUtil.safeClose(in, "large content file");
            FileUtil.safeClose(out, "large XML file");
            // The decompressed intermediate file is removed whether or not extraction succeeded.
            largeContent.delete();
        }
        return xml;
    }
}
