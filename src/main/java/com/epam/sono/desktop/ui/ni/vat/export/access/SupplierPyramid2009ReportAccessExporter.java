/*
 * Writes supplier pyramid records into a locale-specific Access template, 17 columns per row,
 * through hooks that the parent exporter calls. fillData maps fixed positions of a record's
 * supplier data array to statement parameters after the two key columns, and counts each row
 * toward progress. isChildrenExist decides from the issued-invoice summary whether to descend, and
 * loads sub-records only when needed. setProgressDialog and setProgressedRnn must be called before
 * rows are filled, because each row computes progress from both.
 */
package com.epam.sono.desktop.ui.ni.vat.export.access;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.app.model.registration.vat.report.cell.SummaryPrescriptionInvoices;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SupplierPyramid2009ReportAccessExporter extends SupplierPyramidReportAccessExporter {
    private static final Logger LOG = Logger.getLogger(SupplierPyramid2009ReportAccessExporter.class);
    private static final String RESOURCE_FILE_NAME_RU = "access/SupplierPyramid2009Report_RU.mdb";
    private static final String RESOURCE_FILE_NAME_KZ = "access/SupplierPyramid2009Report_KZ.mdb";
    /**
     * Matches the 17 parameters fillData sets.
     */
    private static final int COLUMN_AMOUNT = 17;
    private PyramidReportHelper pyramidReportHelper;
    private ExportProgressDialog progressDialog;
    /**
     * Expected row total used as the progress denominator; it is unboxed on every row, so it must
     * be non-null before export.
     */
    protected Long progressedRnn;
    private int countSaveRow = 0;
    private int oldSaveRow = 0;


    public SupplierPyramid2009ReportAccessExporter() {
        this.pyramidReportHelper = new PyramidReportHelper();
    }

    @Override
    protected String getTemplate() {
        return LocaleUtil.defaultLocaleIsKazakh() ? RESOURCE_FILE_NAME_KZ : RESOURCE_FILE_NAME_RU;
    }

    @Override
    protected int getColumnCount() {
        return COLUMN_AMOUNT;
    }

    @Override
    protected int getMaX() {
        return 30;
    }

    public void setProgressDialog(ExportProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void setProgressedRnn(Long progressedRnn) {
        this.progressedRnn = progressedRnn;
    }

    @Override
    protected void fillData(PreparedStatement insertRow, int nodeRRefKey, int rRefKey, PyramidRecord record) throws SQLException {
        ViolationsConverter converter = new ViolationsConverter();
        insertRow.setInt(1, nodeRRefKey);
        insertRow.setInt(2, rRefKey);
        Object value = record.getSupplierData()[2];
        setStringOrNull(insertRow, 3, value);
        value = record.getSupplierData()[3];
        setStringOrNull(insertRow, 4, value);
        value = record.getSupplierData()[4];
        setStringOrNull(insertRow, 5, value);
        value = record.getSupplierData()[5];
        setBigDecimalOrNull(insertRow, 6, value);
        value = record.getSupplierData()[6];
        setBigDecimalOrNull(insertRow, 7, value);
        value = record.getSupplierData()[7];
        setBigDecimalOrNull(insertRow, 8, value);
        value = record.getSupplierData()[8];
        setBigDecimalOrNull(insertRow, 9, value);
        value = record.getSupplierData()[9];
        setBigDecimalOrNull(insertRow, 10, value);
        value = record.getSupplierData()[10];
        setBigDecimalOrNull(insertRow, 11, value);
        value = record.getSupplierData()[11];
        setBigDecimalOrNull(insertRow, 12, value);
        value = record.getSupplierData()[12];
        setBigDecimalOrNull(insertRow, 13, value);
        value = record.getSupplierData()[13];
        // The violations columns are set with setString rather than setStringOrNull; a null at
        // index 15 is passed on to setStringOrNull.
        Violations viols = (Violations) value;
        insertRow.setString(14, converter.toPlainTextTypeR(viols, "\r\n"));
        insertRow.setString(15, converter.toPlainTextTypeD(viols, "\r\n"));
        insertRow.setString(16, converter.toPlainTextTypeV(viols, "\r\n"));
        value = record.getSupplierData()[15];
        setStringOrNull(insertRow, 17, value == null ? null : value.toString());
        updateProgress();
    }

    /**
     * With progressedRnn 200 and 11 rows written, 11/200*100 = 5.5 shows as 5. The dialog
     * refreshes once more than 10 rows have passed since the last refresh, so at rows 11, 22 and
     * so on.
     */
    private void updateProgress() {
        countSaveRow++;
        Double percent = (double)countSaveRow / (double)progressedRnn * 100;
        int per = percent.intValue();
        if(countSaveRow-oldSaveRow>10){
            progressDialog.update(per, "(" + countSaveRow + "/" + progressedRnn + ")");
            oldSaveRow = countSaveRow;
        }
    }

    @Override
    protected boolean isChildrenExist(PyramidRecord record) {
        // Position 14 must hold a SummaryPrescriptionInvoices or the cast fails. A record with no
        // issued invoices is treated as a leaf: a total of 0 returns false without calling
        // fillSubRecords.
        SummaryPrescriptionInvoices summaryPrescriptionInvoices = (SummaryPrescriptionInvoices) record.getSupplierData()[14];
        boolean childExist = summaryPrescriptionInvoices.getTotalIssuedInvoices() > 0;
        if (childExist && !record.isChildLoad()) {
            pyramidReportHelper.fillSubRecords(record);
        }
        return childExist;
    }
}
