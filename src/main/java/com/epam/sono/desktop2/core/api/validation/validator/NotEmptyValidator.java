package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Validation for non empty value.
 *
 */
public class NotEmptyValidator extends AbstractValidator {

    /**
     * Default conditions hold in init method for multiple different fields.
     * Constructor initializes restrict resource key which is never change.
     */
    public NotEmptyValidator() {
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
        // Only null and "" fail. Whitespace-only text counts as filled, and non-strings are judged
        // by their String.valueOf text.
        if (val != null && String.valueOf(val).length() != 0) {
            return true;
        } else {
            return false;
        }
    }

}
