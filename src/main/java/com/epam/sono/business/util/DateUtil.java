/*
 * Supplies static helpers for java.util.Date values. They truncate dates to day or month
 * boundaries, build next-month intervals, compare dates while ignoring time, parse and format
 * through a fixed GMT+06:00 zone, and build Russian and Kazakh date phrases from twelve-entry
 * month-name tables indexed by Calendar.MONTH. The Calendar-based helpers work in the JVM default
 * zone, while formatDate and both parse methods use the fixed zone. preventDSTproblem and
 * checkAndfixDSTproblem bridge that gap for date-only patterns by moving a midnight or 23:00 value
 * forward one hour. DateShifter turns strings such as "2d 3h 15m" into a millisecond offset. The
 * only mutable shared state is each DateFormatEnum pattern, which setFormat changes for every
 * caller.
 */
package com.epam.sono.business.util;

import com.epam.sono.business.util.logging.Logger;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds static members only and has just a private constructor, so callers use the methods
 * directly instead of creating an instance.
 */
public abstract class DateUtil {

    private static final Logger LOG = Logger.getLogger(DateUtil.class);

    /**
     * Computed once when the class loads, as midnight on the first day of that month in the
     * default zone. It keeps that month for the life of the JVM and does not follow the clock.
     */
    public static final Date CURRENT_MONTH_BEGIN = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH), 1).getTime();
    /**
     * Uses the same load-time rule: midnight on 1 January of the year in which the class was
     * loaded.
     */
    public static final Date CURRENT_YEAR_BEGIN = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), 0, 1)
            .getTime();

    public static final int THREE_INT = 3;
    public static final int SIX_INT = 6;
    public static final int LAST_MONTH = 12;
    public static final int LAST_MONTH_ZERO_INDEX = 11;
    public static final int LAST_JANUARY_DAY_NUM = 31;
    public static final int MINIMUM_DAY_COUNT_FOR_SKIP = 1;
    /**
     * All month tables list twelve entries in Calendar.MONTH order, so index 0 is January. Lookups
     * such as MONTHES_GENITIVE_RU[month] take the month straight from
     * Calendar.get(Calendar.MONTH), without the +1 that getMonth adds.
     */
    public static final String[] MONTHES_GENITIVE_RU = {"января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"};
    /**
     * Supplies the Kazakh month word for dateToGenetiveCase, dateToGenetiveCaseNew and both
     * dedicated-day builders.
     */
    public static final String[] MONTHES_KAZ = {"қаңтарынан", "ақпанынан", "наурызынан", "сәуірінен", "мамырынан",
            "маусымынан", "шілдесінен", "тамызынан", "қыркүйегінен", "қазанынан", "қарашасынан", "желтоқсанынан"};
    /**
     * Supplies the Kazakh month word for formatFullMonthDate, which puts the year first.
     */
    public static final String[] MONTHES_KAZ_NOMINATIVE = {"қаңтар", "ақпан", "наурыз", "сәуір", "мамыр", "маусым",
            "шілде", "тамыз", "қыркүйек", "қазан", "қараша", "желтоқсан"};

    /**
     * Supplies the Kazakh month word for getDateWithMonthName when the case is GENITIVE.
     */
    public static final String[] MONTHES_GENITIVE_KK = {"қаңтардан", "ақпаннан", "наурыздан", "сәуірден", "мамырдан",
            "маусымнан", "шілдеден", "тамыздан", "қыркүйектен", "қазаннан", "қарашадан", "желтоқсаннан"};

    /**
     * Supplies the month word for dateToAccessoryCaseKz and dateToAccessoryCaseKzNew.
     */
    public static final String[] DATE_ACCESSORY_KK = {"қаңтары", "ақпаны", "наурызы", "сәуірі", "мамыры",
            "маусымы", "шілдесі", "тамызы", "қыркүйегі", "қазаны", "қарашасы", "желтоқсаны"};

    /**
     * Supplies the Kazakh month word for getDateWithMonthName when the case is ABLATIVE.
     */
    public static final String[] MONTHES_ABLATIVE_KK = {"қаңтарға", "ақпанға", "наурызға", "сәуірге", "мамырға",
            "маусымға", "шілдеге", "тамызға", "қыркүйекке", "қазанға", "қарашаға", "желтоқсанға"};
    /**
     * Appended after the year in Russian phrases. formatFullMonthDate writes the same text
     * literally and does not use this constant.
     */
    public static final String SUFFICS = " года";
    public static final String SUFFICS_KZ = " жылы";
    /**
     * getDateWithMonthName appends one of these markers for the Kazakh or Russian locale; any
     * other locale gets no marker.
     */
    public static final String SMALL_YEAR_RU = " г.";
    public static final String SMALL_YEAR_KK = " ж.";
    
	/**
	 * Joins the year to the day in the Kazakh builders. Each "New" method differs from its
	 * counterpart only by using NORMAL_YEAR_KZ_NEW instead.
	 */
	private static final String NORMAL_YEAR_KZ = " жылдың ";
	private static final String NORMAL_YEAR_KZ_NEW = " жылғы ";

    /**
     * These are millisecond units; ONE_DAY is 86,400,000, which still fits in an int. DateShifter
     * multiplies them by long counts, so large totals are computed in long arithmetic.
     */
    private static final int ONE_MINUTE = 60 * 1000;
    private static final int ONE_HOUR = 60 * ONE_MINUTE;
    private static final int ONE_DAY = 24 * ONE_HOUR;
    /**
     * Six hours, 21,600,000 ms, which fixDate adds when the default zone is GMT.
     */
    private static final long CORRECTION_TIME_FOR_NI_CLIENT = 6 * ONE_HOUR;
    /**
     * These match the results of compareWithoutTime, and checkDateInInterval compares against
     * them.
     */
    public static final int LESS = -1;
    public static final int GREATER = 1;
    public static final int EQUALS = 0;

    /**
     * Selects the grammatical case for getDateWithMonthName. Only GENITIVE has a Russian table
     * there, so ABLATIVE with the Russian locale falls back to the numeric form.
     */
    public static enum WordCase {
        GENITIVE, ABLATIVE
    }

    /**
     * Each constant wraps a SimpleDateFormat pattern. Patterns containing "hha" use a 12-hour
     * clock with an AM/PM marker. MM_YYYY prints the quoted literal word month between the two
     * numbers.
     */
    public static enum DateFormatEnum {
        DD_MM_YYYY_DOTS("dd.MM.yyyy"),

        MMM_YYYY_DOTS("MMM.yyyy"),

        DD_MM_DOTS("dd.MM"),

        YYYY("yyyy"),
        
        MM("MM"),

        DD_MM_YYYY_DASHES("dd-MM-yyyy"),

        DD_MMMMM_YYYY("dd MMMMM yyyy"),

        DD_MM_YY_DOTS("dd.MM.yy"),

        DD_MM_YYYY_DOTS_SLASH_HH_MM_COLONS("dd.MM.yyyy / HH:mm"),
        DD_MM_YYYY_DASHES_HH_MM_SS_COLONS("dd-MM-yyyy HH:mm:ss"),
        DD_MM_YYYY_DASHES_HH_MM_SS_COLONS_TIME_ZONE("dd-MM-yyyy HH:mm:ss Z"),
        DD_MM_YYYY_DOTS_HH_MM_SS_COLONS("dd.MM.yyyy HH:mm:ss"),
        DD_MM_YYYY_DOTS_HH_MM_COLONS("dd.MM.yyyy HH:mm"),

        YYYY_MM_DD_DASHES_HH_MM_SS_COLONS("yyyy-MM-dd HH:mm:ss"),
        DD_MM_YYYY_DOTS_HH_MM_SS("dd.MM.yyyy HHmmss"),

        DD_MM_YYYY_DOTS_SLASH_hh_MM_COLONS("dd.MM.yyyy / hha:mm"),
        DD_MM_YYYY_DASHES_hh_MM_SS_COLONS("dd-MM-yyyy hha:mm:ss"),
        DD_MM_YYYY_DOTS_hh_MM_SS_COLONS("dd.MM.yyyy hha:mm:ss"),
        MM_YYYY("MM 'month' yyyy"),
        hh_MM_DOTS("HH.mm"),
        HH_mm_ss_COLONS("HH:mm:ss"),
        /**
         * Packs a date and time into 14 digits with no separators. For example, 5 July 2011
         * 14:03:09 gives "20110705140309".
         */
        YYYY_MM_DD_hh_mm_ss("yyyyMMddHHmmss"), YYYYMMDD("yyyyMMdd");

        private DateFormatEnum(String format) {
            this.format = format;
        }

        private String format;

        public String getFormat() {
            return format;
        }

        /**
         * Enum constants are singletons, so this replaces the pattern for every caller in the JVM.
         * FORMATS_WITHOUT_TIME still matches by constant, not by pattern text, so a changed
         * pattern keeps its date-only treatment.
         */
        public void setFormat(String format) {
            this.format = format;
        }
    }

    /**
     * A "GMT+06:00" custom ID is a fixed offset with no daylight-saving rules, so results
     * formatted or parsed through it never shift with the season.
     */
    private static final String ASTANA_TIMEZONE = "GMT+06:00";

    /**
     * These are the codes that getDefaultDateType returns.
     */
    public final static int DAY_OFF = 2;
    public final static int WORKING_DAY = 1;

    /**
     * Lists the date-only patterns. preventDSTproblem and checkAndfixDSTproblem adjust a value
     * only when its format is one of these constants.
     */
    private static final DateFormatEnum[] FORMATS_WITHOUT_TIME = new DateFormatEnum[]{DateFormatEnum.DD_MM_YYYY_DOTS, DateFormatEnum.MMM_YYYY_DOTS,
            DateFormatEnum.DD_MM_DOTS, DateFormatEnum.YYYY, DateFormatEnum.MM, DateFormatEnum.DD_MM_YYYY_DASHES,
            DateFormatEnum.DD_MMMMM_YYYY, DateFormatEnum.DD_MM_YY_DOTS, DateFormatEnum.MM_YYYY, DateFormatEnum.YYYYMMDD};

    private DateUtil() {
    }

    /**
     * Truncates to midnight in the default zone and returns a new Date, leaving the argument
     * unchanged. Null passes through as null, and compareWithoutTime relies on that for its null
     * ordering.
     */
    public static Date getDateOnly(Date date) {
        if (date == null)
            return date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTime();
    }

    /**
     * Calendar is lenient by default, so out-of-range values roll over. For example, hour 25 gives
     * 01:00 on the next day.
     */
    public static Date setTime(Date date, int hour, int minute) {
        if (date == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /*
     * Returns 1 if date1 is after date2, 0 if date1 equals date2, -1 if date1 is before date2 (time is ignored, null is
     * less than any date)
     */
    public static int compareWithoutTime(Date date1, Date date2) {

        date1 = getDateOnly(date1);
        date2 = getDateOnly(date2);
        if (date1 != null) {
            if (date2 != null) {
                return date1.compareTo(date2);
            } else {
                // if date2 == null, then 2 < 1
                return 1;
            }
        } else {
            if (date2 != null) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public static Date getNextMonthFirstDayDate() {
        return getNextMonthFirstDayDate(Calendar.getInstance().getTime());
    }

    /**
     * Uses calendar arithmetic, so month and year boundaries roll over: 1 March becomes the last
     * day of February. The time of day is kept.
     */
    public static Date getPreviousDayDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * Gets next day date from specified date.
     *
     * @param date specified date
     * @return next day date from specified date.
     */
    public static Date getNextDayDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Adds one to MONTH on a lenient calendar, so December rolls into January of the next year.
     * DAY_OF_MONTH is set to 1 before any field is recomputed, so a 31st never spills past the
     * next month: 31 January gives 1 February 00:00.
     */
    public static Date getNextMonthFirstDayDate(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The end copies the start's midnight time and moves to the month's last day. For example, 10
     * Jan 2024 gives 1 Feb 2024 00:00 to 29 Feb 2024 00:00.
     */
    public static DateInterval getNextMonthInterval(Date date) {

        DateInterval interval = new DateInterval();

        interval.setStartDate(getNextMonthFirstDayDate(date));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(interval.getStartDate());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        interval.setEndDate(calendar.getTime());

        return interval;

    }

    /**
     * Covers monthCount whole months, starting with the next month. From 10 Jan with monthCount 3,
     * the start is 1 Feb; adding 2 months gives 1 Apr, so the end is 30 Apr 00:00. Any count below
     * 2 throws IllegalArgumentException.
     */
    public static DateInterval getNextMonthsInterval(Date date, int monthCount) {
        if (monthCount < 2) {
            throw new IllegalArgumentException("getNextMonthsInterval accepts only monthCount >= 1");
        }
        DateInterval interval = new DateInterval();

        interval.setStartDate(getNextMonthFirstDayDate(date));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(interval.getStartDate());
        calendar.add(Calendar.MONTH, monthCount - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        interval.setEndDate(calendar.getTime());

        return interval;
    }

    /**
     * Formats in GMT+06:00 whatever the default zone is. A new SimpleDateFormat is built on every
     * call, so no formatter instance is shared between callers.
     */
    public static String formatDate(Date date, DateFormatEnum format) {
        if (StringUtil.isNullObject(date)) {
            return "";
        }

        SimpleDateFormat servant = new SimpleDateFormat(format.getFormat());
        servant.setTimeZone(TimeZone.getTimeZone(ASTANA_TIMEZONE));
        return servant.format(preventDSTproblem(date, format));
    }

    /**
     * Metod moves date at one hour forward, if time is 0:00 and date format is of date without time
     *
     * @param sourceDate sorce date
     */
    private static Date preventDSTproblem(Date sourceDate, DateFormatEnum format) {
        // Only date-only constants are adjusted; patterns with a time field format the instant
        // unchanged.
        if (!Arrays.asList(FORMATS_WITHOUT_TIME).contains(format)) {
            return sourceDate;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sourceDate);
        // The midnight test reads the hour in the default zone, not in the GMT+06:00 zone that
        // formatDate prints in, so the hour checked and the hour printed can differ.
        if (calendar.get(Calendar.HOUR_OF_DAY) != 0) {
            return sourceDate;
        }

        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTime();
    }

    /**
     * Unlike formatDate, this keeps the JVM default zone and skips the midnight adjustment. The
     * locale affects only localized text, such as month names from MMM or MMMMM.
     */
    public static String formatLocaleDate(Date date, DateFormatEnum format, Locale locale) {
        if (StringUtil.isNullObject(date)) {
            return "";
        }

        SimpleDateFormat servant = new SimpleDateFormat(format.getFormat(), locale);
        return servant.format(date);
    }

    /**
     * Parses date in astana timezone without DST correction
     */
    public static Date parseDateNew(String dateValue, DateFormatEnum format) {
        // Input that StringUtil.isEmptyString flags returns null without being parsed.
        if (StringUtil.isEmptyString(dateValue)) {
            return null;
        }
        SimpleDateFormat servant = new SimpleDateFormat(format.getFormat());
        servant.setTimeZone(TimeZone.getTimeZone(ASTANA_TIMEZONE));

        // SimpleDateFormat is lenient by default, so "32.01.2001" with dd.MM.yyyy parses as 1
        // February instead of failing. A ParseException is logged and swallowed, so a null result
        // can mean either empty input or unparseable text.
        try {
            return servant.parse(dateValue);
        } catch (ParseException e) {
            LOG.error("Date is not correctly parsed: <" + dateValue + "> with format <" + format.getFormat() + ">", e);
        }
        return null;
    }

    /**
     * Parses date in astana timezone with DST correction for formats without time
     */
    @Deprecated
    public static Date parseDate(String dateValue, DateFormatEnum format) {
        // Behaves like parseDateNew but then passes date-only results through
        // checkAndfixDSTproblem.
        if (StringUtil.isEmptyString(dateValue)) {
            return null;
        }
        SimpleDateFormat servant = new SimpleDateFormat(format.getFormat());
        servant.setTimeZone(TimeZone.getTimeZone(ASTANA_TIMEZONE));

        try {
            return checkAndfixDSTproblem(servant.parse(dateValue), format);
        } catch (ParseException e) {
            LOG.error("Date is not correctly parsed: <" + dateValue + "> with format <" + format.getFormat() + ">", e);
        }
        return null;
    }

    /**
     * Если время 23:00 и формат без времени, метод переводит дату на час вперёд, на начало следующих суток
     *
     * @param sourceDate дата
     * @param format     формат даты
     * @return дата
     */
    private static Date checkAndfixDSTproblem(Date sourceDate, DateFormatEnum format) {
        if (!Arrays.asList(FORMATS_WITHOUT_TIME).contains(format)) {
            return sourceDate;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sourceDate);
        // Parsing a date-only pattern in GMT+06:00 yields midnight in that zone. A default zone
        // one hour behind reads that as 23:00 on the previous day, and adding an hour lands on
        // local midnight of the intended day. Any other hour is returned unchanged.
        if (calendar.get(Calendar.HOUR_OF_DAY) != 23) {
            return sourceDate;
        }

        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTime();
    }

    /**
     * Returns true only when registrationDate is set and strictly in the past, and
     * unRegistrationDate is either absent or strictly in the future; both bounds are exclusive.
     * The clock is read separately for each comparison.
     */
    public static boolean isIntervalActive(Date registrationDate, Date unRegistrationDate) {
        if ((StringUtil.isNullObject(unRegistrationDate) || System.currentTimeMillis() < unRegistrationDate.getTime())
                && (!StringUtil.isNullObject(registrationDate)) && System.currentTimeMillis() > registrationDate.getTime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null date counts as outside the window and returns true. Otherwise the result is true when
     * date is earlier than this same moment two years ago.
     */
    public static boolean checkTwoYearsIntervalBackFromNow(Date date) {
        if (date == null) {
            return true;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 2);
            Date pastTime = calendar.getTime();
            return date.before(pastTime);
        }
    }

    /**
     * Returns true when date is later than one calendar month from now; month 11 plus 1 rolls into
     * January of the next year. date is dereferenced, so it must be non-null.
     */
    public static boolean checkOneMonthIntervalForwardFromNow(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        Date futureTime = calendar.getTime();
        return date.after(futureTime);
    }

    /**
     * Subtracts three from the day-of-month on a lenient calendar. On 2 March the value -1 rolls
     * back to 27 February in a non-leap year. The current time of day is kept.
     */
    public static boolean checkThreeDayIntervalBackFromNow(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 3);
        Date pastTime = calendar.getTime();
        return date.before(pastTime);
    }

    public static Date getCurrentMoment() {
        return new Date();
    }

    /**
     * Returns today's midnight in the default zone.
     */
    public static Date getCurrentDate() {
        return getDateOnly(new Date());
    }

    /**
     * Holds a millisecond offset. shift edits the passed Date in place with setTime and returns
     * that same object, so every holder of that Date sees the change. The FromCurrent variants
     * shift a fresh Date instead.
     */
    public static class DateShifter implements Serializable {

        private static final long serialVersionUID = 1881051382092926783L;

        private long millis;

        public DateShifter(long millis) {
            this.millis = millis;
        }

        private Date shift(Date date, boolean ahead) {
            long time = date.getTime();
            time += ahead ? millis : -millis;
            date.setTime(time);

            return date;
        }

        public Date shiftAhead(Date date) {
            return shift(date, true);
        }

        public Date shiftBack(Date date) {
            return shift(date, false);
        }

        public Date shiftAheadFromCurrent() {
            return shiftAhead(getCurrentMoment());
        }

        public Date shiftBackFromCurrent() {
            return shiftBack(getCurrentMoment());
        }

        /**
         * The days part is digits followed by 'd', or digits not followed by another digit, 'h' or
         * 'm', so a bare "5" means five days. It is followed by an optional single space, hours
         * ending in 'h', and minutes ending in 'm'. Every part is optional, so an empty string
         * matches and gives a zero offset.
         */
        private static final Pattern DHM = Pattern.compile("(?:(\\d+)(?:d|(?![\\dhm])))?\\s?(?:(\\d+)h)?\\s?(?:(\\d+)m)?");
        private static int GROUP_D = 1;
        private static int GROUP_H = 2;
        private static int GROUP_M = 3;

        /**
         * The whole string must match; text that does not match returns null instead of throwing.
         * For example, "2d 3h 15m" gives 2×86,400,000 + 3×3,600,000 + 15×60,000 = 184,500,000 ms.
         */
        public static DateShifter getInstanceDHM(String dhm) {
            DateShifter result = null;
            Matcher matcher = DHM.matcher(dhm);
            if (matcher.matches()) {
                String daysStr = matcher.group(GROUP_D);
                String hoursStr = matcher.group(GROUP_H);
                String minsStr = matcher.group(GROUP_M);

                long days = daysStr == null ? 0 : Long.valueOf(daysStr);
                long hours = hoursStr == null ? 0 : Long.valueOf(hoursStr);
                long minutes = minsStr == null ? 0 : Long.valueOf(minsStr);

                result = new DateShifter(days * ONE_DAY + hours * ONE_HOUR + minutes * ONE_MINUTE);
            }
            return result;
        }

    }

    /**
     * month is the zero-based Calendar.MONTH and is lenient, so 12 gives January of year+1. The
     * result is midnight on the first of that month in the default zone.
     */
    public static Date sliceToDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Performs the same truncation as getDateOnly but has no null check.
     */
    public static Date sliceToStartDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Sets the last millisecond of the day, 23:59:59.999. Together with sliceToStartDate this
     * gives an inclusive range covering the whole day.
     */
    public static Date sliceToEndDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static Date sliceToMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Gets first day of current month.
     *
     * @return first day of current month.
     */
    public static Date sliceToFirstDayOfCurrMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.getCurrentMoment());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Zeroes the time, adds a month, then steps back one day from the given day. A month start
     * therefore gives that month's last day: 1 March becomes 1 April, then 31 March. Other days
     * follow the same arithmetic, so 15 March gives 14 April.
     */
    public static Date sliceToLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * Gets first day of current year.
     *
     * @return first day of current year
     */
    public static Date sliceToFirstDayOfCurrYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.getCurrentMoment());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar resolves its fields only in getTime, so setting the day before the month still
        // yields 1 January 00:00 of the current year.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        return calendar.getTime();
    }

    /**
     * Gets distance between two dates(period between two dates).
     *
     * @param date1 date 1
     * @param date2 date 2
     * @return distance between two dates.
     * @throws NullPointerException if date1 or date2 is null.
     */
    public static DateDistance getDistance(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            Calendar calendar3 = Calendar.getInstance();
            // calendar2 starts at date1 and has date2's day and month numbers subtracted from it,
            // while calendar1 and calendar3 both hold date2 for comparison. For example, date1 =
            // 10 Feb 2020 and date2 = 10 May 2018: the days match and are skipped. Feb (1) differs
            // from May (4), so subtracting 4 months gives 10 Oct 2019 and month 9. The years then
            // differ by 2019 − 2018, giving 1 year and 9 months.
            calendar1.setTime(date2);
            calendar2.setTime(date1);
            calendar3.setTime(date2);

            DateDistance dateDistance = new DateDistance();
            // Subtracting date2's day borrows from the month when needed. 20 Mar minus 5 days is
            // 15 Mar, giving day 15, while 3 Mar minus 5 lands in February and changes the month
            // compared next. Components that already match are never set on the DateDistance.
            if (calendar2.get(Calendar.DAY_OF_MONTH) != calendar1.get(Calendar.DAY_OF_MONTH)) {
                calendar2.add(Calendar.DAY_OF_MONTH, -calendar1.get(Calendar.DAY_OF_MONTH));
                dateDistance.setDay(calendar2.get(Calendar.DAY_OF_MONTH));
            }

            if (calendar2.get(Calendar.MONTH) != calendar1.get(Calendar.MONTH)) {
                calendar2.add(Calendar.MONTH, -calendar1.get(Calendar.MONTH));
                dateDistance.setMonth(calendar2.get(Calendar.MONTH));
            }

            if (calendar2.get(Calendar.YEAR) != calendar1.get(Calendar.YEAR)) {
                dateDistance.setYear(calendar2.get(Calendar.YEAR) - calendar3.get(Calendar.YEAR));
            }

            return dateDistance;
        } else {
            throw new NullPointerException("date1 or date2 is null but shouldnt be.");
        }

    }

    /**
     * Gets field value for specified field from specified date.
     *
     * @param date  date
     * @param field field; for example Calendar.DAY_OF_MONTH or simply Calendar.DATE.
     * @return field value for specified field from specified date.
     */
    public static int getFieldValue(Date date, int field) {
        // field takes a Calendar constant. MONTH is zero-based, which is why getMonth adds 1, so
        // July gives 7.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    public static int getMonth(Date date) {
        return getFieldValue(date, Calendar.MONTH) + 1;
    }

    public static int getYear(Date date) {
        return getFieldValue(date, Calendar.YEAR);
    }

    /**
     * Steps from startDate one day at a time until it is no longer before endDate, so a partial
     * day counts as a full one. For example, 1 Jan 10:00 to 3 Jan 11:00 gives 3, and equal or
     * reversed dates give 0. The loop runs once per day in the span.
     */
    public static long getCountDays(Date startDate, Date endDate) {

        GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        cal1.setTime(startDate);
        cal2.setTime(endDate);

        long k = 0;
        while (cal1.getTime().before(cal2.getTime())) {
            cal1.add(Calendar.DAY_OF_YEAR, 1);
            k++;
        }

        return k;

    }

    /**
     * The first add happens before the first check, so the walk starts the day after startDate and
     * lasts dayCount days. It collects midnights whose DAY_OF_WEEK appears in daysTaype, using
     * Calendar numbering where Sunday is 1 and Saturday 7. Starting on a Monday with dayCount 7
     * and [1, 7] yields that week's Saturday and Sunday. The TreeSet keeps results sorted and
     * collapses duplicate list entries; a dayCount of 0 gives an empty set.
     */
    public static Set<Date> countWeekDaysInPeriod(Date startDate, Integer dayCount, List<Integer> daysTaype) {
        Set<Date> days = new TreeSet<>();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        for (int i = 0; i < dayCount; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            for (Integer day : daysTaype) {
                if (dayOfWeek == day) {
                    days.add(calendar.getTime());
                }
            }
        }
        return days;
    }
    
    /**
	 * Method to convert date on Kazakh language in accessory case.
	 * 
	 * @param date
	 *            - date which should be converted.
	 * @return string representation of converted date in accessory case.
	 */
	public static String dateToAccessoryCaseKz(String date) {
		Date dt = DateFormat.parse(date);
		// A null result from DateFormat.parse signals failure. It is logged at debug level and
		// returned as an empty string, not null.
		if (dt == null) {
			LOG.debug("Date to accessory case error! Date to convert "
					+ date);
			return "";
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int year = cal.get(Calendar.YEAR);

		// Writes the year first, then the joining word, then the unpadded day and the month word.
		// 5 July 2011 gives "2011" + NORMAL_YEAR_KZ + "5 " + DATE_ACCESSORY_KK[6].
		StringBuilder fullData = new StringBuilder();
		fullData.append(year).append(NORMAL_YEAR_KZ)
				.append(day).append(" ").append(DATE_ACCESSORY_KK[month]);

		return fullData.toString();
	}
	
	/**
	 * Method to convert date on Kazakh language in accessory case.
	 * 
	 * @param date
	 *            - date which should be converted.
	 * @return string representation of converted date in accessory case.
	 */
	public static String dateToAccessoryCaseKzNew(String date) {
		Date dt = DateFormat.parse(date);
		if (dt == null) {
			LOG.debug("Date to accessory case error! Date to convert "
					+ date);
			return "";
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int year = cal.get(Calendar.YEAR);

		StringBuilder fullData = new StringBuilder();
		// This is the only difference from dateToAccessoryCaseKz: it uses NORMAL_YEAR_KZ_NEW.
		fullData.append(year).append(NORMAL_YEAR_KZ_NEW)
				.append(day).append(" ").append(DATE_ACCESSORY_KK[month]);

		return fullData.toString();
	}


    /**
     * Method to convert date to genetive case in russian or kazakh language.
     *
     * @param date String representation of date
     * @return string representation of converted date in genetive case
     */
    public static String dateToGenetiveCase(String date, boolean needInEnd, boolean isKaz) {
        Date dt = DateFormat.parse(date);
        if (dt == null) {
            LOG.debug("Date to genetive case error! Date to convert " + date);
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);

        StringBuilder fullData = new StringBuilder();
        // The day leads every result except the Kazakh form with needInEnd. It is followed by five
        // spaces when needInEnd is false and by one space otherwise.
        if (!isKaz || (isKaz && !needInEnd)) {
            fullData.append(day);
            if (!needInEnd) {
                fullData.append("     ");
            } else {
                fullData.append(" ");
            }
        }
        // For Kazakh, needInEnd moves the year to the front. 5 July 2011 gives "2011" +
        // NORMAL_YEAR_KZ + "5 " + MONTHES_KAZ[6]; without needInEnd it gives "5", five spaces,
        // MONTHES_KAZ[6] and " 2011".
        if (isKaz) {
            if (!needInEnd) {
                fullData.append(MONTHES_KAZ[month]).append(" ").append(year);
            } else {
                fullData.append(year).append(NORMAL_YEAR_KZ).append(day).append(" ").append(MONTHES_KAZ[month]);
            }
        } else {
            fullData.append(MONTHES_GENITIVE_RU[month]).append(" ").append(year);
        }

        // Only Russian with needInEnd gets SUFFICS, producing "5 июля 2011 года". Russian without
        // needInEnd gives "5", five spaces, then "июля 2011".
        if (needInEnd && !isKaz) { // падеж дописывается только для русского
            // языка
            fullData.append(SUFFICS);
        }

        return fullData.toString();
    }

    /**
     * Method to convert date to genetive case in russian or kazakh language.
     *
     * @param date String representation of date
     * @return string representation of converted date in genetive case
     */
    public static String dateToGenetiveCaseNew(String date, boolean needInEnd, boolean isKaz) {
        Date dt = DateFormat.parse(date);
        if (dt == null) {
            LOG.debug("Date to genetive case error! Date to convert " + date);
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);

        StringBuilder fullData = new StringBuilder();
        if (!isKaz || (isKaz && !needInEnd)) {
            fullData.append(day);
            if (!needInEnd) {
                fullData.append("     ");
            } else {
                fullData.append(" ");
            }
        }
        if (isKaz) {
            if (!needInEnd) {
                fullData.append(MONTHES_KAZ[month]).append(" ").append(year);
            } else {
                // This is the only difference from dateToGenetiveCase: it uses NORMAL_YEAR_KZ_NEW.
                fullData.append(year).append(NORMAL_YEAR_KZ_NEW).append(day).append(" ").append(MONTHES_KAZ[month]);
            }
        } else {
            fullData.append(MONTHES_GENITIVE_RU[month]).append(" ").append(year);
        }

        if (needInEnd && !isKaz) { // падеж дописывается только для русского
            // языка
            fullData.append(SUFFICS);
        }

        return fullData.toString();
    }

    public static String dateToGenetiveCaseWithDedicatedDay(Date dt, boolean isKaz) {
        if (dt == null) {
            LOG.debug("Date to genetive case error! Date to convert " + dt);
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);

        StringBuilder fullData = new StringBuilder();
        // The day is wrapped in guillemets. Russian gives «5» + month + year + SUFFICS, while
        // Kazakh gives year + NORMAL_YEAR_KZ_NEW + «5» + month word with no suffix.
        if (!isKaz) {
            fullData.append("\u00AB");
            fullData.append(day);
            fullData.append("\u00BB");
            fullData.append(" ");
        }
        if (isKaz) {
            fullData.append(year).append(NORMAL_YEAR_KZ_NEW).append("\u00AB").append(day).append("\u00BB").append(" ")
                    .append(MONTHES_KAZ[month]);
        } else {
            fullData.append(MONTHES_GENITIVE_RU[month]).append(" ").append(year);
        }

        if (!isKaz) { // падеж дописывается только для русского
            // языка
            fullData.append(SUFFICS);
        }

        return fullData.toString();
    }

    /**
     * The output is an HTML fragment. Each value is underlined and padded with &nbsp;.
     */
    public static String dateToGenetiveCaseWithDedicatedDayWithHtmlMarkup(Date dt, boolean isKaz) {
        if (dt == null) {
            LOG.debug("Date to genetive case error! Date to convert " + dt);
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);

        StringBuilder fullData = new StringBuilder();
        // Uses the same layout as dateToGenetiveCaseWithDedicatedDay, but each day, month and year
        // is wrapped in <u>&nbsp;…&nbsp;</u>. The Russian text ends with &nbsp; followed by
        // SUFFICS and its leading space.
        if (!isKaz) {
            fullData.append("\u00AB<u>&nbsp;");
            fullData.append(day);
            fullData.append("&nbsp;</u>\u00BB");
            fullData.append(" ");
        }
        if (isKaz) {
            fullData.append("<u>&nbsp;").append(year).append("&nbsp;</u>").append(NORMAL_YEAR_KZ_NEW).append("\u00AB<u>&nbsp;")
                    .append(day).append("&nbsp;</u>\u00BB").append("&nbsp;<u>&nbsp;").append(MONTHES_KAZ[month])
                    .append("&nbsp;</u>");
        } else {
            fullData.append("<u>&nbsp;").append(MONTHES_GENITIVE_RU[month]).append("&nbsp;</u>&nbsp;<u>&nbsp;")
                    .append(year).append("&nbsp;</u>&nbsp;");
        }

        if (!isKaz) { // падеж дописывается только для русского
            // языка
            fullData.append(SUFFICS);
        }

        return fullData.toString();
    }

    /**
     * Gets date with month in specific case.
     *
     * @return date with month in specific case.
     * @throws NullPointerException
     */
    public static String getDateWithMonthName(Date date, WordCase monthCase, Locale locale) {
        if (date == null) {
            return null;
        }
        // A null date returns null, unlike the phrase builders above, which return an empty
        // string. monthCase must be non-null, because switching on a null enum throws
        // NullPointerException.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int year = c.get(Calendar.YEAR);

        StringBuffer sb = new StringBuffer();
        switch (monthCase) {
            case GENITIVE:
                if (LocaleUtil.KAZ_LOCALE.equals(locale)) {
                    sb.append(day).append(" ").append(MONTHES_GENITIVE_KK[month]).append(" ").append(year);
                } else if (LocaleUtil.RUS_LOCALE.equals(locale)) {
                    sb.append(day).append(" ").append(MONTHES_GENITIVE_RU[month]).append(" ").append(year);
                }
                break;
            case ABLATIVE:
                if (LocaleUtil.KAZ_LOCALE.equals(locale)) {
                    sb.append(day).append(" ").append(MONTHES_ABLATIVE_KK[month]).append(" ").append(year);
                }
                break;
        }

        // Only Kazakh GENITIVE, Kazakh ABLATIVE and Russian GENITIVE fill the buffer. Any other
        // combination falls back to an unpadded d.M.yyyy, so Russian ABLATIVE for 5 July 2011 ends
        // up as "5.7.2011 г.".
        if (sb.length() == 0) {
            // используем дефолтную версию
            sb.append(day).append(".").append(month + 1).append(".").append(year);
        }

        if (LocaleUtil.KAZ_LOCALE.equals(locale)) {
            sb.append(SMALL_YEAR_KK);
        } else if (LocaleUtil.RUS_LOCALE.equals(locale)) {
            sb.append(SMALL_YEAR_RU);
        }

        return sb.toString();
    }

    /**
     * Converts date to string.<br>
     * For example:<br>
     * "5 июля 2011 года"
     *
     * @return date as string.
     */
    public static String formatFullMonthDate(Date date) {
        return formatFullMonthDate(date, false);
    }

    /**
     * Converts date to string.<br>
     * For example:<br>
     * "5 июля 2011 года"<br>
     * "2011 жылы 5 шілде"
     *
     * @return date as string.
     */
    public static String formatFullMonthDate(Date date, boolean isKz) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int year = c.get(Calendar.YEAR);

        StringBuffer sb = new StringBuffer();
        // Kazakh gives year, " жылы", day and the MONTHES_KAZ_NOMINATIVE word; Russian gives day,
        // genitive month, year and " года". A null date returns null instead.
        if (isKz) {
            sb.append(year).append(" жылы").append(" ").append(day).append(" ").append(MONTHES_KAZ_NOMINATIVE[month]);
        } else {
            sb.append(day).append(" ").append(MONTHES_GENITIVE_RU[month]).append(" ").append(year).append(" года");
        }
        return sb.toString();
    }

    public static boolean isDateLessThanCurrentMoment(Date date) {
        // Returns true only for a non-null date strictly before the current moment.
        if (!StringUtil.isNullObject(date) && System.currentTimeMillis() > date.getTime()) {
            return true;
        }

        return false;
    }

    public static Date getMoreDate(Date date1, Date date2) {
        Date result = null;

        if (date1 != null) {
            if (date2 != null) {
                // Returns the later date and ignores a null. Equal dates return date2, because
                // after is false for them; two nulls give null.
                result = date1.after(date2) ? date1 : date2;
            } else {
                result = date1;
            }
        } else {
            result = date2;
        }

        return result;
    }

    /**
     * Returns the earlier date and ignores a null; two nulls give null.
     */
    public static Date getMinDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return date1 != null ? date1 : date2;
        }
        // Equal dates return date2, because before is false for them.
        return date1.before(date2) ? date1 : date2;
    }
    
    public static String convertDateStrFromToFormat(String dateStr, String formatFrom, String formatTo, Locale locale) {
        // sdfFrom always uses the default locale. Both formatters use the JVM default zone, so the
        // printed instant matches the parsed one, and only sdfTo takes the given locale.
        SimpleDateFormat sdfFrom = new SimpleDateFormat(formatFrom);
        SimpleDateFormat sdfTo;
        if (locale == null) {
            sdfTo = new SimpleDateFormat(formatTo);
        } else {
            sdfTo = new SimpleDateFormat(formatTo, locale);
        }
        Date date = null;
        try {
            date = sdfFrom.parse(dateStr);
        } catch (ParseException e) {
            LOG.error("Date is not correctly parsed: <" + dateStr + "> with format <" + formatFrom + ">", e);
        }
        return sdfTo.format(date);
    }
    
  
	public static int getQuarter(final Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int month = calendar.get(Calendar.MONTH);
		// Gives a zero-based quarter: January to March is 0 and October to December is 3. May,
		// month 4, gives 1.
		return month / 3;
	}

	public static int getHalfYear(final Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int month = calendar.get(Calendar.MONTH);
		// Gives 0 for January to June and 1 for July to December.
		return month / 6;
	}
    
   

    /**
     * @param date
     * @return date shifted by correction time if the default time zone is GMT
     */
    public static Date fixDate(Date date) {
        if (StringUtil.isNullObject(date)) {
            return date;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Only when the calendar's zone equals GMT does the instant move six hours forward, so
        // 18:00 GMT becomes 00:00 the next day. Other zones keep the instant, and in both cases a
        // new Date comes from the Calendar.
        if (TimeZone.getTimeZone("GMT").equals(cal.getTimeZone())) {
            cal.setTimeInMillis(date.getTime() + CORRECTION_TIME_FOR_NI_CLIENT);
        }
        
        return cal.getTime();
    }
    
    public static boolean checkDateInInterval(Date startDate, Date endDate, Date checkingDate) {
        if (startDate == null || checkingDate == null) {
            throw new IllegalArgumentException("startDate and checkingDate can't be null!");
        }

        // checkingDate >= startDate
        boolean checkingDateNotLess = DateUtil.compareWithoutTime(checkingDate, startDate) != DateUtil.LESS;
        if (endDate == null && checkingDateNotLess) {
            return true;
        }

        // checkingDate <= endDate
        boolean checkingDateNotGreater = DateUtil.compareWithoutTime(checkingDate, endDate) != DateUtil.GREATER;

        if (checkingDateNotLess && checkingDateNotGreater) {
            return true;
        } else {
            return false;
        }
    }
    
    
    
    /**
     * Changes the given Date in place by a fixed 86,400,000 ms per day, so across a DST change the
     * wall-clock time moves by an hour. addDays2 instead adds calendar days and returns a new
     * Date.
     */
    public static void addDays(Date date, long days){
    	date.setTime(date.getTime() + days * (1000L * 60 * 60 * 24));
    }
    
    
    
    public static Date addDays2(Date date, int days) {
        Calendar c = getCalendar(date);
        c.add(Calendar.DAY_OF_YEAR, days); 
        return c.getTime();
    }
    
    
    public static long daysBetween(Date time1, Date time2) {
        // Divides the millisecond difference and truncates the result. 36 hours gives 1, −36 hours
        // gives −1, and a 23-hour DST day gives 0.
        long between = (time2.getTime() - time1.getTime()) / (1000L * 60 * 60 * 24);
        
        return between;
    }
    
    
    
    public static int getDefaultDateType(int dayOfWeek) {
    	// Follows Calendar.DAY_OF_WEEK numbering, where Saturday is 7 and Sunday is 1; only those
    	// two map to DAY_OFF.
    	if(dayOfWeek == 7 || dayOfWeek == 1) {
    		return DAY_OFF;
    	}
		return WORKING_DAY;
	}
    
    public static Calendar getCalendar(Date sourceDate) {
        // Returns a calendar in the default zone and locale, set to sourceDate; addDays2 builds on
        // it.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(sourceDate);
        return calendar;
    }
    
    /**
     * @return Получает текущую дату Астаны
     */
    public static Date getAstanaCurrentDate() {
        // Formats now as dd.MM.yyyy in GMT+06:00 and parses it back to that zone's midnight. At
        // 20:30 UTC on 1 March it is 02:30 on 2 March in GMT+06:00, so the result is 2 March 00:00
        // GMT+06:00, which is 18:00 UTC on 1 March.
        return parseDate(formatDate(new Date(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }
    
    public static void main(String[] args) {
    	// Prints the parsed value through Date.toString, which shows it in the default zone.
    	Date date = parseDate("01.01.2001", DateFormatEnum.DD_MM_YYYY_DOTS);
		System.out.println(date);
	}
}
