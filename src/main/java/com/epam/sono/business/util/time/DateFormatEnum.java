/*
 * Names the date patterns the application uses and keeps one SimpleDateFormat per pattern for
 * parsing and formatting. Empty input parses to null and a null date formats to an empty string,
 * so missing values cause no exception. The static helpers use the dd.MM.yyyy pattern or, in the
 * deprecated ones, two full date-time patterns.
 */
package com.epam.sono.business.util.time;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public enum DateFormatEnum {
    DD_MM_YYYY_DOTS("dd.MM.yyyy"),
    DD_MM_YY_DOTS("dd.MM.yy"),
    MMM_YYYY_DOTS("MMM.yyyy"),
    DD_MM_DOTS("dd.MM"),
    YYYY("yyyy"),
    MM("MM"),

    DD_MM_YYYY_DASHES("dd-MM-yyyy"),

    DD_MMMMM_YYYY_SPACES("dd MMMMM yyyy"),

    DD_MM_YYYY("ddMMyyyy"),

    DD_MM_YYYY_DOTS_SLASH_HH_MM_COLONS("dd.MM.yyyy / HH:mm"),
    DD_MM_YYYY_SLASHES_HH_MM_SS_COLONS("dd/MM/yyyy HH:mm:ss"),
    DD_MM_YYYY_DASHES_HH_MM_SS_COLONS("dd-MM-yyyy HH:mm:ss"),
    DD_MM_YYYY_DASHES_HH_MM_SS_COLONS_TIME_ZONE("dd-MM-yyyy HH:mm:ss Z"),

    DD_MM_YYYY_DOTS_HH_MM_SS_COLONS("dd.MM.yyyy HH:mm:ss"),
    DD_MM_YYYY_DOTS_HH_MM_SS("dd.MM.yyyy HHmmss"),

    DD_MM_YYYY_DOTS_SLASH_hha_MM_COLONS("dd.MM.yyyy / hha:mm"),
    DD_MM_YYYY_DASHES_hha_MM_SS_COLONS("dd-MM-yyyy hha:mm:ss"),
    DD_MM_YYYY_DOTS_hha_MM_SS_COLONS("dd.MM.yyyy hha:mm:ss"),
    DD_MM_YYYY_DOTS_hh_MM_SS_COLONS("dd.MM.yyyy hh:mm:ss"),

    MM_YYYY("MM 'month' yyyy"),

    hh_MM_DOTS("HH.mm"),
    HH_mm_ss_COLONS("HH:mm:ss"),
    YYYY_MM_DD_hh_mm_ss("yyyyMMddHHmmss"),

    YYYY_MM_DD_DASHES_HH_MM_SS_COLONS("yyyy-MM-dd HH:mm:ss");
    private static final Logger LOGGER = Logger.getLogger(DateFormatEnum.class);

    private String format;
    /**
     * There is one shared instance per constant. SimpleDateFormat changes internal state while it
     * works, so parse and format synchronize on the constant before using it.
     */
    private DateFormat formatter;

    private DateFormatEnum(String format) {
        this.format = format;
        // Built with the default locale and time zone, so MMM and MMMMM month names follow the
        // default locale. Parsing is lenient, so a day of 32 rolls into the next month.
        this.formatter = new SimpleDateFormat(format);
    }

    public String getFormat() {
        return format;
    }

    public synchronized Date parse(String dateValue) {
        if (StringUtil.isEmptyString(dateValue)) {
            return null;
        }
        try {
            // Parses from the start of the string and ignores any trailing text after the pattern
            // has matched.
            return formatter.parse(dateValue);
        } catch (ParseException e) {
            // A failure is logged with the input and the pattern, then turned into null. That is
            // the same result as for empty input, so callers cannot tell the two cases apart.
            LOGGER.error("Date is not correctly parsed: <{}> with format <{}>", e, dateValue, getFormat());
            return null;
        }
    }

    public synchronized String format(Date date) {
        if (StringUtil.isNullObject(date)) {
            return "";
        }
        return formatter.format(date);
    }

    public static String defaultFormat(Date date) {
        return DD_MM_YYYY_DOTS.format(date);
    }

    public static Date defaultParse(String dateValue) {
        return DD_MM_YYYY_DOTS.parse(dateValue);
    }

    @Deprecated
    public static Date fullParse(String dateValue) {
        return DD_MM_YYYY_DOTS_HH_MM_SS_COLONS.parse(dateValue);
    }
    @Deprecated
    public static Date broadParse(String dateValue) {
        return YYYY_MM_DD_DASHES_HH_MM_SS_COLONS.parse(dateValue);
    }

    @Deprecated
    public static String fullFormat(Date date) {
        return DD_MM_YYYY_DOTS_HH_MM_SS_COLONS.format(date);
    }
}
