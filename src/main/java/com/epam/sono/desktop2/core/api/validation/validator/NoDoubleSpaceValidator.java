package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Validation restriction on spaces.
 *
 */
public class NoDoubleSpaceValidator extends AbstractValidator {

    /**
     * Default conditions hold in init method for multiple different fields.
     * Constructor initializes restrict resource key which is never change.
     */
    public NoDoubleSpaceValidator() {
        // The message key is set once here and is the same for every field.
        setResourceKey(CommonKeyHolder.VALIDATOR_SPACES_RESTRICT);
    }

    /**
     * {@inheritDoc}
     *
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        // Non-string values, including null, always pass.
        if (val instanceof String) {
            String valueS = val.toString();
            // Rejects a leading space and any two consecutive spaces; a single trailing space is
            // allowed.
            return !valueS.startsWith(" ") && valueS.indexOf("  ") == -1;
        }
        return true;
    }

}
