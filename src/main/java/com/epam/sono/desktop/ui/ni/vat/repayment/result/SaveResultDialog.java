/*
 * Lets the user save a results table model to an Excel file. It picks a default file name from the
 * model's type and shows a SaveDialog with one Excel filter. On approval it streams the model to
 * the chosen file through the matching exporter and reports the outcome as an int.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result;

import com.epam.sono.desktop.ui.ni.vat.export.excel.PyramidJournalExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel.VatRepaymentResultExcelExporter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveDialog;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalPageConst;
import com.epam.sono.desktop.ui.ni.vat.report.journal.PyramidReportJournalTableModel;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.apache.log4j.Logger;

/**
 * Handles dialog for choosing file for saving search results table
 */
public final class SaveResultDialog {

    private static final Logger LOG = Logger.getLogger(SaveResultDialog.class);

    /**
     * OK button is pressed
     */
    public static final int SAVE_OK = 1;

    private static final String[][] FILTERS = {SaveDialog.FILTER_EXCEL};
    private static final String ROOT = "SaveDialog.";
    private static final String FILE_NAME_SEARCH_RESULTS =
            ROOT + "file.name.search.results";

    private SaveResultDialog() {
    }

    /**
     * Show dialog for save result.
     *
     * @param owner frame which is parent for dialog
     * @param data  data for saving into file
     * @return user action
     */
    public static int showSaveDialog(Frame owner, Object data) {
        // getBundle and getString throw MissingResourceException when the bundle or key is absent,
        // before any dialog appears.
        ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
        SaveDialog dialog = new SaveDialog(SaveDialog.createFilters(FILTERS));
        // This name is kept when data is neither supported model type; in that case nothing is
        // exported either.
        String fileName = "filename";
        if (data instanceof VatRepaymentResultTableModel) {
            fileName = bundle.getString(FILE_NAME_SEARCH_RESULTS);
        } else if (data instanceof PyramidReportJournalTableModel) {
            fileName = PyramidReportJournalPageConst.TITLE_PYRAMID_REPORT_JOURNAL;
        }
        int returnValue = dialog.showSaveDialog(owner, fileName);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            int index = dialog.getSelectedFilterIndex();
            File file = dialog.getFile();
            // Only filter index 0 leads to an export; any other index falls through to SAVE_OK
            // without writing.
            if (index == 0) {
                try {
                    // Opening the stream creates or truncates the file before the type check. Data
                    // of an unsupported type therefore leaves an empty file and still returns
                    // SAVE_OK.
                    FileOutputStream fos = new FileOutputStream(file);
                    if (data instanceof VatRepaymentResultTableModel) {
                        new VatRepaymentResultExcelExporter().export((VatRepaymentResultTableModel) data, fos);
                    } else if (data instanceof PyramidReportJournalTableModel) {
                        new PyramidJournalExporter().export((PyramidReportJournalTableModel) data, fos);
                    }
                } catch (FileNotFoundException e) {
                    LOG.error("File is not created");
                    return -1;
                }
            }
            return SAVE_OK;
        }
        // Reached for any dialog result other than approval; -1 above means the file could not be
        // opened.
        return 0;
    }
}
