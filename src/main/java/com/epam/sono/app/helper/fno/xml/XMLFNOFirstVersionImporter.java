/*
 * Reads a first-version FNO XML file into the FnoModel passed in by the caller. The anonymous
 * import source offers only light content. It either streams the file directly or reads the whole
 * file into memory through internalRead; when the signature must be checked, verifyContent also
 * verifies and unwraps those bytes. importFnoData then unmarshals that stream into FnoData and
 * either merges it into the model's existing data or replaces it. There is no large content, so
 * importLargeContent returns null.
 */
package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.ImportCancelledException;
import com.epam.sono.app.exception.ImportFNOFileCorruptedException;
import com.epam.sono.app.exception.InvalidXmlDSigException;
import com.epam.sono.app.helper.fno.FnoDataMerger;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.stream.ProgressCounterInputStream;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Date;

/**
 * Imports FNO data stored in the first version of the XML format
 */
public class XMLFNOFirstVersionImporter extends AbstractFNOImporter {

    private static final Logger LOGGER = Logger.getLogger(XMLFNOFirstVersionImporter.class);

    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    private ClientCertexAdapterDelegate certexDelegate = new ClientCertexAdapterDelegateImpl();
    
    /**
     * Model supplied by the caller; it is protected so the second-version simple subclass can fill
     * this same instance directly instead of replacing its data.
     */
    protected FnoModel model;

    public XMLFNOFirstVersionImporter(File importFile, FnoModel model){
        super(importFile);
        this.model = model;
    }

    @Override
    protected FNOImportSource initializeImportSource(final boolean showPDF) throws Exception {

        return new FNOImportSource() {

            // This source never offers large content, so getLargeContent just returns null.
            public boolean largeContentExists() {
                return false;
            }

            public InputStream getLargeContent(boolean isImportFromFile) throws Exception {
                return null;
            }

            public InputStream getLightContent() throws Exception {

                // Signature checking needs the full bytes in memory. When a PDF is to be shown,
                // the signature step is skipped even if the strategy asks for it, and the bytes
                // are read without unwrapping.
                if (XMLFNOFirstVersionImporter.this.importStrategy.needToVerifySignature() && !showPDF) {
                    byte[] importFileContent = verifyContent(internalRead());
                    return new ProgressCounterInputStream(new ByteArrayInputStream(importFileContent), importFileContent.length, progressCallback);
                } else if (showPDF) {
                    byte[] importFileContent = internalRead();
                    return new ProgressCounterInputStream(new ByteArrayInputStream(importFileContent), importFileContent.length, progressCallback);
                } else {
                    // In the plain case the file is streamed directly, with its length as the
                    // progress total.
                    return new ProgressCounterInputStream(new BufferedInputStream(new FileInputStream(importFile)), importFile.length(), progressCallback);
                }

            }
        };
    }

    @Override
    protected FnoModel importFnoData(InputStream lightStream) throws Exception {
        FnoData fnoData = fnoDataDelegate.unmarshalFnoData(lightStream);
        // The version is fixed at 1 on the unmarshalled data before it is merged or stored.
        fnoData.setFormatVersion(1l);

        // In the NP client context the file's values are merged into the data the model already
        // holds; otherwise the model's data is replaced wholesale.
        if (ClientContext.getInstance().isNP()) {
            model.setFnoData(FnoDataMerger.mergeFnoData(model.getFnoData(), fnoData));
        } else {
            model.setFnoData(fnoData);
        }

        return model;
    }

    @Override
    protected LargeLocalDBGroup importLargeContent(InputStream largeStream, FnoModel model) throws Exception {
        return null;
    }

    private byte[] internalRead() throws Exception {
        FileChannel channel = null;
        FileChannel outputChannel = null;
        try {
            checkCancelled();

            long length = importFile.length();
            // The file length is cast to int to size one array that holds the whole file.
            byte[] buffer = new byte[(int) length];

            // The strategy wraps the file stream, given the path for the last imported XML
            // content, and the bytes are read from the stream it returns.
            InputStream input = importStrategy.copyContentInputStream(new FileInputStream(importFile), FNOImportStrategy.getPathToTheLastImportedXMLContent());

            checkCancelled();

            int readed = 0;
            int count;
            // A single read may return fewer bytes than requested, so reading repeats until the
            // buffer is full or the stream reports no more data.
            while (readed < buffer.length && (count = input.read(buffer, readed, buffer.length - readed)) > 0) {
                readed += count;
            }

            // The stream may end before the file length is reached. The buffer is then
            // trimmed; for example, a 1000-byte file read as 800 yields an 800-byte array.
            if (readed == length) {
                return buffer;
            } else {
                byte[] smaller =  new byte[readed];
                System.arraycopy(buffer, 0, smaller, 0, readed);

                return smaller;
            }
        } catch (ImportCancelledException ice) {
            // Cancellation is rethrown unchanged so callers can tell it apart; any other failure
            // is logged and reported as a corrupted file.
            throw ice;
        } catch (Exception e) {
            LOGGER.error("Exception during reading an import file {} occurs", e, importFile);
            throw new ImportFNOFileCorruptedException();
        } finally {
            FileUtil.safeClose(new Closeable[]{channel, outputChannel}, new String[]{"input file channel", "output file channel"});
        }
    }

    private byte[] verifyContent(byte[] data) throws InvalidXmlDSigException, ImportFNOFileCorruptedException {

        try {
            checkCancelled();
            // The data must be an XML-DSig signed message whose signature verifies at the current
            // time, and then only the enclosed content is returned. Unsigned data or a failed
            // check raises InvalidXmlDSigException, and a CertexSecurityException from the
            // delegate becomes ImportFNOFileCorruptedException.
            if (certexDelegate.isXmlSigned(data)) {
                if (certexDelegate.verifyXMLDSIG(data, new Date())) {
                    checkCancelled();
                    data = certexDelegate.getContentFromSignedXmlMessage(data);
                } else {
                    throw new InvalidXmlDSigException();
                }
            } else {
                throw new InvalidXmlDSigException();
            }
        } catch (CertexSecurityException cse) {
            LOGGER.error("Unable to verify data content", cse);
            throw new ImportFNOFileCorruptedException();
        }

        return data;
    }
}
