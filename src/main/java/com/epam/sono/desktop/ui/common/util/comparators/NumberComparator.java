/*
 * Orders table rows by a numeric column, read from Object[] rows by index or from FnoHeaderInfo
 * rows through FnoListTableContent.getValueFromRow. Non-null cells are compared as double values,
 * with nulls first in ascending order and last in descending.
 */
package com.epam.sono.desktop.ui.common.util.comparators;

import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.desktop2.repo.list.FnoListTableContent;

import java.util.Comparator;

public class NumberComparator<T> implements Comparator<T> {

    private int columnIndex = -1;
    private short ascending = 1;

    public NumberComparator(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public NumberComparator(int columnIndex, boolean ascending) {
        this(columnIndex);
        if ( !ascending ) this.ascending = -1;
    }

    public int compare(T row1, T row2) {
        Object v1 = null;
        Object v2 = null;
        if( row1 instanceof Object[] && row2 instanceof Object[] ) {
            v1 = ((Object[]) row1)[columnIndex];
            v2 = ((Object[]) row2)[columnIndex];
        } else if( row1 instanceof FnoHeaderInfo && row2 instanceof FnoHeaderInfo ) {
            v1 = FnoListTableContent.getValueFromRow((FnoHeaderInfo) row1, columnIndex);
            v2 = FnoListTableContent.getValueFromRow((FnoHeaderInfo) row2, columnIndex);
        }

        if( v1 != null ) {
            if( v2 != null ) {
                // Widening to double lets mixed Number types compare by value: Integer 3 and Long
                // 3 give 0, and Integer 2 against BigDecimal 2.5 gives -1. Double.compareTo places
                // NaN above every other value.
                Double value1 = ((Number) v1).doubleValue();
                Double value2 = ((Number) v2).doubleValue();

                return value1.compareTo(value2) * ascending;
            } else {
                return ascending;
            }
        } else {
            if( v2 != null ) {
                return -ascending;
            } else {
                return 0;
            }
        }
    }
}
