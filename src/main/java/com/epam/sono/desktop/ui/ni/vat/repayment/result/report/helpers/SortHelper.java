package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;
import com.epam.sono.desktop.ui.common.util.comparators.BooleanComparator;
import com.epam.sono.desktop.ui.common.util.comparators.DateComparator;
import com.epam.sono.desktop.ui.common.util.comparators.DefaultComparator;
import com.epam.sono.desktop.ui.common.util.comparators.NumberComparator;
import com.epam.sono.desktop.ui.common.util.comparators.StringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Static helpers for sorting table rows held as Object arrays. The class cannot be instantiated.
 */
public final class SortHelper {
	/**
	 * Default constructor.
	 */
	private SortHelper() {
	}
	
	/**
	 * Method for sorting the list of table rows
	 * according to column of table and order of sorting
	 * @param data list of data for sorting
	 * @param columnIndex index of column of table
	 * @param sortAscending true - ascending sort, false - descending sort
	 * @param classType is the object class type of column being sorted
	 */
	@SuppressWarnings("unchecked")
	public static void sortByColumn(List<Object []> data, int columnIndex,
			boolean sortAscending, Class<?> classType) {
		Comparator<Object []> comparator = null;
		
		// The branch order matters. The first matching type picks the comparator. Date matches
		// itself or a class whose direct superclass is Date. A null classType throws before any
		// branch is tried.
		if ((classType.equals(Date.class)) || 
				((classType.getSuperclass() != null)
				       && (classType.getSuperclass().equals(Date.class)))) {
			comparator = new DateComparator<Object[]>(
					columnIndex, sortAscending);
		} else if ((classType.equals(String.class)) || (classType.equals(StringBuilder.class)) || (classType.equals(StringBuffer.class))) {
			comparator = new StringComparator<Object[]>(
					columnIndex, sortAscending);
		} else if (classType.equals(Boolean.class)) {
			comparator = new BooleanComparator<Object[]>(
					columnIndex, sortAscending);
		} else if ((classType.getSuperclass() != null)
				&& (classType.getSuperclass().equals(Number.class))) {
			comparator = new NumberComparator<Object[]>(
					columnIndex, sortAscending);
		} else if (classType.equals(Violations.class)) {
			comparator = new ViolationsComparator(columnIndex, sortAscending);
		} else {
			comparator = new DefaultComparator<Object[]>(
					columnIndex, sortAscending);
		}

		sortByColumn(data, comparator);
	}
	
	/**
	 * Method for sorting the list of table rows
	 * with the given comparator
	 * @param data list of data for sorting
	 * @param comparator Comparator object to be used for sorting
	 */
	private static void sortByColumn(List<Object[]> data,
			Comparator<Object[]> comparator) {
		// A null list is left alone and no exception is thrown. Collections.sort is stable, so
		// rows that compare equal keep their current order.
		if (data != null) {
		    Collections.sort(data, comparator);
		}
	}
	
	/**
	 * A null array gives an empty list. The row arrays are added as-is, not copied, so a change to
	 * a row shows in both the array and the list.
	 */
	public static ArrayList<Object[]> convertToArrayList(Object[][] data){
		ArrayList<Object[]> convertedData = new ArrayList<Object[]>();
		
		if (data != null){
			   for (int i = 0; i < data.length; i++){
				   convertedData.add(data[i]);
			   }
		}
		
		return convertedData;
	}
}
