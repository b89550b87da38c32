/*
 * Orders table rows by a column's text ignoring case, with null cells first in ascending order and
 * last in descending. Rows that are not both arrays or both FnoHeaderInfo compare as equal.
 */
package com.epam.sono.desktop.ui.common.util.comparators;

import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.desktop2.repo.list.FnoListTableContent;

import java.util.Comparator;

public class StringComparator<T> implements Comparator<T> {

    private int columnIndex = -1;
    private short ascending = 1;

    public StringComparator(int column) {
        super();
        this.columnIndex = column;
    }

    public StringComparator(int column, boolean ascending) {
        this(column);
        if ( !ascending ) this.ascending = -1;
    }

    public int compare(T row1, T row2) {
        String value1 = null;
        String value2 = null;
        // Array cells of any type become text through toString, so the number 10 sorts before 9
        // ("1" < "9"). FnoHeaderInfo cells are cast to String instead and must already be Strings.
        if( row1 instanceof Object[] && row2 instanceof Object[] ) {
            Object o1 = ((Object[]) row1)[columnIndex];
            value1 = o1 != null ? o1.toString() : null;
            Object o2 = ((Object[]) row2)[columnIndex];
            value2 = o2 != null ? o2.toString() : null;
        } else if( row1 instanceof FnoHeaderInfo && row2 instanceof FnoHeaderInfo ) {
            value1 = (String) FnoListTableContent.getValueFromRow((FnoHeaderInfo) row1, columnIndex);
            value2 = (String) FnoListTableContent.getValueFromRow((FnoHeaderInfo) row2, columnIndex);
        }


        if( value1 != null ) {
            if( value2 != null ) {
                // compareToIgnoreCase treats "apple" and "APPLE" as equal and puts "abc" before
                // "ABD".
                return value1.compareToIgnoreCase(value2) * ascending;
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
