/*
 * Checks a 12-digit Kazakh IIN/BIN by its check digit. check rejects blank input, wrong length and
 * non-digit characters by throwing FnoCheckException. It then computes a weighted sum of the first
 * 11 digits mod 11, retries with a second weight set when the remainder is 10, and compares the
 * result with the last digit. isValid wraps check and turns any exception into false.
 */
package com.epam.sono.business.common.validation;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Kaz InnBin validation
 */
public class BinCheck {

    private static final String WRONG_IIN_BIN_FORMAT_MSG = CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_IIN_BIN_WRONG_FORMAT);

    /**
     * getRemainder reads only row 1 of each table, so the first pass uses weights 1..11 and the
     * second uses 3..11, 1, 2.
     */
    private static final int[][] WEIGHTS_FIRST = {{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}};
    private static final int[][] WEIGHTS_SECOND = {{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {3, 4, 5, 6, 7, 8, 9, 10, 11, 1, 2}};
    private static final byte DIVISOR = 11;
    private static final byte ASCII_NUM_SHIFT = '0';
    
    private static final int IIN_LENGTH = 12;
    private static final int EXPECTED_REMAINDER = 10;

    /**
     * Kaz INN/BIN valid checker
     *
     * @param iin_bin - Inn/Bin value for check
     * @return true if inn is valid
     */
    public static boolean check(String iin_bin) throws FnoCheckException {

        if(StringUtil.isEmptyStringTrim(iin_bin))
            throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_IIN_BIN_NOT_EXISTS));

        char[] charDigits = iin_bin.toCharArray();

        if(charDigits.length!=IIN_LENGTH)
            throw new FnoCheckException(WRONG_IIN_BIN_FORMAT_MSG);

        byte [] digits = new byte[charDigits.length];

        // Each character is shifted by '0'; anything that does not map into 0..9 is rejected.
        for (byte i = 0; i < charDigits.length; i++) {
            digits[i] = (byte)(charDigits[i] - ASCII_NUM_SHIFT);
            if(digits[i] < 0 || digits[i] > 9)
                throw new FnoCheckException(WRONG_IIN_BIN_FORMAT_MSG);
        }

        Boolean isValid=false;
        byte remainder = getRemainder(digits, WEIGHTS_FIRST);

        // A remainder of 10 cannot match a single digit, so the second weight set is tried; if it
        // is still 10 the number is invalid.
        if (remainder == EXPECTED_REMAINDER)
            remainder = getRemainder(digits, WEIGHTS_SECOND);

        // Example: for "000000000010" the first sum is 1*11=11, remainder 0, which equals the last
        // digit, so it is valid; for "000000000100" the first remainder is 10, the second sum is
        // 1*1=1, which differs from 0, so it is invalid.
        if (remainder == EXPECTED_REMAINDER) {
            // invalid IIN/БИН
            isValid = false;
        } else if (remainder == digits[IIN_LENGTH-1]) {
            // valid IIN/БИН
            isValid = true;
        } else {
            isValid = false; // invalid IIN/БИН
        }
        return isValid;
    }

    /**
     * Валидация стандартным валидатором
     * @param inn строка
     * @return результат валидации true/false
     */
    public static boolean isValid(String inn){
        try {
            return check(inn);
        } catch (FnoCheckException e) {
            return false;
        }
    }

    /**
     * Sums weight times digit over the first 11 digits; the maximum is 9*66=594, which fits in a
     * short.
     */
    private static byte getRemainder(byte [] digits, int[][] weights) {
        short sum = 0;

        for (byte i = 0; i < digits.length-1; i++) {
            sum += weights[1][i] * digits[i];
        }
        return (byte)(sum % DIVISOR);
    }

}
