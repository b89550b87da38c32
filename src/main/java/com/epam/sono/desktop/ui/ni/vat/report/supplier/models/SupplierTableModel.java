/*
 * Deprecated model for the fourteen-column supplier pyramid table, giving header text, value
 * classes and display values for each index over rows held by SpecialTableModel. getValueAt
 * reformats two numeric code columns as zero-padded text and turns the MOP membership flag into a
 * localized label, passing every other column to the base model. Only the violations column is
 * editable.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier.models;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SpecialTableModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.NoSuchElementException;

@Deprecated
public class SupplierTableModel extends SpecialTableModel {

	private static final long serialVersionUID = -5080414302765731854L;

	private int level;

	/**
	 * Digit counts for zero padding in getValueAt: KNO codes get four digits and OKED codes get
	 * five.
	 */
	private static final int KNO_FIELD_SYMBOLS_WIDTH = 4;
	private static final int OKED_FIELD_SYMBOLS_WIDTH = 5;

	/**
	 * Valid indices are 0 through 13; other indices make getColumnName and getColumnClass throw
	 * NoSuchElementException.
	 */
	public static final int COLUNM_COUNT = 14;

	public static final int SEQUENCE_NUMBER = 0;
	public static final int SUPPLIER_RNN = 1;
	public static final int PARENT_RNN = 2;
	public static final int SUPPLIER_KNO = 3;
	public static final int SUPPLIER_OKED = 4;
	public static final int ACTIVITY = 5;
	public static final int BELONGING_TO_MOP = 6;
	public static final int PERIOD_FROM = 7;
	public static final int PERIOD_TILL = 8;
	public static final int TURNOVER_307 = 9;
	public static final int VAT_307 = 10;
	public static final int TURNOVER_300 = 11;
	public static final int VAT_300 = 12;
	public static final int VIOLATIONS = 13;

	public SupplierTableModel(int level) {
		this.level = level;
	}

	public SupplierTableModel(int level, ArrayList<Object[]> dataReport) {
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
		case SEQUENCE_NUMBER:
			return bundle.getString("common.column.sequence.number");
		case SUPPLIER_RNN:
			StringBuilder suppler = new StringBuilder();
			// Unlike Supplier2009TableModel, the level follows a plain space, so the header stays
			// on one line. For example, level 3 gives the RNN label, then " 3&nbsp;", then the
			// level label.
			suppler.append(bundle.getString("common.PyramidReportPage.report.column.suppler.rnn"))
					.append(" ").append(Integer.valueOf(level).toString()).append("&nbsp;").append(bundle.getString("common.PyramidReportPage.report.column.suppler.level"));
			return suppler.toString();
		case PARENT_RNN:
			return bundle.getString("common.PyramidReportPage.report.column.parent.rnn");
		case SUPPLIER_KNO:
			return bundle.getString("common.PyramidReportPage.report.column.suppler.kno");
		case SUPPLIER_OKED:
			return bundle.getString("common.PyramidReportPage.report.column.suppler.oked");
		case ACTIVITY:
			return bundle.getString("SupplierPyramidReportPage.column.activity");
		case BELONGING_TO_MOP:
			return bundle.getString("SupplierPyramidReportPage.column.belonging.to.mop");
		case PERIOD_FROM:
			// Joins the period label and the from label with a space; PERIOD_TILL below does the
			// same with the till label.
			return bundle.getString("SupplierPyramidReportPage.column.period") + " "
					+ bundle.getString("common.label.from");
		case PERIOD_TILL:
			return bundle.getString("SupplierPyramidReportPage.column.period") + " "
					+ bundle.getString("common.label.till");
		case TURNOVER_307:
			return bundle.getString("common.PyramidReportPage.report.column.turnover.307");
		case VAT_307:
			return bundle.getString("common.PyramidReportPage.report.column.vat.307");
		case TURNOVER_300:
			return bundle.getString("common.PyramidReportPage.report.column.turnover.300");
		case VAT_300:
			return bundle.getString("common.PyramidReportPage.report.column.vat.300");
		case VIOLATIONS:
			return bundle.getString("common.PyramidReportPage.report.column.violations");
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case SEQUENCE_NUMBER:
			return Integer.class;
		case SUPPLIER_RNN:
			return String.class;
		case PARENT_RNN:
			return String.class;
		case SUPPLIER_KNO:
			return Integer.class;
		case SUPPLIER_OKED:
			return Integer.class;
		case ACTIVITY:
			return String.class;
		case BELONGING_TO_MOP:
			// Object, since getValueAt may return a label string in place of the stored Boolean.
			return Object.class;
		case PERIOD_FROM:
			return Date.class;
		case PERIOD_TILL:
			return Date.class;
		case TURNOVER_307:
			return BigDecimal.class;
		case VAT_307:
			return BigDecimal.class;
		case TURNOVER_300:
			return BigDecimal.class;
		case VAT_300:
			return BigDecimal.class;
		case VIOLATIONS:
			return Violations.class;
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// With no row data, every cell reads as null.
		if (data != null) {
			// Reads the raw stored value first; rowIndex and columnIndex must fall within the
			// loaded rows and the row array.
			Object value = data.get(rowIndex)[columnIndex];
			switch (columnIndex) {
			case SUPPLIER_KNO:
			case SUPPLIER_OKED:
				if (value instanceof Integer) {
					Object[] args = new Object[] { value };
					int amount = (columnIndex == SUPPLIER_KNO) ? KNO_FIELD_SYMBOLS_WIDTH
							: OKED_FIELD_SYMBOLS_WIDTH;
					// Builds a format such as %1$04d; for example, KNO 12 becomes 0012 and OKED
					// 123 becomes 00123.
					return String.format("%1$0" + String.valueOf(amount) + "d", args);
				}
				// A KNO or OKED value that is not an Integer, including null, leaves the switch
				// and yields null rather than the stored value.
				break;
			case BELONGING_TO_MOP:
				if (value instanceof Boolean) {
					// True maps to the belong label and false to the not-belong label.
					return (Boolean) value ? bundle
							.getString("SupplierPyramidReportPage.label.belong") : bundle
							.getString("SupplierPyramidReportPage.label.not.belong");
				}
				// A non-Boolean MOP value, including null, likewise yields null.
				break;
			default:
				// Every other column returns whatever the base model stores.
				return super.getValueAt(rowIndex, columnIndex);
			}
		}
		return null;
	}
	

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only violations cells are editable, matching the violations editor that SupplierTable
		// sets.
		return columnIndex == VIOLATIONS;
	}
}
