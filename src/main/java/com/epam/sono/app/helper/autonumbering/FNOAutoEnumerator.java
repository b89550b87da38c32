package com.epam.sono.app.helper.autonumbering;

import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;

/**
 * 
 * This interface introduces auto-enumeration of the FNO rows.
 * 
 * 
 */
public interface FNOAutoEnumerator {
    /**
     * 
     * @return returns next free auto-enumerated value
     */
    String getNextAutoEnumeratedValue();

    /**
     * 
     * @return whether form is MOP
     */
    boolean shouldEnumerateAsMOP();

    /**
     * Adds leading zeros to the given from enumerated values.
     * 
     * @param fieldName
     *            the name of the field the value belongs to
     * @param value
     *            the value to add
     * @return the value with added leading zeros
     */
    String addLeadingZeros(String fieldName, String value);

    /**
     * Reset indexes state
     */
    void reset();

    /**
     * Adjusts the enumeration state after a row has been deleted.
     * 
     * @param index
     *            the index of the deleted row
     */
    void renumberRowsAfterDeleting(int index);

    /**
     * Whether a field with this name takes auto-numbered values.
     */
    boolean isFieldSupportsAutoNumbering(String fieldName);

    /**
     * Finds the row's auto-numbered field data; implementations may return null or throw.
     */
    FieldDataLarge getAutoNumberedFieldInRow(RowDataLarge row);

    /**
     * Rewrites the numbers of all rows from the start value so that later values follow them.
     */
    void reEnumerateAutoEnumeratedFields();
}
