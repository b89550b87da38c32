/*
 * Writes an FNO export as a single bzip2-compressed tar archive that holds both the light part and
 * the large part of the content. Both stream getters of the export result hand out one lazily
 * created archive stream, so the light XML entry and the large data entry end up side by side in
 * the same file. The light entry is serialized from the model's FNO data in memory. The large
 * entry is copied from a temporary file whose length fixes the entry size. The archive is finished
 * only after the large content is copied, so the light content must be written first.
 */
package com.epam.sono.app.helper.fno.export;

import com.epam.sono.app.exception.FnoExportException;
import com.epam.sono.app.helper.fno.FnoExportCallback;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.util.stream.ProgressCounterOutputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * The exporter that treats the specified {@link AbstractFNOExporter#exportFile} as a single archive to
 * store both light and large parts of the export content.
 *
 */
public class FileLargeFNOExporter extends AbstractLargeFNOExporter {

    /**
     * Fixed name of the archive entry that receives the copied temporary file.
     */
    private static final String LARGE_CONTENT_NAME = "large_data.xml.bz2";

    /**
     * Progress message sent to the callback just before the copy of the temporary file starts.
     */
    private static final String COPY_CALLBACK_MSG = "Копирование контента из сохраненного файла";

    /**
     * Target archive stream to write all the data.
     */
    private OutputStream exportFileStream;

    public FileLargeFNOExporter(FnoModel fnoModel, File exportFile, FNOExportStrategy strategy,
            FnoExportCallback callback) {
        super(fnoModel, exportFile, strategy, callback);
    }

    @Override
    protected FNOExportResult initializeExportResult() {
        // The light and large getters return the same stream. The light stream is reported as not
        // to be closed because the large entry still has to be written into it.
        return new FNOExportResult() {

            @Override
            public OutputStream getLightContentStream() throws Exception {
                return getMainExportStream();
            }

            @Override
            public OutputStream getLargeContentStream() throws Exception {
                return getMainExportStream();
            }

            @Override
            public boolean largeContentExists() {
                return true;
            }

            @Override
            public boolean needToCloseLightStream() {
                return false;
            }

        };
    }

    /**
     * Provides the only stream that can be used for both light and large parts of the content.
     *
     * @return the output stream to write data to
     * @throws FnoExportException if the main stream cannot be created
     */
    private OutputStream getMainExportStream() throws FnoExportException {
        // The stream is created once, on the first request, and later calls return the same
        // instance, which keeps both parts in one archive. Bytes pass through tar framing, then
        // bzip2 compression, then buffering, then the file.
        if (exportFileStream == null) {
            try {
                exportFileStream = new TarArchiveOutputStream(new BZip2CompressorOutputStream(new BufferedOutputStream(new FileOutputStream(exportFile))));
            } catch (Exception e) {
                throw new FnoExportException("Unable to create the main output stream", e);
            }
        }
        return exportFileStream;
    }

    @Override
    protected void processLigthContent(OutputStream lightStream) throws Exception {
        ProgressCounterOutputStream output = null;
        try {
            checkInterrupted();

            byte[] documentContent = FnoHelper.fnodatToXML(fnoModel.getFnoData());
            // If the document or its sync server id is null, string concatenation produces the
            // entry name "null.xml".
            String entryName = ((fnoModel.getFnoData().getDocument() == null || fnoModel.getFnoData().getDocument().getSyncServerId() == null)
                                ? null
                                : fnoModel.getFnoData().getDocument().getSyncServerId().toString()) + ".xml";

            checkInterrupted();

            // commons-compress requires the bytes written to match the size declared in the entry
            // header, so the size is taken from the already serialized array.
            TarArchiveEntry entry = new TarArchiveEntry(entryName);
            entry.setSize(documentContent.length);
            // The cast holds because the light stream handed in here comes from
            // getMainExportStream.
            TarArchiveOutputStream tarStream = (TarArchiveOutputStream) lightStream;
            output = new ProgressCounterOutputStream(tarStream, documentContent.length, progressCallback);

            tarStream.putArchiveEntry(entry);
            tarStream.write(documentContent);
            tarStream.closeArchiveEntry();
        } catch (Exception e) {
            // The progress wrapper is closed only on failure. On success the archive stays open
            // for the large entry.
            closeStream(output);
            throw new FnoExportException("Failed to export light FNO content", e);
        }
    }

    @Override
    protected void copyLargeContentFormTemporaryToTarget(File temporary, OutputStream largeStream) throws Exception {
        ProgressCounterOutputStream output = null;
        FileInputStream temporaryInput = null;
        try {
            // The entry size is taken from temporary.length() and must equal the number of bytes
            // copied, or closeArchiveEntry rejects the entry.
            output = new ProgressCounterOutputStream(largeStream, temporary.length(), progressCallback);
            TarArchiveOutputStream tarStream = ((TarArchiveOutputStream) largeStream);
            TarArchiveEntry entry = new TarArchiveEntry(LARGE_CONTENT_NAME);
            entry.setSize(temporary.length());
            tarStream.putArchiveEntry(entry);

            temporaryInput = new FileInputStream(temporary);
            callback.receiveMessage(COPY_CALLBACK_MSG);
            copy(temporaryInput, output);

            tarStream.closeArchiveEntry();
            // finish writes the tar end-of-archive records, so nothing can be added to the archive
            // after this point.
            tarStream.finish();
        } finally {
            // Both streams are closed whether the copy succeeds or throws.
            closeStream(temporaryInput);
            closeStream(output);
        }
    }

    private void copy(InputStream in, OutputStream out) throws Exception {
        // Copies in 32768-byte chunks and checks for interruption before each chunk is written, so
        // a cancelled export stops partway through the copy. The final flush pushes any buffered
        // bytes down the stream chain.
        byte[] b = new byte[32768];
        int read;
        while ((read = in.read(b)) != -1) {
            checkInterrupted();
            out.write(b, 0, read);
        }
        out.flush();
    }
}
