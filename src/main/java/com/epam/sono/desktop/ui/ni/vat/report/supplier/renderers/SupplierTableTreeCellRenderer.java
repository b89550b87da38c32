/*
 * Renders a PyramidRecord tree cell as a SupplierTable. createTable gets the table for the stage
 * through the overridable getTable, then fills it with the record's supplier data, applies the
 * record's sort column and direction, and sets the column widths stored on the record's parent.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier.renderers;

import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.TableTreeCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.controls.SupplierTable;

import javax.swing.JTable;

/**
 * implementation of TableTreeCellRenderer for SupplierTable
 */
public class SupplierTableTreeCellRenderer extends TableTreeCellRenderer {
	private static final long serialVersionUID = -747091230418930244L;

	@Override
    protected JTable createTable(Object value, int stage) {
    	PyramidRecord record = (PyramidRecord) value;
        SupplierTable table = getTable(stage);
        // For a null record the stage's table is returned empty, unsorted and with its default
        // widths.
        if (record!=null) {
            table.setData(record.getSupplierData());
            table.sortByColumn(record.getSortColumnIndex(), record.isAscent());
            // Widths are read from the parent record, so all children of one parent share a single
            // column layout.
            int[] widths = record.getParent().getChildrenColumnsWidths();
            table.setColumnsWidths(widths);
        } 
        return table;
    }

    /**
     * Factory hook that subclasses override to return a specialised SupplierTable for the same
     * stage.
     */
    protected SupplierTable getTable(int stage) {
		return new SupplierTable(stage);
	}

}
