/*
 * Saves supplier-side pyramid data to an Excel file through a static entry point. showSaveDialog
 * picks a default name by document type, shows a SaveDialog that offers only the Excel filter, and
 * then exports the given data. When the data is not of the expected type, it loads the data
 * through PyramidReportHelper instead. The method returns SAVE_OK once the chosen file has been
 * handled, -1 when the output file cannot be opened, and 0 when the chooser is not confirmed.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.dialogs;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.desktop.ui.ni.vat.export.excel.Invoice2009ExcelExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel.PyramidReportExcelExporter;
import com.epam.sono.desktop.ui.ni.vat.export.excel.SupplierInvoicesExcelExporter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.InvoicesTableModel;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveDialog;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.models.Invoices2009TableModel;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public final class SaveReportDialog {
    private static final Logger LOG = Logger.getLogger(SaveReportDialog.class);

    /**
     * Public so that callers can compare the return value against it.
     */
    public static final int SAVE_OK = 1;

    /**
     * Only one filter is offered, so the index checked below is expected to be 0.
     */
    private static final String[][] FILTERS = new String[][] {SaveDialog.FILTER_EXCEL};

    private static final String ROOT = "SaveDialog.";

    private static final String FILE_NAME_REPORT = ROOT + "file.name.report.supplier";
    private static final String FILE_NAME_INVOICES = ROOT + "file.name.invoices";
    private static final String FILE_NAME_INVOICES_CUSTOMER = ROOT + "file.name.invoices.customer";

    private SaveReportDialog() {
    }

    /**
     * type must be 0, 1 or 2, or IllegalArgumentException is thrown before the chooser opens. data
     * means something different for each type. myRnn, period and isCustomer matter only for type
     * 2, where isCustomer is unboxed and must not be null.
     */
    public static int showSaveDialog(Frame owner, String rnn, Long reportId, int type,
                                     Object data, String myRnn, String rnnBranch, DateInterval period,
                                     Boolean isCustomer) {
        ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
        String defaultFileName = "";
        // type: 0 - supplier report, 1 - invoices, 2 - invoices in the 2009 form
        switch (type) {
            case 0:
                defaultFileName = bundle.getString(FILE_NAME_REPORT);
                break;
            case 1:
                defaultFileName = bundle.getString(FILE_NAME_INVOICES);
                break;
            case 2:
                defaultFileName = bundle.getString(isCustomer ? FILE_NAME_INVOICES_CUSTOMER : FILE_NAME_INVOICES);
                break;
            default:
                throw new IllegalArgumentException("Illegal document type for save");
        }
        // Unlike the extended invoice save, the rnn is appended for every document type.
        defaultFileName = defaultFileName + " " + rnn;
        SaveDialog dialog = new SaveDialog(SaveDialog.createFilters(FILTERS));
        int returnValue = dialog.showSaveDialog(owner, defaultFileName);

        if (returnValue == 0) {
            final int index = dialog.getSelectedFilterIndex();
            File file = dialog.getFile();
            switch (type) {
                case 0:
                    if (index == 0) {
                        PyramidRecord root;
                        // A ready PyramidRecord tree is reused; for any other data, the supplier
                        // report is read again by reportId.
                        if (data instanceof PyramidRecord) {
                            root = (PyramidRecord)data;
                        } else {
                            root = new PyramidReportHelper().getSupplierReport(reportId, false);
                        }
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            new PyramidReportExcelExporter().export(root, fos);
                        } catch (FileNotFoundException e) {
                            LOG.error("File is not created");
                            return -1;
                        }
                    }
                    break;
                case 1:
                    if (index == 0) {
                        InvoicesTableModel model;
                        // A ready table model is reused; otherwise the invoices are loaded for the
                        // rnn and wrapped in a new model.
                        if (data instanceof InvoicesTableModel) {
                            model = (InvoicesTableModel)data;
                        } else {
                            model = new InvoicesTableModel(new PyramidReportHelper().getInvoices(rnn));
                        }
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            new SupplierInvoicesExcelExporter().export(model, fos);
                        } catch (FileNotFoundException e) {
                            LOG.error("File is not created");
                            return -1;
                        }
                    }
                    break;
                case 2:
                    if (index == 0) {
                        // For type 2, data must be an Object[] whose elements 0 and 1 are
                        // ArrayLists; each one becomes an Invoices2009TableModel, and any other
                        // shape throws an exception that is not caught here.
                        Object[] datas = (Object[])data;
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            new Invoice2009ExcelExporter(rnn, myRnn, period, isCustomer)
                                .export(new Invoices2009TableModel((ArrayList)datas[0]), new Invoices2009TableModel((ArrayList)datas[1]), fos);
                        } catch (FileNotFoundException e) {
                            LOG.error("File is not created");
                            return -1;
                        }
                    }
                    break;
            }

            // Reached after any handled type whose file stream opened.
            return SAVE_OK;
        } else {
            return 0;
        }

    }
}
