/*
 * Saves the extended invoice report to an Excel 2003, Excel 2007 or Access file chosen by the
 * user. showSaveDialog builds a default file name from the label bundle and the rnn, asks
 * SaveDialog for a file and a format, and packs the search values into one DTO. It then hands that
 * DTO to the save method for the chosen format. Each save method starts a "SAVE_PYRAMID" thread
 * that loads packed invoices from the server, checks the row count on the Excel paths, runs the
 * matching exporter and writes a journal entry through pyramidLogWriter. The worker thread, the
 * cancel action and showSaveDialog all share the result field, and showSaveDialog must load the
 * static bundle before any save method or createProgressDialog reads it.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.PyramidReportDelegate;
import com.epam.sono.app.delegate.PyramidReportDelegateImpl;
import com.epam.sono.app.helper.search.PackedListUnzipper;
import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.registration.vat.dto.ExtendedInvoiceSearchParametersDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop.ui.ni.vat.export.access.ExtendedInvoiceAccessExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel.ExtendedInvoiceExcelExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel2007.Excel2007ExtendedInvoiceExporter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveDialog;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Use one instance per save, since result is per-instance state that the worker thread writes and
 * showSaveDialog reads back.
 */
public class SaveExtendedInvoiceDialog {
    private static final Logger LOG = Logger.getLogger(SaveExtendedInvoiceDialog.class);

    /**
     * Returned on success; failures set result to -1, and 0 means the file chooser was not
     * confirmed.
     */
    private static final int SAVE_OK = 1;

    /**
     * The order of this array fixes the filter index: 0 is Excel, 1 is Excel 2007 and 2 is Access,
     * as matched in showSaveDialog.
     */
    private static final String[][] FILTERS = new String[][] { SaveDialog.FILTER_EXCEL, SaveDialog.FILTER_EXCEL_2007, SaveDialog.FILTER_ACCESS };

    /**
     * Static and shared by every instance; it supplies the current account id for journal entries.
     */
    private static SecurityContext securityContext = SecurityContext.getInstance();
    private static FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

    private static final String ROOT = "SaveDialog.";
    private static final String FILE_NAME_EXTENDED_INVOICE_CUSTOMER = ROOT + "file.name.save.extended.report.customer";
    private static final String FILE_NAME_EXTENDED_INVOICE_SUPPLIER = ROOT + "file.name.save.extended.report.supplier";
    private static final String FILE_NAME_EXTENDED_INVOICE_MULTILEVEL = ROOT + "file.name.save.extended.report.multilevel";

    /**
     * Keys for the too-many-rows message, which shows the row count label followed by the limit
     * text of the chosen format.
     */
    private static final String ROWS_COUNT_FOR_SAVE = ROOT + "rows.count.for.save";
    private static final String EXCEL2003_LIMIT = ROOT + "excel.2003.limit";
    private static final String EXCEL2007_LIMIT = ROOT + "excel.2007.limit";

    /**
     * Starts at SAVE_OK and becomes -1 only through a rejection, an exception, a false Access
     * result or a cancel.
     */
    private int result = SAVE_OK;
    /**
     * Static, and reassigned on each showSaveDialog call; worker threads and createProgressDialog
     * read whatever bundle was loaded last.
     */
    private static ResourceBundle bundle;

    /**
     * Row caps per Excel format: each is set as maxRows on the DTO and also compared against the
     * count the server reports.
     */
    private static final int MAX_ROWS_FOR_EXCEL = 65000;
    private static final int MAX_ROWS_FOR_EXCEL_2007 = 1000000;

    public SaveExtendedInvoiceDialog() {
    }

    /**
     * Only type 3 is accepted; any other value throws IllegalArgumentException before a dialog
     * opens. isCustomer and isMultiLevel are unboxed, so they must not be null. When isMultiLevel
     * is true, it decides the file name over isCustomer. mesErrorForFooter reaches only the two
     * Excel exporters.
     */
    public int showSaveDialog(JFrame owner, String rnn, Long reportId, int type,
                              DateInterval period, Boolean isCustomer, Boolean isMultiLevel, List<TaxPayerPyramid> taxPayers, String mesErrorForFooter) {

        final JFrame frame = owner;

        bundle = ResourceBundle.getBundle("i18n.ni.labels");
        String defaultFileName = "";
        switch (type) {
            // 3 is the extended invoice report, the only type this dialog saves
            case 3:
                if (isMultiLevel) {
                    defaultFileName = bundle.getString(FILE_NAME_EXTENDED_INVOICE_MULTILEVEL);
                } else {
                    defaultFileName = bundle.getString(isCustomer ? FILE_NAME_EXTENDED_INVOICE_CUSTOMER : FILE_NAME_EXTENDED_INVOICE_SUPPLIER);
                }
                // The rnn follows after a space, so an rnn of 600400123456 gives the bundle name,
                // a space, then 600400123456.
                defaultFileName = defaultFileName + " " + rnn;
                break;
            default:
                throw new IllegalArgumentException("Illegal document type for save");
        }
        SaveDialog dialog = new SaveDialog(SaveDialog.createFilters(FILTERS));
        int returnValue = dialog.showSaveDialog(owner, defaultFileName);

        // A return value of 0 means the user confirmed a file; anything else returns 0 without
        // saving.
        if (returnValue == 0) {
            final int index = dialog.getSelectedFilterIndex();
            File file = dialog.getFile();
            // Any value other than customer is saved as SUPPLIER; the multi-level flag changes
            // only the file name, not this type.
            Attachment2009Type invoiceType = isCustomer ? Attachment2009Type.CUSTOMER : Attachment2009Type.SUPPLIER;
            final ExtendedInvoiceSearchParametersDto searchParametersDto = new ExtendedInvoiceSearchParametersDto(rnn, invoiceType, period, reportId, taxPayers);
            switch (type) {
                case 3:
                    // filter index follows FILTERS: Excel, Excel 2007, Access
                    if (index == 0) {
                        searchParametersDto.setMaxRows(MAX_ROWS_FOR_EXCEL);
                        saveExtendedReport(file, searchParametersDto, frame, mesErrorForFooter);
                    } else if (index == 1) {
                        searchParametersDto.setMaxRows(MAX_ROWS_FOR_EXCEL_2007);
                        saveExtendedReportIn2007Excel(file, searchParametersDto, frame, false, mesErrorForFooter);
                    } else if (index == 2) {
                        // The Access path sets no maxRows and performs no row-count check.
                        saveExtendedReportInAccess(file, searchParametersDto, frame, false);
                    }
                    break;
            }

            // The message and its icon are both chosen from the value of result at this point.
            JOptionPane.showMessageDialog(
                    owner,
                    (result == SAVE_OK ?
                            bundle.getString("SaveReportRequestDialog.label.successfully.saved") :
                            bundle.getString("SaveReportRequestDialog.label.unsuccessfully.saved")),
                    RegistrationWindowConst.TITLE_PYRAMID_REPORT,
                    (result == SAVE_OK ?
                            JOptionPane.INFORMATION_MESSAGE :
                            JOptionPane.ERROR_MESSAGE)
            );
            if (result == SAVE_OK) {
                // Fully qualified because this package declares its own SaveReportDialog, which
                // has no such helper; on success the folder opens with the saved file selected.
                com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportDialog.openFolderAndSelectFile(file);
            }

            return result;
        } else {
            return 0;
        }
    }

    /**
     * Excel 2003 export runs on a worker thread. It loads the data, rejects counts above
     * MAX_ROWS_FOR_EXCEL, opens the output stream and then exports. Any exception sets result to
     * -1 and closes the progress dialog.
     */
    private void saveExtendedReport(File file, ExtendedInvoiceSearchParametersDto searchParametersDto, JFrame owner, String mesErrorForFooter) {
        final ExportProgressDialog progressDialog = createProgressDialog(owner);
        final Thread exportThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.update(0, " " + SaveExtendedInvoiceDialog.bundle.getString("SaveReportRequestDialog.label.report.data.server.load"));

                    PackedListUnzipper unzipper = createExtendedInvoiceUnzipper(searchParametersDto);
                    // For example, 70000 rows is more than 65000, so the user sees the limit
                    // message, result becomes -1, and no output stream is opened; exactly 65000
                    // rows passes.
                    if (unzipper.getTotalElementCount() > MAX_ROWS_FOR_EXCEL) {
                        JOptionPane.showMessageDialog(
                                owner,
                                "<html>"
                                        + bundle.getString(ROWS_COUNT_FOR_SAVE)
                                        + ": "
                                        + unzipper.getTotalElementCount()
                                        + ". "
                                        + "<br> "
                                        + bundle.getString(EXCEL2003_LIMIT),
                                RegistrationWindowConst.TITLE_PYRAMID_REPORT,
                                JOptionPane.ERROR_MESSAGE
                        );
                        result = -1;
                        progressDialog.die();
                        return;
                    }

                    FileOutputStream fos = new FileOutputStream(file);
                    ExtendedInvoiceExcelExporter exporter = new ExtendedInvoiceExcelExporter(
                            searchParametersDto.getInitRnn(),
                            searchParametersDto.getDateInterval(),
                            searchParametersDto.getAttachment2009Type().equals(Attachment2009Type.CUSTOMER),
                            file,
                            mesErrorForFooter);

                    exporter.setProgressDialog(progressDialog);

                    // Success and the journal entry are recorded before export runs; if export
                    // then throws, the catch resets result to -1, but the journal entry stays
                    // written.
                    result = SAVE_OK;
                    pyramidLogWriter(searchParametersDto, true);

                    exporter.export(unzipper, fos);
                } catch (Exception e) {
                    result = -1;
                    LOG.error(e);
                    progressDialog.die();
                }
            }
        }, "SAVE_PYRAMID");

        // Cancelling marks failure, closes the dialog and interrupts the worker; the export stops
        // only if the code then running responds to the interrupt.
        progressDialog.setCancelOperation(new Runnable() {
            @Override
            public void run() {
                result = -1;
                progressDialog.die();
                exportThread.interrupt();
            }
        });

        // The worker starts before the progress dialog builds its components, so the server load
        // begins at once.
        exportThread.start();

        progressDialog.initStaticComponents();
    }

    /**
     * Same flow as the Excel 2003 save, but the limit is MAX_ROWS_FOR_EXCEL_2007, and the exporter
     * gets the file and writes it itself. Success and the journal entry are recorded only after
     * export returns.
     */
    private void saveExtendedReportIn2007Excel(File file, ExtendedInvoiceSearchParametersDto searchParametersDto, JFrame owner, boolean isOldReport, String mesErrorForFooter) {
        final ExportProgressDialog progressDialog = createProgressDialog(owner);
        final Thread exportThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.update(0, " " + SaveExtendedInvoiceDialog.bundle.getString("SaveReportRequestDialog.label.report.data.server.load"));

                    PackedListUnzipper unzipper = createExtendedInvoiceUnzipper(searchParametersDto);
                    // For example, a count of 1000001 is rejected, while exactly 1000000 rows is
                    // exported.
                    if (unzipper.getTotalElementCount() > MAX_ROWS_FOR_EXCEL_2007) {
                        JOptionPane.showMessageDialog(
                                owner,
                                "<html>"
                                        + bundle.getString(ROWS_COUNT_FOR_SAVE)
                                        + ": "
                                        + unzipper.getTotalElementCount()
                                        + ". " + "<br>"
                                        + bundle.getString(EXCEL2007_LIMIT),
                                RegistrationWindowConst.TITLE_PYRAMID_REPORT,
                                JOptionPane.ERROR_MESSAGE
                        );
                        result = -1;
                        progressDialog.die();
                        return;
                    }

                    Excel2007ExtendedInvoiceExporter exporter = new Excel2007ExtendedInvoiceExporter(
                            searchParametersDto.getInitRnn(),
                            searchParametersDto.getDateInterval(),
                            searchParametersDto.getAttachment2009Type().equals(Attachment2009Type.CUSTOMER),
                            file,
                            mesErrorForFooter);

                    exporter.setProgressDialog(progressDialog);

                    exporter.export(unzipper);

                    result = SAVE_OK;
                    pyramidLogWriter(searchParametersDto, true);

                } catch (Exception e) {
                    result = -1;
                    LOG.error(e);
                    progressDialog.die();
                }
            }
        }, "SAVE_PYRAMID");

        progressDialog.setCancelOperation(new Runnable() {
            @Override
            public void run() {
                result = -1;
                progressDialog.die();
                exportThread.interrupt();
            }
        });

        exportThread.start();

        progressDialog.initStaticComponents();
    }

    /**
     * Access export does no row check. result is set to SAVE_OK first, and after export it is
     * replaced by the exporter's boolean outcome. The progress bar is forced to 100, and the
     * journal entry is written with isExcel false only on success.
     */
    private void saveExtendedReportInAccess(File file, ExtendedInvoiceSearchParametersDto searchParametersDto, JFrame owner, boolean isOldReport) {
        final ExportProgressDialog progressDialog = createProgressDialog(owner);
        final Thread exportThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ExtendedInvoiceAccessExporter exporter = new ExtendedInvoiceAccessExporter();
                    result = SAVE_OK;
                    progressDialog.update(0, " " + SaveExtendedInvoiceDialog.bundle.getString("SaveReportRequestDialog.label.report.data.server.load"));

                    PackedListUnzipper unzipper = createExtendedInvoiceUnzipper(searchParametersDto);

                    exporter.setProgressDialog(progressDialog);
                    boolean saveResult = exporter.export(unzipper, file, searchParametersDto.getAttachment2009Type().equals(Attachment2009Type.CUSTOMER));

                    progressDialog.update(100, " ");
                    if (saveResult) {
                        result = SAVE_OK;
                        pyramidLogWriter(searchParametersDto, false);
                    } else {
                        result = -1;
                    }
                } catch (Exception e) {
                    result = -1;
                    LOG.error(e);
                    progressDialog.die();
                }
            }
        }, "SAVE_PYRAMID");

        progressDialog.setCancelOperation(new Runnable() {
            @Override
            public void run() {
                result = -1;
                progressDialog.die();
                exportThread.interrupt();
            }
        });

        exportThread.start();

        progressDialog.initStaticComponents();

    }

    /**
     * The title comes from the static bundle, so it must already be loaded; the two other texts
     * come from CommonBundleHolder.
     */
    private ExportProgressDialog createProgressDialog(JFrame owner) {
        return new ExportProgressDialog(bundle.getString("SaveReportRequestDialog.label.report.saved.extended"),
                CommonBundleHolder.getMessage(AppKeyHolder.SAVE_EXTANDED_INVOICE_DIALOG_PYRAMID),
                CommonBundleHolder.getMessage(AppKeyHolder.SAVE_EXTANDED_INVOICE_DIALOG_SAVED),
                owner);
    }

    /**
     * Each call creates a new delegate and fetches the packed invoices; the unzipper provides the
     * total count before export. An IOException reaches the worker's catch block.
     */
    private PackedListUnzipper createExtendedInvoiceUnzipper(ExtendedInvoiceSearchParametersDto searchParametersDto) throws IOException {
        PyramidReportDelegate delegate = new PyramidReportDelegateImpl();
        return new PackedListUnzipper(delegate.getPackedExtendedInvoices(searchParametersDto));
    }

    /**
     * Chooses one of four journal action types: Access or Excel by isExcel, and the FROM_VAT
     * variant when the helper reports that the report was formed automatically. Both Excel saves
     * pass true. The entry records rnn, bin, report id, the current account id, and an identifier
     * label followed by ": " and the report id.
     */
    private static void pyramidLogWriter(ExtendedInvoiceSearchParametersDto searchParametersDto, boolean isExcel) {
        PyramidReportHelper helper = new PyramidReportHelper();
        Long actionType = null;
        if (!isExcel) {
            if (helper.isReportFormedAutomatically(searchParametersDto.getReportId())) {
                actionType = PyramidActionType.SAVE_PYRAMID_REPORT_FROM_VAT_EXPANDED_FORM_ACCESS;
            } else {
                actionType = PyramidActionType.SAVE_PYRAMID_REPORT_EXPANDED_FORM_ACCESS;
            }
        } else {
            if (helper.isReportFormedAutomatically(searchParametersDto.getReportId())) {
                actionType = PyramidActionType.SAVE_PYRAMID_REPORT_FROM_VAT_EXPANDED_FORM_EXCEL;
            } else {
                actionType = PyramidActionType.SAVE_PYRAMID_REPORT_EXPANDED_FORM_EXCEL;
            }
        }
        if (actionType != null) {
            fnoActionJournalDelegate.savePyramidAction(
                    searchParametersDto.getRnn(),
                    searchParametersDto.getBin(),
                    actionType,
                    null,
                    searchParametersDto.getReportId(),
                    null, null,
                    securityContext.getCurrentAccount().getId(),
                    GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_REPORT) + ": " + searchParametersDto.getReportId()
            );
        }
    }
}
