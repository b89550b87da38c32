package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Validation field for minimum symbols but must be filled in.
 *
 */
public class MinSymbolsForFieldValidator extends AbstractValidator {

    /**
     * Field with minimum length.
     */
    private int minLength;

    /** Not empty validator use as delegate to validation null or empty value. */
    private NotEmptyValidator notEmptyValidator = new NotEmptyValidator();

    /**
     * {@inheritDoc}
     *
     * @see Validator#init(Object...)
     */
    @Override
    public void init(Object... params) {
        // The first parameter must be an Integer; a missing or differently typed parameter throws.
        minLength = (Integer) params[0];
        if (minLength < 0) {
            throw new IllegalArgumentException("Minimum length can't be negative");
        }
        setResourceKey(CommonKeyHolder.VALIDATOR_LENGTH_RESTRICT_MIN, minLength);
    }

    /**
     * {@inheritDoc}
     *
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        // Null and empty values pass, so the minimum applies only once something is typed.
        // Requiring input needs a separate required-field validator.
        if (notEmptyValidator.validate(val)) {
            return (val != null ? String.valueOf(val).length() : 0) >= minLength;
        } else {
            return true;
        }
    }
}
