/*
 * Describes a 13-column invoices table for a Swing table view. Each row in the inherited data list
 * is an Object[] indexed by the column constants below. Column headers come from the resource
 * bundle the parent loads, and column classes tell the parent's sort how to compare values. Cells
 * are read through the parent, except the register type column, which is turned into a display
 * description. Sorting and data replacement are inherited from SpecialTableModel.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models;

import com.epam.sono.app.model.registration.vat.report.cell.MonthQuarterYear;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.InvoiceTableType;
import com.epam.sono.desktop.ui.ni.vat.report.customer.CustomerPyramidReportPageConst;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.NoSuchElementException;

/**
 * Модель таблицы инвойсов отчета инвестигации АС НДС.
 * 
 */
public class InvoicesTableModel extends SpecialTableModel {
	
	private static final long serialVersionUID = -1532007139305935081L;
	/**
	 * Must equal the number of index constants (0..12). getColumnName and getColumnClass throw for
	 * any other index, so adding a column means changing this count and both switches.
	 */
	public static final int COLUNM_COUNT = 13;
	/**
	 * The index constants are positions within each row array, so every row passed in needs at
	 * least 13 elements in this order.
	 */
	public static final int LINE_NUMBER = 0;
	public static final int SERIES_AND_NUMBER_CERTIFICATE_VAT_PAYER = 1;
	public static final int INVOICE_NUMBER = 2;
	public static final int INVOICE_ISSUE_DATE = 3;
	public static final int TOTAL_COST_WITHOUT_VAT = 4;
	public static final int INCLUDING_TAXABLE_TURNOVER = 5;
	public static final int VAT_SUM = 6;
	public static final int VAT_SUM_CLASSIFIED_SETOFF_REPORTING_PERIOD = 7;
	public static final int CUSTOMER_RNN = 8;
	public static final int CUSTOMER_NAME = 9;
	public static final int MONTH_QUARTER_YEAR = 10;
	public static final int TYPE_REGISTER_OF_INVOICES = 11;
	public static final int SERIES_AND_NUMBER_CERTIFICATE_VAT_CUSTOMER = 12;

	/**
	 * Создает экземпляр со значением по умолчанию
	 * параметров сортировки.
	 */
	public InvoicesTableModel() {
		super();
	}

	/**
	 * Создает экземпляр и инцилизирует
	 * источник данными.
	 * @param transmittedData источник данных
	 */
	public InvoicesTableModel(ArrayList<Object[]> transmittedData) {
		// The parent constructor loads the bundle and then calls setData; a null list leaves the
		// model with no rows.
		super(transmittedData);
	}

	@Override
	public int getColumnCount() {
		return COLUNM_COUNT;
	}

	@Override
	public String getColumnName(int columnIndex) {
		// Each case looks up a fixed key in the bundle; if the key is absent,
		// ResourceBundle.getString throws MissingResourceException.
		switch (columnIndex) {
		case LINE_NUMBER:
			return bundle.getString("PyramidReportPage.invoices.column.line.number");
		case SERIES_AND_NUMBER_CERTIFICATE_VAT_PAYER:
			return bundle.getString("PyramidReportPage.invoices.column.series.and.number.certificate.vat.payer");
		case INVOICE_NUMBER:
			return bundle.getString("PyramidReportPage.invoices.column.invoice.number");
		case INVOICE_ISSUE_DATE:
			return bundle.getString("PyramidReportPage.invoices.column.invoice.issue.date");
		case TOTAL_COST_WITHOUT_VAT:
			return bundle.getString("PyramidReportPage.invoices.column.total.cost.without.vat");
		case INCLUDING_TAXABLE_TURNOVER:
			return bundle.getString("PyramidReportPage.invoices.column.including.taxable.turnover");
		case VAT_SUM:
			return bundle.getString("PyramidReportPage.invoices.column.vat.sum");
		case VAT_SUM_CLASSIFIED_SETOFF_REPORTING_PERIOD:
			return bundle.getString("PyramidReportPage.invoices.column.vat.sum.classified.set-off.reporting.period");
		case CUSTOMER_RNN:
			return bundle.getString("PyramidReportPage.invoices.column.customer.rnn");
		case CUSTOMER_NAME:
			return bundle.getString("PyramidReportPage.invoices.column.customer.name");
		case MONTH_QUARTER_YEAR:
			return bundle.getString("PyramidReportPage.invoices.column.month.quarter.year");
		case TYPE_REGISTER_OF_INVOICES:
			return bundle.getString("PyramidReportPage.invoices.column.type.register.of.invoices");
		case SERIES_AND_NUMBER_CERTIFICATE_VAT_CUSTOMER:
			return bundle.getString("PyramidReportPage.invoices.column.series.and.number.certificate.vat.buyer");
		default:
			// Any index outside 0..12, for example 13, ends here.
			throw new NoSuchElementException("Illegal column index");
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// SpecialTableModel.sortByColumn passes this class to SortHelper, so changing a column's
		// class here changes how that column sorts.
		switch (columnIndex) {
		case LINE_NUMBER:
			return Long.class;
		case SERIES_AND_NUMBER_CERTIFICATE_VAT_PAYER:
			return String.class;
		case INVOICE_NUMBER:
			return Long.class;
		case INVOICE_ISSUE_DATE:
			return Date.class;
		case TOTAL_COST_WITHOUT_VAT:
			return BigDecimal.class;
		case INCLUDING_TAXABLE_TURNOVER:
			return BigDecimal.class;
		case VAT_SUM:
			return BigDecimal.class;
		case VAT_SUM_CLASSIFIED_SETOFF_REPORTING_PERIOD:
			return BigDecimal.class;
		case CUSTOMER_RNN:
			return String.class;
		case CUSTOMER_NAME:
			return String.class;
		case MONTH_QUARTER_YEAR:
			return MonthQuarterYear.class;
		case TYPE_REGISTER_OF_INVOICES:
			return InvoiceTableType.class;
		case SERIES_AND_NUMBER_CERTIFICATE_VAT_CUSTOMER:
			return String.class;
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}
	
	/**
	 * Типы реестров которые нельзя напрямую привести к строковому виду
	 * возвращаются в переопределенном методе. 
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// For the register type column, a stored InvoiceTableType is replaced by its description
		// from CustomerPyramidReportPageConst. Any other stored value, including null, yields
		// null, so the raw object is never returned for this column.
		if (columnIndex == TYPE_REGISTER_OF_INVOICES) {
			if (data != null) {
				// data.get throws IndexOutOfBoundsException if rowIndex is not below the row
				// count.
				Object value = data.get(rowIndex)[columnIndex];
				if (value instanceof InvoiceTableType) {
					return CustomerPyramidReportPageConst.getInvoiceTableTypeDescription(
							(InvoiceTableType) value);
				}
			}
			
			return null;
		}
		
		// All other columns return the stored object unchanged.
		return super.getValueAt(rowIndex, columnIndex);
	}
}
