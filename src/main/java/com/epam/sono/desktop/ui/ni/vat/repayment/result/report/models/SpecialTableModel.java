/*
 * A base Swing table model that keeps rows as a list of Object[], loads the labels bundle, and
 * remembers the last sort request so that data set later is sorted the same way. Subclasses supply
 * the column count, names and classes.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.SortHelper;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Общий класс для моделей таблиц отчета АС НДС.
 * 
 */
public abstract class SpecialTableModel extends AbstractTableModel implements Sortable {
	
	private static final long serialVersionUID = -8020944483450750408L;
	/**
	 * Массив с данными модели
	 */
	protected ArrayList<Object[]> data = new ArrayList<>();

	/**
	 * Строковые ресурсы
	 */
	protected ResourceBundle bundle;
	
	/**
	 * Becomes true on the first sortByColumn call; before that, setData keeps rows in the order
	 * given.
	 */
	private boolean forcedSorting = false;
	private int sortColumnIndex = 0;
	private boolean isAscent = true;
	/**
	 * Неразрывный пробел в html-разметке
	 */
	protected static final String NBSP = "&nbsp;";
	
	protected SpecialTableModel() {
		bundle = ResourceBundle.getBundle("i18n.ni.labels");
	}
	
	protected SpecialTableModel(ArrayList<Object[]> transmittedData) {
		this();
		setData(transmittedData);
	}
	
	public void setData(ArrayList<Object[]> transmittedData) {
		if (transmittedData != null) {
			// The caller's list is kept as is, not copied.
			data = transmittedData;
			if (forcedSorting) {
				sortByColumn(sortColumnIndex, isAscent);
			}
		} else {
			// A null argument empties the list currently held.
			data.clear();
		}
		
		fireTableDataChanged();
	}
	
	@Override
	public int getRowCount() {
		if (data != null) {
			return data.size();
		}

		return 0;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (data != null) {
			return data.get(rowIndex)[columnIndex];
		}
		
		return null;
	}
	
	@Override
	public void sortByColumn(int columnIndex, boolean sortAscending) {		
		// The sort settings are stored even when there are no rows, so the next setData applies
		// them.
		sortColumnIndex = columnIndex;
		isAscent = sortAscending;
		forcedSorting = true;
		
		if (getRowCount() > 0) {
			// The subclass's getColumnClass chooses the comparison used for the column.
			SortHelper.sortByColumn(this.data, columnIndex, sortAscending, getColumnClass(columnIndex));
			fireTableDataChanged();
		}
	}
}
