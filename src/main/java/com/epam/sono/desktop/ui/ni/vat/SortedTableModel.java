package com.epam.sono.desktop.ui.ni.vat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Used to create sorted tables. 
 * 
 *
 * @param <T> table row data of any type
 */
public abstract class SortedTableModel<T> extends AbstractTableModel {
    
	private static final long serialVersionUID = -1201446323900795792L;
	//ArrayList for table data
    protected List<T> data = new ArrayList<T>();
    //Rows comparator implementation for sorting
    private SortedTableComparator<T> comparator;
    //Full rows count (for paged output only)
    private long fullCount = -1;
    
    //Constructors
    
    /**
     * Creates and sets initial data (list of table rows) to model and comparator
     * 
     * @param data initial data (list of table rows)
     * @param comparator rows comparator
     */
	protected SortedTableModel(List<T> data, SortedTableComparator<T> comparator) {
        // The comparator must be set before setData, because setData sorts with it.
        this.comparator = comparator;
        setData(data);
    }

	/**
	 * Creates sorted tables
	 * 
	 * @param comparator rows comparator
	 */
	protected SortedTableModel(SortedTableComparator<T> comparator) {
        this.comparator = comparator;
    }
    
    //Setters and getters

	/**
	 * Gets number of rows in full table (when not paging is set this equals to standard row count, otherwise - more)
	 * This method is necessary for Paged tables only
	 * @return full table row count
	 */
    public long getFullCount() {
        // Returns -1 until setFullCount is called.
        return fullCount;
    }

	/**
	 * Sets number of rows in full table 
	 * @param fullCount number of rows in full table
	 */
    public void setFullCount(long fullCount) {
        this.fullCount = fullCount;
    }

    /**
     * Sets values to model 
     * 
     * @param transmittedData values to be set to model
     */
	protected void setData(List<T> transmittedData) {
        if (transmittedData!=null) {
            
            // The given list is kept, not copied, and sorting reorders it in place, so the
            // caller's list changes order.
            data = transmittedData;
            sortByColumn(comparator.getCondition());
        } else {
            
            // Null empties the list the model currently holds, which may be a list an earlier
            // caller passed in.
            data.clear();
        }
        super.fireTableDataChanged();
    }

	/**
     * Sorts table rows according to chosen column and method - Asc or Desc
     * Sorting is done by sorted table models - model rows are compared using rows comparator
     * 
     * @param condition contains - column index, sorting method - Asc or Desc 
     */
    public void sortByColumn(SortedCondition condition) {
        comparator.setCondition(condition);
        // A null condition is still stored in the comparator and still fires a change, but the row
        // order is left as is.
        if (condition!=null) Collections.sort(data, comparator);
        super.fireTableDataChanged();
    }
    
    /**
     * Adds a row and resorts the data
     * 
     * @param record	row to add
     */
    public void addRow(T record) {
    	data.add(record);
    	sortByColumn(comparator.getCondition());
    }
    
    /**
     * Deletes a row and resorts the data
     * 
     * @param index index of the row to delete
     */
    public void delRow(int index) {
    	// The index is in the current sorted order. After the re-sort, the indices of the
    	// remaining rows may shift.
    	data.remove(index);
    	sortByColumn(comparator.getCondition());
    }
    
    /**
     * Replaces a row and resorts the data
     * 
     * @param record 	new row
     * @param rowIndex 	index of the row to replace
     */
    public void setValueAtRow(T record, int rowIndex) {
    	// After the re-sort, the replaced row may end up at a different index.
    	data.set(rowIndex, record);
    	sortByColumn(comparator.getCondition());
    }
}
