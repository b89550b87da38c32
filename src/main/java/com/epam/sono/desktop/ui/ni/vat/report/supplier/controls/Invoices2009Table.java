/*
 * Shows invoice rows in a single-selection Swing table backed by Invoices2009TableModel, sorted by
 * issue date when created and given fixed column widths; the model's isCustomer flag switches
 * several headers between supplier and customer wording.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier.controls;

import com.epam.sono.business.entity.registration.vat.repayment.report.InvoiceKind;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SpecialTable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SpecialTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.InvoiceKindColumnCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.models.Invoices2009TableModel;

import java.util.ArrayList;

import javax.swing.ListSelectionModel;

public class Invoices2009Table extends SpecialTable {

	private static final long serialVersionUID = -4777597355871457521L;
	/**
	 * One width per model column, in model order; the fourteen entries match the model's column
	 * count.
	 */
	private static final int[] WIDTHS = { 80, 100, 100, 90, 90, 200, 112, 112, 118, 112, 112, 118, 80, 80 };

	public Invoices2009Table(Boolean isCustomer) {
		super(new Invoices2009TableModel(isCustomer));
		sortByColumn(Invoices2009TableModel.INVOICE_ISSUE_DATE, true);
		((Sortable) getModel()).sortByColumn(Invoices2009TableModel.INVOICE_ISSUE_DATE, true);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setColumnsWidths(WIDTHS);
		// JTable picks this renderer for the invoice-kind column because the model reports
		// InvoiceKind as that column's class.
		setDefaultRenderer(InvoiceKind.class, new InvoiceKindColumnCellRenderer());
	}

	@Override
	public void setData(ArrayList<Object[]> data) {
		((SpecialTableModel) this.getModel()).setData(data);
	}
}
