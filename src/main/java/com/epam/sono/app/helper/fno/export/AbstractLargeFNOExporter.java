/*
 * Exports a large FNO by writing its data as bzip2-compressed XML into a temporary file, then
 * handing that file to a subclass to copy to the target. processLargeContent drives the export. It
 * gets the temporary file from the strategy, fills it unless the strategy reports the content
 * already exists, calls the abstract copy step, and deletes the file. When signing is needed, a
 * second thread writes the XML into a pipe while the calling thread signs the pipe's bytes as
 * PKCS7 into the compressed file; the two threads share processStarted and a one-element error
 * array. beforeExport and afterExport must run as a pair on the same instance, since the second
 * restores the group state that the first saved.
 */
package com.epam.sono.app.helper.fno.export;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.exception.FnoExportException;
import com.epam.sono.app.exception.KeyStoreInvalidException;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoExportCallback;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.largeforms.LargeLocalDBGroupState;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * Base abstract exporter for large FNO.
 *
 */
public abstract class AbstractLargeFNOExporter extends AbstractFNOExporter {
    private static final Logger LOGGER = Logger.getLogger(AbstractLargeFNOExporter.class);

    /**
     * Last state of large DB before the export starts
     */
    private LargeLocalDBGroupState largeDBState;

    /**
     * Entry point to the Backend methods
     */
    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    /**
     * Special flag that helps to synchronize main and writer threads during signing operation
     */
    private final AtomicBoolean processStarted = new AtomicBoolean(false);

    /**
     * Only passes its arguments to the base exporter; this class adds no construction state of its
     * own.
     */
    public AbstractLargeFNOExporter(FnoModel fnoModel, File exportFile,
            FNOExportStrategy strategy, FnoExportCallback callback) {
        super(fnoModel, exportFile, strategy, callback);

    }

    /**
     * Saves the group's current state before marking it dispatched, so that afterExport can put it
     * back.
     */
    @Override
    protected void beforeExport(LargeLocalDBGroup largeDBGroup) {
        super.beforeExport(largeDBGroup);
        // The state must be read here, before the next line overwrites it with the dispatched
        // state.
        largeDBState = largeDBGroup.getState();
        largeDBGroup.setState(LargeLocalDBGroup.DISPATCHED_STATE);
    }

    @Override
    protected void afterExport(LargeLocalDBGroup largeDBGroup) {
        // Restores the state saved by beforeExport; without that call on this instance, the saved
        // value is still null and null is passed in.
        largeDBGroup.setState(largeDBState);
    }

    /**
     * Builds the large content in a temporary file, copies it to the target stream with the
     * subclass step, and always removes the temporary file afterwards.
     */
    @Override
    protected void processLargeContent(OutputStream largeStream, LargeLocalDBGroup largeDBGroup)
            throws Exception {
        File temporary = null;
        try {
            temporary = strategy.getTemporaryExportFile(exportFile, largeDBGroup);
            // When the strategy reports the large content already exists, the temporary file is
            // not rewritten and is only copied.
            if (!strategy.isLargeExportContentExists()) {
                exportLargeContentToTemporaryFile(temporary, largeDBGroup);
            }
            // Runs before the finally block below, so the subclass can still read the temporary
            // file here.
            copyLargeContentFormTemporaryToTarget(temporary, largeStream);
        } catch (OperationCancelledException e) {
            // Let cancellation exception bubble up
            throw e;
        } catch (Exception e) {
            // Any failure other than cancellation is wrapped in a localized FnoExportException,
            // with the original kept as its cause.
            throw new FnoExportException(CommonBundleHolder
                    .getMessage(AppKeyHolder.FNO_NEW_EXPORT_ERROR), e);
        } finally {
            // Deletes the temporary file after success, failure or cancellation alike; the result
            // of delete is not checked.
            if (temporary != null) {
                temporary.delete();
            }
        }
    }

    /**
     * Copies large form content from temporary export file to target output stream.
     *
     * @param temporary
     *            temporary export file
     * @param largeStream
     *            large stream to write content to
     * @throws Exception
     *             if an error occurs
     */
    protected abstract void copyLargeContentFormTemporaryToTarget(File temporary,
            OutputStream largeStream) throws Exception;

    /**
     * Writes large form content into temporary file.
     *
     * @param temporary
     *            temporary file to write content to
     * @param largeDBGroup
     *            large local database group
     * @throws Exception
     *             if an error occurs
     */
    private void exportLargeContentToTemporaryFile(File temporary, LargeLocalDBGroup largeDBGroup)
            throws Exception {
        // Every byte of the large content passes through bzip2 compression before it reaches the
        // temporary file.
        BZip2CompressorOutputStream tempOutput = null;
        try {
            // Creating the FileOutputStream already creates or empties the temporary file, even if
            // a later step fails.
            tempOutput = new BZip2CompressorOutputStream(new FileOutputStream(temporary));
            TaxPayerProfile taxPayerProfile = null;
            // A profile is needed only when the strategy requires signing; a null profile fails
            // the export before any XML is written.
            if (strategy.needToSignExportContent()) {
                taxPayerProfile = callback.getTaxPayerProfile();
                if (taxPayerProfile == null) {
                    throw new KeyStoreInvalidException("Tax payer profile is null, so it is "
                            + "not possible to get key for data signing.");
                }
            }
            writeXmlToOutputStream(tempOutput, taxPayerProfile, callback, largeDBGroup);
        } finally {
            // Closing finishes the bzip2 stream, which writes its last compressed block;
            // closeStream logs close errors instead of throwing them.
            closeStream(tempOutput);
        }
    }

    /**
     * Closes output stream.
     *
     * @param stream
     *            stream to close
     */
    protected void closeStream(OutputStream stream) {
        // Accepts null, and logs an IOException from close instead of rethrowing it, so it can be
        // called from finally blocks.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
            LOGGER.error("Unable to close the stream");

        }
    }

    /**
     * Closes input stream.
     *
     * @param stream
     *            stream to close
     */
    protected void closeStream(InputStream stream) {
        // Has the same null and error handling as the OutputStream overload.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
            LOGGER.error("Unable to close the stream");
        }
    }

    /**
     * Writes XML information of FnoDOM and FnoData depending on a case either only FnoData or
     * FnoDOM also to the stream.
     *
     * @param mainOs
     *            the stream to write XML in
     * @param taxPayerProfile
     *            necessary for signing form content
     * @param callback
     *            the callback to receive report's percent of completeness
     * @param largeDBGroup
     *            large local database group
     * @throws BusinessException
     *             if write-to-stream process was cancelled by user
     * @throws XMLStreamException
     *             if an error occurred while writing XML content
     */
    private void writeXmlToOutputStream(final OutputStream mainOs,
            final TaxPayerProfile taxPayerProfile, final FnoExportCallback callback,
            final LargeLocalDBGroup largeDBGroup) throws BusinessException, XMLStreamException {
        // With a profile, the XML goes through a pipe to the signer; without one, it is written
        // straight to mainOs on the calling thread.
        PipedInputStream pis = null;
        final FnoData fnoData = fnoModel.getFnoData();
        // The writer thread stores its failure here because run() cannot throw checked exceptions;
        // the calling thread checks it after signing.
        final Throwable[] error = new Throwable[1];

        try {
            LOGGER.debug("Start to write the FNO [code={}, document id={}] to XML...",
                    fnoData.getCode(), fnoData.getDocumentId());
            if (taxPayerProfile != null) {
                // A pipe joins the two threads: the writer thread fills the output end, and this
                // thread's signer reads the input end.
                pis = new PipedInputStream();
                final PipedInputStream pipeInput = pis;

                Runnable writeXmlOperation = new Runnable() {
                    public void run() {
                        LOGGER.debug("Start signing FNO content...");
                        PipedOutputStream pos = null;
                        try {
                            // The output end is connected inside the writer thread, so the calling
                            // thread waits for that before the signer starts reading.
                            pos = new PipedOutputStream(pipeInput);
                            // Sets the flag and notifies while holding the monitor, so the waiting
                            // thread sees the flag as soon as it wakes.
                            synchronized (AbstractLargeFNOExporter.this.processStarted) {
                                AbstractLargeFNOExporter.this.processStarted.set(true);
                                AbstractLargeFNOExporter.this.processStarted.notifyAll();
                            }
                            writeFnoDataAsXml(pos, callback, largeDBGroup);
                        } catch (Throwable e) {
                            LOGGER.error("The writing operation was stopped due to exception", e);
                            error[0] = e;
                        } finally {
                            // Wakes any waiters on the monitor again once writing ends, whether it
                            // ended normally or through an error.
                            synchronized (AbstractLargeFNOExporter.this.processStarted) {
                                AbstractLargeFNOExporter.this.processStarted.notifyAll();
                            }
                            // Closing the output end marks end of stream for the reader, so the
                            // signer can finish reading the pipe.
                            if (pos != null) {
                                try {
                                    pos.close();
                                } catch (IOException ioe) {
                                    LOGGER.error("Failed to close output pipe", ioe);
                                }
                            }
                        }
                    }
                };

                // The writer must run on its own thread, because signing on this thread reads the
                // pipe while the writer fills it.
                Thread largeXmlWriter = new Thread(writeXmlOperation, "Large XML Writer");
                largeXmlWriter.start();

                // Wait until write operation will start
                synchronized (processStarted) {
                    // The loop waits until the flag is true, which also covers the case where the
                    // writer set it before this thread reached wait.
                    while (!processStarted.get()) {
                        processStarted.wait();
                    }
                }

                ClientCertexAdapterDelegate certexDelegate = new ClientCertexAdapterDelegateImpl();
                // Reads the pipe until the writer closes it and writes the PKCS7-signed result
                // into mainOs.
                certexDelegate.signStreamInPKCS7(pis, mainOs, taxPayerProfile);
            } else {
                // Without a profile, the XML is written unsigned on the calling thread and no pipe
                // or extra thread is used.
                writeFnoDataAsXml(mainOs, callback, largeDBGroup);
            }
        } catch (InterruptedException e) {
            String message = "Current thread was interrupted while waiting the result of operation";
            LOGGER.error(message, e);
            throw new FnoExportException(message, e);
        } finally {
            // The input end is closed on every path, including after a signing failure.
            if (pis != null) {
                try {
                    pis.close();
                } catch (IOException ioe) {
                    LOGGER.error("Failed to close input pipe", ioe);
                }
            }
        }

        // A BusinessException from the writer thread is rethrown as it is; any other Throwable is
        // wrapped in an FnoExportException.
        if (error[0] != null) {
            throw error[0] instanceof BusinessException ? (BusinessException) error[0]
                    : new FnoExportException("Operation failed due to unchecked exception",
                            error[0]);
        }

        LOGGER.debug("The FNO [code={}, document id={}] has been successfully written to XML",
                fnoData.getCode(), fnoData.getDocumentId());
    }

    /**
     * Writes the fno root element with code, version and formatVersion 2, loads the FNO structure
     * for the current localization, then writes the main form. After that, for each attachment
     * form it writes each of its data instances, each followed by every additional form of that
     * attachment form. Before each form the callback gets a message and its progress is reset to
     * 0.
     */
    private void writeFnoDataAsXml(OutputStream os, final FnoExportCallback callback,
            final LargeLocalDBGroup largeDBGroup) throws BusinessException, XMLStreamException {
        checkInterrupted();

        FnoData fnoData = fnoModel.getFnoData();
        XMLStreamWriter xmlw = null;
        try {
            String uft8 = "UTF-8";
            xmlw = XMLOutputFactory.newInstance().createXMLStreamWriter(os, uft8);
            xmlw.writeStartDocument(uft8, "1.0");
            xmlw.writeStartElement("fno");
            xmlw.writeAttribute("code", fnoData.getCode());
            xmlw.writeAttribute("version", fnoData.getVersion().toString());
            xmlw.writeAttribute("formatVersion", String.valueOf(2));

            FnoDOMDelegate fnoDomDelegate = new FnoDOMDelegateImpl();
            checkInterrupted();
            FNO fno = fnoDomDelegate.getFnoFromLocalDB(fnoData.getCode(), fnoData.getVersion(),
                    Localizations.getCurrentLocalization());
            MainForm mainForm = fno.getMainForm();
            List<AttachmentForm> forms = mainForm.getAttachmentForms();
            FormData mainFormData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber(
                    fnoData, mainForm.getFormName(), mainForm.getMultipliedNumber());
            LOGGER.debug("--- Start process main form data! Form name {} ", mainForm.getFormName());

            if (callback != null) {
                callback.receiveMessage(CommonBundleHolder.getMessage(
                        AppKeyHolder.FNO_EXPORT_CALLBACK_MSG_FORM, mainForm.getCode()));
                callback.receiveProgressPercent(0);
            }
            checkInterrupted();
            writeFormDataAsXml(mainForm, mainFormData, xmlw, callback, largeDBGroup);

            for (AttachmentForm form : forms) {
                List<FormData> attFormDataList = FnoDataHelper.getFormDataListByName(
                        fnoData, form.getFormName());
                for (FormData attFormData : attFormDataList) {
                    LOGGER.debug("--- Start process attachment form data! Form name {}",
                            form.getNameWithMultipliedNumber());

                    if (callback != null) {
                        callback.receiveMessage(CommonBundleHolder.getMessage(
                                AppKeyHolder.FNO_EXPORT_CALLBACK_MSG_FORM, form.getCode()));
                        callback.receiveProgressPercent(0);
                    }
                    checkInterrupted();
                    writeFormDataAsXml(form, attFormData, xmlw, callback, largeDBGroup);

                    List<AdditionalForm> addForms = form.getAdditionalForms();
                    for (AdditionalForm addForm : addForms) {
                        FormData addFormData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber(
                                fnoData, addForm.getFormName(), addForm.getMultipliedNumber());
                        LOGGER.debug("--- Start process additional form data! Form name {}",
                                addForm.getFormName());

                        if (callback != null) {
                            callback.receiveMessage(CommonBundleHolder.getMessage(
                                    AppKeyHolder.FNO_EXPORT_CALLBACK_MSG_FORM, addForm.getCode()));
                            callback.receiveProgressPercent(0);
                        }
                        checkInterrupted();
                        writeFormDataAsXml(addForm, addFormData, xmlw, callback, largeDBGroup);
                    }
                }
            }
            xmlw.writeEndElement();
            xmlw.writeEndDocument();
            // Pushes any buffered XML into the stream before the writer is closed in the finally
            // block.
            xmlw.flush();
            LOGGER.debug(" <<< End Write to Pipe");
        } finally {
            // Closing a StAX XMLStreamWriter does not close the underlying stream, so the caller
            // still owns the pipe or file stream.
            if (xmlw != null) {
                try {
                    xmlw.close();
                } catch (XMLStreamException e) {
                    LOGGER.error("Failed write to close XML writer", e);
                }
            }
        }

    }

    /**
     * Writes one form element named after the form data. It first writes the form's plain fields,
     * then writes its rows, which come either in portions from the large local DB or from the form
     * data itself.
     */
    private void writeFormDataAsXml(Form form, FormData formData, XMLStreamWriter xmlw,
            FnoExportCallback callback, final LargeLocalDBGroup largeDBGroup)
            throws XMLStreamException, BusinessException {
        LOGGER.debug("Start writing XML for the form [{}]...", form.getNameWithMultipliedNumber());
        xmlw.writeStartElement("form");
        xmlw.writeAttribute("name", formData.getName());

        Set<String> fieldNames = new HashSet<String>();
        checkInterrupted();
        for (SheetGroupData sgd : formData.getSheetGroupDatas()) {
            checkInterrupted();
            for (SheetData sd : sgd.getSheetDatas()) {
                checkInterrupted();
                for (FieldData fd : sd.getFieldDatas()) {
                    // Only the first field with a given name is written; if two sheets both hold
                    // field A, the value from the first sheet seen is kept.
                    if (fieldNames.add(fd.getName())) {
                        writeFieldAsXml(fd.getName(), fd.getData(), xmlw);
                    }
                }
            }
        }

        // Large forms take their rows from the group's read-only local DB, looked up by the form
        // data's name with its multiplicity number.
        if (FnoHelper.shouldProcessAsLargeForm(fnoModel, form)) {
            LargeLocalDB db = largeDBGroup.getLargeLocalDBForReadOnly(
                    formData.getNameWithMultipliedNumber());
            int PORTION = 5000;
            try {
                LOGGER.debug("Block local DB: {}", db);
                // Large data is blocked before the transaction begins, and the finally block below
                // unblocks it on every path.
                fnoDataDelegate.blockLargeData(true);
                fnoDataDelegate.beginTransaction(db.getAdaptedInstance());

                // Retrieve the number of large form rows
                int totalRows = fnoDataDelegate.getNumberOfLargeRowsInBatch().intValue();
                int processedRows = 0;

                // Process the first chunk of data
                LOGGER.debug("Retrieving rows 0 - {}", PORTION);
                long time = System.currentTimeMillis();
                // The first portion is fetched by position from 0 to 5000, and later portions are
                // fetched by ID ranges.
                List<RowDataLarge> rows = fnoDataDelegate.getRangeOfRowDataInBatch(0, PORTION);
                // If the first fetch returns nothing, progress jumps to 100 and the loop is
                // skipped, even when the row count was above zero.
                boolean emptyStart = rows == null || rows.size() == 0;
                if (emptyStart && callback != null) {
                    callback.receiveProgressPercent(100);
                }
                checkInterrupted();
                long nextId = 0;
                // The loop ends once the processed rows reach the count read above. For example,
                // with 12000 rows and a first portion of 5000, progress is 100 * 5000 / 12000 = 41
                // in integer arithmetic.
                while (!emptyStart && processedRows < totalRows) {
                    if (rows != null && rows.size() > 0) {
                        checkInterrupted();
                        for (RowDataLarge rd : rows) {
                            checkInterrupted();
                            xmlw.writeStartElement("row");
                            for (FieldDataLarge fd : rd.getFieldDatas()) {
                                writeFieldAsXml(fd.getName(), fd.getData(), xmlw);
                            }
                            xmlw.writeEndElement();
                        }
                        time = System.currentTimeMillis() - time;
                        LOGGER.debug("{} rows was written to XML in {} ms",
                                rows.size(), time);
                        processedRows += rows.size();
                        // The next range starts one past the ID of the last row in this portion;
                        // if that ID is 5000, nextId becomes 5001.
                        nextId = rows.get(rows.size() - 1).getId() + 1;
                    } else {
                        // An empty range moves the window forward by a whole portion, so the loop
                        // can cross gaps in the IDs.
                        nextId += PORTION;
                    }
                    if (callback != null && totalRows != 0) {
                        // Multiplying by 100 before dividing keeps small fractions from being
                        // truncated to 0.
                        callback.receiveProgressPercent(100 * processedRows / totalRows);
                    }

                    // Retrieve the next chunk of data
                    LOGGER.debug("Retrieving rows where ID >= {} and ID < {}",
                            nextId, nextId + PORTION);
                    time = System.currentTimeMillis();
                    // The next range starts just after the last ID seen, or just after the previous
                    // range when that range had no rows. If the last row had ID
                    // 7321, the query covers IDs 7322 to 12321 (ID >= 7322 and ID < 12322).
                    rows = fnoDataDelegate.getRangeOfRowDataByIdsInBatch(nextId, nextId + PORTION);
                }
                // The transaction is committed only after every row has been written.
                fnoDataDelegate.commitTransaction();
            } catch (OperationCancelledException oce) {
                rollbackCurrentTransaction();
                throw oce;
            } catch (FnoLargeDataException cause) {
                String msg = "Failed to load the content of large form from local DB";
                LOGGER.error(msg, cause);
                rollbackCurrentTransaction();
                throw new XMLStreamException(msg, cause);
            } finally {
                LOGGER.debug("Unblock local DB: {}", db);
                try {
                    // Unblocks the large data even after a failure; an error here is only logged,
                    // so it cannot hide the first exception.
                    fnoDataDelegate.blockLargeData(false);
                } catch (FnoLargeDataException le) {
                    LOGGER.error("Error during unblock local DB!", le);
                }
            }
        } else {
            // Field order within each row follows HashMap iteration, so it is not tied to any
            // layout order.
            List<HashMap<String, FieldData>> rows = FnoDataHelper.getRowsWithFields(formData);
            for (HashMap<String, FieldData> row : rows) {
                xmlw.writeStartElement("row");
                for (FieldData fieldData : row.values()) {
                    writeFieldAsXml(fieldData.getName(), fieldData.getData(), xmlw);
                }
                xmlw.writeEndElement();
            }
            if (callback != null) {
                // A light form is written in one pass, so its progress is reported as complete at
                // once.
                callback.receiveProgressPercent(100);
            }
        }
        // Closes the form element opened at the start of this method.
        xmlw.writeEndElement();
        LOGGER.debug("The form [{}] has been successfully written to XML", form.getFormName());
    }

    /**
     * Rolls back current database transaction WITHOUT throwing any exceptions.
     */
    private void rollbackCurrentTransaction() {
        // Rollback errors are logged only, so they do not replace the exception that caused the
        // rollback.
        try {
            fnoDataDelegate.rollbackTransaction();
        } catch (FnoLargeDataException flde) {
            LOGGER.error("Unable to rollback transaction", flde);
        }
    }

    /**
     * A null value is written as empty text, so null and an empty string produce the same element.
     */
    private void writeFieldAsXml(String name, String value, XMLStreamWriter xmlw)
            throws XMLStreamException {
        try {
            xmlw.writeStartElement("field");
            xmlw.writeAttribute("name", name);
            xmlw.writeCharacters(value == null ? "" : value);
            xmlw.writeEndElement();
        } catch (XMLStreamException e) {
            // The field name and value are logged before the exception is rethrown unchanged.
            LOGGER.error("Failed to write field into xml. Name: {}, value: {}", new Object[]{name, value});
            throw e;
        }
    }
}
