/*
 * Orders CustomerPyramid2009ReportItem rows by the column index held in the inherited condition,
 * reversing the order for descending sorts. Each index from 0 to 11 reads the same getter that the
 * table model shows in that column; any other index throws. A null value on either side is ranked
 * by compareNulls. When two rows tie on any column other than 0, they are ordered by order number.
 */
package com.epam.sono.desktop.ui.ni.vat.report.customer;

import com.epam.sono.app.model.registration.vat.report.CustomerPyramid2009ReportItem;
import com.epam.sono.desktop.ui.ni.vat.SortedTableComparator;

import java.util.NoSuchElementException;

public class CustomerPyramid2009ReportItemComparator extends SortedTableComparator<CustomerPyramid2009ReportItem> {

	@Override
	public int compare(CustomerPyramid2009ReportItem o1, CustomerPyramid2009ReportItem o2) {
		Comparable val1 = null;
		Comparable val2 = null;

		switch(condition.getColumnIndex()){
			case 0: val1 = o1.getOrderNumber(); val2 = o2.getOrderNumber(); break;
			case 1: val1 = o1.getCustomerRnn(); val2 = o2.getCustomerRnn(); break;
			case 2: val1 = o1.getCustomerBin(); val2 = o2.getCustomerBin(); break;
			case 3: val1 = o1.getTaxComitteeCode(); val2 = o2.getTaxComitteeCode(); break;
			case 4: val1 = o1.getTurnover300_07(); val2 = o2.getTurnover300_07(); break;
			case 5: val1 = o1.getVat300_07(); val2 = o2.getVat300_07(); break;
			case 6: val1 = o1.getTurnover300_08(); val2 = o2.getTurnover300_08(); break;
			case 7: val1 = o1.getVat300_08(); val2 = o2.getVat300_08(); break;
			case 8: val1 = o1.getTurnover(); val2 = o2.getTurnover(); break;
			case 9: val1 = o1.getVat(); val2 = o2.getVat(); break;
			case 10: val1 = o1.getViolations(); val2 = o2.getViolations(); break;
			case 11: val1 = o1.getPayerStatus(); val2 = o2.getPayerStatus(); break;
			default: throw new NoSuchElementException("Wrong field index");
		}
		int result = compare(val1, val2);
		// The inner compare already negates for descending, and this block negates again, so tied
		// rows always stay in ascending order number. Example: a descending sort on column 9 with
		// equal VAT and order numbers 3 and 5 gives -1, then 1, then -1, so row 3 comes first.
		if( result == 0 && 0 != condition.getColumnIndex()) {
			result = compare(o1.getOrderNumber(), o2.getOrderNumber());
			if(!condition.isAscSort()){
				result = -result;
			}
		}
		return result;
	}

	/**
	 * When both values are present they are compared by natural order; otherwise compareNulls
	 * decides. The result is flipped for descending sorts.
	 */
	private int compare(Comparable val1, Comparable val2) {
		int result;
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
