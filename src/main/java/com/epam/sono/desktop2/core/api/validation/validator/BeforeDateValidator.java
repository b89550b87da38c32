/*
 * Checks that a text value parses as a date in a configurable pattern and is not later than an
 * upper bound. A parse failure sets a format message and a late date sets a bound message, both
 * through the inherited resource key. init is optional and takes the pattern, message key and
 * bound by position. validate then builds a strict formatter on each call and compares the parsed
 * date with the bound.
 */
package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Validation {@link String} value which must be whole date with given pattern and
 * before specified date {@link Date}
 *
 */
public class BeforeDateValidator extends AbstractValidator {

    /** Simple date format. */
    private String pattern = "dd.MM.yyyy";

    /** Upper date. */
    private Date upperDate = new Date();

    /** Tool tip key. */
    private ResourceKeyHolder tooltipKey = CommonKeyHolder.VALIDATOR_INCORRECT_DATE_AFTER_SPECIFIED;

    /**
     * {@inheritDoc}
     *
     * @see Validator#init(Object...)
     */
    @Override
    public void init(Object... params) {
        // Parameters are nested: a message key is read only after a pattern, and a bound only
        // after both, so a bound cannot be given alone.
        if (params.length > 0 && params[0] instanceof String) {
            this.pattern = (String) params[0];
            if (params.length > 1 && params[1] instanceof ResourceKeyHolder) {
                this.tooltipKey = (ResourceKeyHolder) params[1];
                if (params.length > 2 && params[2] instanceof Date) {
                    this.upperDate = (Date) params[2];
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        Date date;
        // Null passes without any check, but an empty string reaches the parser and fails as a
        // format error.
        if (val != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            // Strict parsing rejects impossible fields, such as day 31 in a 30-day month, instead
            // of rolling them into the next month.
            dateFormat.setLenient(false);
            try {
                date = dateFormat.parse((String) val);
            } catch (ParseException e) {
                setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_DATE_FORMAT, pattern);
                return false;
            }

            // Only a date strictly later than the bound fails. The default bound is the
            // construction time, so a date for the current day parses to midnight and passes.
            if (date.compareTo(this.upperDate) > 0) {
                setResourceKey(this.tooltipKey, dateFormat.format(upperDate));
                return false;
            }
        }
        return true;
    }
}
