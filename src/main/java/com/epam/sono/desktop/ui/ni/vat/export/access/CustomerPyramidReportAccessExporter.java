/*
 * Writes a customer pyramid table model into a Microsoft Access file through the JDBC-ODBC driver.
 * export copies the locale's template database into a temp .mdb, connects to it, batches one
 * insert per model row through fillValues, and adds a shortcut row built from the VAT number and
 * period. It then either records the sorted column or drops the sorting table, closes the JDBC
 * objects and copies the temp file to the target. Subclasses reuse this flow by overriding
 * getTemplate, getColumnCount and fillValues, and fillValues must bind exactly getColumnCount
 * parameters.
 */
package com.epam.sono.desktop.ui.ni.vat.export.access;

import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Class for customer pyramid report data export to MS Access.
 */
public class CustomerPyramidReportAccessExporter extends AccessExporter {
  
    private static final Logger LOG = Logger.getLogger(CustomerPyramidReportAccessExporter.class);
    private static final int ONE = 1;
    
    private static final String RESOURCE_FILE_NAME_RU = "access/CustomerPyramidReport_RU.mdb";
    private static final String RESOURCE_FILE_NAME_KZ = "access/CustomerPyramidReport_KZ.mdb";

    /**
     * Resolved once from the GUI bundle at class load; the same name is used for the insert, the
     * metadata select and the sorting row.
     */
    private static final String TABLE_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTACCESSEXPORTER_TABLE_NAME);

    private static final String PREFIX_SHORTCUT_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTACCESSEXPORTER_PREFIX_SHORTCUT_NAME);

    /**
     * Matches the 22 parameters bound in fillValues.
     */
    private static final int COLUMN_AMOUNT = 22;

    /**
     * Export data from table model to template of MS Access file
     * @param model - models for export
     * @param file - file for export result
     * @param rnn - VAT number 
     * @param reportPeriod - period of report
     * @param sortedColumnIndex - index of sorted model. If there no sorted columns it is -1
     * @param isAscending - order of sorting.
     * @return - true if export is success, otherwise false
     */
    public boolean export(TableModel model, File file
            , String rnn, DateInterval reportPeriod
            , int sortedColumnIndex, boolean isAscending) {
        // Becomes true only after every step has run; any caught checked exception leaves it
        // false.
        boolean isSuccess = false;
        Connection connection = null;
        Statement statement = null;
        PreparedStatement insertRow = null;
        // Do all work with temporary file, copied to the target file at the end
        File tempFile = null;
        try {
            tempFile = creatTempFile();
            if( model != null ) {
                // The template bytes are fully written to the temp file before the driver opens it
                // as a database.
                createDatabase( getTemplate(), new FileOutputStream(tempFile) );

                // Loading the driver class lets DriverManager resolve the ODBC URL; if the class
                // is absent, the ClassNotFoundException branch logs the failure and export returns
                // false.
                Class.forName(DRIVER_NAME);

                // Connect to the copied database
                Properties connInfo = createConnectionProperties();
                // The temp file path becomes the DBQ value of the Access driver URL.
                String dbURL = createDbUrl(tempFile.getPath());
                connection = DriverManager.getConnection( dbURL, connInfo );

                // Create command and prepare statement
                String insertCommand = createInsertCommand(TABLE_NAME, getColumnCount());
                insertRow = connection.prepareStatement(insertCommand);

                // Each row is bound by fillValues and queued, then all rows are sent in a single
                // executeBatch call.
                for( int i = 0; i < model.getRowCount(); i++ ) {
                    fillValues(model, insertRow, i);
                    insertRow.addBatch();
                }
                insertRow.executeBatch();

                statement = connection.createStatement();

                // Add information about shortcut
                insertCommand = createShortcutInsertCommand(PREFIX_SHORTCUT_NAME, rnn, reportPeriod);
                // The shortcut text is the prefix, the VAT number and the period start and end
                // formatted as dd:MM:yyyy, with single quotes doubled.
                statement.execute(insertCommand);

                // Add information about sorting
                if( sortedColumnIndex >= 0 && sortedColumnIndex < getColumnCount() ) {
                    ResultSet rs = statement.executeQuery(createSelectCommand(TABLE_NAME));
                    ResultSetMetaData rsMetaData = rs.getMetaData();

                    // JDBC column indexes start at 1, so model column 0 maps to the first column
                    // name of the table.
                    String columnName = rsMetaData.getColumnName(sortedColumnIndex + 1);

                    insertCommand = createSortingParamsInsertCommand(TABLE_NAME, columnName, isAscending);
                    statement.execute(insertCommand);
                }
                else {
                    // Without a sort, the SortingParams table from the template is dropped instead
                    // of being filled.
                    statement.execute(deleteTableCommand(SORTING_PARAMS_TABLE_NAME));
                }

                LOG.info("Export finished, rows: " + String.valueOf(model.getRowCount()));
            }
            else {
                // None of the catch blocks handles this exception, so it escapes export after the
                // finally block runs, and the report copy below is skipped.
                throw new IllegalArgumentException("TableModel cannot be null");
            }
            isSuccess = true;
        }
        catch (FileNotFoundException ex) {
            LOG.error("File is not created");
        }
        catch (IOException ex) {
            LOG.error(ex);
        }
        catch (ClassNotFoundException ex) {
            LOG.error("JdbcOdbcDriver is not found");
        }
        catch (SQLException ex) {
            LOG.error(ex);
        }
        finally {
            // Each close has its own try block, so a failure to close one object still lets the
            // others close.
            if( statement != null ) {
                try {
                    statement.close();
                }
                catch (SQLException sqle ) {
                    LOG.error("Cannot close statement");
                }
            }
            if( insertRow != null ) {
                try {
                    insertRow.close();
                }
                catch (SQLException sqle ) {
                    LOG.error("Cannot close PreparedStatement");
                }
            }

            try {
                if (connection != null) {
                    connection.close();
                }
            }
            catch (SQLException sqle) {
                LOG.error(sqle);
            }
        }
        
        // copy report file
        copyReport(tempFile, file);
        
        // Reaches here for successful runs and for caught checked exceptions; in both cases the
        // temp file has already been copied to the target.
        return isSuccess;
    }

    /**
     * Fill values to export row
     * @param model - models for export
     * @param insertRow - prepared statement for insert row to table
     * @param i - number of row
     * @throws SQLException 
     */
    protected void fillValues(TableModel model, PreparedStatement insertRow, int i)
            throws SQLException {
        Object value = model.getValueAt(i, 0);
        // Column 0 must be an Integer, because it is cast and unboxed with no null handling.
        insertRow.setInt(1, (Integer)value);

        value = model.getValueAt(i, 1);
        if (value instanceof String) {
            // Integer.decode also accepts hex and leading-zero octal forms, so "010" becomes 8 and
            // "0x10" becomes 16.
            value = Integer.decode((String) value);
        }
        setIntOrNull(insertRow, 2, value);

        value = model.getValueAt(i, 2);
        setStringOrNull(insertRow, 3, value);

        value = model.getValueAt(i, 3);
        setIntOrNull(insertRow, 4, value);

        value = model.getValueAt(i, 4);
        setIntOrNull(insertRow, 5, value);

        value = model.getValueAt(i, 5);
        setIntOrNull(insertRow, 6, value);

        value = model.getValueAt(i, 6);
        setStringOrNull(insertRow, 7, value);

        value = model.getValueAt(i, 7);
        setStringOrNull(insertRow, 8, value);

        value = model.getValueAt(i, 8);
        setIntOrNull(insertRow, 9, value);

        value = model.getValueAt(i, 9);
        setIntOrNull(insertRow, 10, value);

        value = model.getValueAt(i, 10);
        // The cell is cast to String and parsed as dd.MM.yyyy; an unparsable text yields null, and
        // setDateOrNull then writes SQL NULL.
        setDateOrNull(insertRow, 11, convertStringToSqlDate((String)value));

        value = model.getValueAt(i, 11);
        setStringOrNull(insertRow, 12, value);

        value = model.getValueAt(i, 12);
        setStringOrNull(insertRow, 13, value);

        value = model.getValueAt(i, 13);
        // A Long is widened to BigDecimal, and any other value becomes a BIGINT NULL.
        setLongAsBigDecimalOrNull(insertRow, 14, value);

        value = model.getValueAt(i, 14);
        setStringOrNull(insertRow, 15, value);

        value = model.getValueAt(i, 15);
        setIntOrNull(insertRow, 16, value);

        value = model.getValueAt(i, 16);
        setIntOrNull(insertRow, 17, value);

        value = model.getValueAt(i, 17);
        setLongAsBigDecimalOrNull(insertRow, 18, value);

        value = model.getValueAt(i, 18);
        setDateOrNull(insertRow, 19, convertStringToSqlDate((String)value));

        value = model.getValueAt(i, 19);
        // Model columns 19 to 21 fill the last three parameters, 20 to 22, and only BigDecimal
        // values are bound.
        setBigDecimalOrNull(insertRow, 20, value);

        value = model.getValueAt(i, 20);
        setBigDecimalOrNull(insertRow, 21, value);

        value = model.getValueAt(i, 21);
        setBigDecimalOrNull(insertRow, 22, value);
    }

    /**
     * Overridden by subclasses to change the placeholder count of the insert.
     */
    protected int getColumnCount() {
        return COLUMN_AMOUNT;
    }

    protected String getTemplate() {
        // The Kazakh template is used when the default locale is Kazakh, and the Russian one
        // otherwise.
        return LocaleUtil.defaultLocaleIsKazakh() ? RESOURCE_FILE_NAME_KZ:RESOURCE_FILE_NAME_RU;
    }
}
