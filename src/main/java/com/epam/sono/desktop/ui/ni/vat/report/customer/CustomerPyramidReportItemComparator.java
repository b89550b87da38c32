/*
 * Orders CustomerPyramidReportItem rows by the column index held in the inherited condition (0 to
 * 21, any other index throws), reversing for descending sorts. Columns 3 to 5 compare the month,
 * quarter or year of the tax period, and column 7 compares the description text of the invoice
 * table type rather than the raw type. Nulls are ranked by compareNulls, and ties on any column
 * other than 0 fall back to order number.
 */
package com.epam.sono.desktop.ui.ni.vat.report.customer;

import com.epam.sono.app.model.registration.vat.report.CustomerPyramidReportItem;
import com.epam.sono.desktop.ui.ni.vat.SortedTableComparator;

import java.util.NoSuchElementException;

public class CustomerPyramidReportItemComparator extends
		SortedTableComparator<CustomerPyramidReportItem> {
	@Override
	public int compare(CustomerPyramidReportItem o1, CustomerPyramidReportItem o2) {
		Comparable val1 = null;
		Comparable val2 = null;

		switch(condition.getColumnIndex()){
			case 0: val1 = o1.getOrderNumber(); val2 = o2.getOrderNumber(); break;
			case 1: val1 = o1.getTaxComitteeCode(); val2 = o2.getTaxComitteeCode(); break;
			case 2: val1 = o1.getCustRnn(); val2 = o2.getCustRnn(); break;
			// A null tax period leaves that side's value null, so compareNulls ranks it rather
			// than a NullPointerException being thrown.
			case 3: if (o1.getTaxPeriod() != null) {
				val1 = o1.getTaxPeriod().getMonth();
			}
				if (o2.getTaxPeriod() != null) {
					val2 = o2.getTaxPeriod().getMonth();
				}
				break;
			case 4: if (o1.getTaxPeriod() != null) {
				val1 = o1.getTaxPeriod().getQuarter();
			}
				if (o2.getTaxPeriod() != null) {
					val2 = o2.getTaxPeriod().getQuarter();
				}
				break;
			case 5: if (o1.getTaxPeriod() != null) {
				val1 = o1.getTaxPeriod().getYear();
			}
				if (o2.getTaxPeriod() != null) {
					val2 = o2.getTaxPeriod().getYear();
				}
				break;
			case 6: val1 = o1.getCustName(); val2 = o2.getCustName(); break;
			// Comparing descriptions makes the order follow the text shown to the user, not the
			// underlying table type values.
			case 7: val1 = CustomerPyramidReportPageConst.getInvoiceTableTypeDescription(o1.getTableType());
				val2 = CustomerPyramidReportPageConst.getInvoiceTableTypeDescription(o2.getTableType());
				break;
			case 8: val1 = o1.getCustCertSeries(); val2 = o2.getCustCertSeries(); break;
			case 9: val1 = o1.getCustCertNum(); val2 = o2.getCustCertNum(); break;
			case 10: val1 = o1.getCustCertIssueDate(); val2 = o2.getCustCertIssueDate(); break;
			case 11: val1 = o1.getInspectorName(); val2 = o2.getInspectorName(); break;
			case 12: val1 = o1.getIncomingNum(); val2 = o2.getIncomingNum(); break;
			case 13: val1 = o1.getInvoiceTableLineNum(); val2 = o2.getInvoiceTableLineNum(); break;
			case 14: val1 = o1.getSupplierRnn(); val2 = o2.getSupplierRnn(); break;
			case 15: val1 = o1.getSuppCertSeries(); val2 = o2.getSuppCertSeries(); break;
			case 16: val1 = o1.getSuppCertNum(); val2 = o2.getSuppCertNum(); break;
			case 17: val1 = o1.getInvoiceNum(); val2 = o2.getInvoiceNum(); break;
			case 18: val1 = o1.getInvoiceIssueDate(); val2 = o2.getInvoiceIssueDate(); break;
			case 19: val1 = o1.getNoVatSum(); val2 = o2.getNoVatSum(); break;
			case 20: val1 = o1.getTaxableTurnover(); val2 = o2.getTaxableTurnover(); break;
			case 21: val1 = o1.getVatSum(); val2 = o2.getVatSum(); break;
			default: throw new NoSuchElementException("Wrong field index");
		}
		// For example, with an ascending sort on column 14 and equal supplier RNN, rows fall
		// through to order number 2 before 7.
		int result = compare(val1, val2);
		// The inner compare negates for descending sorts and this block negates again, so tied
		// rows always stay in ascending order number.
		if( result == 0 && 0 != condition.getColumnIndex()) {
			result = compare(o1.getOrderNumber(), o2.getOrderNumber());
			if(!condition.isAscSort()){
				result = -result;
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private int compare(@SuppressWarnings("rawtypes") Comparable val1,
			@SuppressWarnings("rawtypes") Comparable val2) {
		int result;
		// Both values come from the same getter or description call, so compareTo is called on
		// matching types.
		if(val1 != null && val2 != null){
			result = val1.compareTo(val2);
		} else {
			result = compareNulls(val1, val2);
		}
		if(!condition.isAscSort()){
			result = -result;
		}
		return result;
	}
}
