/*
 * Table model over export-history entities whose cell values, ids and report text all come from
 * the shared content object. sortByColumn stores the chosen column and direction in fields before
 * sorting, because the inner comparator reads those fields on every comparison. It then sorts the
 * content's entity list in place and tells the table that all data changed.
 */
package com.epam.sono.desktop2.modules.interaction.exporting.history;

import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.desktop2.core.table.RetrieveTableModel;

import java.util.Collections;
import java.util.Comparator;

public class ExportHistoryTableModel extends  RetrieveTableModel<ExportHistoryTableContent,ExportHistoryTableColumnDefinition> {
	private static final long serialVersionUID = 2816146798760113789L;

	@Override
	public Object getId(int row) {
		return content.getEntity(row).getId();
	}

	/**
	 * Set only by sortByColumn and read by ExportHistoryComparator while that sort runs.
	 */
	private int columnIndex;
	private boolean sortAscending;
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return content.getValueAt(rowIndex, columnIndex);
	}
	
	public String getHistoryReport (int row) {
		return content.getEntity(row).getReport();
	}

	@Override
	public void sortByColumn(int columnIndex, boolean sortAscending) {
		this.columnIndex = columnIndex;
		this.sortAscending = sortAscending;
		// Sorts the list returned by content in place, so rows keep this order until the next
		// sort. Collections.sort is stable, so rows with equal keys keep their previous relative
		// order.
		Collections.sort(content.getEntities(), new ExportHistoryComparator());
		fireTableDataChanged();
	}

	private class ExportHistoryComparator implements Comparator<ExportHistory>{
		@Override
		public int compare(ExportHistory o1, ExportHistory o2) {
			// Descending simply negates the ascending result, so a null begin time sorts first
			// ascending and last descending.
			return
				sortAscending ? 
				simpleCompare (o1, o2) :
				- simpleCompare (o1, o2);
		}
		
		/**
		 * Null-safe natural order: two nulls are equal and a null sorts before any value. For
		 * example, (null, 5) gives -1 and (5, null) gives 1.
		 */
		private <T extends Comparable<T>> int compare (T d1, T d2) {
			if (d1== null && d2==null) { return 0;}
			if (d1==null) { return -1; }
			if (d2==null) { return 1; }
			return d1.compareTo(d2);
		}
		
		/**
		 * Text-like columns compare the toString values, with null treated as the empty string;
		 * date and count columns use the null-safe compare. Any other column index returns 0,
		 * which leaves the current order untouched.
		 */
		private int simpleCompare(ExportHistory o1, ExportHistory o2) {
			switch (columnIndex) {
			case COLUMN_SYSTEM_INDEX:
				return format(o1.getSystem()).compareTo(format(o2.getSystem()));
			case COLUMN_TYPE_INDEX:
				return format(o1.getDataType()).compareTo(format(o2.getDataType()));
			case COLUMN_DATE_BEGIN_INDEX:
				return compare (o1.getBeginTime(),o2.getBeginTime());
			case COLUMN_DATE_END_INDEX:
				return compare (o1.getEndTime(),o2.getEndTime());
			case COLUMN_LINES_COUNT_INDEX:
				return compare (o1.getLinesCount(),o2.getLinesCount());
			case COLUMN_EMPLOYEE_INDEX:
				return format(o1.getEmployee()).compareTo(format(o2.getEmployee()));
			}
			return 0;
		}
	}
	
	/**
	 * Column positions that simpleCompare matches against the index passed to sortByColumn.
	 */
	private static final int COLUMN_SYSTEM_INDEX = 0;
	
	private static final int COLUMN_TYPE_INDEX = 1;

	private static final int COLUMN_DATE_BEGIN_INDEX = 2;
	
	private static final int COLUMN_DATE_END_INDEX = 3;
	
	private static final int COLUMN_LINES_COUNT_INDEX = 4;
	
	private static final int COLUMN_EMPLOYEE_INDEX = 5;
	
	private String format(Object o) {
		return o == null ? "" : o.toString();
	}

	
}
