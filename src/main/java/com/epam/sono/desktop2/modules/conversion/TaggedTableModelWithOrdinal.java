package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

/**
 * Table model where one column shows the 1-based row position, computed from the index rather than
 * stored, and the last column holds a hidden row tag.
 */
public abstract class TaggedTableModelWithOrdinal extends ZAbstractTableModel {

    private static final long serialVersionUID = 9019427232381795884L;
    private int ordinalColumnIndex; // номер колонки с ординалом (1,2,3...)

    private boolean freezeUpdateSort; // заморозка апдейта таблицы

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
    
    public void addRow(Object[] values) {
        // The index is taken before the append, so it equals the new row's position for the insert
        // event.
        int index = getRowCount();
        addRowSilent(values);
        updateSort();
        fireTableRowsInserted(index, index);
    }

    /**
     * Добавление строки без обновления таблицы
     * 
     * @param values
     */
    protected void addRowSilent(Object[] values) {
        data.add(values);
    }

    /**
     * Возвращает тэг строки(представляет собой скрытое значение заданной строки)
     * 
     * @param rowIndex
     * @return
     */
    public Object getRowTag(int rowIndex) {
        // If the ordinal column is the last column, this returns the position string rather than a
        // stored tag.
        return getValueAt(rowIndex, getColumnCount() - 1);
    }

    /**
     * Удаление строки
     * 
     * @param rowIndex
     */
    public void removeRow(int rowIndex) {
        data.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    /**
     * Удаление ВСЕХ строк
     * 
     */
    public void clear() {
        int count = getRowCount();
        data.clear();
        // The event fires only when rows existed, which avoids the empty range (0, -1).
        if (count > 0)
            fireTableRowsDeleted(0, count - 1);
    }

    /**
     * Возвращает значение ячейки таблицы. Для колонки с ординалом возвращает значение в виде 1,2,3... для остальных колонок - либо null, либо
     * значение ячейки.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (data != null) {
            // The ordinal ignores the stored cell, so after sorting or removal the numbers stay
            // 1..n.
            if (columnIndex == ordinalColumnIndex)
                return String.valueOf(rowIndex + 1);
            else
                return ((Object[]) data.get(rowIndex))[columnIndex];
        } else
            return null;
    }

    public void sortByColumn(int col, boolean ascending) {
        // Only columns to the right of the ordinal sort. The ordinal column and any columns before
        // it are ignored.
        if (col > ordinalColumnIndex) {
            super.sortByColumn(col, ascending);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        ((Object[]) data.get(row))[col] = value;
        updateSort();
        fireTableCellUpdated(row, col);
    }

}
