package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Validation for non empty integer number value.
 * 
 */
public class NumberValidator extends AbstractValidator {

    /**
     * Default conditions hold in init method for multiple different fields. Constructor initializes restrict resource
     * key which is never change.
     */
    public NumberValidator() {
        // The message key is set once here and is the same for every field.
        setResourceKey(CommonKeyHolder.VALIDATOR_REQUIRED_DIGITS);
    }

    /**
     * {@inheritDoc}
     * 
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        String valueS;
        // Null, empty and whitespace-only values fail here rather than passing as in most other
        // validators.
        if ((val == null) || (String.valueOf(val).trim().length() == 0)) {
            return false;
        }

        // The value must be a String; other types throw here.
        valueS = (String) val;
        try {
            // The value must fit in a long and may carry a sign. Surrounding spaces are not
            // trimmed, so " 12" fails, and so does 9223372036854775808.
            Long.parseLong(valueS);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

}
