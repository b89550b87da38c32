package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models;

/**
 * Методы сортировки данных в модели.
 * 
 */
public interface Sortable {
	/**
	 * Интерфейс для сортировки данных модели по одной 
	 * из ее колонок.
	 * 
	 * @param columnIndex индект колонки
	 * @param sortAscending правило сортировки
	 */
	public abstract void sortByColumn(int columnIndex, boolean sortAscending);
}
