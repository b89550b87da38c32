/*
 * Supplies the rows of one customer pyramid report to a Swing table, with one
 * CustomerPyramidReportItem per row and 22 columns. The constructor fetches the rows once through
 * PyramidReportHelper. It hands them, with a comparator, to SortedTableModel, which keeps them in
 * data. getValueAt, getColumnClass and getColumnName each switch on the same indexes 0 to 21.
 * Adding or moving a column means changing all three together with COLUNM_COUNT.
 */
package com.epam.sono.desktop.ui.ni.vat.report.customer;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.CustomerPyramidReportItem;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop.ui.ni.vat.SortedTableModel;

import java.math.BigDecimal;
import java.util.NoSuchElementException;

public class CustomerPyramidReportTableModel extends SortedTableModel<CustomerPyramidReportItem> {
	private static final long serialVersionUID = 7556440563286140680L;
	
	/**
	 * Must equal the number of cases in each switch below; a larger value makes the table ask for
	 * an index that throws NoSuchElementException.
	 */
	public static final int COLUNM_COUNT = 22;
	
	/**
	 * helper.getCustomerReports runs during construction, so the page's constructor fetches the
	 * report before any of its UI is built.
	 */
	public CustomerPyramidReportTableModel(Long reportId, PyramidReportHelper helper) {
		super(helper.getCustomerReports(reportId), new CustomerPyramidReportItemComparator());
	}
	
	@Override
	public int getColumnCount() {
		return COLUNM_COUNT;
	}

	@Override
	public int getRowCount() {
		// A null list counts as zero rows instead of failing.
		if (data == null) {
			return 0;
		} else {
			return data.size();
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CustomerPyramidReportItem item = data.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return item.getOrderNumber();
		case 1:
			return item.getTaxComitteeCode();
		case 2:
			return item.getCustRnn();
		case 3:
			// Month and quarter treat 0 as no value: month 0 gives a null cell in column 3, while
			// month 5 gives Integer 5. Year has no such check. A missing tax period gives null in
			// all three period columns.
			if (item.getTaxPeriod() != null) {
				int month = item.getTaxPeriod().getMonth();
				return month == 0 ? null : month; 
			} else {
				return null;
			}
		case 4:
			if (item.getTaxPeriod() != null) {
				int quarter = item.getTaxPeriod().getQuarter();
				return quarter == 0 ? null : quarter; 
			} else {
				return null;
			}
		case 5:
			if (item.getTaxPeriod() != null) {
				return item.getTaxPeriod().getYear(); 
			} else {
				return null;
			}
		case 6:
			return item.getCustName();
		case 7:
			return CustomerPyramidReportPageConst.getInvoiceTableTypeDescription(item.getTableType());
		case 8:
			return item.getCustCertSeries();
		case 9:
			return item.getCustCertNum();
		case 10:
			// Dates become strings here, which is why getColumnClass declares columns 10 and 18 as
			// String.
			return DateFormat.simpleFormat(item.getCustCertIssueDate());
		case 11:
			return item.getInspectorName();
		case 12:
			return item.getIncomingNum();
		case 13:
			return item.getInvoiceTableLineNum();
		case 14:
			return item.getSupplierRnn();
		case 15:
			return item.getSuppCertSeries();
		case 16:
			return item.getSuppCertNum();
		case 17:
			return item.getInvoiceNum();
		case 18:
			return DateFormat.simpleFormat(item.getInvoiceIssueDate());
		case 19:
			return item.getNoVatSum();
		case 20:
			return item.getTaxableTurnover();
		case 21:
			return item.getVatSum();
		default:
			// Any column index outside 0 to 21 ends here.
			throw new NoSuchElementException("Illegal column index");
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// JTable picks a column's default renderer from this class, so each entry must agree with
		// what getValueAt returns: Integer for 0 and 3 to 5, Long for 13 and 17, BigDecimal for
		// the sums in 19 to 21, and String for the rest.
		switch (columnIndex) {
		case 0:
			return Integer.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return Integer.class;
		case 4:
			return Integer.class;
		case 5:
			return Integer.class;
		case 6:
			return String.class;
		case 7:
			return String.class;
		case 8:
			return String.class;
		case 9:
			return String.class;
		case 10:
			return String.class;
		case 11:
			return String.class;
		case 12:
			return String.class;
		case 13:
			return Long.class;
		case 14:
			return String.class;
		case 15:
			return String.class;
		case 16:
			return String.class;
		case 17:
			return Long.class;
		case 18:
			return String.class;
		case 19:
			return BigDecimal.class;
		case 20:
			return BigDecimal.class;
		case 21:
			return BigDecimal.class;
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}

	@Override
	public String getColumnName(int columnIndex) {
		// Headers come from CustomerPyramidReportPageConst in the same order as the values in
		// getValueAt; only column 0 uses a literal header rather than a bundle message.
		switch (columnIndex) {
		case 0:
			return CustomerPyramidReportPageConst.COLUMN_NUM;
		case 1:
			return CustomerPyramidReportPageConst.COLUMN_TAX_COMMITTEE_CODE;
		case 2:
			return CustomerPyramidReportPageConst.COLUMN_CUSTOMER_RNN;
		case 3:
			return CustomerPyramidReportPageConst.COLUMN_TAX_PERIOD_MONTH;
		case 4:
			return CustomerPyramidReportPageConst.COLUMN_TAX_PERIOD_QUARTER;
		case 5:
			return CustomerPyramidReportPageConst.COLUMN_TAX_PERIOD_YEAR;
		case 6:
			return CustomerPyramidReportPageConst.COLUMN_CUSTOMER_NAME;
		case 7:
			return CustomerPyramidReportPageConst.COLUMN_INVOICE_TABLE_TYPE;
		case 8:
			return CustomerPyramidReportPageConst.COLUMN_CUSTOMER_CERT_SERIES;
		case 9:
			return CustomerPyramidReportPageConst.COLUMN_CUSTOMER_CERT_NUMBER;
		case 10:
			return CustomerPyramidReportPageConst.COLUMN_CUSTOMER_CERT_ISSUE_DATE;
		case 11:
			return CustomerPyramidReportPageConst.COLUMN_TAX_INSPECTOR_NAME;
		case 12:
			return CustomerPyramidReportPageConst.COLUMN_INCOMING_NUM;
		case 13:
			return CustomerPyramidReportPageConst.COLUMN_LINE_NUM;
		case 14:
			return CustomerPyramidReportPageConst.COLUMN_SUPPLIER_RNN;
		case 15:
			return CustomerPyramidReportPageConst.COLUMN_SUPPL_CERT_SERIES;
		case 16:
			return CustomerPyramidReportPageConst.COLUMN_SUPPL_CERT_NUM;
		case 17:
			return CustomerPyramidReportPageConst.COLUMN_INVOICE_NUM;
		case 18:
			return CustomerPyramidReportPageConst.COLUMN_INVOICE_ISSUE_DATE;
		case 19:
			return CustomerPyramidReportPageConst.COLUMN_NO_VAT_SUM;
		case 20:
			return CustomerPyramidReportPageConst.COLUMN_TAXABLE_TURNOVER;
		case 21:
			return CustomerPyramidReportPageConst.COLUMN_VAT_SUM;
		default:
			throw new NoSuchElementException("Illegal column index");
		}
	}
	
}
