/*
 * Asks the user for a target file through a SaveDialog that offers only the Excel filter. It then
 * writes a journal table model to that file with VatRepaymentProcessJournalExcelExporter. The
 * default file name comes from a localized pattern filled with the RNN. The static showSaveDialog
 * is the only entry point, and the private constructor keeps the class from being instantiated.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.journal;

import com.epam.sono.desktop.ui.ni.vat.export.excel.VatRepaymentProcessJournalExcelExporter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveDialog;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public final class SaveJournalDialog {

    private static final Logger LOG = Logger.getLogger(SaveJournalDialog.class);

    public static final int SAVE_OK = 1;

    /**
     * The single filter here is the one that the index 0 check in showSaveDialog refers to.
     */
    private static final String[][] FILTERS = { SaveDialog.FILTER_EXCEL };

    private static final String ROOT = "SaveDialog.";

    private static final String FILE_NAME_JOURNAL = ROOT + "file.name.journal.report";

    private SaveJournalDialog() {
    }

    /**
     * Returns SAVE_OK when the dialog result is 0 and the output stream opens, -1 when the file
     * cannot be opened, and 0 for any other dialog result.
     */
    public static int showSaveDialog(Frame owner, String rnn, Object data) {
        ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");

        // Any {0} placeholder in the bundle pattern is replaced by rnn to form the suggested file
        // name.
        String defaultFileName = MessageFormat.format(bundle.getString(FILE_NAME_JOURNAL), rnn);

        SaveDialog dialog = new SaveDialog(SaveDialog.createFilters(FILTERS));
        int returnValue = dialog.showSaveDialog(owner, defaultFileName);

        if (returnValue == 0) {
            int index = dialog.getSelectedFilterIndex();
            File file = dialog.getFile();
            if (index == 0) {
                VatRepaymentProcessJournalTableModel repaymentModel = null;
                VatConfirmationProcessJournalTableModel confirmationModel = null;
                if (data instanceof VatRepaymentProcessJournalTableModel) {
                    repaymentModel = (VatRepaymentProcessJournalTableModel) data;
                } else if (data instanceof VatConfirmationProcessJournalTableModel) {
                    confirmationModel = (VatConfirmationProcessJournalTableModel) data;
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // The ternary passes repaymentModel when data is a repayment model and
                    // confirmationModel otherwise, so a confirmation journal reaches the same
                    // exporter.
                    new VatRepaymentProcessJournalExcelExporter()
                            .export(data instanceof VatRepaymentProcessJournalTableModel ? repaymentModel : confirmationModel,
                                    fos);
                } catch (FileNotFoundException e) {
                    LOG.error("File is not created");
                    return -1;
                }
            }
            return SAVE_OK;
        }
        return 0;
    }
}
