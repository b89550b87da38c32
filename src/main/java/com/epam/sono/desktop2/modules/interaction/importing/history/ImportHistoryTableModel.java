/*
 * Table model over a list of ImportHistory records: the page adds records one by one and then
 * fires a data change itself, because adding and clearing send no events. Each cell is a string
 * built from the record's field for its column. Sorting reorders the backing list in place with a
 * comparator that reads the column and direction stored by sortByColumn, so getHistory indexes
 * into the current order.
 */
package com.epam.sono.desktop2.modules.interaction.importing.history;

import com.epam.sono.business.entity.history.ImportHistory;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Модель таблицы результатов поиска протоколов.
 * 
 */
class ImportHistoryTableModel extends ZAbstractTableModel {

	private static final long serialVersionUID = 2445268395649894500L;
	/** Индекс колонки, по которой производится сортировка. */
	private int columnIndex;
	/** Сортировка по возрастанию. */
	private boolean sortAscending;
	/** Форматировщик даты.	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(ImportHistoryPageConst.LONG_DATE_FORMAT);
	/**
	 * Column positions; they follow the order of the column keys the page passes to the
	 * constructor.
	 */
	private static final int COLUMN_SYSTEM_INDEX = 0;
	private static final int COLUMN_TYPE_INDEX = 1;
	private static final int COLUMN_DATE_BEGIN_INDEX = 2;
	private static final int COLUMN_DATE_END_INDEX = 3;
	private static final int COLUMN_LINES_COUNT_INDEX = 4;
	private static final int COLUMN_LINES_ACCEPTED_INDEX = 5;
	private static final int COLUMN_EMPLOYEE_INDEX = 6;

	private List<ImportHistory> historyList = new ArrayList<ImportHistory>();

	/**
	 * Конструктор.
	 * 
	 * @param columnResKeys Ключи колонок.
	 */
	public ImportHistoryTableModel(ResourceKeyHolder... columnResKeys) {
		super(columnResKeys);
	}

	/** {@inheritDoc} */
	@Override
	public void addRow(Object[] vals) {
		// Arrays of values are refused; rows enter only through addRow(ImportHistory).
		throw new UnsupportedOperationException("");
	}

	/**
	 * Appends without firing an event; callers call fireTableDataChanged after a batch.
	 */
	public void addRow(ImportHistory history) {
		historyList.add(history);
	}

	/** {@inheritDoc} */
	@Override
	public int getRowCount() {
		return historyList.size();
	}
	
	/**
	 * null becomes an empty string, both for display and for the comparator's string comparisons,
	 * so a null user, system or type sorts like "".
	 */
	private String format(Object o) {
		return o == null ? "" : o.toString();
	}
	

	/**
	 * Dates use the dd.MM.yyyy HH:mm:ss pattern; a null date shows as empty text.
	 */
	private String format(Date d) {
		return d == null ? "" : DATE_FORMAT.format(d);
	}

	/** {@inheritDoc} */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Every cell is a String with one leading space: a null end time gives " " and an unknown
		// column gives " ?".
		return " " + getSimpleValueAt(rowIndex, columnIndex);
	}

	private Object getSimpleValueAt(int rowIndex, int columnIndex) {
		ImportHistory history = historyList.get(rowIndex);
		switch (columnIndex) {
		case COLUMN_DATE_BEGIN_INDEX: return format(history.getBeginTime());
		case COLUMN_DATE_END_INDEX: return format(history.getEndTime());
		case COLUMN_EMPLOYEE_INDEX: return format(history.getUserName());
		case COLUMN_SYSTEM_INDEX: return format(history.getSystem());
		case COLUMN_TYPE_INDEX: return format(history.getDataType());
		case COLUMN_LINES_COUNT_INDEX: return format(history.getLinesCount());
		case COLUMN_LINES_ACCEPTED_INDEX: return format(history.getLinesAccepted());
		default: return "?";
		}
	}

	/** {@inheritDoc} */
	@Override
	public void sortByColumn(int columnIndex, boolean sortAscending) {
		// Column and direction are stored in fields because the inner comparator reads them during
		// Collections.sort; the event then redraws the reordered rows.
		this.columnIndex = columnIndex;
		this.sortAscending = sortAscending;
		Collections.sort(historyList, new ImportHistoryComparator());
		fireTableDataChanged();
	}

	private class ImportHistoryComparator implements Comparator<ImportHistory> {

		/** {@inheritDoc} */
		@Override
		public int compare(ImportHistory o1, ImportHistory o2) {
			// Descending order is the negated ascending result.
			return sortAscending ? simpleCompare(o1, o2) : -simpleCompare(o1, o2);
		}
		
		private <T extends Comparable<T>> int compare(T d1, T d2) {
			// Nulls order before any value: compare(null, 5) is -1, and two nulls are equal.
			if ((d1 == null) && (d2 == null)) return 0;
			if (d1 == null) return -1;
			if (d2 == null) return +1;
			return d1.compareTo(d2);
		}

		private int simpleCompare(ImportHistory o1, ImportHistory o2) {
			switch (columnIndex) {
			case COLUMN_DATE_BEGIN_INDEX: return compare(o1.getBeginTime(), o2.getBeginTime());
			case COLUMN_DATE_END_INDEX: return compare(o1.getEndTime(), o2.getEndTime());
			// Text columns compare the formatted strings lexicographically by char value.
			case COLUMN_EMPLOYEE_INDEX: return format(o1.getUserName()).compareTo(format(o2.getUserName()));
			case COLUMN_SYSTEM_INDEX: return format(o1.getSystem()).compareTo(format(o2.getSystem()));
			case COLUMN_TYPE_INDEX: return format(o1.getDataType()).compareTo(format(o2.getDataType()));
			case COLUMN_LINES_COUNT_INDEX: return compare(o1.getLinesCount(), o2.getLinesCount());
			case COLUMN_LINES_ACCEPTED_INDEX: return compare(o1.getLinesAccepted(), o2.getLinesAccepted());
			// An unknown column makes all rows equal, and Collections.sort is stable, so the order
			// stays unchanged.
			default: return 0;
			}
		}
		
	}

	/** {@inheritDoc} */
	@Override
	public void clear() {
		// No event here; ImportHistoryPage fires fireTableDataChanged after clearing.
		historyList.clear();
	}

	/**
	 * вернуть запись истории по номеру строки
	 * @param row номер строки в таблице
	 * @return запись истории, или null, если строка находится за пределами таблицы
	 */
	public ImportHistory getHistory(int row) {
		// An index outside 0..size-1, including -1, yields null instead of an exception.
		if ((row >= 0) && (row < historyList.size())) {
			return historyList.get(row);
		} else return null;
	}

}
