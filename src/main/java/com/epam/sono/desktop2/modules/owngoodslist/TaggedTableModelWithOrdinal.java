package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

/**
 * Table with tagged object. Modified table model, that is able to contain
 * tagged object. Data rows are Object[] containing all column values, plus
 * last value is the tagged object itself.
 *
 */
public abstract class TaggedTableModelWithOrdinal extends ZAbstractTableModel {

    private static final long serialVersionUID = 9019427202371795874L;

    /**
     * Cells in this column are computed from the row position and never read from the row array.
     */
    private int ordinalColumnIndex;
    
    private boolean freezeUpdateSort;
    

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
        // Taken before the add, since the new row is appended at the old row count.
        int index = getRowCount();
        addRowSilent(values);
        updateSort();
        fireTableRowsInserted(index, index);
    }

    protected void addRowSilent(Object[] row) {
        data.add(row);
    }

    /**
     * Returns value of invisible RowTag.
     * @param rowIndex index of row
     * @return object, that was added during creation
     */
    public Object getRowTag(int rowIndex) {
        // Rows must hold their tag at index getColumnCount() - 1.
        return getValueAt(rowIndex, getColumnCount() - 1);
    }

    public void removeRow(int rowIndex) {
        data.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void clear() {
        int count = getRowCount();
        data.clear();
        if (count > 0) {
            // Fires no event for an already empty table, where the range would be 0 to -1.
            fireTableRowsDeleted(0, count - 1);
        }
    }

    /**
     * Sorts data by the given column. Columns up to and including the
     * ordinal column are not sortable.
     *
     * @param columnIndex index of column to sort by
     * @param sortAscending if true sort will be ascending, otherwise it will be
     * descending
     */
    @Override
    public void sortByColumn(int columnIndex, boolean sortAscending) {
        // Requests for the ordinal column or earlier are ignored. With ordinal 0, column 0 never
        // sorts.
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
            // One-based position, so row 0 shows "1". Numbering follows the row order after any
            // sort.
            if (columnIndex == ordinalColumnIndex) {
                return String.valueOf(rowIndex + 1);
            } else {
                return ((Object[]) data.get(rowIndex))[columnIndex];
            }
        } else {
            // With no data list, every cell reads as null.
            return null;
        }
    }

}
