/*
 * Writes a packed file for each entry of a list into a chosen directory and reports progress
 * through a trace writer. processUnload clears the trace. For each model it asks the transfer
 * delegate for packed content, writes those bytes to a file named by the content inside the unload
 * directory, and counts each file written. The terminated flag is checked before each entry, so a
 * stop set through setTerminated takes effect between entries, not during one. An IOException
 * skips only the current entry, while a BusinessException or any other exception ends the whole
 * loop; after any of these the closing count line is still written.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.unload;

import com.epam.sono.app.delegate.FnoTransferDelegate;
import com.epam.sono.app.delegate.FnoTransferDelegateImpl;
import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class FnoPackContentWriter {
    private static final Logger LOGGER = Logger.getLogger(FnoPackContentWriter.class);

    private FnoUnloadTraceWriter tracer;
    private File unloadDirectory;
    private List<FnoUnloadModel> unloadFnoList;
    /**
     * Read once per loop step in processUnload. Once true, the remaining entries are not written
     * and an interruption line is traced. Nothing in processUnload resets it.
     */
    private boolean terminated = Boolean.FALSE;
    /**
     * When true, entries whose model is not published are skipped without being counted or traced.
     */
    private boolean unloadOnlyPublished;

    /**
     * Supplies the packed content for an id; each writer creates its own instance.
     */
    private FnoTransferDelegate transferDelegate = new FnoTransferDelegateImpl();

    /**
     * Leaves unloadOnlyPublished false, so every entry of the list is written.
     */
    public FnoPackContentWriter(FnoUnloadTraceWriter tracer, File unloadDirectory,
                                List<FnoUnloadModel> unloadFnoList) {

        this.tracer = tracer;
        this.unloadDirectory = unloadDirectory;
        this.unloadFnoList = unloadFnoList;
        this.unloadOnlyPublished = Boolean.FALSE;
    }

    public FnoPackContentWriter(FnoUnloadTraceWriter tracer, File unloadDirectory,
                                List<FnoUnloadModel> unloadFnoList, boolean unloadOnlyPublished) {

        this.tracer = tracer;
        this.unloadDirectory = unloadDirectory;
        this.unloadFnoList = unloadFnoList;
        this.unloadOnlyPublished = unloadOnlyPublished;
    }

    /**
     * Runs synchronously on the calling thread; FnoUnloadComponent calls it from a worker thread.
     * Example: with three entries where the second fails with an IOException, the run ends with a
     * count of 2 and an error block for the second.
     */
    public void processUnload() {
        int countProcessedFno = 0;
        tracer.clear();

        tracer.writeLnMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_FNODESCRIPTION));


        try {
            for (FnoUnloadModel fno : unloadFnoList) {
                LOGGER.debug("Process fno with ID : {}", fno.getFnoId());

                try {
                    if (!isTerminated()) {
                        // Skipped entries leave no trace line and do not raise the count.
                        if (isUnloadOnlyPublished() && !fno.isPublished()) {
                            continue;
                        }

                        processFno(fno);
                        // Incremented only after processFno returns, so an entry whose file write
                        // failed is not counted.
                        countProcessedFno++;
                    } else {
                        // The stop flag is checked at the start of each entry, so the entry in
                        // progress when stop is pressed still finishes.
                        tracer.writeLnMessage(FnoUnloadTraceWriter.TAB_ONE,
                            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_INTERRUPBYUSER));
                        break;
                    }
                } catch (IOException ex) {
                    LOGGER.debug("  Failed. Cause : {}", ex.getMessage());
                    LOGGER.error("  Unload fno to file failed", ex);

                    tracer.writeLnMessage(FnoUnloadTraceWriter.TAB_ONE,
                            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_ERRORONCREATING));
                    tracer.writeMessage(FnoUnloadTraceWriter.TAB_ONE,
                            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_ERROR));
                    tracer.writeLnMessage(ex.getLocalizedMessage());
                }
            }
        } catch (BusinessException be) {
            LOGGER.debug("  Failed. Cause : {}", be.getMessage());
            LOGGER.error("  Business Exception during unload fno to file", be);

            tracer.writeLnMessage(FnoUnloadTraceWriter.TAB_ONE,
                    GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_CRITICALERROR));
            tracer.writeMessage(FnoUnloadTraceWriter.TAB_ONE,
                    GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_ERROR));
            tracer.writeLnMessage(be.getLocalizedMessage());
        } catch (Exception e) {
            LOGGER.debug("  Failed. Cause : {}", e.getMessage());
            LOGGER.error("  Nonintercepting exception during unload fno to file", e);

            tracer.writeLnMessage(FnoUnloadTraceWriter.TAB_ONE,
                    GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_CRITICALERROR));
            tracer.writeMessage(FnoUnloadTraceWriter.TAB_ONE,
                    GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_ERROR));
            tracer.writeLnMessage(e.getLocalizedMessage());
        }


        // Reached after normal completion, a stop, or a caught exception, so the summary reports
        // how many files were written in each of these cases.
        tracer.writeMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_CREATED));
        tracer.writeMessage(String.valueOf(countProcessedFno));
        tracer.writeLnMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_FILES));
    }


    /**
     * Traces code and version, fetches the packed content by id, and writes its bytes to
     * unloadDirectory under the content's pack file name. It then traces the name and size.
     * FileOutputStream truncates an existing file of that name, so that file is overwritten. A
     * null version makes toString throw, which processUnload treats as a critical error that ends
     * the loop.
     */
    private void processFno(FnoUnloadModel fno) throws IOException, BusinessException {
        LOGGER.debug("Unloading fno with id : {}", fno.getFnoId());
        tracer.writeMessage(FnoUnloadTraceWriter.TAB_ONE,
                GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_UNLOADFNO));
        tracer.writeMessage(fno.getFnoCode());
        tracer.writeMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_VERSION));
        tracer.writeLnMessage(fno.getFnoVersion().toString());

        tracer.writeMessage(FnoUnloadTraceWriter.TAB_TWO,
                GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_CREATINGFNO));

        FnoContent fnoContent = transferDelegate.unloadFnoContent(fno.getFnoId());

        // This Ok lands on the same trace line as the preceding creating message, which was
        // written without a line end.
        tracer.writeLnMessage("Ok");
        tracer.writeMessage(FnoUnloadTraceWriter.TAB_TWO,
                GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_WRITEINFILE));

        FileChannel fc = null;
        try {
            fc = new FileOutputStream(new File(unloadDirectory, fnoContent.getPackFileName())).getChannel();
            ByteBuffer buff = ByteBuffer.wrap(fnoContent.getPackedFno());
            fc.write(buff);
        } finally {
            // Runs whether or not the write succeeded; an IOException from the write still
            // propagates to processUnload.
            FileUtil.safeClose(fc, "fc");
        }

        tracer.writeLnMessage("Ok");
        tracer.writeMessage(FnoUnloadTraceWriter.TAB_THREE,
                GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_FILENAME));
        tracer.writeLnMessage(fnoContent.getPackFileName());
        tracer.writeMessage(FnoUnloadTraceWriter.TAB_THREE,
                GuiBundleHolder.getMessage(DesktopKeyHolder.FNOPACKCONTENTWRITER_FILESIZE));
        // The reported size comes from the content object, not from the number of bytes written to
        // disk.
        tracer.writeMessage(fnoContent.getPackSize().toString());
        tracer.writeLnMessage(" b");

        LOGGER.debug("  Ok. Filename : {}, size : {}", fnoContent.getPackFileName(), fnoContent.getPackSize());
    }

    public boolean isTerminated() {
        return terminated;
    }

    /**
     * Called from the stop button's listener to halt processUnload between entries.
     */
    public void setTerminated(boolean terminated) {
        this.terminated = terminated;
    }

    public boolean isUnloadOnlyPublished() {
        return unloadOnlyPublished;
    }

    public void setUnloadOnlyPublished(boolean unloadOnlyPublished) {
        this.unloadOnlyPublished = unloadOnlyPublished;
    }

    /**
     * Lets FnoUnloadComponent clear the trace area this writer writes to.
     */
    public FnoUnloadTraceWriter getTracer() {
        return tracer;
    }

    public void setTracer(FnoUnloadTraceWriter tracer) {
        this.tracer = tracer;
    }
}
