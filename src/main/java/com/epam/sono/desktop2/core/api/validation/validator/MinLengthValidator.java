/*
 * Accepts a value whose text form has at least the length given to init, counting null as length
 * zero.
 */
package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Validation for restrict minimum length.
 *
 */
public class MinLengthValidator extends AbstractValidator {

    /**
     * Minimum length.
     */
    private int minLength;

    /**
     * {@inheritDoc}
     *
     * @see Validator#init(Object...)
     */
    @Override
    public void init(Object... params) {
        minLength = (Integer) params[0];
        if (minLength < 0) {
            throw new IllegalArgumentException("Minimum length can't be negative");
        }
        // The message depends only on the limit, so it is set once here.
        setResourceKey(CommonKeyHolder.VALIDATOR_LENGTH_RESTRICT_MIN, minLength);
    }

    /**
     * {@inheritDoc}
     *
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        // With a limit of 2, null and "" fail and "ab" passes. A limit of 0 accepts every value,
        // null included.
        return (val != null ? String.valueOf(val).length() : 0) >= minLength;
    }

}
