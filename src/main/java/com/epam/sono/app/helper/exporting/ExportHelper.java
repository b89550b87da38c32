/*
 * Runs entity exports to a text file on a dedicated worker thread and keeps a Swing progress view
 * updated. The thread waits in run() until setDone(false) wakes it, exports once with the view,
 * path, system and mode given to setParams, then sets done back to true and waits again. Each
 * export reads objects in batches through ExportDelegateImpl, turns them into lines with the
 * parser for the mode's entity class, and builds a localized report that is shown in the view and
 * saved, with timing and line count, as an ExportHistory. View updates are queued with
 * SwingUtilities.invokeLater so they run on the event dispatch thread.
 */
package com.epam.sono.app.helper.exporting;

import com.epam.sono.app.delegate.ExportDelegate;
import com.epam.sono.app.delegate.ExportDelegateImpl;
import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.app.model.constant.InteractionConstants;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Helper for exporting entities to a text file
 */

public class ExportHelper extends Thread {
    private static final Logger LOGGER = Logger.getLogger(ExportHelper.class);

    /**
     * Fraction of the total read so far, from 0.0 to 1.0; written by the worker and read later by
     * the runnable that process() queues.
     */
    private double progress;
    private long start;
    private String hint;
    /**
     * True while idle; run() waits whenever it is set, so a started thread sits parked until
     * setDone(false).
     */
    private boolean done = true;
    /**
     * Set by interruptExport and reset at the start of each handleExport; it is checked only
     * between batches, so a batch in progress always finishes.
     */
    private boolean interrupted = false;
    private ProcessView view;
    private String filePath;
    private String system;
    private String mode;

    private final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    /**
     * The percent suffix makes DecimalFormat multiply by 100, so a progress of 0.25 prints as "25
     * %".
     */
    private final DecimalFormat percent = new DecimalFormat("###.### %");
    private final int BUFFER_SIZE = 100;
    /**
     * The report lines of the current export, saved as its history's report.
     */
    private final StringBuilder log = new StringBuilder();


    /**
     * Call before setDone(false). It shares the object's monitor with run(), so during an export
     * it blocks until run() is waiting again.
     */
    public synchronized void setParams(ProcessView view, String filePath, String system, String mode) {
        this.view = view;
        this.filePath = filePath;
        this.system = system;
        this.mode = mode;
    }

    /**
     * Only false notifies the waiting thread; true just lets run() wait on its next loop pass.
     */
    public synchronized void setDone(boolean done) {
        this.done = done;
        if (!this.done) {
            notify();
        }
    }

    /**
     * Holds the monitor for the whole loop and releases it only inside wait(), so an export runs
     * with the monitor held; the loop ends only when the thread is interrupted while waiting.
     */
    @Override
    public synchronized void run() {
        try {
            while (true) {
                if (done) {
                    wait();
                } else {
                    executionExport();
                }
            }
        } catch (InterruptedException e) {
            LOGGER.error("Error occures", e);
        }
    }

    /**
     * Resets the view before the export and fills the bar afterwards, then marks the helper idle
     * so run() waits for the next request.
     */
    private void executionExport() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                view.paintProcessStarted();
                view.setProgress(0);
                view.setHint("");
            }
        });
        processExport();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                view.paintProcesstStopped();
                view.setProgress(100);
                view.setHint("");
            }

        });
        setDone(true);
    }

    private void processExport() {
        // A history is built for every run, including one that fails or finds nothing, and is
        // saved after the try block.
        ExportHistory history = new ExportHistory();
        // log is reused across runs, so the previous run's report lines are cleared first.
        log.setLength(0);
        history.setBeginTime(new Date());
        history.setDataType(mode);
        history.setLinesCount(0L);
        try {
            Class<? extends Identifiable> clazz = getClassByMode(mode);
            // An unknown mode reports and returns before any file is opened, which also skips
            // saving the history.
            if (clazz == null) {
                LOGGER.error("Unknown mode: " + mode);
                report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_EXPORT_TYPE_NOT_SUPPORT));
                return;
            }

            // Creates or truncates the target file; handleExport closes it on its normal paths.
            FileWriter writer = new FileWriter(filePath);
            report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_EXPORTED_FILE_PATH) + " " + filePath);
            report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_EXPORT_DATA_BEGINNING));
            history.setLinesCount(handleExport(writer, clazz));
        } catch (IOException e) {
            LOGGER.error("Error occures", e);
            report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_EXPORT_PROCESS_COMPLETE_WITH_IO_ERROR));
        } catch (Exception e) {
            LOGGER.error("Error occures", e);
            report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_EXPORT_PROCESS_COMPLETE_WITH_ERROR_IN_EXPORT) +
                    " [" + e + "]");
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        history.setEndTime(new Date());
        history.setSystem(system);
        history.setReport(log.toString());
        // Expects a logged-in account in SecurityContext.
        history.setEmployee(SecurityContext.getInstance().getCurrentAccount().getFullname());
        try {
            // The history already holds a copy of the report, so a failed save is logged and shown
            // in the view instead of being added to it.
            new ExportDelegateImpl().saveHistory(history);
        } catch (Exception e) {
            LOGGER.error("Error occures while saving export history: " + history, e);
            view.report(CommonBundleHolder.getMessage(
                    AppKeyHolder.EXPORT_HELPER_EXPORT_PROCESS_COMPLETE_WITH_ERROR_SAVING_EXPORT_HISTORY));
        }
    }

    /**
     * Returns null for any other mode, including a null one, because equals is called on the
     * constants.
     */
    private Class<? extends Identifiable> getClassByMode(String mode){
        if (InteractionConstants.MODE_VAT_DATA.equals(mode)) {
            return VatRegistration.class;
        } else if (InteractionConstants.MODE_EE_DATA.equals(mode)) {
            return EEAgreement.class;
        }
        return null;
    }

    private long handleExport(FileWriter writer, Class<? extends Identifiable> clazz) throws IOException {
        interrupted = false;
        long accepted = 0L;
        start = System.currentTimeMillis();
        ExportDelegate delegate = new ExportDelegateImpl();
        // The count is taken once; if rows shift while batches are read, the id set stops an
        // object that appears in two batches from being written twice.
        int totalCount = delegate.getExportObjectsCount(clazz).intValue();
        // With nothing to export, the empty file is closed and deleted and 0 lines are recorded.
        if (totalCount == 0) {
            LOGGER.error("No exportable objects!");
            writer.close();
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_NO_DATA_TO_EXPORT));
            return 0L;
        }
        // Batches walk from the end towards offset 0: with 250 objects the loop reads 100 from
        // offset 150 and 100 from offset 50, and the final query reads the remaining 50 from
        // offset 0; with exactly 100 objects the loop is skipped.
        int startItem = totalCount;
        ExportParser parser = ExportParser.getParserForClass(clazz);
        Identifiable object;
        long readLines = 0L;
        String line;
        Set<Long> ids = new HashSet<>(totalCount);
        // objects are read in batches from the end towards the beginning
        while (startItem > BUFFER_SIZE && !interrupted) {
            startItem -= BUFFER_SIZE;
            for (Object o : delegate.getExportObjects(clazz, startItem, BUFFER_SIZE)) {
                object = (Identifiable) o;
                if (ids.contains(object.getId())) {
                    continue;
                }
                ids.add(object.getId());
                // readLines counts distinct objects, including rejected ones, and drives progress,
                // while accepted counts written lines and becomes the history's line count.
                readLines++;
                line = parser.parseObject(object);
                if (line != null) {
                    writer.write(line);
                    // Lines end with CRLF on every platform.
                    writer.write("\r\n");
                    accepted++;
                } else {
                    LOGGER.error("Wrong exportable object: " + object);
                    report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_ERROR_INCOMPLETE_DATA) +
                            " [object id=" + object.getId() + "]");
                }
                progress = (double) readLines / (double) totalCount;
            }
            // The hint is refreshed once per full batch; the final batch gets no hint, and
            // executionExport sets the bar to 100 afterwards.
            setHint(progress, readLines);
        }
        if (!interrupted) {
            for (Object o : delegate.getExportObjects(clazz, 0, startItem)) {
                object = (Identifiable) o;
                if (ids.contains(object.getId())) {
                    continue;
                }
                ids.add(object.getId());
                readLines++;
                line = parser.parseObject(object);
                if (line != null) {
                    writer.write(line);
                    writer.write("\r\n");
                    accepted++;
                } else {
                    LOGGER.error("Wrong exportable object: " + object);
                    report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_ERROR_INCOMPLETE_DATA) +
                            " [object id=" + object.getId() + "]");
                }
                progress = (double) readLines / (double) totalCount;
            }
            writer.close();
            report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_EXPORT_PROCESS_COMPLETE_SUCCESSFULLY));
            return accepted;
        } else {
            // An interrupted export deletes the partial file and records 0 lines.
            writer.close();
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            report(CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_EXPORT_PROCESS_INTERRUPTED));
            return 0L;
        }
    }

    /**
     * Converts milliseconds to HH:MM:SS, dropping fractions, e.g. 3725400 ms is 3725 s, which
     * gives "01:02:05"; hours are not capped, so 100 hours prints as "100:00:00".
     */
    private String formatTime(long x) {
        x /= 1000;
        StringBuffer sb = new StringBuffer();

        long d = x / 3600;
        x -= d * 3600;
        if (d < 10) {
            sb.append('0');
        }
        sb.append(d).append(":");
        d = x / 60;
        x -= d * 60;
        if (d < 10) {
            sb.append('0');
        }
        sb.append(d).append(":");
        if (x < 10) {
            sb.append('0');
        }
        sb.append(x);
        return sb.toString();
    }

    /**
     * Builds the hint from the done fraction, the elapsed time, a projected total of elapsed
     * divided by that fraction and a rate of lines per second, e.g. 0.4 done after 20000 ms
     * projects 50 s in total, and 400 lines in that time gives 20 lines per second.
     */
    private void setHint(Double accepted, double size) {
        long t = System.currentTimeMillis() - start;
        hint = CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_PROCESS) + " " + percent.format(accepted) +
                ", " + CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_PASSED) + " " + formatTime(t) + " " +
                CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_OF) + " " + formatTime((long) (t / accepted)) +
                ", " + CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_SPEED) + " " + (long) (size * 1000 / t) +
                " " + CommonBundleHolder.getMessage(AppKeyHolder.EXPORT_HELPER_LINES_IN_SEC);
        process();
    }

    /**
     * progress and hint are read when the queued runnable runs, so the view can show values newer
     * than at the time of the call.
     */
    private void process() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                view.setProgress((int) (progress * 100));
                view.setHint(hint);
            }
        });
    }

    /**
     * Prefixes the message with a dd.MM.yyyy HH:mm:ss timestamp and " - ", adds it to log with a
     * newline, and queues the same line for the view.
     */
    private void report(final String message) {
        // Kept here too, so the history gets every line while the page's copy may still be queued.
        final String line = format.format(System.currentTimeMillis()) + " - " + message;
        log.append(line).append("\n");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                view.report(line);
            }
        });
    }

    /**
     * Not synchronized, so it can be called while run() holds the monitor during an export; it
     * takes effect at the next batch boundary.
     */
    public void interruptExport() {
        interrupted = true;
    }
}
