/*
 * Static helpers that turn strings into Integer, Double or BigDecimal, treating null and "" as no
 * value, and turn numbers back into two-decimal text. Rounding differs by method: roundDouble
 * truncates toward zero, roundBigDecimal rounds half up, and the DecimalFormat-based methods use
 * that class's default half-even rounding. Two formatters, one writing a comma and one a dot as
 * decimal separator, are created on first use, cached in static fields and reused only inside
 * synchronized methods.
 */
package com.epam.sono.business.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class NumberFormat {
    private NumberFormat() {
    }

    public static Integer parseInteger(String value) {
        Integer res = null;
        // Only null and "" map to null; any other text that is not a plain integer, such as " 5",
        // makes Integer.valueOf throw NumberFormatException.
        if (value != null && !value.equals("")) {
            res = Integer.valueOf(value);
        }
        return res;
    }

    public static Double parseDouble(String value) {
        Double res = null;
        if (value != null && !value.equals("")) {
            res = Double.valueOf(value);
        }
        return res;
    }

    public static String roundDouble(Double number) {
        // new BigDecimal(double) keeps the exact binary value, and ROUND_DOWN cuts toward zero, so
        // 2.679 gives "2.67", -2.679 gives "-2.67", and 1.005 (stored just below 1.005) gives
        // "1.00".
        return new BigDecimal(number).setScale(DOUBLE_SCALE, BigDecimal.ROUND_DOWN).toPlainString();
    }

    private static final int DOUBLE_SCALE = 2;
    private static final String DECIMAL_PATTERN = "0.00";
    private static final char COMMA_DECIMAL_SEPARATOR = ',';
    private static final char DOT_DECIMAL_SEPARATOR = '.';
    private static DecimalFormat decFormatter;

    /**
     * Synchronized because a DecimalFormat must not be used by two threads at once; the class lock
     * guards both creation and use of the cached instance, so 3.14159 yields "3,14".
     */
    public static synchronized String formatDouble(Double number) {
        if (decFormatter == null) {
            DecimalFormatSymbols dFS = new DecimalFormatSymbols();
            dFS.setDecimalSeparator(COMMA_DECIMAL_SEPARATOR);
            decFormatter = new DecimalFormat(DECIMAL_PATTERN, dFS);
        }
        return decFormatter.format(number);
    }

    /**
     * Builds a new formatter on every call, so nothing is shared and no locking is needed.
     */
    public static String formatDouble(Double number, String pattern) {
        DecimalFormatSymbols dFS = new DecimalFormatSymbols();
        dFS.setDecimalSeparator(COMMA_DECIMAL_SEPARATOR);
        DecimalFormat formatter = new DecimalFormat(pattern, dFS);
        return formatter.format(number);
    }

    private static DecimalFormat decFormatterDot;

    public static synchronized String formatDoubleDot(Double number) {
        if (decFormatterDot == null) {
            DecimalFormatSymbols dFS = new DecimalFormatSymbols();
            dFS.setDecimalSeparator(DOT_DECIMAL_SEPARATOR);
            decFormatterDot = new DecimalFormat(DECIMAL_PATTERN, dFS);
        }
        return decFormatterDot.format(number);
    }

    public static BigDecimal parseBigDecimal(String value) {
        return value == null || value.equals("") ? null : new BigDecimal(value);
    }

    public static String roundBigDecimal(BigDecimal number) {
        // Unlike roundDouble this rounds half up, so 2.675 gives "2.68" and 2.674 gives "2.67"; a
        // null argument throws NullPointerException.
        return number.setScale(DOUBLE_SCALE, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
