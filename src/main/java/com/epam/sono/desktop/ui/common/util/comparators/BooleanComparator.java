/*
 * Orders table rows by one Boolean column, for rows given either as Object[] arrays or as
 * FnoHeaderInfo objects whose cell is read through FnoListTableContent.getValueFromRow. Each cell
 * is cast to Boolean. Null cells rank before non-null ones, and every result is signed by
 * ascending (1 or -1), so descending reverses the whole order.
 */
package com.epam.sono.desktop.ui.common.util.comparators;

import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.desktop2.repo.list.FnoListTableContent;

import java.util.Comparator;

public class BooleanComparator<T> implements Comparator<T> {

    private int columnIndex = -1;
    private short ascending = 1;

    public BooleanComparator(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public BooleanComparator(int columnIndex, boolean ascending ) {
        this(columnIndex);
        if ( !ascending ) this.ascending = -1;
    }

    public int compare(T row1, T row2) {
        Boolean value1 = null;
        Boolean value2 = null;
        // If the two rows are not both arrays or both FnoHeaderInfo, both values stay null and the
        // rows compare as equal.
        if( row1 instanceof Object[] && row2 instanceof Object[] ) {
            value1 = (Boolean) ((Object[]) row1)[columnIndex];
            value2 = (Boolean) ((Object[]) row2)[columnIndex];
        } else if( row1 instanceof FnoHeaderInfo && row2 instanceof FnoHeaderInfo ) {
            value1 = (Boolean) FnoListTableContent.getValueFromRow((FnoHeaderInfo) row1, columnIndex);
            value2 = (Boolean) FnoListTableContent.getValueFromRow((FnoHeaderInfo) row2, columnIndex);
        }

        if( value1 != null ) {
            if( value2 != null ) {
                // Boolean.compareTo ranks false before true, so ascending order lists false rows
                // first, then true.
                return value1.compareTo(value2) * ascending;
            } else {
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
