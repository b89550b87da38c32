package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Validation {@link String} value which must be whole date in specified pattern
 *
 */
public class DateOnlyValidator extends AbstractValidator {

    /** Default simple date format. */
    private String pattern = "dd.MM.yyyy";

    /** Not empty validator use as delegate to validation null or empty value. */
    private NotEmptyValidator notEmptyValidator = new NotEmptyValidator();

    /**
     * {@inheritDoc}
     *
     * @see Validator#init(Object...)
     */
    @Override
    public void init(Object... params) {
        if (params.length > 0 && params[0] instanceof String) {
            this.pattern = (String) params[0];
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        // Null and empty values pass; only a filled value has to parse.
        if (notEmptyValidator.validate(val)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            // Strict parsing rejects values such as 32.01.2020 instead of rolling them over.
            dateFormat.setLenient(false);
            try {
                dateFormat.parse((String) val);
            } catch (ParseException e) {
                setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_DATE_FORMAT, pattern);
                return false;
            }
        }
        // Resets the message key, so an earlier format error is not kept after a valid value.
        setResourceKey(null);
        return true;
    }
}
