/*
 * Two-column table model of budget codes, each holding a name and a condition. Its headers come
 * from the rules bundle in the "ru" locale. Rows are appended, and removed either one at a time or
 * all together, with each change firing the matching table event.
 */
package com.epam.sono.desktop.ui.repdesigner.rules;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

public class RuleTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private String[] names;

	private List<BudgetCode> list;

	public RuleTableModel() {
		ResourceBundle bundle = ResourceBundle.getBundle(
				"i18n.repdesigner.rules", new Locale("ru"));
		names = new String[2];
		names[0] = bundle.getString("rulespanel.kbk");
		names[1] = bundle.getString("rulespanel.condition");
		list = new ArrayList<BudgetCode>();
	}

	@Override
	public int getColumnCount() {
		return names.length;
	}

	@Override
	public int getRowCount() {
		return list.size();
	}

	/**
	 * Column 0 gives the name and column 1 the condition; any other column gives null.
	 */
	@Override
	public Object getValueAt(int row, int col) {
		BudgetCode code = list.get(row);
		String str = null;

		switch (col) {
		case 0:
			str = code.getName();
			break;

		case 1:
			str = code.getCondition();
			break;

		default:
			break;
		}

		return str;
	}

	public String getColumnName(int column) {
		return names[column];
	}

	/**
	 * The class is taken from row 0's value, so this needs at least one row and a non-null value
	 * in that cell.
	 */
	public Class<? extends Object> getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	/**
	 * Returns false only for column 5, so both existing columns are editable.
	 */
	public boolean isCellEditable(int row, int col) {

		if (col == 5) {
			return false;
		}

		return true;
	}

	/**
	 * Stores the string form of aValue, so a null value throws NullPointerException. Columns other
	 * than 0 and 1 are ignored.
	 */
	public void setValueAt(Object aValue, int row, int col) {

		BudgetCode code = list.get(row);

		switch (col) {
		case 0:
			code.setName(aValue.toString());
			break;
		case 1:
			code.setCondition(aValue.toString());
			break;
		default:
			break;
		}
	}

	public void addBudgetCode(String name, String condition) {
		BudgetCode code = new BudgetCode(name, condition);
		int index = list.size();
		list.add(code);
		fireTableRowsInserted(index, index);
	}

	/**
	 * Indexes outside 0 to size-1 are ignored and fire no event.
	 */
	public void removeBudgetCode(int index) {
		if (index < list.size() && index >= 0) {
			list.remove(index);
			fireTableRowsDeleted(index, index);
		}
	}

	/**
	 * The size is read before clearing so the deleted range can still be reported: with 3 rows,
	 * rows 0 to 2 are deleted. An empty table fires nothing.
	 */
	public void removeBudgetCode() {
		int index = list.size();
		list.clear();
		if (index > 0) {
			fireTableRowsDeleted(0, index - 1);
		}
	}

	private class BudgetCode {

		private String name;

		private String condition;

		public BudgetCode(String name, String condition) {
			this.name = name;
			this.condition = condition;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCondition() {
			return condition;
		}

		public void setCondition(String condition) {
			this.condition = condition;
		}
	}
}
