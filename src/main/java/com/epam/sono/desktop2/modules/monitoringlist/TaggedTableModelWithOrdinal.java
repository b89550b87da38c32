package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

/**
 * This class separates first column with ordinal numbers.
 * You can override this class for yourself and using an object in data array like a TAG object.
 * later the tag objct can be used, when we want to process data item.
 *
 */
public abstract class TaggedTableModelWithOrdinal extends ZAbstractTableModel {
    private static final Logger LOG = Logger.getLogger(TaggedTableModelWithOrdinal.class);
    private static final long serialVersionUID = 9019427202371795874L;

    /** Index of column with ordinal numbers (in a table) */
    private int ordinalColumnIndex;


    /** Allow/disallow to sort data. By default in false. */
    @SuppressWarnings("unused")
    private boolean freezeUpdateSort;


    /**
     * Last column should be use for business tag - please see overridden
     * functions.
     *
     * @param colNames
     */
    public TaggedTableModelWithOrdinal(String[] colNames, int ordinalColumnIndex) {
        super(colNames);
        this.ordinalColumnIndex = ordinalColumnIndex;
        this.freezeUpdateSort = false;
    }

    public TaggedTableModelWithOrdinal(ResourceKeyHolder[] colNames, int ordinalColumnIndex) {
        super(colNames);
        this.ordinalColumnIndex = ordinalColumnIndex;
        this.freezeUpdateSort = false;
    }

    @Override
    public void addRow(Object[] values) {
        // The index is taken before adding, so it equals the new row's position. The event then
        // covers just that row.
        int index = getRowCount();
        addRowSilent(values);
        updateSort();
        this.fireTableRowsInserted(index, index);
    }

    /**
     * This adds without sorting or firing an event, so callers must notify listeners themselves.
     */
    protected void addRowSilent(Object[] row) {
        data.add(row);
    }

    /**
     * Getter for the last column value in the row.
     *
     * @see com.epam.sono.desktop2.api.table.ZAbstractTableModel#getValueAt(int, int)
     */
    public Object getRowTag(int rowIndex) {
        // The tag is the value in the last column, so the column names must include that tag
        // column.
        return getValueAt(rowIndex, getColumnCount() - 1);
    }

    public void removeRow(int rowIndex) {
        data.remove(rowIndex);
        this.fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void clear() {
        // The count is captured before clearing. The event fires only when rows existed, because
        // the range 0..-1 would be invalid.
        int count = getRowCount();
        data.clear();
        if (count > 0) {
            this.fireTableRowsDeleted(0, count - 1);
        }
    }

    @Override
    public void sortByColumn(int columnIndex, boolean sortAscending) {
        // The ordinal column and any column before it are never sorted. Calls for those columns
        // are ignored.
        if (columnIndex > ordinalColumnIndex) {
            super.sortByColumn(columnIndex, sortAscending);
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        ((Object[]) data.get(rowIndex))[columnIndex] = value;
        updateSort();
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (data != null) {
            if (columnIndex == ordinalColumnIndex) {
                // The ordinal is computed from the row position, 1-based, so row 0 shows "1". Any
                // stored value in that slot is ignored, and numbering stays consecutive after
                // sorting or removal.
                return String.valueOf(rowIndex + 1);
            } else {
                return ((Object[]) data.get(rowIndex))[columnIndex];
            }
        } else {
            return null;
        }
    }
}
