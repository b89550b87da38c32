package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Validation RNN format.
 */
public class RnnValidator extends AbstractValidator {

    /**
     * Patthern validator instance.
     */
    private PatternValidator digitValidator = new PatternValidator();

    /** Constat for modulus. */
    private static final int MODUL = 11;

    /** Constant for last digit position. */
    private static final int LAST_POSITION = 11;

    /** Constant for minimum weight value. */
    private static final int MIN_WEIGHT = 1;

    /** Constant for maximum weight value. */
    private static final int MAX_WEIGHT = 10;

    /** Constant for maximum iterate counter. */
    private static final int MAX_ITERATION_COUNT = 10;

    /** Maximum decimal digit. */
    private static final int MAX_DECIMAL_DIGIT_VALUE = 9;

    /** Not empty validator use as delegate to validation null or empty value. */
    private NotEmptyValidator notEmptyValidator;

    /**
     * Default constructor which initializes restrict resource key which is never change.
     */
    public RnnValidator() {
        super();
        setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_RNN);
        // A value must be exactly 12 digits before the checksum runs.
        digitValidator.init("\\d{12}");
        this.notEmptyValidator = new NotEmptyValidator();
    }

    /**
     * {@inheritDoc}
     * 
     * @see Validator#validate(Object)
     */
    @Override
    public <T> boolean validate(T val) {
        // Null and empty values pass; only filled values are checked.
        if (notEmptyValidator.validate(val)) {
            if (digitValidator.validate(val)) {
                String str = val.toString();
                boolean different = false;
                int[] arr = new int[str.length()];

                // A number made of one repeated digit, such as 111111111111, is rejected even if
                // its checksum would match.
                for (int i = 0; i < str.length(); i++) {
                    arr[i] = Integer.valueOf(str.substring(i, i + 1));
                    if (i > 0 && arr[i] != arr[i - 1]) {
                        different = true;
                    }
                }

                if (!different) {
                    return false;
                }
                return checkAlgorithm(arr);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Base digit check algorithm.
     *
     * @param arr digit array from string param
     * @return boolean true if algorithm executed successfully
     */
    private static boolean checkAlgorithm(final int[] arr) {
        // The first 11 digits are weighted cyclically from 1 to 10, starting at counter + 1. Pass
        // 0 uses weights 1..10,1, and pass 1 uses 2..10,1,2. If no pass within 10 gives a
        // remainder below 10, the value fails.
        for (int counter = 0; counter < MAX_ITERATION_COUNT; counter++) {
            int sum = 0;
            int weight = counter + 1;
            for (int i = 0; i < LAST_POSITION; i++) {
                sum += weight * arr[i];
                if (weight == MAX_WEIGHT) {
                    weight = MIN_WEIGHT;
                } else {
                    weight += 1;
                }
            }
            int result = sum % MODUL;
            // a single-digit remainder is the check digit, otherwise retry with shifted weights
            if (result <= MAX_DECIMAL_DIGIT_VALUE) {
                // The 12th digit is the check digit. For example, a weighted sum of 40 gives 40 %
                // 11 = 7, so the last digit must be 7.
                return arr[LAST_POSITION] == result;
            }
        }
        return false;
    }

}
