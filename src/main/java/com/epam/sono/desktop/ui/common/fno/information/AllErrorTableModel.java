/*
 * Presents two error tables as one read-only table, with validation rows first and FLK rows after
 * them. Row indices past the validation rows are shifted down by the validation row count before
 * being handed to the FLK model. Column metadata comes from the validation model while it has rows
 * and from the FLK model otherwise. Callers fill the two halves through getValidateErrors and
 * getFlkErrors, and listeners are registered on both halves so a change in either one reaches the
 * table.
 */
package com.epam.sono.desktop.ui.common.fno.information;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Model for tables of all errors (Information page).
 */
class AllErrorTableModel implements TableModel {

    private ErrorTableModel validateErrors;
    private ErrorTableModel flkErrors;

    /**
     * Default constructor.
     */
    public AllErrorTableModel() {
        super();
        validateErrors = new ErrorTableModel();
        flkErrors = new ErrorTableModel();
    }

    @Override
    public int getRowCount() {
        // Total is the sum of both halves; for example, 3 validation rows plus 2 FLK rows gives 5.
        return validateErrors.getRowCount() + flkErrors.getRowCount();
    }

    @Override
    public int getColumnCount() {
        // Both halves are built by the same ErrorTableModel constructor, so either one can answer
        // column questions; an empty table falls through to the FLK model.
        if (validateErrors.getRowCount() > 0) {
            return validateErrors.getColumnCount();
        }
        return flkErrors.getColumnCount();
    }

    @Override
    public String getColumnName(int columnIndex) {
        if (validateErrors.getRowCount() > 0) {
            return validateErrors.getColumnName(columnIndex);
        }
        return flkErrors.getColumnName(columnIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (validateErrors.getRowCount() > 0) {
            return validateErrors.getColumnClass(columnIndex);
        }
        return flkErrors.getColumnClass(columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell is read-only here, whatever editability the underlying ErrorTableModel
        // declares.
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Example: with 3 validation rows, row 4 is past them and maps to FLK row 4 - 3 = 1.
        if (rowIndex < validateErrors.getRowCount()) {
            return validateErrors.getValueAt(rowIndex, columnIndex);
        }
        return flkErrors.getValueAt(rowIndex - validateErrors.getRowCount(), columnIndex);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Uses the same split as getValueAt, so a combined index always reaches the same
        // underlying row for both reads and writes.
        if (rowIndex < validateErrors.getRowCount()) {
            validateErrors.setValueAt(aValue, rowIndex, columnIndex);
            return;
        }
        flkErrors.setValueAt(aValue, rowIndex - validateErrors.getRowCount(), columnIndex);
    }

    /**
     * @return the validateErrors
     */
    public ErrorTableModel getValidateErrors() {
        return validateErrors;
    }

    /**
     * @return the flkErrors
     */
    public ErrorTableModel getFlkErrors() {
        return flkErrors;
    }

    @Override
    public void addTableModelListener(TableModelListener listener) {
        // ErrorTableModel fires a data-changed event on addRow, removeRow and clear, so the
        // listener is notified by whichever half changed.
        validateErrors.addTableModelListener(listener);
        flkErrors.addTableModelListener(listener);
    }

    @Override
    public void removeTableModelListener(TableModelListener listener) {
        validateErrors.removeTableModelListener(listener);
        flkErrors.removeTableModelListener(listener);
    }

    /**
     * Clears the table.
     */
    public void clear() {
        // Each half fires its own change event, so listeners are notified twice per clear.
        flkErrors.clear();
        validateErrors.clear();
    }

}
