/*
 * Orders table rows by a java.util.Date column, reading the cell from an Object[] row by index or
 * from an FnoHeaderInfo row through FnoListTableContent.getValueFromRow. Rows compare
 * chronologically. Null dates come first in ascending order and last in descending, because every
 * result is multiplied by the sign held in ascending.
 */
package com.epam.sono.desktop.ui.common.util.comparators;

import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.desktop2.repo.list.FnoListTableContent;

import java.util.Comparator;
import java.util.Date;

public class DateComparator<T> implements Comparator<T> {

    private int columnIndex;
    private int ascending=1;

    public DateComparator(int col) {
        super();
        this.columnIndex = col;
    }

    public DateComparator(int col, boolean ascending) {
        super();
        this.columnIndex = col;
        if ( !ascending ) this.ascending = -1;
    }

    public int compare(T row1, T row2) {
        Date value1 = null;
        Date value2 = null;
        if( row1 instanceof Object[] && row2 instanceof Object[] ) {
            // Each cell must be a Date or null; any other type throws ClassCastException at this
            // cast.
            value1 = (Date) ((Object[]) row1)[columnIndex];
            value2 = (Date) ((Object[]) row2)[columnIndex];
        } else if( row1 instanceof FnoHeaderInfo && row2 instanceof FnoHeaderInfo ) {
            value1 = (Date) FnoListTableContent.getValueFromRow((FnoHeaderInfo) row1, columnIndex);
            value2 = (Date) FnoListTableContent.getValueFromRow((FnoHeaderInfo) row2, columnIndex);
        }

        if( value1 != null ) {
            if( value2 != null ) {
                return value1.compareTo(value2) * ascending;
            } else {
                // Example, ascending: a dated row against an undated one returns 1, so the undated
                // row sorts ahead.
                return ascending;
            }
        } else {
            if( value2 != null ) {
                return -ascending;
            } else {
                return 0;
            }
        }
    }
}
