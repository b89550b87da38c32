/*
 * Describes the sixteen columns of the 2009 supplier pyramid table, giving header text, value
 * class and editability for each index, with row data held by SpecialTableModel. The supplier
 * level given at construction is written into the RNN and BIN headers. Only the violations column
 * is editable, which pairs with the violations cell editor that Supplier2009Table sets.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier.models;

import com.epam.sono.app.model.registration.vat.report.cell.SummaryPrescriptionInvoices;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SpecialTableModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.NoSuchElementException;

public class Supplier2009TableModel extends SpecialTableModel {

	/**
	 * Supplier level shown in the RNN and BIN headers; it is fixed once the model is built.
	 */
	private int level;

	/**
	 * Displayed columns are indices 0 through 15; getColumnName and getColumnClass throw
	 * NoSuchElementException outside that range.
	 */
	private static final int COLUNM_COUNT = 16;

	public static final int FLAG_PROCESSING = 0;

	public static final int NUMBER = 1;
	
	public static final int TAX_COMITTEE_CODE = 2;
	
	public static final int SUPPLIER_RNN = 3;

	public static final int SUPPLIER_BIN = 4;
	
	public static final int TURNOVER_300_08 = 5;

	public static final int VAT_300_08 = 6;

	public static final int TURNOVER_MAIN = 7;

	public static final int VAT_MAIN = 8;

	public static final int TURNOVER_300_07 = 9;

	public static final int VAT_300_07 = 10;

	public static final int TURNOVER = 11;

	public static final int VAT = 12;
	
	public static final int VIOLATIONS = 13;

	public static final int INFORMATION_ABOUT_PRESCRIPRION_INVOICES = 14;

	private static final long serialVersionUID = 2922966697869702370L;

	public static final int PAYER_STATUS = 15;
	
	/**
	 * These two branch indices lie at or beyond the column count, so they are not shown as columns
	 * and have no header or class case below.
	 */
	public static final int SUPPLIER_RNN_BRANCH = 16;

	public static final int SUPPLIER_BIN_BRANCH = 17;

	
	public Supplier2009TableModel(int level) {
		this.level = level;
	}

	/**
	 * Takes the initial rows together with the level.
	 */
	public Supplier2009TableModel(int level, ArrayList<Object[]> dataReport) {
		super(dataReport);
		this.level = level;
	}

	@Override
	public int getColumnCount() {
		return COLUNM_COUNT;
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case FLAG_PROCESSING:
			// Blank header; the table's tooltip explains the processing flag this column holds.
			return "";
		case NUMBER:
			return bundle.getString("common.column.sequence.number");
		case TAX_COMITTEE_CODE:
			return bundle.getString("common.PyramidReportPage.report.column.suppler.kno");
		case SUPPLIER_RNN:
			StringBuilder suplier = new StringBuilder();
			// The level goes on a second header line. For example, level 2 gives the RNN label,
			// then <br>, then 2&nbsp; and the level label.
			suplier.append(bundle.getString("common.PyramidReportPage.report.column.suppler.rnn"))
			.append("<br>").append(Integer.valueOf(level).toString()).append("&nbsp;").append(bundle.getString("common.PyramidReportPage.report.column.suppler.level"));
			return suplier.toString();
		case SUPPLIER_BIN:
			StringBuilder builder = new StringBuilder();
			// Built the same way as the RNN header, but with the BIN label first.
			builder.append(bundle.getString("common.PyramidReportPage.report.column.suppler.bin"))
			.append("<br>").append(Integer.valueOf(level).toString()).append("&nbsp;").append(bundle.getString("common.PyramidReportPage.report.column.suppler.level"));
			return builder.toString();
		case TURNOVER_300_08:
			return bundle.getString("common.PyramidReportPage.report.column.turnover.300.08");
		case VAT_300_08:	
			return bundle.getString("common.PyramidReportPage.report.column.vat.300.08");
		case TURNOVER_MAIN:
			return bundle.getString("common.PyramidReportPage.report.column.turnover.main.300.00");
		case VAT_MAIN:
			return bundle.getString("common.PyramidReportPage.report.column.vat.main.300.00");
		case TURNOVER_300_07:
			return bundle.getString("common.PyramidReportPage.report.column.turnover.300.07");
		case VAT_300_07:
			return bundle.getString("common.PyramidReportPage.report.column.vat.300.07");
		// TURNOVER and VAT use the difference keys, unlike the period-specific turnover and VAT
		// columns before them.
		case TURNOVER:
			return bundle.getString("PyramidReportPage.report.column.difference.turnovers");
		case VAT:
			return bundle.getString("PyramidReportPage.report.column.difference.vat");
		case VIOLATIONS:
			return bundle.getString("common.PyramidReportPage.report.column.violations");
		case INFORMATION_ABOUT_PRESCRIPRION_INVOICES:
			return bundle.getString("PyramidReportPage.report.column.information.about.prescription.invoices");
		case PAYER_STATUS:
			return bundle.getString("PyramidReportPage.report.column.status.np");
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case FLAG_PROCESSING:
			// Matches Supplier2009Table's tooltip, which shows for this column only when the value
			// is a Boolean.
			return Boolean.class;
		case NUMBER:
			return Integer.class;
		case TAX_COMITTEE_CODE:
			return String.class;
		case SUPPLIER_RNN:	
			return String.class;
		case SUPPLIER_BIN:
			return String.class;
		case TURNOVER_300_08:
			// All eight amount columns, indices 5 to 12, report BigDecimal.
			return BigDecimal.class;
		case VAT_300_08:	
			return BigDecimal.class;	
		case TURNOVER_MAIN:
			return BigDecimal.class;
		case VAT_MAIN:	
			return BigDecimal.class;
		case TURNOVER_300_07:
			return BigDecimal.class;
		case VAT_300_07:	
			return BigDecimal.class;
		case TURNOVER:
			return BigDecimal.class;
		case VAT:	
			return BigDecimal.class;
		case VIOLATIONS:
			return Violations.class;
		case INFORMATION_ABOUT_PRESCRIPRION_INVOICES:
			return SummaryPrescriptionInvoices.class;
		case PAYER_STATUS:
			// Supplier2009Table reads this column's value as VatTaxPayerStatus to build its status
			// tooltip.
			return VatTaxPayerStatus.class;
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}
	
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only violations cells accept edits, on every row; all other columns are read-only.
		return columnIndex == VIOLATIONS;
	}
}
