/*
 * Static helpers that convert dates and integers between Java objects and XML text, each returning
 * null for null input. Dates print as yyyy-MM-dd in the default time zone and parse by
 * DatatypeConverter's xsd:date rules.
 */
package com.epam.sono.business.util.xml.jaxb.adapters;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.DatatypeConverter;

public class XmlConverter {

    /**
     * SimpleDateFormat is not thread-safe, so this one shared instance is only used while holding
     * its own lock.
     */
    private static final DateFormat PRINT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static String printDate(Date val) {
        if (val == null)
            return null;
        Calendar c = GregorianCalendar.getInstance();
        c.setTime(val);
        String res;
        synchronized (PRINT_DATE_FORMAT) {
            res = PRINT_DATE_FORMAT.format(val);
        }
        return res;
    }

    public static String printInteger(Integer val) {
        if (val == null)
            return null;
        return DatatypeConverter.printInt(val);
    }

    public static Date parseDate(String val) {
        if (val == null)
            return null;
        // Text that is not a valid xsd:date makes this throw IllegalArgumentException.
        Calendar c = DatatypeConverter.parseDate(val);
        return c.getTime();
    }

    public static Integer parseInteger(String val) {
        if (val == null)
            return null;
        return DatatypeConverter.parseInt(val);
    }
}
