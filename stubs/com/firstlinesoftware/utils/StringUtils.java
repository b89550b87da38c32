// Stand-in for the outside library's (com.firstlinesoftware) string checks.
package com.firstlinesoftware.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmptyStringTrim(String s) {
        return s == null || s.trim().isEmpty();
    }
}
