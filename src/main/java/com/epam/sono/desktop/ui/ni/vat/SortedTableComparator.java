package com.epam.sono.desktop.ui.ni.vat;

import java.util.Comparator;

/**
 * Comparator is needed to sort tables with nulls.
 * 
 *
 * @param <T> table row element (containing data for all columns)
 */
public abstract class SortedTableComparator<T> implements Comparator<T> {

    protected SortedCondition condition; 
    protected static final int GREATER = 1;
    
    /**
     * Compare nulls. 
     * 
     * @param v1 the first record
     * @param v2 the second record
     * @return 1 if only the second is null, -1 if only the first is null, or 0 otherwise
     */
    protected int compareNulls(Comparable<T> v1, Comparable<T> v2) {
    	// Nulls sort before non-null values. The result is 0 both when both are null and when
    	// neither is, so subclasses must still compare two non-null values themselves.
    	int result = 0;
    	 if (v1 != null && v2 == null) {
             result = GREATER;
         } else if (v1 == null && v2 != null) {
             result = -1;
         }
    	 return result;
    }

    /**
     * Sets sorting condition to comparator 
     * 
     * @param condition sorting condition
     */
    public void setCondition(SortedCondition condition) {
        this.condition = condition;
    } 

	/**
	 * Gets sorting condition from comparator
	 * @return sorting condition
	 */
    public SortedCondition getCondition() {
        return this.condition;
    } 
}
