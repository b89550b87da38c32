/*
 * Exports a packed list of extended invoice records into a Microsoft Access database. It copies a
 * template .mdb, chosen by locale and customer or supplier side, to a temporary file, opens it
 * through the JDBC-ODBC bridge and batch-inserts one 21-column row per record. The customer flag
 * passed to export is stored in a field that getTemplate and getTableName then read, so it selects
 * both the template and the target table. Progress is counted per row into a dialog that must be
 * set with setProgressDialog before export runs. After the connection is closed, the temporary
 * file is handed to copyReport together with the destination file.
 */
package com.epam.sono.desktop.ui.ni.vat.export.access;

import com.epam.sono.app.helper.search.PackedListUnzipper;
import com.epam.sono.business.entity.registration.vat.repayment.report.ExtendedInvoice2009;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ExportProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ExtendedInvoiceAccessExporter extends AccessExporter {
    private static final org.apache.log4j.Logger LOG = org.apache.log4j.Logger.getLogger(ExtendedInvoiceAccessExporter.class);
    private static final String CUSTOMER_RESOURCE_FILE_NAME_RU = "access/ExtendedCustomerPyramidReport_RU.mdb";
    private static final String CUSTOMER_RESOURCE_FILE_NAME_KZ = "access/ExtendedCustomerPyramidReport_KZ.mdb";
    private static final String SUPPLIER_RESOURCE_FILE_NAME_RU = "access/ExtendedSupplierPyramidReport_RU.mdb";
    private static final String SUPPLIER_RESOURCE_FILE_NAME_KZ = "access/ExtendedSupplierPyramidReport_KZ.mdb";
    private static final String TABLE_NAME_CUSTOMER =
            GuiBundleHolder.getMessage(DesktopKeyHolder.EXTENDEDINVOICEACCESSEXPORTER_CUSTOMER_TABLE_NAME);
    private static final String TABLE_NAME_SUPPLIER =
            GuiBundleHolder.getMessage(DesktopKeyHolder.EXTENDEDINVOICEACCESSEXPORTER_SUPPLIER_TABLE_NAME);

    /**
     * Shared by every fillValues call to render the three violation columns.
     */
    private ViolationsConverter converter;
    private static final int BATCH_SIZE = 25000;
    private boolean isCustomer;
    private ExportProgressDialog progressDialog;
    protected Long progressedRnn;
    /**
     * Rows added so far and the count at the last dialog refresh; updateProgress uses the gap
     * between them to limit how often the dialog is updated.
     */
    private int countSaveRow = 0;
    private int oldSaveRow = 0;
    /**
     * Element count captured at the start of export and used as the denominator for progress
     * percentages.
     */
    private int totalSize;

    public ExtendedInvoiceAccessExporter() {
        converter = new ViolationsConverter();
    }

    /**
     * Returns true only when every row was added and the final batch executed. SQL, I/O and
     * driver-loading errors are logged and yield false, yet copyReport still runs afterwards with
     * whatever temp file exists.
     */
    public boolean export(PackedListUnzipper unzipper, File file, boolean isCustomer) {
        boolean isSuccess = false;
        // The count is narrowed to int here only for progress display, while the loop below
        // compares against the value the unzipper returns.
        this.totalSize = (int) unzipper.getTotalElementCount();
        // Must be set before getTemplate and getTableName are called below, since both branch on
        // it.
        this.isCustomer = isCustomer;
        Connection connection = null;
        Statement statement = null;
        PreparedStatement insertRow = null;
        File tempFile = null;
        try {
            tempFile = creatTempFile();
            // The template chosen by getTemplate is written into the temp file through a new
            // output stream, so the database holds the template's tables before the connection is
            // opened.
            createDatabase(getTemplate(), new FileOutputStream(tempFile));
            // Loading the bridge class registers its driver with DriverManager, which
            // getConnection relies on; if the class is absent, ClassNotFoundException is logged
            // and the method returns false.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");

            Properties connInfo = createConnectionProperties();
            String dbURL = createDbUrl(tempFile.getPath());
            connection = DriverManager.getConnection(dbURL, connInfo);

            // Must match the 21 parameters fillValues sets: one is the row index and twenty come
            // from the invoice.
            final int bindVariablesCount = 21;
            String insertCommand = createInsertCommand(getTableName(), bindVariablesCount);

            insertRow = connection.prepareStatement(insertCommand);

            // Elements are pulled in sequence with getNextElement, so the unzipper must be
            // positioned at its start; each one must be an ExtendedInvoice2009 or the cast throws.
            for (int i = 0; i < unzipper.getTotalElementCount(); i++) {
                fillValues((ExtendedInvoice2009) unzipper.getNextElement(), insertRow, i);
                insertRow.addBatch();
                updateProgress();
                // The check runs after addBatch, so the first flush happens at i = 0 with one row,
                // then at 25000, 50000 and so on; rows after the last multiple stay queued until
                // the executeBatch after the loop.
                if (i % BATCH_SIZE == 0) {
                    insertRow.executeBatch();
                }
            }
            insertRow.executeBatch();
            // Sets the dialog to 100% because updateProgress only refreshes after more than 100
            // new rows and may have left it lower.
            progressDialog.update(100, "(" + countSaveRow + "/" + totalSize + ")");
            isSuccess = true;
        } catch (FileNotFoundException fnfe) {
            LOG.error("File is not created");
        } catch (IOException ioe) {
            LOG.error(ioe);
        } catch (ClassNotFoundException e) {
            LOG.error("JdbcOdbcDriver is not found");
        } catch (SQLException e) {
            LOG.error(e);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    LOG.error("Cannot close statement");
                }
            }
            // The prepared statement is closed before the connection; each close failure is logged
            // and does not stop the rest of the cleanup.
            if (insertRow != null) {
                try {
                    insertRow.close();
                } catch (SQLException e) {
                    LOG.error("Cannot close PreparedStatement");
                }
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException e) {
                LOG.error(e);
            }
        }
        // Runs after the finally block, so the connection has already been closed when the temp
        // file is copied to the destination.
        copyReport(tempFile, file);
        return isSuccess;
    }

    /**
     * Binds one invoice to the insert statement: parameter 1 is the zero-based position i, and
     * parameters 2 to 21 are strings passed through setStringOrNull.
     */
    protected void fillValues(ExtendedInvoice2009 vatConsumerInvoiceData, PreparedStatement insertRow, int i) throws SQLException {
        insertRow.setInt(1, i);
        setStringOrNull(insertRow, 2, vatConsumerInvoiceData.getRnn());
        setStringOrNull(insertRow, 3, vatConsumerInvoiceData.getBin());
        setStringOrNull(insertRow, 4, vatConsumerInvoiceData.getTaxPayerName());
        setStringOrNull(insertRow, 5, vatConsumerInvoiceData.getKno());
        setStringOrNull(insertRow, 6, vatConsumerInvoiceData.getDocumentPeriod());
        setStringOrNull(insertRow, 7, vatConsumerInvoiceData.getDeclarationType());
        setStringOrNull(insertRow, 8, vatConsumerInvoiceData.getCertificateSeriesAndNumber());
        // The certificate date is formatted with DateUtil's DD_MM_YYYY_DOTS pattern before
        // binding, unlike the issue date, which is bound as returned.
        setStringOrNull(insertRow, 9, DateUtil.formatDate(vatConsumerInvoiceData.getCertificateDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        setStringOrNull(insertRow, 10, vatConsumerInvoiceData.getInspectorFullName());
        setStringOrNull(insertRow, 11, vatConsumerInvoiceData.getRegisterNumber());
        setStringOrNull(insertRow, 12, vatConsumerInvoiceData.getLineNumber());
        setStringOrNull(insertRow, 13, vatConsumerInvoiceData.getInvoiceNumber());
        setStringOrNull(insertRow, 14, vatConsumerInvoiceData.getIssueDate());
        setStringOrNull(insertRow, 15, vatConsumerInvoiceData.getTotalCostWithoutVat());
        setStringOrNull(insertRow, 16, vatConsumerInvoiceData.getVatSum());
        setStringOrNull(insertRow, 17, vatConsumerInvoiceData.getVatSumReckoned());

        // The raw violations value is wrapped once and rendered three times by the converter, each
        // rendering joined with CRLF so its lines break inside the Access field.
        Violations violations = new Violations(vatConsumerInvoiceData.getViolationsValue());
        setStringOrNull(insertRow, 18, converter.toPlainTextTypeR(violations, "\r\n"));
        setStringOrNull(insertRow, 19, converter.toPlainTextTypeD(violations, "\r\n"));
        setStringOrNull(insertRow, 20, converter.toPlainTextTypeV(violations, "\r\n"));

        VatTaxPayerStatus vatTaxPayerStatus = new VatTaxPayerStatus(vatConsumerInvoiceData.getPayerStatus());
        setStringOrNull(insertRow, 21, vatTaxPayerStatus.toString());

    }

    /**
     * Picks one of four templates: the customer flag chooses the pair, and a Kazakh default locale
     * chooses KZ over RU; for example, a supplier export under a Kazakh locale uses
     * SUPPLIER_RESOURCE_FILE_NAME_KZ.
     */
    protected String getTemplate() {
        if (isCustomer) {
            return LocaleUtil.defaultLocaleIsKazakh() ? CUSTOMER_RESOURCE_FILE_NAME_KZ : CUSTOMER_RESOURCE_FILE_NAME_RU;
        } else {
            return LocaleUtil.defaultLocaleIsKazakh() ? SUPPLIER_RESOURCE_FILE_NAME_KZ : SUPPLIER_RESOURCE_FILE_NAME_RU;
        }
    }

    private String getTableName() {
        if (isCustomer) {
            return TABLE_NAME_CUSTOMER;
        } else {
            return TABLE_NAME_SUPPLIER;
        }
    }
    public void setProgressDialog(ExportProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * The percentage is truncated, so 101 of 1000 rows gives 10.1 and shows 10. The dialog is
     * refreshed only once more than 100 rows have passed since the last refresh, so starting from
     * oldSaveRow 0 the first update shows at row 101 and the next at row 202.
     */
    private void updateProgress() {
        countSaveRow++;
        Double percent = (double) countSaveRow / totalSize * 100;
        int per = percent.intValue();
        if(countSaveRow-oldSaveRow>100){
            progressDialog.update(per, "(" + countSaveRow + "/" + totalSize + ")");
            oldSaveRow = countSaveRow;
        }
    }

}
