/*
 * Swing table model that holds each row as an Object array in a list, with headers given either as
 * literal names or as resource keys looked up on every call. Cells that hold resource keys or
 * message wrappers are shown as text. After the first sortByColumn call, the column and direction
 * are remembered, and setData reapplies them to each non-empty new list through updateSort.
 */
package com.epam.sono.desktop2.api.table;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.SortHelper;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ZAbstractTableModel<DATA> extends AbstractTableModel implements Sortable {

	private static final long serialVersionUID = 6957211240670503538L;
	
	/**
	 * One array per row, indexed by column. Arrays are stored as given, so setValueAt writes into
	 * the caller's array.
	 */
	protected List<Object[]>	data = new ArrayList<Object[]>();
	
	/**
	 * Kept in step by addRow, deleteRow, clear and setData, but getRowCount reads the list size
	 * instead.
	 */
	@Deprecated
	protected int				rowCount;
	
	protected String[]			columnNames = new String[]{};

	protected ResourceKeyHolder[]	columnResKeys;
	
	/**
	 * Turned on by the first sortByColumn call and never turned off here; it makes setData and
	 * updateSort re-sort.
	 */
	protected boolean forcedSorting = false;
	
	protected int sortColumnIndex = 0;
	
	protected boolean isAscent = true;
	
	public ZAbstractTableModel() {
		this.rowCount = 0;
	}
	
	public ZAbstractTableModel( String ... columnNames ) {
		this();
		this.columnNames = columnNames;
	}
	
	public ZAbstractTableModel( ResourceKeyHolder ... columnResKeys ) {
		this();
		this.columnResKeys = columnResKeys;
	}
	
	public void addRow( Object[] values ) {
		this.data.add( values );
		// The new row's index is computed after the add, so for a list that held 3 rows the event
		// covers row 3.
		this.fireTableRowsInserted( this.getRowCount() - 1, this.getRowCount() - 1 );
		this.rowCount++;
	}

	public Object[] getRow(int rowIndex) {
    	return data.get(rowIndex);
    }
	
	public void deleteRow( int rowIndex ) {
		this.data.remove( rowIndex );
		this.fireTableRowsDeleted(rowIndex, rowIndex);
		this.rowCount--;
	}
	
	public String getColumnName(int columnIndex) {
		if( columnResKeys != null ) {
			// Resource keys win over literal names, and each setColumnNames overload clears the
			// other array so only one source is active.
			return GuiBundleHolder.getMessage( columnResKeys[columnIndex] );
		}
		return columnNames[columnIndex];
	}
	
    public ResourceKeyHolder[] getColumnResKeys() {
        return columnResKeys;
    }

    public void setColumnNames( String ... names ) {
		this.columnNames = names;
		this.columnResKeys = null;
	}
	
	public void setColumnNames( ResourceKeyHolder ... resKeys ) {
		this.columnResKeys = resKeys;
		this.columnNames = null;
	}

	public int getColumnCount() {
		return columnResKeys != null ? columnResKeys.length : columnNames.length;
	}

	public int getRowCount() {
		return data != null ? data.size() : 0;
	}

	/**
	 * Translation happens only on read; getRow and getData return the raw keys and wrappers.
	 */
	public Object getValueAt( int rowIndex, int columnIndex ) {
		Object value = data.get(rowIndex)[columnIndex];
		if( value instanceof ResourceKeyHolder ) {
			return GuiBundleHolder.getMessage( (ResourceKeyHolder) value );
		}
		else if( value instanceof MessageWraper ) {
			return ((MessageWraper)value).toString();
		}
		return value;
	}
	
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		data.get(rowIndex)[columnIndex] = value;
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	public void clear() {
		data.clear();
		this.fireTableDataChanged();
		this.rowCount = 0;
	}
	
	public List<Object[]> getData() {
		return data;
	}
	
	public void setData(List<Object[]> dataList){
		if( dataList != null ) {
			this.data = dataList;
			// Once a sort has been requested, non-empty new data is re-sorted by the last column
			// and direction, and that sort fires the change event.
			if(this.forcedSorting && this.getRowCount() > 0){
				updateSort();
			}
			else {
				this.fireTableDataChanged();
			}
			this.rowCount = data.size();
		}
		else {
			// A null list is not stored; the current list is emptied and kept instead.
			this.clear();
		}
	}
	
	@Override
    public boolean isCellEditable( int rowIndex, int columnIndex ) {
        // Cells are read-only to a table view, but setValueAt still changes them from code.
        return false;
    }

    @Override
    public void sortByColumn( int columnIndex, boolean sortAscending ){
    	this.sortColumnIndex = columnIndex;
    	this.isAscent = sortAscending;
    	this.forcedSorting = true;
    	if(this.getRowCount()>0){
    		// Reorders the backing list in place, using the column class from getColumnClass. With
    		// no rows, only the column, direction and flag are stored for a later setData.
    		SortHelper.sortByColumn(this.data, columnIndex, sortAscending, this.getColumnClass(columnIndex));
    		this.fireTableDataChanged();
    	}
    }

	/**
	 * Will execute sort if {@link ZAbstractTableModel#forcedSorting} is true<br />
	 * Uses last sorted {@link ZAbstractTableModel#sortColumnIndex} and {@link ZAbstractTableModel#isAscent}<br />
	 * Initial value of {@link ZAbstractTableModel#sortColumnIndex} is 0<br />
	 * Initial value of {@link ZAbstractTableModel#isAscent} is true
	 */
	public void updateSort(){
		if(this.forcedSorting){
			sortByColumn(this.sortColumnIndex, this.isAscent);
		}
	}

	public boolean isForcedSorting() {
	    return this.forcedSorting;
    }

}
