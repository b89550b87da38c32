/*
 * Accepts a value whose text form is no longer than the limit given to init; null always passes.
 */
package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Validation for restrict maximum length.
 *
 */
public class MaxLengthValidator extends AbstractValidator {

    /**
     * Maximum length.
     */
    private int maxLength;

    /**
     * {@inheritDoc}
     *
     * @see Validator#init(Object...)
     */
    @Override
    public void init(Object... params) {
        // init requires an Integer as its first argument.
        maxLength = (Integer) params[0];
        if (maxLength < 0) {
            throw new IllegalArgumentException("Maximum length can't be negative");
        }
        // The message depends only on the limit, so it is set once at init.
        setResourceKey(CommonKeyHolder.VALIDATOR_LENGTH_RESTRICT_MAX, maxLength);
    }

    /**
     * {@inheritDoc}
     *
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        if (val != null) {
            // With a limit of 3, "abc" passes and "abcd" fails; an empty string passes with any
            // limit.
            return String.valueOf(val).length() <= maxLength;
        } else {
            return true;
        }
    }
}
