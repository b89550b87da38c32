/*
 * Orders table rows by one column whose type is not fixed, trying comparisons in turn. It first
 * parses both cells' text with the DD_MM_YYYY_DOTS_HH_MM_SS_COLONS pattern and compares the dates.
 * If that fails, it uses natural order for cells of the same Comparable class, with Strings
 * ignoring case, and otherwise compares their toString text ignoring case. Null cells sort first
 * in ascending order and last in descending.
 */
package com.epam.sono.desktop.ui.common.util.comparators;

import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop2.repo.list.FnoListTableContent;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class DefaultComparator<T> implements Comparator<T> {

    private int columnIndex = -1;
    private short ascending = 1;

    public DefaultComparator(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public DefaultComparator(int columnIndex, boolean ascending ) {
        this(columnIndex);
        if ( !ascending ) this.ascending = -1;
    }

    public int compare(T row1, T row2) {
        Object value1 = null;
        Object value2 = null;
        if( row1 instanceof Object[] && row2 instanceof Object[] ) {
            value1 = ((Object[]) row1)[columnIndex];
            value2 = ((Object[]) row2)[columnIndex];
        } else if( row1 instanceof FnoHeaderInfo && row2 instanceof FnoHeaderInfo ) {
            value1 = FnoListTableContent.getValueFromRow((FnoHeaderInfo) row1, columnIndex);
            value2 = FnoListTableContent.getValueFromRow((FnoHeaderInfo) row2, columnIndex);
        }
        // A new formatter is built on every call. A null cell makes toString throw
        // NullPointerException and unparseable text throws ParseException; both are caught so
        // control falls to the checks below.
        SimpleDateFormat sdf = new SimpleDateFormat(
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS.getFormat());
        try {
            Date date1 = sdf.parse(value1.toString());
            Date date2 = sdf.parse(value2.toString());
            if (date1 != null && date2 != null) {
                return date1.compareTo(date2) * ascending;
            }
        } catch (Exception ignored) {
            // not a date, continue
        }
        if( value1 != null ) {
            if( value2 != null ) {
                if( value1 instanceof Comparable && value1.getClass().equals(value2.getClass())) {
                    if (value1 instanceof String && value2 instanceof String) {
                        return ((String) value1).compareToIgnoreCase((String) value2) * ascending;
                    } else {
                        return ((Comparable) value1).compareTo(value2) * ascending;
                    }
                } else{
                    // Example: Integer 10 and Long 9 differ in class, so their text "10" and "9"
                    // is compared and 10 sorts before 9.
                    return value1.toString().compareToIgnoreCase(value2.toString()) * ascending;
                }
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
