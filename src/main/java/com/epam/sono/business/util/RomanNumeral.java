package com.epam.sono.business.util;

import java.util.regex.Pattern;

/**
 * Roman numeral from 1 to 3999 written in upper-case letters, e.g. "IV" or "XII".
 */
public class RomanNumeral {

    private static final Pattern ROMAN = Pattern.compile("M{0,3}(CM|CD|D?C{0,3})(XC|XL|L?X{0,3})(IX|IV|V?I{0,3})");
    private static final String DIGITS = "IVXLCDM";
    private static final int[] VALUES = {1, 5, 10, 50, 100, 500, 1000};

    private final int value;

    /**
     * @throws NumberFormatException if the text is not a well-formed Roman numeral
     */
    public RomanNumeral(String roman) {
        if (roman == null || roman.isEmpty() || !ROMAN.matcher(roman).matches()) {
            throw new NumberFormatException("Not a Roman numeral: " + roman);
        }
        int result = 0;
        for (int i = 0; i < roman.length(); i++) {
            int digit = VALUES[DIGITS.indexOf(roman.charAt(i))];
            // A smaller digit before a larger one is subtracted, as in IV or XC.
            if (i + 1 < roman.length() && digit < VALUES[DIGITS.indexOf(roman.charAt(i + 1))]) {
                result -= digit;
            } else {
                result += digit;
            }
        }
        value = result;
    }

    public int toInt() {
        return value;
    }
}
