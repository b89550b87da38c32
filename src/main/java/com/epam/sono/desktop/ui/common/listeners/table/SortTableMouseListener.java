package com.epam.sono.desktop.ui.common.listeners.table;

import com.epam.sono.desktop2.api.table.ZSortableTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Class handle mouse listener of table and sort data by clicked column
 *
 */
public class SortTableMouseListener extends MouseAdapter{
	private ZSortableTableModel sorter;
	private JTable table;
	
	/**
	 * Constructor with initialization
	 * @param sorter sorter model
	 * @param table sorted table
	 */
	public SortTableMouseListener(ZSortableTableModel sorter, JTable table){
		// Both arguments are required. Null fails at construction rather than on the first click.
		if (sorter == null || table == null){
			throw new IllegalArgumentException();
		}else{
			this.sorter = sorter;
			this.table = table;
		}
	}

	/**
	 * Sort occurs only on mouse double click
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// Single clicks are ignored.
		if(e.getClickCount() > 1){
			int column = table.getTableHeader().getColumnModel().getColumnIndexAtX((int)e.getPoint().getX());
			sorter.setSortedColumn(column);
			sorter.sort();
			// revertOrder runs after sort, so the flipped order takes effect on the next double
			// click, not this one.
			sorter.revertOrder();
		}
	}
}
