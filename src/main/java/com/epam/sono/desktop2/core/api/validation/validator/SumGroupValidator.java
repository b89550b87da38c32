package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Validation for sum of values in group. Validator contains range of value
 * and perform validation of all values in group in cumulative way.
 * Field of group will be validate true if cumulative value of all values in group
 * are between min and max values.
 * 
 */
public class SumGroupValidator extends AbstractValidator {

    /** Logger. */
    private static final Logger LOG = Logger.getLogger(SumGroupValidator.class);

    /** Constant for comment message in log. */
    private static final String LOG_MSG = "Minimum value can't be great than maximum value";

    /** Minimum value in range. */
    private double minValue;

    /** Maximum value in range. */
    private double maxValue;

    /**
     * Constructor with parameters.
     * 
     * @param minValue minimum allowed value in grouped fields
     * @param maxValue maximum allowed amount in grouped fields
     */
    public SumGroupValidator(double minValue, double maxValue) {
        super();
        // Equal minimum and maximum are allowed and restrict the sum to a single value.
        if (minValue > maxValue) {
            throw new IllegalArgumentException(LOG_MSG);
        }

        // Marks the validator as grouped, so the values of all fields in the group are checked
        // together.
        setGrouped(true);
        setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_GROUP_SUM, minValue, maxValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * {@inheritDoc}
     * 
     * @see Validator#init(Object...)
     */
    @Override
    public void init(Object... params) {
        // Both parameters must be boxed Doubles; an Integer argument throws ClassCastException.
        this.minValue = (Double) params[0];
        this.maxValue = (Double) params[1];
        if (minValue > maxValue) {
            throw new IllegalArgumentException(LOG_MSG);
        }
        setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_GROUP_SUM, minValue, maxValue);
    }

    /**
     * Perform validate by single value.
     * 
     * {@inheritDoc}
     * 
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        // The single value must itself be an Object array of the group's values; any other type
        // throws ClassCastException.
        return validate((Object[]) val);
    }

    /**
     * Perform cumulative sum validation.
     * 
     * {@inheritDoc}
     * 
     * @see Validator#validate(Object...)
     */
    @Override
    public <T> boolean validate(T... values) {
        double sum = 0;
        for (T item : values) {
            // Null and empty items are skipped and count as 0. An all-empty group sums to 0 and
            // passes only if the range includes 0.
            if (item != null && item.toString().length() > 0) {
                try {
                    // One non-numeric item fails the whole group.
                    sum += Double.parseDouble(item.toString());
                } catch (NumberFormatException e) {
                    LOG.debug("Error while convert values");
                    return false;
                }
            }
        }
        // Both bounds are inclusive. For example, min 0 and max 100 accept the items 40 and 60.
        return sum >= minValue && sum <= maxValue;
    }
}
