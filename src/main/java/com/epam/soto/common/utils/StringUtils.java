package com.epam.soto.common.utils;

/**
 * StringUtils class with static string check methods
 * 
 * 
 */
public final class StringUtils {

    public static final String EMPTY_STRING = "";

    private StringUtils() {
    }

    /**
     * Checks whether string is null or empty
     * 
     * @param String
     *            value - source string
     * @return boolean is String empty or not
     */
    public static boolean isEmptyString(String value) {
        // Only null or "" counts as empty here; "  " does not.
        return (value == null || value.length() == 0) ? true : false;
    }

    public static boolean isEmptyStringTrim(String value) {
        // Treats whitespace-only text as empty, for example "  ".
        return (value == null || value.trim().length() == 0) ? true : false;
    }
}
