/*
 * Deprecated supplier pyramid table for the fourteen-column SupplierTableModel layout. The
 * constructor runs init, which sorts by the column from getSortColumn, applies the colorable
 * renderer and the widths from getWidths, and gives the violations column its renderer, editor and
 * a mouse-motion adapter. The three getters are protected so a subclass can change the layout, and
 * they are consulted while the constructor is still running.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier.controls;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.adapters.TableMouseMotionAdapter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SpecialTable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SpecialTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ViolationsCellEditor;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ViolationsCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.models.SupplierTableModel;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@Deprecated
public class SupplierTable extends SpecialTable {

	private static final long serialVersionUID = 4836468597278826353L;
	/**
	 * One width per model column in model order, fourteen in all to match SupplierTableModel.
	 */
	private static final int[] WIDTHS = { 35, 115, 100, 45, 55, 150, 125, 80, 85, 80, 80, 80, 80, 85 };

	protected SupplierTable(SpecialTableModel model) {
		super(model);
		init();
	}
	
	public SupplierTable(int level) {
		this(new SupplierTableModel(level));
	}

	private void init() {
		sortByColumn(getSortColumn(), true);
		applyColorableCellRenderer();
		setColumnsWidths(getWidths());
		
		TableColumnModel columnModel = getColumnModel();
		TableColumn violsColumn = columnModel.getColumn(getViolationColumnIndex());
		violsColumn.setCellRenderer(new ViolationsCellRenderer(getViolationColumnIndex()));
		violsColumn.setCellEditor(new ViolationsCellEditor());
		super.addMouseMotionListener(new TableMouseMotionAdapter(this, getViolationColumnIndex()));		
	}

	protected int getSortColumn() {
		return SupplierTableModel.SEQUENCE_NUMBER;
	}

	protected int[] getWidths() {
		return WIDTHS;
	}

	protected int getViolationColumnIndex() {
		return SupplierTableModel.VIOLATIONS;
	}
	
}
