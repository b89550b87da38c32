package com.epam.sono.desktop.ui.common.fno.largeforms;

import com.epam.sono.app.largeforms.RowProvider;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for large forms.
 *
 */
public class LargeTableModel extends AbstractTableModel {

    /**
     * Serialization ID.
     */
    private static final long serialVersionUID = -7652360330312314798L;

    /** Instance of logger. */
    private static final Logger LOGGER = Logger.getLogger(LargeTableModel.class);

    /** Instance of the row provider for the model. */
    private RowProvider rowProvider;

    /** Instance of the helper for large tables. */
    private LargeTableModelHelper helper;

    /**
     * Defines whether this table is enabled.
     */
    private boolean tableEnabled = true;

    private List<Field> fields = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param fieldsList a list of fields.
     * @param provider   row provider.
     */
    public LargeTableModel(List<Field> fieldsList, RowProvider provider) {
        // Rows come from the RowProvider and columns from the field list. While the table is
        // enabled, the row count passes through the per-form LargeTableModelHelper.
        super();
        this.fields = fieldsList;
        this.rowProvider = provider;
        // The helper is shared per form name and getInstance resets it, so each new model drops
        // the earlier state and callbacks for that form.
        helper = LargeTableModelHelper.getInstance(provider.getForm().getFormName());
        helper.setRemoveStubRowCallback(new Runnable() {
            @Override
            public void run() {
                // Stub-row removal deletes provider row 0 and notifies listeners only if the
                // deletion succeeded.
                if (rowProvider.deleteRow(0)) {
                    fireTableRowsDeleted(0, 0);
                }
            }
        });
    }

    /**
     * Sets whether the table is enabled.
     *
     * @param tableEnabled flag, enables/disables the table.
     */
    public void setTableEnabled(boolean tableEnabled) {
        this.tableEnabled = tableEnabled;
    }

    @Override
    public int getColumnCount() {
        return fields.size();
    }

    @Override
    public int getRowCount() {
        int rowCount = rowProvider.getRowCount();
        // While enabled, the helper may report one row fewer than the provider holds and may
        // delete the stub row. This call is therefore not read-only.
        return tableEnabled
                ? (Integer) helper.actionPerformed(
                        LargeTableModelHelper.Action.ROWS_REQUESTED_ACTION,
                        rowCount)
                : rowCount;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        RowDataLarge dataLarge = getRowDataByIndex(rowIndex);
        return findFieldByName(dataLarge, fields.get(columnIndex).getFieldName());
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // The value must be a FieldDataLarge. rowIndex and columnIndex are not used. The helper
        // call makes the first save count as a manual edit.
        rowProvider.saveField((FieldDataLarge) value);
        helper.actionPerformed(LargeTableModelHelper.Action.SAVE_FIELD_ACTION);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return fields.get(columnIndex).isEditable();
    }

    /**
     * Adds the new row to the table and model. Updates table model.
     *
     * @return true if the new row was successfully inserted.
     */
    public boolean addNewRow() {

        if (!tableEnabled) {
            return false;
        }

        int addedRow = rowProvider.addNewRow();

        // A negative index means the provider added no row. The helper is updated before listeners
        // fire, so the grown count they read is not taken for an import.
        if (addedRow >= 0) {
            helper.actionPerformed(LargeTableModelHelper.Action.ADD_ROW_ACTION);
            fireTableRowsInserted(addedRow, addedRow);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Removes the row from the table and model and updates table model.
     *
     * @param rowNumber number of removed row.
     * @return true if the row was successfully removed.
     */
    public boolean removeRow(int rowNumber) {

        if (!tableEnabled) {
            return false;
        }

        if (rowProvider.deleteRow(rowNumber)) {
            int rowCount = rowProvider.getRowCount();
            // The helper gets the provider's count after the deletion.
            helper.actionPerformed(LargeTableModelHelper.Action.REMOVE_ROW_ACTION, rowCount);
            // notify all listeners
            fireTableRowsDeleted(rowNumber, rowNumber);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Remove all table contents, if any.
     *
     * @return true if table was successfully cleared.
     */
    public boolean removeAll() {

        if (!tableEnabled) {
            return false;
        }

        // The count is taken as reported through the helper, before clearing. An empty table
        // returns false without calling the provider.
        int rowCount = getRowCount();

        if (rowCount > 0 && rowProvider.removeAll()) {
            helper.actionPerformed(LargeTableModelHelper.Action.CLEAR_ACTION);
            // notify all listeners
            fireTableRowsDeleted(0, rowCount - 1);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns the row data by index.
     *
     * @param rowIndex index of the row.
     * @return row data.
     */
    protected RowDataLarge getRowDataByIndex(int rowIndex) {
        return rowProvider.getRow(rowIndex);
    }

    /**
     * Returns field data by the specified name.
     *
     * @param row         row, in which the field data is searched.
     * @param name        the name of the field.
     * @return field data.
     */
    private FieldDataLarge findFieldByName(RowDataLarge row, String name) {
        // A field missing from an existing row is created and added to that row, so reading a cell
        // can change row data. A null row throws IllegalArgumentException.
        if(row != null) {
            // search for the field name and return it's data
            for (FieldDataLarge field : row.getFieldDatas()) {
                if(field.getName().equals(name)) {
                    return field;
                }
            }
            // if not found, create new one
            FieldDataLarge dataLarge = new FieldDataLarge();
            dataLarge.setName(name);
            row.addFieldData(dataLarge);
            return dataLarge;
        } else {
            LOGGER.debug("Row provider: " + rowProvider.getClass(), new Object[0]);
            throw new IllegalArgumentException("No field with name '" + name + "' found in a row " + row);
        }
    }

}
