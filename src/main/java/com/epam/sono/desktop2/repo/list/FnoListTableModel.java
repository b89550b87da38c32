/*
 * Table model for the FNO list that hands cell values and row ids over to its FnoListTableContent
 * and sorts that content's entities. getColumnClass infers a column's type from its first non-null
 * value, and sortByColumn uses that type to pick a comparator. The code column is the exception:
 * its comparator is given the version and revision number positions as dependent columns. After
 * sorting, listeners are told the whole table changed.
 */
package com.epam.sono.desktop2.repo.list;

import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.desktop.ui.common.util.comparators.BooleanComparator;
import com.epam.sono.desktop.ui.common.util.comparators.DateComparator;
import com.epam.sono.desktop.ui.common.util.comparators.DefaultComparator;
import com.epam.sono.desktop.ui.common.util.comparators.DefaultComparatorWithDependentColumns;
import com.epam.sono.desktop.ui.common.util.comparators.NumberComparator;
import com.epam.sono.desktop.ui.common.util.comparators.StringComparator;
import com.epam.sono.desktop2.core.table.RetrieveTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class FnoListTableModel extends RetrieveTableModel<FnoListTableContent, FnoListColumnDefinition> {

	private static final long serialVersionUID = -3167646447891938254L;

	@Override
	public Long getId(int row) {
		FnoHeaderInfo header = content.getEntity(row);
		return header.getId();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return content.getValueAt(rowIndex, columnIndex);
	}

	/**
	 * Scans rows from the top and stops at the first non-null value; an empty table or an all-null
	 * column gives Object.class. A value whose class extends Date returns that subclass, which is
	 * why sortByColumn also checks getSuperclass.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		Object value = null;
		for (int i = 0; i < this.getRowCount(); ++i) {
			value = getValueAt(i, columnIndex);
			if (value != null) {
				break;
			}
		}
		if (value != null) {
			return value.getClass();
		}
		return Object.class;
	}

	@Override
	public void sortByColumn(int columnIndex, boolean sortAscending) {
		// Column, direction and the forced flag are recorded even when the table is empty, before
		// the row check.
		sortColumnIndex = columnIndex;
		isAscent = sortAscending;
		forcedSorting = true;
		if (this.getRowCount() > 0) {
			Class<?> classType = getColumnClass(columnIndex);
			Comparator<FnoHeaderInfo> comparator = null;

			// comparator selection depending on column class type
			if (columnIndex == FnoListColumnDefinition.FnoListColumnName.FNO_CODE.getPosition()) {
				// For the code column the comparator gets the positions of VERSION and
				// REVISION_NUMBER, 9 and 11, as dependent columns.
				ArrayList<Integer> dependencedColumns = new ArrayList<Integer>();
				dependencedColumns.add(FnoListColumnDefinition.FnoListColumnName.VERSION.getPosition());
				dependencedColumns.add(FnoListColumnDefinition.FnoListColumnName.REVISION_NUMBER.getPosition());
				comparator = new DefaultComparatorWithDependentColumns<>(columnIndex, sortAscending, dependencedColumns);
			} else if (classType.equals(Date.class) || (classType.getSuperclass() != null && classType.getSuperclass().equals(Date.class))) {
				comparator = new DateComparator<>(columnIndex, sortAscending);
			} else if (classType.equals(String.class)) {
				comparator = new StringComparator<>(columnIndex, sortAscending);
			} else if (classType.equals(Boolean.class)) {
				comparator = new BooleanComparator<>(columnIndex, sortAscending);
			} else if (classType.getSuperclass() != null && classType.getSuperclass().equals(Number.class)) {
				comparator = new NumberComparator<>(columnIndex, sortAscending);
			} else {
				// Any other type falls back to the default comparator. This includes Object from
				// an all-null column and classes whose direct superclass is neither Date nor
				// Number.
				comparator = new DefaultComparator<>(columnIndex, sortAscending);
			}

			// Sorts the list returned by getEntities; fireTableDataChanged then tells listeners
			// every row may have changed.
			Collections.sort(content.getEntities(), comparator);

			fireTableDataChanged();
		}
	}
}
