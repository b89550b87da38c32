/*
 * Validates a 12-digit identifier. Input that the not-empty check rejects passes, any other
 * non-digit or wrong-length input fails, and otherwise checkSum computes a weighted mod-11 sum
 * that must match the last digit.
 */
package com.epam.sono.desktop2.core.api.validation.validator;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.core.api.validation.AbstractValidator;

/**
 * Checks a BIN/IIN: 12 digits whose last one is the mod-11 check digit of the first 11.
 */
public class BinValidator extends AbstractValidator {

    private static final int LENGTH = 12;
    private static final int MODUL = 11;

    private PatternValidator digitValidator = new PatternValidator();

    private NotEmptyValidator notEmptyValidator = new NotEmptyValidator();

    public BinValidator() {
        setResourceKey(CommonKeyHolder.VALIDATOR_INCORRECT_BIN_IIN);
        digitValidator.init("\\d{12}");
    }

    @Override
    public <T> boolean validate(T val) {
        // Input rejected here is reported as valid, so a blank field is not flagged as a bad BIN;
        // requiring a value is left to a separate validator.
        if (!notEmptyValidator.validate(val)) {
            return true;
        }
        if (!digitValidator.validate(val)) {
            return false;
        }
        String str = val.toString();
        // Weights 1..11 first; a remainder of 10 retries with weights 3..11,1,2, and a second 10 fails.
        int result = checkSum(str, 1);
        if (result == 10) {
            result = checkSum(str, 3);
        }
        return result < 10 && result == str.charAt(LENGTH - 1) - '0';
    }

    private static int checkSum(String str, int firstWeight) {
        int sum = 0;
        for (int i = 0; i < LENGTH - 1; i++) {
            // Weights wrap past 11. With firstWeight 3, i = 9 gives (2 + 9) % 11 + 1 = 1 and i =
            // 10 gives 2.
            sum += ((firstWeight - 1 + i) % MODUL + 1) * (str.charAt(i) - '0');
        }
        return sum % MODUL;
    }
}
