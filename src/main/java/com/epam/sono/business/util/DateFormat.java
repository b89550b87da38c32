package com.epam.sono.business.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This name matches java.text.DateFormat, so a file using both must qualify one of them.
 * Parse methods give null for null, empty or unreadable text; format methods give "" for null.
 */
public final class DateFormat {
    public static final String FORMAT = "dd.MM.yyyy";
    private static final String FULL_FORMAT = "dd.MM.yyyy HH:mm:ss";
    private static final String BROAD_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String BROAD_TZ_MS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String BROAD_WITHOUT_TZ_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String XS_DATE_FORMAT = "yyyy-MM-dd";

    private DateFormat() {
    }

    /**
     * Construct a date according to the FORMAT constant
     * 
     * @param date
     * @return date in FORMAT format
     */
    public static String simpleFormat(Date date) {
        return format(FORMAT, date);
    }

    public static Date parse(String date) {
        return parse(FORMAT, date);
    }

    public static String fullFormat(Date date) {
        return format(FULL_FORMAT, date);
    }

    public static Date fullParse(String date) {
        return parse(FULL_FORMAT, date);
    }

    public static String broadParse(Date date) {
        return format(BROAD_FORMAT, date);
    }

    public static String broadTZMSParse(Date date) {
        return format(BROAD_TZ_MS_FORMAT, date);
    }

    public static Date broadWithoutTZParse(String date) {
        return parse(BROAD_WITHOUT_TZ_FORMAT, date);
    }

    public static Date broadWithoutTimeParse(String date) {
        return parse(XS_DATE_FORMAT, date);
    }

    public static String formatXSDateType(Date date) {
        return format(XS_DATE_FORMAT, date);
    }

    // A new formatter is created on every call because SimpleDateFormat is not thread-safe.
    private static String format(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    private static Date parse(String pattern, String date) {
        if (date == null || date.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
