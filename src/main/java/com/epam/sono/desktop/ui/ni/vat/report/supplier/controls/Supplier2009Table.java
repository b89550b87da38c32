/*
 * Configures the supplier pyramid table for the 2009 layout by supplying Supplier2009TableModel
 * column indices and widths to the inherited SupplierTable hooks. init then wires per-column
 * renderers, an editor and a mouse-motion listener around the violations column, and pins the
 * processing-flag column to a fixed narrow width. Tooltips are built on demand from the hovered
 * cell: a processed or not-processed note for the flag column, and a list of status descriptions
 * for the payer-status column.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier.controls;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerStatusEnum;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.adapters.TableMouseMotionAdapter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.VatPayerStatusConverter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ColorableTableCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.MultilineCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.PayerStatusCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ViolationsCellEditor;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ViolationsCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.models.Supplier2009TableModel;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Supplier2009Table extends com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SupplierTable {

	/**
	 * Sixteen widths, one per model column in model order; the zero for the flag column is
	 * replaced in init by a fixed width.
	 */
	private static final int[] WIDTHS = { 0, 35, 45, 115, 115, 85, 85, 85, 85, 85, 85, 85, 85, 85, 245, 115 };;

	private static final long serialVersionUID = 8692529421847202403L;

	private int level;

	@Override
	protected int getSortColumn() {
		return Supplier2009TableModel.NUMBER;
	}

	@Override
	protected int[] getWidths() {
		return WIDTHS;
	}

	@Override
	protected int getViolationColumn() {
		return Supplier2009TableModel.VIOLATIONS;
	}

	@Override
	protected int getFlagProcessingColumn() {
		return Supplier2009TableModel.FLAG_PROCESSING;
	}

	@Override
	protected int getInvoicesColumn() {
		return Supplier2009TableModel.INFORMATION_ABOUT_PRESCRIPRION_INVOICES;
	}

	/**
	 * The renderer is keyed to the violations column index, as are the renderers set up in init.
	 */
	@Override
	protected ColorableTableCellRenderer getNewColorableTableCellRenderer() {
		return new ColorableTableCellRenderer(getViolationColumn());
	}

	protected int getPayerStatusColumn() {
		return Supplier2009TableModel.PAYER_STATUS;
	}

	/**
	 * The level goes to the model, where it appears in the RNN and BIN headers.
	 */
	public Supplier2009Table(int level) {
		super(new Supplier2009TableModel(level));
		this.level = level;
	}

	@Override
	protected void init() {
		sortByColumn(getSortColumn(), true);
		applyColorableCellRenderer();
		// Widths are applied before the flag column is adjusted, so the fixed flag width set below
		// takes the place of its entry in WIDTHS.
		setColumnsWidths(getWidths());

		TableColumnModel columnModel = getColumnModel();
		TableColumn flagColumn = columnModel.getColumn(getFlagProcessingColumn());
		flagColumn.setResizable(false);
		// fix the flag column width slightly above its minimum
		final int width = flagColumn.getMinWidth() + 3;
		// Setting minimum and maximum to the same value pins the column; for example, a minimum of
		// 15 gives 18 for both bounds.
		flagColumn.setMinWidth(width);
		flagColumn.setMaxWidth(width);

		// The same violations column index is handed to its renderer, to the payer-status and
		// invoices renderers, and to the mouse adapter.
		TableColumn violsColumn = columnModel.getColumn(getViolationColumn());
		violsColumn.setCellRenderer(new ViolationsCellRenderer(getViolationColumn()));
		violsColumn.setCellEditor(new ViolationsCellEditor());

		TableColumn statusColumn = columnModel.getColumn(getPayerStatusColumn());
		statusColumn.setCellRenderer(new PayerStatusCellRenderer(getViolationColumn()));
		columnModel.getColumn(getInvoicesColumn()).setCellRenderer(new MultilineCellRenderer(getViolationColumn()));
		super.addMouseMotionListener(new TableMouseMotionAdapter(this, getViolationColumn()));
	}

	@Override
	public String getToolTipText(final MouseEvent e) {
		// Stays null, which shows no tooltip, when the cell is in neither handled column or holds
		// a value of another type.
		String tip = null;
		final Point p = e.getPoint();

		final int rowIndex = rowAtPoint(p);
		final int viewColumnIndex = columnAtPoint(p);
		// The column checks use the model index, so they still match after the user reorders view
		// columns.
		final int realColumnIndex = convertColumnIndexToModel(viewColumnIndex);

		if (realColumnIndex == getFlagProcessingColumn()) {
			Object value = getValueAt(rowIndex, realColumnIndex);
			if (value instanceof Boolean) {
				final Boolean useful = (Boolean) value;
				final String key = useful.booleanValue() ? "PyramidReportPage.tip.record.processed"
						: "PyramidReportPage.tip.record.not.processed";
				tip = bundle.getString(key);
				// The localized text is wrapped in an HTML paragraph with a yellow background,
				// padded by one non-breaking space on each side.
				tip = "<html><p bgcolor='yellow'>&nbsp;" + tip + "&nbsp;</p>";
			}
		} else if (realColumnIndex == getPayerStatusColumn()) {
			Object value = getValueAt(rowIndex, realColumnIndex);
			if (value instanceof VatTaxPayerStatus) {
				List<String> tips = new LinkedList<String>();
				VatPayerStatusConverter statusConverter = new VatPayerStatusConverter();
				// Adds one tooltip line per status in the payer's status list, in list order; the
				// converter then joins them into HTML.
				for (TaxPayerStatusEnum statusEnum : ((VatTaxPayerStatus) value).getStatusesList()) {
					tips.add(statusConverter.getToolTipText(statusEnum));
				}
				tip = statusConverter.createHtml(tips);
			}
		}
		return tip;
	}

}
