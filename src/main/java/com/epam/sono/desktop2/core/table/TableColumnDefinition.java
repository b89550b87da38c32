/*
 * Abstract source of a table's column count and of a name for each column index, which
 * RetrieveTableModel delegates to.
 */
package com.epam.sono.desktop2.core.table;

public abstract class TableColumnDefinition {

	public abstract int getColumnCount();

	public abstract String getColumnName(int columnIndex);

}
