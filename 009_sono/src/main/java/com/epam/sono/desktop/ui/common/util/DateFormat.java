package com.epam.sono.desktop.ui.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This name matches java.text.DateFormat, so a file using both must qualify one of them.
 */
public final class DateFormat {
    public static final String FORMAT = "dd.MM.yyyy";

    private DateFormat() {
    }

    /**
     * Construct a date according to the FORMAT constant
     * 
     * @param date
     * @return date in FORMAT format
     */
    public static String simpleFormat(Date date) {
        if (date == null) {
            return "";
        }
        // A new formatter is created on every call because SimpleDateFormat is not thread-safe.
        // The output is two-digit day and month and a four-digit year, separated by dots.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        return format.format(date);
    }
}
