/*
 * Sorts a table when a click lands on a column, remembering the last column and direction:
 * clicking the same column again reverses the order and clicking a new column starts ascending.
 * The table's model must be an ArrayListDataModel, which sorts using the column's class.
 */
package com.epam.sono.desktop.ui.common.listeners;

import com.epam.sono.desktop.ui.common.table.ArrayListDataModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class SortingTableMouseAdapter extends MouseAdapter {
	private static final Logger log = Logger.getLogger(SortingTableMouseAdapter.class);
	private static final int FIRST_COLUMN = 0;
	
	private JTable table;
	
	public SortingTableMouseAdapter(JTable table){
		this.table = table;
	}
	
	/**
	 * -1 means nothing has been sorted yet; sortByLastParameters then falls back to column 0.
	 */
	int sortOnColumn = -1;
	boolean sortAscending = true;
	
	public void mouseClicked(MouseEvent e) {
	    TableColumnModel columnModel = table.getColumnModel();
	    int viewColumn = columnModel.getColumnIndexAtX(e.getX());
	    int column = table.convertColumnIndexToModel(viewColumn);
	    // A click outside every column yields -1 and is skipped, and the second event of a double
	    // click has a count of 2 and is ignored. Example: clicking column 2, then 2, then 3 sorts
	    // ascending, descending, ascending.
	    if (e.getClickCount() == 1 && column != -1){
	    	if (column != sortOnColumn){
	    		sortOnColumn = column;
	    		sortAscending = true;
	    	}else{
	    		sortAscending = !sortAscending;
	    	}
	    	sort();
	    }
	}

	private void sort() {
		@SuppressWarnings("rawtypes")
		Class classType = this.table.getModel().getColumnClass(sortOnColumn);		
		log.debug("Sorting [column: "+sortOnColumn+", ascending: "+sortAscending+", data type: "+classType+"]");
		((ArrayListDataModel)this.table.getModel()).sortByColumn(sortOnColumn, sortAscending, classType);
	}

	public void sortByLastParameters() {
		if (sortOnColumn==-1){
			// set default sorting - by first column
			sortOnColumn = FIRST_COLUMN;
		}
		sort();
	}

	/**
	 * Sort table without any indication about it
	 */
	public void sortByColumnAndAscending(int columnNumber, boolean sortAscending) {
		// Storing the state here means a later click on this same column reverses this direction.
		this.sortOnColumn = columnNumber;
		this.sortAscending = sortAscending;
		sort();
	}
}
