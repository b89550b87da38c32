/*
 * A Date subclass that wraps a separate date and renders it as text for the current locale. Under
 * a Kazakh locale it fills the KZ type's String.format pattern, taking month names from MonthEnum;
 * under any other locale it applies the RU type's SimpleDateFormat pattern. The overridden Date
 * methods delegate to the wrapped date, not to the superclass's own time. A null date is replaced
 * by the current time for those methods, while toString then returns an empty string.
 */
package com.epam.sono.desktop2.modules.ts.common.date;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.MonthEnum;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TSLocalizationDate extends Date {
    /**
     * Shared formatters used by toKzToString to extract the year, the month number without a
     * leading zero and the two-digit day.
     */
    public static final SimpleDateFormat yearDateformat = new java.text.SimpleDateFormat("yyyy");
    public static final SimpleDateFormat monthDateformat = new java.text.SimpleDateFormat("M");
    public static final SimpleDateFormat dayDateformat = new java.text.SimpleDateFormat("dd");

    private static final long serialVersionUID = -5688175869439079515L;

    private KZDateFormatType kzDateFormatType;
    private RUDateFormatType ruDateFormatType;

    private Date date;
    /**
     * False only when the constructor received null; it affects toString alone.
     */
    private boolean dateNotEmpty = false;

    public enum KZDateFormatType {
        /**
         * The placeholders are filled in the argument order that toKzToString passes.
         */
        YYYY_DD_MMMM_DATE_VIEW_PATTERN("%s «%s» %s"),
        MMMM_DD_DATE_VIEW_PATTERN("%s %s"),
        YYYY_DD_MMMM_WITH_YEAR_LABEL_DATE_VIEW_PATTERN("%s жылғы «%s» %s");

        private String formatPattern;

        KZDateFormatType(String formatPattern) {
            this.formatPattern = formatPattern;
        }

        public String getFormatPattern() {
            return formatPattern;
        }

    }

    public enum RUDateFormatType {
        /**
         * SimpleDateFormat patterns; MMMM gives the full month name in the default locale.
         */
        DD_MMMM_YYYY("«dd» MMMM yyyy"),
        MMMM_YYYY("MMMM yyyy");

        private String formatPattern;

        RUDateFormatType(String formatPattern) {
            this.formatPattern = formatPattern;
        }

        public String getFormatPattern() {
            return formatPattern;
        }

    }

    public TSLocalizationDate(Date date, KZDateFormatType kzDateFormatType, RUDateFormatType ruDateFormatType) {
        this.kzDateFormatType = kzDateFormatType;
        this.ruDateFormatType = ruDateFormatType;

        // A null date becomes "now", so comparisons still work, but toString prints nothing.
        if (date != null) {
            dateNotEmpty = true;
            this.date = date;
        } else {
            dateNotEmpty = false;
            this.date = new Date();
        }
    }

    /*
     * Cover methods
     */

    @Override
    public Object clone() {
        // Returns a plain copy of the wrapped Date, so the format types are not carried over.
        return date.clone();
    }

    @Override
    public long getTime() {
        return date.getTime();
    }

    @Override
    public void setTime(long time) {
        date.setTime(time);
    }

    @Override
    public boolean before(Date when) {
        return date.before(when);
    }

    @Override
    public boolean after(Date when) {
        return date.after(when);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashing follow the wrapped date, not the format types.
        return date.equals(obj);
    }

    @Override
    public int compareTo(Date anotherDate) {
        return date.compareTo(anotherDate);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        if (dateNotEmpty) {
            if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                return toKzToString();
            } else {
                return toRusToString();
            }
        }

        return "";
    }

    private String toKzToString() {
        // Stays empty when kzDateFormatType matches none of the branches, for example when it is
        // null.
        String value = "";

        String yearValue = yearDateformat.format(date);
        String dayValue = dayDateformat.format(date);

        String month = monthDateformat.format(date);
        // For example, month "3" parses to 3 and is looked up as MonthEnum's Kazakh nominative
        // name.
        String monthValue = MonthEnum.valueOfMonthNumber(Integer.valueOf(month)).getKZNominativeName();

        if (kzDateFormatType == KZDateFormatType.YYYY_DD_MMMM_DATE_VIEW_PATTERN) {
            value = formatDateToKZView(yearValue, dayValue, monthValue);
        } else if (kzDateFormatType == KZDateFormatType.MMMM_DD_DATE_VIEW_PATTERN) {
            // Passes the month, then the year, so "%s %s" yields "<month name> 2024"; the day is
            // not used.
            value = formatDateToKZView(monthValue, yearValue);
        } else if (kzDateFormatType == KZDateFormatType.YYYY_DD_MMMM_WITH_YEAR_LABEL_DATE_VIEW_PATTERN) {
            // Same arguments as the first type; this pattern adds a year label after the year.
            value = formatDateToKZView(yearValue, dayValue, monthValue);
        }

        return value;
    }

    private String toRusToString() {
        // Builds a new formatter on each call from the RU type's pattern.
        return new SimpleDateFormat(ruDateFormatType.getFormatPattern()).format(date);
    }

    private String formatDateToKZView(Object... args) {
        return String.format(kzDateFormatType.getFormatPattern(), args);
    }

}
