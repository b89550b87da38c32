package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Strict not empty validator. Validation returns <code>true</code> only if value is set.
 * 
 * <p>
 * Is not the same as {@link NotEmptyValidator} because the latter treats a value of only whitespace as valid.
 * 
 */
public class StrictNotEmptyValidator extends AbstractValidator {

    /**
     * Constructor which initializes restrict resource key which is never change.
     */
    public StrictNotEmptyValidator() {
        // The message key is set once here and is the same for every field.
        setResourceKey(CommonKeyHolder.VALIDATOR_REQUIRED_FIELD);
    }

    /**
     * {@inheritDoc}
     * 
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        // The value is trimmed, so text of only spaces, tabs or line breaks fails here but passes
        // NotEmptyValidator.
        if (val != null && String.valueOf(val).trim().length() != 0) {
            return true;
        } else {
            return false;
        }
    }

}
