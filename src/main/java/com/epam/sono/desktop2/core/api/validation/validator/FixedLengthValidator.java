/*
 * Accepts a value only if its text form has exactly the length given to init. Null and empty
 * values pass, so whether a value is required stays a separate check.
 */
package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Validation force length of value.
 *
 */
public class FixedLengthValidator extends AbstractValidator {

    /**
     * Force length.
     */
    private int fixedLength;

    /**
     * {@inheritDoc}
     *
     * @see Validator#init(Object...)
     */
    @Override
    public void init(Object... params) {
        // init must receive an Integer as its first argument; anything else fails the cast.
        fixedLength = (Integer) params[0];
        if (fixedLength < 0) {
            throw new IllegalArgumentException("Length can't be negative");
        }
        // The message depends only on the length, so it is set once here.
        setResourceKey(CommonKeyHolder.VALIDATOR_LENGTH_RESTRICT_FIXED, fixedLength);
    }

    /**
     * {@inheritDoc}
     *
     * @see Validator#validate(Object)
     */
    @SuppressWarnings("null")
    @Override
    public <T> boolean validate(T val) {
        if (val != null && String.valueOf(val).length() > 0) {
            // Non-string values are measured by their text form, so the Integer 12345 has length
            // 5.
            return String.valueOf(val).length() == fixedLength;
        } else {
            return true;
        }
    }
}
