package com.epam.sono.desktop.ui.common.fno.information;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.table.ArrayListDataModel;
import com.epam.sono.desktop2.GuiBundleHolder;

/**
 * General model for a table of errors. Overrides ArrayListDataModel.
 */
class ErrorTableModel extends ArrayListDataModel {

	private static final long serialVersionUID = -358845417867440966L;

	private static final String FORM = GuiBundleHolder.getMessage(DesktopKeyHolder.ERRORPAGEIMPL_FORM);
    private static final String ERROR = GuiBundleHolder.getMessage(DesktopKeyHolder.ERRORPAGEIMPL_ERROR);
    private static final String FIELD = GuiBundleHolder.getMessage(DesktopKeyHolder.ERRORPAGEIMPL_FIELD);

    /**
     * Clean constructor of model, lets the model can be used as a table model as well.
     */
    public ErrorTableModel() {
        // There are three columns: label, message and the Field itself. The Field column is hidden
        // and is used to locate rows and to focus fields.
        super(3);
        setColumnNames(new String[] { FORM, ERROR, FIELD });
        setColumnsVisible(new boolean[] { true, true, false });
        setNotEditableColumns(0, 2);
    }

    /**
     * Removes a row.
     * 
     * @param rowData - data of the row to remove.
     */
    public void removeRow(Object[] rowData) {
        Object[] rd = null;
        for (Object[] row : getData()) {
            // Rows are matched by field only; a row without a field never matches
            if (row[2] != null && row[2].equals(rowData[2])) {
                rd = row;
                break;
            }
        }
        if (rd != null) {
            getData().remove(rd);
            // Listeners are notified only when a row was actually removed.
            fireTableDataChanged();
        }
    }

    @Override
    public void clear() {
        getData().clear();
        fireTableDataChanged();
    }
    
    @Override
    public void addRow(Object[] newRow) {
        super.addRow(newRow);
        // Every addition fires a full data change so the table refreshes its rows.
        fireTableDataChanged();
    }

    /**
     * Verifies if the table contains a specified row.
     * 
     * @param rowData - data row to check for
     * @return true is the data row was found, false otherwise
     */
    public boolean containsRow(Object[] rowData) {
        boolean r = false;
        // A row with a null message never matches. Rows match when both the field and the message
        // are equal, or when both fields are null and the messages are equal. A null field never
        // matches a non-null field.
        for (Object[] row : getData()) {
            if (row[1] != null && rowData[1] != null) {
                if (row[2] != null && rowData[2] != null) {
                    if (row[2].equals(rowData[2]) && row[1].equals(rowData[1])) {
                        r = true;
                        break;
                    }
                } else {
                    if (row[2] == null && rowData[2] == null) {
                        if (row[1].equals(rowData[1])) {
                            r = true;
                            break;
                        }
                    }
                }
            }
        }
        return r;
    }

}
