/*
 * Maps a Boolean to "1" or "0" and back: null and false give "0", and any string other than "1"
 * reads as false.
 */
package com.epam.sono.business.util.converter;

public final class BooleanToNumberConverter {
    private BooleanToNumberConverter() {

    }

    public static String convertBooleanToNumber(Boolean flag) {
        return Boolean.TRUE.equals(flag) ? "1" : "0";
    }

    public static Boolean convertNumberToBoolean(String number) {
        return "1".equals(number);
    }
}
