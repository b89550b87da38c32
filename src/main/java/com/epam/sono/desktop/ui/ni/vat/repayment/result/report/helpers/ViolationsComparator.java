package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;

import java.util.Comparator;

/**
 * Orders rows by a Violations value in one column. A non-null value in that column that is not a
 * Violations throws ClassCastException.
 */
public class ViolationsComparator implements Comparator<Object[]> {
	/**
	 * Used in comparing the objects in the given column of table
	 */
	private int columnIndex = -1;
	
	/**
	 * if the values are in ascending order 1, otherwise -1
	 */
	private short ascending = 1;

	/**
	 * Constructor which accepts the index of a column of the table
	 * @param columnIndex index of the column in the table
	 */
	public ViolationsComparator(int columnIndex) {
		this.columnIndex = columnIndex;
	}
	
	/**
	 * Constructor which accepts the index of a column of the table
	 * @param columnIndex index of the column in the table
	 * @param ascending values are in ascending order
	 */
	public ViolationsComparator(int columnIndex, boolean ascending) {
		this(columnIndex);

		// Descending order flips the sign of every result. This includes the results for null
		// values.
		if (!ascending) {
			this.ascending = -1;
		}
	}
	
	@Override
	public int compare(Object[] obj1, Object[] obj2) {
		Object value1 = obj1[columnIndex];
		Object value2 = obj2[columnIndex];
		
		// In ascending order a null value sorts before any non-null one, and in descending order
		// after it. Two nulls compare equal.
		if (value1 != null) {
			if (value2 != null) {
				return ((Violations)value1).compareTo((Violations)value2) * this.ascending;
			} else {
				return this.ascending;
			}
		} else {
			if (value2 != null) {
				return -this.ascending;
			} else {
				return 0;
			}
		}
	}
}
