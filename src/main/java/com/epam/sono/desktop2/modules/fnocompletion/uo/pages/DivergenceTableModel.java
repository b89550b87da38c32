/*
 * Table model for a divergence table with five columns: row number, declaration line code, payer
 * amount, authority amount and divergence amount. Each row is a String array. rowCount is kept in
 * step with the backing list by every method that adds or removes rows.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

public class DivergenceTableModel extends ZAbstractTableModel<String> {

	private static final long serialVersionUID = 999384778196634028L;
	
	public DivergenceTableModel() {
		columnResKeys = new ResourceKeyHolder[] {CommonKeyHolder.NUMBER_SIGN, UOShellKeyHolder.DIV_TABLE_DECL_LINE_CODE_COL_TITLE,
				UOShellKeyHolder.DIV_TABLE_NP_AMOUNT_COL_TITLE, UOShellKeyHolder.DIV_TABLE_UO_AMOUNT_COL_TITLE,
				UOShellKeyHolder.DIV_TABLE_DIV_AMOUNT_COL_TITLE};
		rowCount = 0;
	}
	
	@Override
	public void addRow(Object[] vals) {
		// Rows must be String arrays; any other array type fails the cast.
		data.add((String[])vals);
		rowCount ++;
	}
	
	@Override
	public void clear() {
		data.clear();
		rowCount = 0;
	}
	
	@Override
	public int getColumnCount() {
		return columnResKeys.length;
	}
	
	public void addNewRow() {
        // Numbers the new row one past the current count, for example "3" when two rows exist, and
        // leaves the four value cells empty.
        String[]
        vals = {String.valueOf(rowCount + 1), "", "", "", ""};
        addRow(vals);
	}
	
	public void removeLastRow() {
		// On an empty table this does nothing.
		if (rowCount > 0) {
			int rowIndex = rowCount - 1;
			data.remove(rowIndex);
			rowCount = rowIndex;
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Column 0 holds the generated row number and is the only read-only column.
		return (columnIndex > 0);
	}
	
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Rows at or beyond rowCount are ignored. Values must be Strings, since each row is a
		// String array.
		if (rowCount > rowIndex) {
			Object[] row = data.get(rowIndex);
			row[columnIndex] = value;
		}
	}

}
