/*
 * Checks that a non-empty text value parses as a date in a configurable pattern and lies within an
 * inclusive lower and upper bound. init has to run first, because it is the only place the lower
 * bound is set, either from the default constant or from a passed date. validate reads both
 * bounds, and the getters expose them to callers.
 */
package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Validation {@link String} value which must be whole date with given pattern and between dates
 *
 */
public class DateValidator extends AbstractValidator {

    /** Simple date format. */
    private String pattern = "dd.MM.yyyy";

    /** Default lower date. 01.01.1992 */
    public static final String DEFAULT_LOWER_DATE = "01.01.1992";

    /** Minimize date. */
    private Date lowerDate;

    /** Maximize date. */
    private Date upperDate = new Date();

    /** Not empty validator use as delegate to validation null or empty. */
    private NotEmptyValidator notEmptyValidator = new NotEmptyValidator();

    /**
     * {@inheritDoc}
     *
     * @see Validator#init(Object...)
     */
    @Override
    public void init(Object... params) {

        // The default constant is always read with this fixed pattern rather than the configurable
        // one, so changing the pattern cannot break it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        try {
            this.lowerDate = dateFormat.parse(DEFAULT_LOWER_DATE);
        } catch (ParseException e) {
            // Falls back to the epoch if the constant cannot be parsed.
            this.lowerDate = new Date(0);
        }

        // Parameters by position are pattern, then lower date, then an optional upper date. The
        // upper date is looked at only when a lower date was given.
        if (params.length > 0 && params[0] instanceof String) {
            this.pattern = (String) params[0];
            if (params.length > 1 && params[1] instanceof Date) {
                this.lowerDate = (Date) params[1];
                // Without a third parameter, the upper bound stays at the construction time of
                // this validator.
                Date toDate = this.upperDate;
                if (params.length > 2 && params[2] instanceof Date) {
                    toDate = (Date) params[2];
                }

                // If the lower bound is later than the requested upper one, the range collapses to
                // the single lower instant instead of becoming empty.
                if (lowerDate.compareTo(toDate) <= 0) {
                    this.upperDate = toDate;
                } else {
                    this.upperDate = this.lowerDate;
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
        // Null or empty input passes here, so whether a value is required is left to a separate
        // validator.
        if (notEmptyValidator.validate(val)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            // Strict parsing rejects impossible fields instead of rolling them over into the next
            // month or year.
            dateFormat.setLenient(false);
            try {
                date = dateFormat.parse((String) val);
            } catch (ParseException e) {
                setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_DATE_FORMAT, pattern);
                return false;
            }
            // Both bounds are inclusive, and the message shows them formatted in the validator's
            // own pattern.
            if (date.compareTo(lowerDate) < 0 || date.compareTo(upperDate) > 0) {
                setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_DATE_PERIOD, dateFormat.format(lowerDate),
                        dateFormat.format(upperDate));
                return false;
            }
        }
        // Clearing the key on success stops a message from an earlier failure being shown again.
        setResourceKey(null);
        return true;
    }

    /**
     * Get minimize date.
     *
     * @return Date minimize date
     */
    public Date getLowerdate() {
        return lowerDate;
    }

    /**
     * Get maximize date.
     *
     * @return Date maximize date
     */
    public Date getUpperdate() {
        return upperDate;
    }

}
