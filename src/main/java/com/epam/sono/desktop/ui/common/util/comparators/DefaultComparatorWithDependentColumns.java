/*
 * Orders table rows by a main column and breaks ties with a list of further columns, read from
 * Object[] rows by index or from FnoHeaderInfo rows through FnoListTableContent.getValueFromRow.
 * Main cells are compared like DefaultComparator's fallback steps, without its date parsing:
 * same-class Comparable values by natural order, Strings ignoring case, and anything else by
 * case-insensitive toString text. Only when that gives 0 are the dependent columns compared in
 * list order, stopping at the first non-zero result.
 */
package com.epam.sono.desktop.ui.common.util.comparators;

import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.desktop2.repo.list.FnoListTableContent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultComparatorWithDependentColumns<T> implements Comparator<T> {

    private int columnIndex = -1;
    private short ascending = 1;
    /**
     * Tie-break column indexes, checked in list order. This is never null after construction,
     * because a null argument becomes an empty list, which leaves ties at 0.
     */
    private ArrayList<Integer> dependentColumns;

    public DefaultComparatorWithDependentColumns(int column, boolean ascending, ArrayList<Integer> dependentColumns) {
        this.columnIndex = column;
        if ( !ascending ) this.ascending = -1;
        if ( dependentColumns == null ) dependentColumns = new ArrayList<>();
        this.dependentColumns = dependentColumns;
    }

    @Override
    public int compare(T row1, T row2) {
        Object value1 = null;
        Object value2 = null;
        // Dependent cells of both rows are gathered before any comparing. LinkedHashMap keeps the
        // list order, and a column listed twice maps to one entry but is still compared twice in
        // the loop.
        Map<Integer,Object> dependentColumnAndValue1 = new LinkedHashMap<>();
        Map<Integer, Object>  dependentColumnAndValue2 = new LinkedHashMap<>();
        if( row1 instanceof Object[] && row2 instanceof Object[] ) {
            value1 = ((Object[]) row1)[this.columnIndex];
            value2 = ((Object[]) row2)[this.columnIndex];
            for (Integer depColumn : this.dependentColumns) {
                dependentColumnAndValue1.put(depColumn, ((Object[]) row1)[depColumn]);
                dependentColumnAndValue2.put(depColumn, ((Object[]) row2)[depColumn]);
            }
        } else if( row1 instanceof FnoHeaderInfo && row2 instanceof FnoHeaderInfo ) {
            value1 = FnoListTableContent.getValueFromRow((FnoHeaderInfo) row1, this.columnIndex);
            value2 = FnoListTableContent.getValueFromRow((FnoHeaderInfo) row2, this.columnIndex);
            for (Integer depColumn : this.dependentColumns) {
                dependentColumnAndValue1.put(depColumn, FnoListTableContent.getValueFromRow((FnoHeaderInfo) row1, depColumn));
                dependentColumnAndValue2.put(depColumn, FnoListTableContent.getValueFromRow((FnoHeaderInfo) row2, depColumn));
            }
        }
        if( value1 != null ) {
            if( value2 != null ) {
                int result = 0;
                if( value1 instanceof Comparable && value1.getClass().equals(value2.getClass())) {
                    if (value1 instanceof String && value2 instanceof String) {
                        result = ((String) value1).compareToIgnoreCase((String) value2);
                    } else {
                        result = ((Comparable) value1).compareTo(value2);
                    }
                } else{
                    result = value1.toString().compareToIgnoreCase(value2.toString());
                }
                // Example: main cells "abc" and "ABC" tie, and dependent columns [3, 5] hold 10/10
                // then 2/7. Column 3 gives 0, column 5 gives -1, and the loop stops with -1.
                if (result == 0) { //sort by dependent column - if values equal
                    for (Integer depColumn : this.dependentColumns) {
                        Object depVal1 = dependentColumnAndValue1.get(depColumn);
                        Object depVal2 = dependentColumnAndValue2.get(depColumn);
                        // In tie-breaks, Strings go through compareTo and are case-sensitive. A
                        // null dependent cell sorts first in ascending order, as in the main column.
                        if (depVal1 == null || depVal2 == null) {
                            result = depVal1 == null ? (depVal2 == null ? 0 : -1) : 1;
                        } else if (depVal1 instanceof Comparable && depVal1.getClass().equals(depVal2.getClass())) {
                            result = ((Comparable) depVal1).compareTo(depVal2);
                        } else {
                            result = depVal1.toString().compareToIgnoreCase(depVal2.toString());
                        }
                        if (result != 0) { //first non-zero result will be used
                            break;
                        }
                    }
                    // The sign flip comes after the tie-break, so descending order also reverses
                    // the dependent columns, including where null dependent cells land.
                    return result * this.ascending;
                } else {
                    return result * this.ascending;
                }
            } else {
                // When either main cell is null, dependent columns are not consulted. A null ranks
                // before a non-null cell in ascending order, and two nulls tie.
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
