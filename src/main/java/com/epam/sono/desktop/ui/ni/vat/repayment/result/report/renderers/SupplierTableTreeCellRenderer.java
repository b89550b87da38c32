/*
 * Builds one SupplierTable for each tree node that holds a PyramidRecord. The table is filled with
 * the record's supplier rows, sorted by the record's saved column and direction, and sized with
 * widths taken from the parent record.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers;

import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SupplierTable;

import javax.swing.JTable;

/**
 * Рендер дерева таблицы поставщиков(sup-чек).
 * 
 */
public class SupplierTableTreeCellRenderer extends TableTreeCellRenderer {
	
	private static final long serialVersionUID = -747091230418930244L;

	@Override
	protected JTable createTable(Object userObject, int level) {
		PyramidRecord record = (PyramidRecord) userObject;
		SupplierTable table = getTable(level);
		if (record != null) {
			table.setData(record.getSupplierData());
			// инцилизация колонки с сортировки в соответствии
			// с тем как она была выставлена до начала рендеринга
			table.sortByColumn(record.getSortColumnIndex(), record.isAscent());
			// Runs for every non-null record, so each such record needs a parent; all children of
			// one parent get the same widths.
			int[] widths = record.getParent().getChildrenColumnsWidths();
			table.setColumnsWidths(widths);
		}
		
		return table;
	}
	
	protected SupplierTable getTable(int level) {
		// Builds a new table on each call; subclasses can override this to supply another table.
		return new SupplierTable(level);
	}
}
