/*
 * Exports a tree of PyramidRecord nodes into an Access database built from a locale-specific
 * template file. export writes the template to a temp file and opens it over the JDBC-ODBC bridge.
 * process then walks the tree depth first, inserting each node into the table whose two-digit
 * suffix is its depth (01, 02, …) and linking it to its parent's id through Parent_ID. The walk
 * fills the shared fields connection, ids, deep and recordsCount. Afterwards export reads them to
 * drop unused level tables, strip Parent_ID from the root table and store the sort setting, then
 * copies the temp file to the target.
 */
package com.epam.sono.desktop.ui.ni.vat.export.access;

import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.models.SupplierTableModel;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SupplierPyramidReportAccessExporter extends AccessExporter {

    private static final int ONE = 1;

    private static final Logger LOG = Logger
            .getLogger(CustomerPyramidReportAccessExporter.class);

    private static final String RESOURCE_FILE_NAME_RU = "access/SupplierPyramidReport_RU.mdb";

    private static final String RESOURCE_FILE_NAME_KZ = "access/SupplierPyramidReport_KZ.mdb";

    private static final String TABLE_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTACCESSEXPORTER_TABLE_NAME);

    private static final String PARENT_ID_COLUMN_NAME = "Parent_ID";

    private static final String PREFIX_SHORTCUT_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERPYRAMIDREPORTACCESSEXPORTER_PREFIX_SHORTCUT_NAME);

    private static final int COLUMN_AMOUNT = 17;

    private static final int MAX_LEVEL = 99;

    private Connection connection = null;

    /**
     * Per-level id counters: ids[level - 1] holds the last id given at that level, so ids run on
     * across the whole level rather than restarting per parent; two parents with two children each
     * give the children ids 1, 2 and 3, 4.
     */
    private int[] ids = new int[MAX_LEVEL];

    /**
     * Deepest level that got at least one row; stays 0 when the root has no children.
     */
    private int deep = 0;

    private int recordsCount = 0;

    public boolean export(final PyramidRecord root,
            final File file, final String rnn, final DateInterval reportPeriod) {
        boolean isSuccess = false;

        Statement statement = null;

        File tempFile = null;

        try {
            tempFile = creatTempFile();

            // Checked only after the temp file exists, so a null root still leaves a temp file
            // behind.
            if (root == null) {
                throw new IllegalArgumentException("PyramidRecord cannot be null");
            }

            createDatabase(getTemplate(), new FileOutputStream(tempFile));

            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");

            Properties connInfo = createConnectionProperties();

            String dbURL = createDbUrl(tempFile.getPath());

            connection = DriverManager.getConnection(dbURL, connInfo);

            // The root node itself is not written; its children go to table 01 with parent id 0.
            process(ONE, 0, root.getArrayRecordData());

            statement = connection.createStatement();

            // Removes the tables for levels deeper than any row written, e.g. deep 3 drops
            // suffixes 04 through 99; the i > ONE guard keeps table 01 even when deep is 0,
            // because the statements below alter it.
            for (int i = (deep + 1); i <= getMaX(); i++) {
                if (i > ONE) {
                    String suffix = String.format("%1$02d", i);
                    statement.execute(deleteTableCommand(getTableName() + suffix));
                }
            }

            // the root table has no parent, so its Parent_ID index and column are dropped
            String rootTableName = getTableName() + "01";

            statement.execute("DROP INDEX " + PARENT_ID_COLUMN_NAME + " ON [" + rootTableName + "]");

            statement.execute("ALTER TABLE [" + rootTableName + "] DROP COLUMN " + PARENT_ID_COLUMN_NAME);

            String insertCommand = createShortcutInsertCommand(PREFIX_SHORTCUT_NAME, rnn, reportPeriod);
            statement.execute(insertCommand);

            // -1 means no sort column; it stays so when no rows were written.
            int sortedColumnIndex = -1;
            boolean isAscending = true;

            if (deep > 0) {
                // The sort column and direction come only from the first top-level record.
                PyramidRecord record = root.getArrayRecordData().get(0);

                sortedColumnIndex = record.getSortColumnIndex();
                isAscending = record.isAscent();
            }

            // The index is checked against the column count before use; JDBC columns are 1-based,
            // so index 2 reads the name of the third result column.
            if (sortedColumnIndex >= 0 && sortedColumnIndex < getColumnCount()) {
                ResultSet rs = statement.executeQuery(createSelectCommand(rootTableName));
                ResultSetMetaData rsMetaData = rs.getMetaData();
                String columnName = rsMetaData.getColumnName((sortedColumnIndex + 1));

                insertCommand = createSortingParamsInsertCommand(rootTableName, columnName, isAscending);

                statement.execute(insertCommand);

            } else {
                // Without a valid sort column, the SortingParams table is dropped rather than left
                // empty.
                statement.execute(deleteTableCommand("SortingParams"));
            }

            LOG.info("Export finished, deep: " + deep + ", records: " + recordsCount);

            isSuccess = true;

        } catch (FileNotFoundException e) {
            LOG.error("File is not created");
        } catch (IOException e) {
            LOG.error("Resource file is not found");
        } catch (ClassNotFoundException e) {
            LOG.error("JdbcOdbcDriver is not found");
        } catch (SQLException e) {
            LOG.error(e);
        } finally {

            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException sqle) {
                    LOG.error("Cannot close statement");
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

        // Runs after the finally block closed the connection, so the database file is no longer
        // held open when it is copied; checked exceptions caught above still reach this copy.
        copyReport(tempFile, file);

        return isSuccess;
    }

    protected int getMaX() {
        return MAX_LEVEL;
    }

    protected String getTemplate() {
        return LocaleUtil.defaultLocaleIsKazakh() ? RESOURCE_FILE_NAME_KZ
                : RESOURCE_FILE_NAME_RU;
    }

    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * One prepared insert per call serves all siblings at that level. Each row is inserted before
     * its subtree is visited, so a child's Parent_ID is its parent's freshly assigned id.
     * Recursion stops once level reaches getMaX().
     */
    private void process(final int level, final int parentId, final ArrayList<PyramidRecord> children) throws SQLException {
        int id;
        String suffix = String.format("%1$02d", level);

        String insertCommand = createInsertCommand(getTableName() + suffix, getColumnCount());
        PreparedStatement insertRow = connection.prepareStatement(insertCommand);

        Iterator<PyramidRecord> iterator = children.iterator();
        while (iterator.hasNext()) {
            if (deep < level) {
                deep = level;
            }
            ++ids[level - 1];
            id = ids[level - 1];

            PyramidRecord record = iterator.next();

            ++recordsCount;

            fillData(insertRow, parentId, id, record);

            // A failed insert is logged and skips that row together with its whole subtree, since
            // the recursion shares this try; its siblings still go on. The id and record counters
            // were already advanced, so the skipped id leaves a gap.
            try {
                insertRow.executeUpdate();
                if (level < getMaX() && isChildrenExist(record)) {
                    process((level + 1), id, record.getArrayRecordData());
                }
            } catch (SQLException e) {
                LOG.error(e);
                LOG.error("can't export row " + " with rnn - " + record.getSupplierData()[2]);

            }
        }

        insertRow.close();
    }

    protected boolean isChildrenExist(final PyramidRecord parent) {
        return !parent.getArrayRecordData().isEmpty();
    }

    protected int getColumnCount() {
        return COLUMN_AMOUNT;
    }

    /**
     * Binds all 17 parameters in table column order: 1 Parent_ID, 2 ID, 3–8 text and integer
     * values, 9–10 dates, 11–14 decimals, 15–17 violation texts. Most values come from a one-row
     * SupplierTableModel over the record's supplier data, so they are formatted as the table shows
     * them.
     */
    protected void fillData(final PreparedStatement insertRow, final int parentId, final int id, final PyramidRecord record) throws SQLException {
        int index;
        Object value;

        ViolationsConverter converter = new ViolationsConverter();

        ArrayList<Object[]> data = new ArrayList<Object[]>();

        data.add(record.getSupplierData());

        SupplierTableModel model = new SupplierTableModel(record.getLevel(), data);

        index = 1;
        insertRow.setInt(index++, parentId); // Parent_ID
        insertRow.setInt(index++, id); // ID

        value = model.getValueAt(0, 1);
        setStringOrNull(insertRow, index++, value);

        value = model.getValueAt(0, 2);
        setStringOrNull(insertRow, index++, value);

        // Columns 3 and 4 are read straight from the raw supplier array, not through the model,
        // and bound as integers.
        value = data.get(0)[3];
        setIntOrNull(insertRow, index++, value);

        value = data.get(0)[4];
        setIntOrNull(insertRow, index++, value);

        value = model.getValueAt(0, 5);
        setStringOrNull(insertRow, index++, value);

        value = model.getValueAt(0, 6);
        setStringOrNull(insertRow, index++, value);


        value = model.getValueAt(0, 7);
        // The model value must be a java.util.Date or null; it is converted before binding.
        setDateOrNull(insertRow, index++, convertUtilDateToSqlDate((Date) value));

        value = model.getValueAt(0, 8);
        setDateOrNull(insertRow, index++, convertUtilDateToSqlDate((Date) value));

        value = model.getValueAt(0, 9);
        setBigDecimalOrNull(insertRow, index++, value);

        value = model.getValueAt(0, 10);
        setBigDecimalOrNull(insertRow, index++, value);

        value = model.getValueAt(0, 11);
        setBigDecimalOrNull(insertRow, index++, value);

        value = model.getValueAt(0, 12);
        setBigDecimalOrNull(insertRow, index++, value);

        // The single Violations value is split into three text columns, for the R, D and V types,
        // each joined with CRLF line breaks.
        value = model.getValueAt(0, 13); // violations
        Violations viols = (Violations) value;
        insertRow.setString(index++, converter.toPlainTextTypeR(viols, "\r\n"));

        insertRow.setString(index++, converter.toPlainTextTypeD(viols, "\r\n"));

        insertRow.setString(index++, converter.toPlainTextTypeV(viols, "\r\n"));
    }
}
