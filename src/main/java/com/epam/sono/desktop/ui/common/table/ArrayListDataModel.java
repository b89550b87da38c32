package com.epam.sono.desktop.ui.common.table;

import com.epam.sono.desktop.ui.common.util.comparators.DateComparator;
import com.epam.sono.desktop.ui.common.util.comparators.DefaultComparator;
import com.epam.sono.desktop.ui.common.util.comparators.NumberComparator;
import com.epam.sono.desktop.ui.common.util.comparators.StringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/** Table model */
public class ArrayListDataModel extends AbstractTableModel {
    private static final long serialVersionUID = 8555745234182818233L;

    private static final Logger LOG = Logger.getLogger(ArrayListDataModel.class);

    private int columnsAmount = 0;

    private int startOfEditableCells = 0;

    private ArrayList<Object[]> data; // Data storage

    private String[] columnNames; // array of column's names

    private int firstNotEditableColumn = -1; // boundaries of amount of not editable columns

    private int lastNotEditableColumn = -1;

    private boolean[] columnsVisible;

    /**
     * Constructor
     * 
     * @param size columns amount
     */
    public ArrayListDataModel(int size) {
        // Every column starts out visible; hide columns later with makeColumnInvisible.
        columnsAmount = size;
        data = new ArrayList<Object[]>();
        columnsVisible = new boolean[size];
        for (int i = 0; i < size; i++) {
            columnsVisible[i] = true;
        }
    }

    /**
     * Make Invisible column
     * 
     * @param index
     */
    public void makeColumnInvisible(int index) {
        // The structure event makes a JTable rebuild its columns, since getColumnCount and the
        // column-name mapping both change.
        columnsVisible[index] = false;
        fireTableStructureChanged();
    }

    /**
     * Get the model column number of the given visible column
     * 
     * @param col
     * @return correct column
     */
    protected int getNumber(int col) {
        // Maps a visible column index to its model index. Example: with visibility [true, false,
        // true, true], col 1 gives 2. col must be below getColumnCount(), or the scan runs past
        // the array.
        int n = col;
        int i = 0;
        do {
            if (!columnsVisible[i])
                n++;
        } while (++i < n);
        while (!columnsVisible[n])
            n++;
        return n;
    }

    /**
     * Add a row
     * 
     * @param newRow new row values
     */
    public void addRow(Object[] newRow) {
        // No change event is fired here. Rows are stored as given and need not have columnsAmount
        // entries.
        data.add(newRow);
    }

    /*
     * Get columns amount
     */
    @Override
    public int getColumnCount() {
        int n = 0;
        // Only the first columnsAmount flags are counted, even if a longer array was passed to
        // setColumnsVisible.
        for (int i = 0; i < columnsAmount; i++) {
            if (columnsVisible[i])
                n++;
        }
        return n;
    }

    /*
     * Get rows amount
     */
    @Override
    public int getRowCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /*
     * Set cell value (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        Object[] row = data.get(rowIndex);
        row[columnIndex] = aValue;
    }

    /*
     * Get cell value (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        // A column at or past columnsAmount yields null. A bad row index or a short row is logged
        // and also yields null instead of throwing.
        if (columnIndex < columnsAmount) {
            try {
                result = (data.get(rowIndex))[columnIndex];
            } catch (IndexOutOfBoundsException e) {
                LOG.error(e.getMessage(), e);
            }
            return result;
        }
        return result;
    }

    /*
     * Set column's names
     */
    public void setColumnNames(String[] names) {
        columnNames = names;
    }

    /*
     * Get name of column or default name
     */
    @Override
    public String getColumnName(int index) {
        int col = getNumber(index);
        String result;
        if (columnNames != null && col < columnNames.length) {
            result = columnNames[col];
        } else {
            // The fallback name uses the model index as a letter: 'A' for model column 0, 'B' for
            // 1, so a hidden column keeps its letter.
            result = new String(new char[] { (char) (65 + col) });
        }
        return result;
    }

    /*
     * Get class for column
     */
    @Override
    public Class<?> getColumnClass(int c) {
        // The type is that of the first non-null value down the column. It is Object.class when
        // there are no rows or every value is null. Each call scans the rows.
        Object value = null;
        for (int i = 0; i < getRowCount(); i++) {
            value = getValueAt(i, c);
            if (value != null) {
                break;
            }
        }
        if (value != null) {
            return value.getClass();
        } else {
            return Object.class;
        }
    }

    /*
     * Check if cell editable or not
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Both bounds are inclusive. With the defaults of -1 and -1, every column is editable.
        // Example: bounds (1, 3) lock columns 1 to 3 and leave 0 and 4 onward editable.
        return (columnIndex < firstNotEditableColumn || columnIndex > lastNotEditableColumn);
    }

    /**
     * Set boundaries of not editable amount of columns
     * 
     * @param firstNotEditableColumn
     * @param lastNotEditableColumn
     */
    public void setNotEditableColumns(int firstNotEditableColumn, int lastNotEditableColumn) {
        this.firstNotEditableColumn = firstNotEditableColumn;
        this.lastNotEditableColumn = lastNotEditableColumn;
    }

    public boolean[] getColumnsVisible() {
        // This returns the array itself, so writing to it changes visibility without firing any
        // table event.
        return columnsVisible;
    }

    public void setColumnsVisible(boolean[] columnsVisible) {
        this.columnsVisible = columnsVisible;
    }

    public int getStartOfEditableCells() {
        return startOfEditableCells;
    }

    public void setStartOfEditableCells(int startOfEditableCells) {
        this.startOfEditableCells = startOfEditableCells;
    }

    public ArrayList<Object[]> getData() {
        return data;
    }

    public void setData(ArrayList<Object[]> data) {
        // A null list is allowed by getRowCount and by sorting, which then report no rows and do
        // nothing.
        this.data = data;
    }

    public void clear() {
        data.clear();
    }

    /**
     * Sorting the table data by selected column
     * 
     * @param column        column number
     * @param sortAscending sort ascending or descending
     * @param classType     data type in given column
     */
    public void sortByColumn(int column, boolean sortAscending, Class<?> classType) {
        Comparator<Object[]> comparator = null;
        // Only Date and its direct subclasses get date ordering. Numbers must likewise extend
        // Number directly. Any other class falls through to DefaultComparator. classType must not
        // be null.
        if (classType.equals(Date.class) || (classType.getSuperclass() == Date.class)) {
            comparator = new DateComparator<Object[]>(column, sortAscending);
        } else {
            if (classType.equals(String.class)) {
                comparator = new StringComparator<Object[]>(column, sortAscending);
            } else if (classType.getSuperclass() == Number.class) {
                comparator = new NumberComparator<Object[]>(column, sortAscending);
            } else { // Object.class or other class
                comparator = new DefaultComparator<Object[]>(column, sortAscending);
            }
        }
        sortByColumn(comparator);
    }

    /**
     * Sort data
     * 
     * @param comparator
     */
    protected void sortByColumn(Comparator<Object[]> comparator) {
        // Collections.sort is stable, so rows with equal keys keep their previous order. No table
        // event is fired after sorting.
        if (data != null)
            Collections.sort(data, comparator);
    }

}
