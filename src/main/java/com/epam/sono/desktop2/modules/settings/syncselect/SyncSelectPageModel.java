/*
 * Backs a Swing table of sync selections kept in an in-memory list. addRows appends to the list
 * and clear empties it, and each fires a full data-changed event. getValueAt maps a row and column
 * to a value. Only the checkbox column can be edited: setValueAt writes the new flag onto the
 * stored entity and fires a single-cell update.
 */
package com.epam.sono.desktop2.modules.settings.syncselect;

import com.epam.sono.business.entity.syncselect.SyncSelect;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of sync selections: number, an editable "sync it" checkbox, and the name of the synced table.
 */
class SyncSelectPageModel extends ZAbstractTableModel<SyncSelect> {
    private static final long serialVersionUID = 1L;
    private static final int COLUMN_NUMBER = 0;
    private static final int COLUMN_CHECKED = 1;

    /**
     * Row order in this list is the display order, and the number column is derived from it.
     */
    private final List<SyncSelect> rows = new ArrayList<>();

    public void addRows(List<SyncSelect> list) {
        rows.addAll(list);
        fireTableDataChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the table only when some
     * event is fired afterwards.
     */
    public List<SyncSelect> getRows() {
        return rows;
    }

    @Override
    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        SyncSelect row = rows.get(rowIndex);
        switch (columnIndex) {
        case COLUMN_NUMBER:
            // The number is the row's position and is not stored, so the third row shows 3.
            return rowIndex + 1;
        case COLUMN_CHECKED:
            return row.getChecked();
        // Every column other than 0 and 1 shows the table name.
        default:
            return row.getTableName();
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (columnIndex == COLUMN_CHECKED) {
            rows.get(rowIndex).setChecked((Boolean) value);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columnIndex == COLUMN_CHECKED ? Boolean.class : Object.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == COLUMN_CHECKED;
    }
}
