/*
 * Exports the 2009 variant of the customer pyramid report by overriding the parent's template
 * choice, column count and per-row binding, while the parent's export flow copies the template,
 * prepares the insert and calls fillValues once per model row. Model columns 0 to 11 fill the 14
 * insert parameters because one cell, the violations object, is spread over three text columns.
 */
package com.epam.sono.desktop.ui.ni.vat.export.access;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.ViolationsConverter;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class CustomerPyramid2009ReportAccessExporter extends CustomerPyramidReportAccessExporter {

    private static final String RESOURCE_FILE_NAME_RU = "access/CustomerPyramid2009Report_RU.mdb";
    private static final String RESOURCE_FILE_NAME_KZ = "access/CustomerPyramid2009Report_KZ.mdb";

    /**
     * Must equal the number of parameters fillValues binds, since the parent builds the insert
     * with this many placeholders.
     */
    private static final int COLUMN_AMOUNT = 14;
	
    @Override
    protected int getColumnCount() {
        return COLUMN_AMOUNT; 
    }
    
    @Override
    protected String getTemplate() {
        return LocaleUtil.defaultLocaleIsKazakh() ? RESOURCE_FILE_NAME_KZ:RESOURCE_FILE_NAME_RU;
    }
    
    /**
     * One converter instance is reused for every row of an export.
     */
    private ViolationsConverter converter = new ViolationsConverter();

    @Override
    protected void fillValues(TableModel model, PreparedStatement insertRow, int i)
            throws SQLException {
        // Column 0 must hold an Integer, because it is cast and unboxed directly with no null
        // path.
        Object value = model.getValueAt(i, 0);
        insertRow.setInt(1, (Integer)value);

        value = model.getValueAt(i, 1);
        setStringOrNull(insertRow, 2, value);

        value = model.getValueAt(i, 2);
        setStringOrNull(insertRow, 3, value);

        value = model.getValueAt(i, 3);
        // A numeric string is parsed so that it can be bound as an int, for example "12" becomes
        // 12; a non-numeric string throws NumberFormatException.
        if (value instanceof String) {
            value = Integer.parseInt((String) value);
        }
        setIntOrNull(insertRow, 4, value);

        value = model.getValueAt(i, 4);
        setBigDecimalOrNull(insertRow, 5, value);

        value = model.getValueAt(i, 5);
        setBigDecimalOrNull(insertRow, 6, value);

        value = model.getValueAt(i, 6);
        setBigDecimalOrNull(insertRow, 7, value);

        value = model.getValueAt(i, 7);
        setBigDecimalOrNull(insertRow, 8, value);

        value = model.getValueAt(i, 8);
        setBigDecimalOrNull(insertRow, 9, value);

        value = model.getValueAt(i, 9);
        setBigDecimalOrNull(insertRow, 10, value);

        value = model.getValueAt(i, 10);
        // The cell must be a Violations object or null, otherwise the cast throws
        // ClassCastException.
        Violations viols = (Violations) value;
        // Each of the three conversions writes one text column, with entries joined by the CRLF
        // DELIMITER.
        setStringOrNull(insertRow, 11, converter.toPlainTextTypeR(viols
                , DELIMITER));
        setStringOrNull(insertRow, 12, converter.toPlainTextTypeD(viols
                , DELIMITER));
        setStringOrNull(insertRow, 13, converter.toPlainTextTypeV(viols
                , DELIMITER));

        // The cell must be non-null, because toString is called before setStringOrNull can write
        // NULL.
        value = model.getValueAt(i, 11);
        setStringOrNull(insertRow, 14, value.toString());

    }
}
