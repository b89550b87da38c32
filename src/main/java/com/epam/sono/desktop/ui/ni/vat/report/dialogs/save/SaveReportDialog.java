/*
 * A static entry point that builds a default file name from the report type and RNN, then lets the
 * user pick a target in a SaveDialog offering Excel, Excel 2007 and Access. The export runs on a
 * separate "SAVE_PYRAMID" thread while an ExportProgressDialog is shown, and the calling thread
 * joins it. After the join, a message box reports success or failure. On success, the containing
 * folder is opened and an entry is written to the action journal. The export outcome passes
 * between the two threads through the static result field.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs.save;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop.ui.ni.vat.export.strategy.AbstractExporterStrategy;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.Frame;
import java.io.File;
import java.nio.channels.ClosedByInterruptException;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Defines a dialog for saving
 *
 *
 */
public final class SaveReportDialog {

    private static final Logger LOG = Logger.getLogger(SaveReportDialog.class);

    public static final int SAVE_OK = 1;

    /**
     * The order fixes the filter indices 0, 1 and 2 that saveReport and pyramidLogWriter test for
     * Excel, Excel 2007 and Access. Reordering this array changes which export runs and which
     * journal action is written.
     */
    private static final String[][] FILTERS = {SaveDialog.FILTER_EXCEL, SaveDialog.FILTER_EXCEL_2007,
            SaveDialog.FILTER_ACCESS};

    private static final String ROOT = "SaveDialog.";
    private static final String FILE_NAME_REPORT_PREFIX = ROOT + "file.name.report.prefix";

    private static final String LABEL_RNN = "common.label.rnn";
    /**
     * Completed with the report type's toString to form a bundle key.
     */
    public static final String LABEL_PYRAMID_TYPE = "SaveReportDialog.label.pyramid.";

    /**
     * The export thread writes this field, and the calling thread reads it only after join, which
     * makes the written value visible to the caller.
     */
    private static boolean result;

    private static SecurityContext securityContext = SecurityContext.getInstance();

    private static FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

    private SaveReportDialog() {
    }

    /**
     * @param owner           owner frame of the dialog
     * @param dto             {@link PyramidReportDto}
     * @param data            report data to export
     * @param sortColumnIndex index of the sort column
     * @param isAscending     order of sort
     * @return {@link #SAVE_OK} on success, -1 on failure, 0 if the dialog was cancelled
     */
    public static int showSaveDialog(final Frame owner, final PyramidReportDto dto, final Object data,
                                     final int sortColumnIndex, final boolean isAscending) {
        // A key missing from "i18n.ni.labels" throws MissingResourceException before any dialog
        // appears.
        ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
        String type = bundle.getString(LABEL_PYRAMID_TYPE + dto.getReportType().toString());
        StringBuilder sb;
        // MULTILEVEL_BY_SUPPLIERS names omit the file prefix, giving "<type> <RNN label> <rnn>".
        // Every other type is prefixed with the value of the SaveDialog.file.name.report.prefix
        // key.
        if (dto.getReportType().equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
            sb = new StringBuilder(type).append(" ").append(bundle.getString(LABEL_RNN)).append(" ")
                    .append(dto.getRnn());
        } else {
            sb = new StringBuilder(bundle.getString(FILE_NAME_REPORT_PREFIX)).append(" ").append(type).append(" ")
                    .append(bundle.getString(LABEL_RNN)).append(" ").append(dto.getRnn());
        }

        final SaveDialog dialog = new SaveDialog(SaveDialog.createFilters(FILTERS));
        int returnValue = dialog.showSaveDialog(owner, sb.toString());
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            final int index = dialog.getSelectedFilterIndex();
            final File file = dialog.getFile();
            // The strategy is chosen by report type and prepared with the file and sort settings
            // before the export thread starts.
            final AbstractExporterStrategy strategy = AbstractExporterStrategy.buildStrategy(dto.getReportType());
            strategy.prepareData(data, file, sortColumnIndex, isAscending, dto);

            // Reset so that a previous successful run cannot make a failed or cancelled export
            // look successful.
            result = false;

            final ExportProgressDialog progressDialog = new ExportProgressDialog(bundle
                    .getString("SaveReportRequestDialog.label.report.saving"),
                    CommonBundleHolder.getMessage(AppKeyHolder.SAVE_EXTANDED_INVOICE_DIALOG_PYRAMID),
                    bundle.getString("SaveReportRequestDialog.label.report.saved"));

            final Long progressedRnn = dto.getProgressedRnn();

            final Thread exportThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveReport(progressDialog, strategy, index, progressedRnn, owner);
                    } catch (ClosedByInterruptException e) {
                        result = false;
                        return;
                    } finally {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.die();
                            }
                        });
                    }
                }
            }, "SAVE_PYRAMID");

            // The cancel action only interrupts the export thread. The outcome is still read after
            // join.
            progressDialog.setCancelOperation(new Runnable() {
                @Override
                public void run() {
                    exportThread.interrupt();
                }
            });

            // The thread starts before the progress dialog's components are initialised, so early
            // updates are queued through ZSpecialFactory.invokeLater.
            exportThread.start();
            progressDialog.initStaticComponents();
            try {
                // Blocks the calling thread until the export ends.
                exportThread.join();
            } catch (InterruptedException e) {
                // If the waiting thread is interrupted, the error is logged and the code continues
                // with whatever result holds at that point.
                LOG.error(e);
            }

            JOptionPane
                    .showMessageDialog(
                            null,
                            result ? bundle.getString("SaveReportRequestDialog.label.successfully.saved") : bundle
                                    .getString("SaveReportRequestDialog.label.unsuccessfully.saved"),
                            RegistrationWindowConst.TITLE_PYRAMID_REPORT, result ? JOptionPane.INFORMATION_MESSAGE
                                    : JOptionPane.ERROR_MESSAGE);
            if (result) {
                openFolderAndSelectFile(dialog.getFile());
                pyramidLogWriter(dialog, dto);
            }
            // -1 covers both a failed export and a cancelled export. 0 is returned only when the
            // file chooser itself was cancelled.
            return (result ? SAVE_OK : -1);
        }
        return 0;
    }

    /**
     * Index 0 runs the Excel export, 1 runs Excel 2007, and 2 runs Access. The -1 index from an
     * unmatched filter runs nothing and leaves result false.
     */
    private static void saveReport(ExportProgressDialog progressDialog, AbstractExporterStrategy strategy, int index,
                                   Long progressedRnn, Frame owner) throws ClosedByInterruptException {
        strategy.setProgressDialog(progressDialog);
        strategy.setProgressedRnn(progressedRnn);

        if (index == 0) {
            result = strategy.exportToExcel();
        } else if (index == 1) {
            result = strategy.exportToExcel2007();
        } else if (index == 2) {
            result = strategy.exportToAccess();
        }
    }

    /**
     * This method open folder which contains the given file and select it.
     *
     * @param file the saved file
     */
    public static void openFolderAndSelectFile(File file) {
        try {
            // Acts only on Windows. Under the Kazakh default locale, the parent folder is opened
            // with /e, cut at the last backslash, so "C:\\reports\\a.xls" becomes "C:\\reports".
            // Otherwise Explorer selects the file itself. Any exception, including the one from a
            // path without a backslash, is ignored, so this step never changes the save outcome.
            if ((System.getProperty("os.name").toLowerCase()).indexOf("win") > -1) {
                if (LocaleUtil.defaultLocaleIsKazakh()) {
                    String filePath = file.getPath();
                    int slashPosition = filePath.lastIndexOf("\\");
                    String newFilePath = new StringBuffer(filePath).delete(slashPosition, filePath.length()).toString();
                    Runtime.getRuntime().exec("explorer.exe /e, " + newFilePath);
                } else {
                    Runtime.getRuntime().exec("explorer.exe /select, " + file.getPath());
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Chooses the journal action from the format, the report status and whether the report was
     * formed automatically. For Access, a non-archived manual report gives
     * SAVE_PYRAMID_REPORT_MDB, an automatic one gives FROM_VAT_ACCESS, and an archived manual one
     * gives DOWNLOAD_PYRAMID_TO_MS_ACCESS. For both Excel formats, automatic takes precedence over
     * archive, with XLS saving as the default.
     */
    private static void pyramidLogWriter(final SaveDialog dialog, final PyramidReportDto dto) {
        PyramidReportHelper helper = new PyramidReportHelper();
        Long actionType = null;

        // index 2 is the Access filter, see FILTERS
        if (dialog.getSelectedFilterIndex() == 2) {
            if (!helper.getReportStatus(dto.getReportId()).getStatus().equals(PyramidReportStatus.ARCHIVE)
                    && !helper.isReportFormedAutomatically(dto.getReportId())) {
                actionType = PyramidActionType.SAVE_PYRAMID_REPORT_MDB;
            } else if (helper.isReportFormedAutomatically(dto.getReportId())) {
                actionType = PyramidActionType.SAVE_PYRAMID_REPORT_FROM_VAT_ACCESS;
            } else {
                actionType = PyramidActionType.DOWNLOAD_PYRAMID_TO_MS_ACCESS;
            }
        } else {
            if (helper.isReportFormedAutomatically(dto.getReportId())) {
                actionType = PyramidActionType.SAVE_PYRAMID_REPORT_FROM_VAT_EXCEL;
            } else if (helper.getReportStatus(dto.getReportId()).getStatus().equals(PyramidReportStatus.ARCHIVE)) {
                actionType = PyramidActionType.UPLOAD_PYRAMID_REPORT_ARCHIVE_XLS;
            } else {
                actionType = PyramidActionType.SAVE_PYRAMID_REPORT_XLS;
            }
        }

        if (actionType != null) {
            // Records the RNN, BIN, action, report id and current account id, with a description
            // of the form "<identifier label>: <reportId>".
            fnoActionJournalDelegate.savePyramidAction(dto.getRnn(), dto.getBin(), actionType, null, dto.getReportId(),
                    null, null, securityContext.getCurrentAccount().getId(), GuiBundleHolder
                            .getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_REPORT)
                            + ": " + dto.getReportId());
        }
    }

}
