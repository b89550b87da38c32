/*
 * Static helpers for the TS module: month-boundary dates at midnight, positions of year labels in
 * an array, lenient BigDecimal parsing and printing, a permission check, a cutoff-date check and
 * conversion between enums by name. The month-boundary methods share cutTime to clear the time
 * part. getLastDateByMonthAndYear builds on getFirstDateByMonthAndYear.
 */
package com.epam.sono.desktop2.modules.ts.common;

import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

public class CommonUtil {

    /**
     * GregorianCalendar months are zero-based, so 6 is the seventh month. The time is midnight in
     * the default time zone, and isDateCorrectForTS compares against this value without the time.
     */
    public static final Date TS_CREATE_DATE = new GregorianCalendar(2010, 6, 1).getTime();

    public static final int DATE_CORRECTION_TIME_HOUR = 12;

    /**
     * Compared exactly, as a string, against the year labels in getTsCreateYearIndex.
     */
    private static final String TS_CREATE_YEAR = "2010";

    /**
     * Inclusive upper bounds checked by setHoursAndMinutes.
     */
    private static final int MAX_HOUR_OF_DAY = 23;
    private static final int MAX_MINUTE = 59;

    /**
     * The month is zero-based as in Calendar (0 is January). The calendar starts from the current
     * instant, so any field not set here comes from now, and cutTime then clears the time.
     */
    public static Date getFirstDateByMonthAndYear(int month, int year) {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        cutTime(cal);

        return cal.getTime();
    }

    /**
     * Sets the date to the first of the month before reading getActualMaximum, so the maximum is
     * for the requested month: month 1 in a leap year gives day 29, in other years 28.
     */
    public static Date getLastDateByMonthAndYear(int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getFirstDateByMonthAndYear(month, year));
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, maxDay);
        cutTime(cal);

        return cal.getTime();
    }

    /**
     * Relies on the lenient default Calendar rolling an out-of-range day forward. For a date in a
     * 30-day month, setting day 31 gives the 1st of the next month, and a December date rolls into
     * January of the next year.
     */
    public static Date getFirstDateNextMonth(Date sourceDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(sourceDate);
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, maxDay + 1);
        cutTime(cal);

        return cal.getTime();
    }

    /**
     * Date.getMonth is zero-based, so in January 0 - 1 = -1 is mapped to 11. The result is a month
     * number only and carries no year change.
     */
    public static int getPreviousMonthNumber() {
        int prevMonth = new Date().getMonth() - 1;
        return prevMonth >= 0 ? prevMonth : 11;
    }

    /**
     * true gives the 1st of the current month and false its last day (day 30 in a 30-day month),
     * both at midnight.
     */
    public static Date getCurrentDateWithAroundMonth(boolean aroundToBegin) {
        Calendar calendar = GregorianCalendar.getInstance();
        if(aroundToBegin){
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        else {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        cutTime(calendar);
        return calendar.getTime();
    }

    /**
     * HOUR_OF_DAY sets the 24-hour field, so the result is midnight whatever the AM/PM state was.
     */
    private static void cutTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Returns the index of the first label equal to TS_CREATE_YEAR, or -1 when none matches.
     */
    public static int getTsCreateYearIndex(String[] yearNames) {
        for (int i =0; i<yearNames.length; i++){
            if(TS_CREATE_YEAR.equals(yearNames[i])){
                return i;
            }
        }
        return -1;
    }

    public static int getCurrentYearIndex(String[] yearNames) {
        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return getYearIndex(currentYear, yearNames);
    }

    public static int getPreviousYearIndex(String[] yearNames) {
        final int previousYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        return getYearIndex(previousYear, yearNames);
    }

    /**
     * Shared linear search. The year is turned into text with String.valueOf and compared exactly,
     * so a label with padding or another format does not match. The first match wins and -1 means
     * not found.
     */
    private static int getYearIndex(int year, String[] yearNames) {
        final String yearStr = String.valueOf(year);
        for (int i =0; i<yearNames.length; i++){
            if(yearStr.equals(yearNames[i])){
                return i;
            }
        }
        return -1;
    }

    private CommonUtil() {
    }

    /**
     * Any exception from the BigDecimal constructor becomes null: NumberFormatException for
     * "12,5", or the exception thrown for null input. "12.5" parses normally.
     */
    public static BigDecimal toBigDecimalOrNull(String string) {
        try {
            return new BigDecimal(string);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * null maps to an empty string. Other values use toString, which can give exponent notation
     * such as 1E+3 for some scales.
     */
    public static String bigDecimalToString(BigDecimal number) {
        return number == null ? "" : number.toString();
    }

    public static boolean checkPermission(FunctionCodeEnum func){
        return SecurityContext.getInstance().checkPermission(func);
    }


    /**
     * true only when DateUtil.compareWithoutTime returns exactly -1 for date against
     * TS_CREATE_DATE, so the time of day plays no part.
     */
    public static boolean isDateCorrectForTS(final Date date) {
        return DateUtil.compareWithoutTime(date, TS_CREATE_DATE) == -1;
    }

    /**
     * Validates all inputs before building the calendar, so 23:59 is accepted and 24 hours is
     * rejected. Seconds and milliseconds of the input are kept, and the result is a new Date from
     * getTime.
     */
    public static Date setHoursAndMinutes(Date date, int hours, int minutes) {
        if(date == null){
            throw new IllegalArgumentException("date is null");
        }
        if (hours < 0 || hours > MAX_HOUR_OF_DAY){
            throw new IllegalArgumentException("param 'hours' is incorrect");
        }
        if (minutes < 0 || minutes > MAX_MINUTE){
            throw new IllegalArgumentException("param 'minutes' is incorrect");
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    /**
     * Skips the put when either the key or the value is null; otherwise any existing mapping for
     * the key is replaced.
     */
    public static <T, T1> void putNoNullValueToMap(Map<T, T1> map, T key, T1 value) {
        if(key != null && value != null){
            map.put(key, value);
        }
    }

    /**
     * Maps a value onto the constant of targetEnumClass that has the same name(), scanning
     * AbstractEnum.values. Returns null when no name matches.
     */
    public static <T extends AbstractEnum, T1 extends AbstractEnum> AbstractEnum convertAbstractEnum(Class targetEnumClass, T1 currentEnum) {
        for(AbstractEnum abstractEnum : AbstractEnum.values(targetEnumClass)){
            if(abstractEnum.name().equals(currentEnum.name())){
                return abstractEnum;
            }
        }
        return null;

    }

}
