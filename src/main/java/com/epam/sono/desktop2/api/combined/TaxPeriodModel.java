/*
 * Provides the tax-period choices (years, months, quarters, half-years) and turns a selected
 * choice into a DocPeriod or a date. The maps are static and are filled lazily by the getList*
 * methods. Each month, quarter and half-year map is keyed by a resource key and filled, in order,
 * from period lists that NotificationDelegate loads by group id. If the service cannot be located,
 * locally built periods are used instead. The year map is keyed by the year as text. Lookups such
 * as getPeriodBySelectedVal and getDateBySelectedVal read these maps, so the matching getList*
 * method must have run before they are used. getMonthPeriodBySelectedDate likewise depends on
 * getListMonths having been called.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.model.DocPeriod;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TaxPeriodModel {

    /**
     * These arrays are indexed by position when the period lists are filled and when a date is
     * mapped to a key, so their order must match the order of the periods the service returns.
     */
    private static final ResourceKeyHolder[] MONTHS = {CommonKeyHolder.JANUARY, CommonKeyHolder.FEBRUARY,
            CommonKeyHolder.MARCH, CommonKeyHolder.APRIL, CommonKeyHolder.MAY, CommonKeyHolder.JUNE,
            CommonKeyHolder.JULY, CommonKeyHolder.AUGUST, CommonKeyHolder.SEPTEMBER, CommonKeyHolder.OCTOBER,
            CommonKeyHolder.NOVEMBER, CommonKeyHolder.DECEMBER};
    private static final ResourceKeyHolder[] QUARTERS = {CommonKeyHolder.QUARTER1, CommonKeyHolder.QUARTER2,
            CommonKeyHolder.QUARTER3, CommonKeyHolder.QUARTER4};
    private static final ResourceKeyHolder[] HALF_YEARS = {CommonKeyHolder.HALF_YEAR1, CommonKeyHolder.HALF_YEAR2};

    /**
     * Group ids passed to findAllTabDocPeriods: 1 loads quarters, 2 loads months and 3 loads
     * half-years.
     */
    private static final long QUARTER_GROUP_ID = 1L;
    private static final long HALF_YEAR_GROUP_ID = 3L;
    private static final long MONTH_GROUP_ID = 2L;

    /**
     * These static maps are shared by every caller. Each one stays null until its getList* method
     * fills it, and after that it is never rebuilt.
     */
    private static Map<String, DocPeriod> tabDocYearPeriods;
    private static Map<ResourceKeyHolder, DocPeriod> tabDocMonthPeriods;
    private static Map<ResourceKeyHolder, DocPeriod> tabDocQuarterPeriods;
    private static Map<ResourceKeyHolder, DocPeriod> tabDocHalfYearPeriods;
    private static String[] yearPeriods;

    private List<TabDocPeriod> monthDocPeriods;
    private List<TabDocPeriod> quarterDocPeriods;
    private List<TabDocPeriod> halfYearDocPeriods;

    public static final int LAST_MONTH = 12;

    public static final int FIRST_YEAR = 2009;
    /* add two more years */
    public static final int LAST_YEAR = DateUtil.getCurrentYear() + 2;

    /**
     * Month arguments to sliceToDate are zero-based, as getTabDocPeriod shows by passing month -
     * 1. So these two dates are the start of month index 0 of FIRST_YEAR and the last day of month
     * index 11 of LAST_YEAR.
     */
    public static final Date MIN_ALLOWED_DATE = DateUtil.sliceToDate(FIRST_YEAR, 0);
    public static final Date MAX_ALLOWED_DATE = DateUtil.sliceToLastDayOfMonth(DateUtil.sliceToDate(LAST_YEAR, 11));

    private TaxPeriodModel() {
    }

    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches this nested class.
     */
    private static class SingletonTaxPeriodModel {

        private static final TaxPeriodModel INSTANCE = new TaxPeriodModel();
    }

    public static TaxPeriodModel getInstance() {
        return SingletonTaxPeriodModel.INSTANCE;
    }

    /**
     * The year map is checked first. Because its keys are Strings and the other maps use
     * ResourceKeyHolder keys, the type of the value decides which map can match. A value that
     * matches nothing gives a new empty DocPeriod rather than null.
     */
    public static synchronized DocPeriod getPeriodBySelectedVal(Object value) {
        if (tabDocYearPeriods.containsKey(value)) {
            return tabDocYearPeriods.get(value);
        }
        if (tabDocMonthPeriods.containsKey(value)) {
            return tabDocMonthPeriods.get(value);
        }
        if (tabDocQuarterPeriods.containsKey(value)) {
            return tabDocQuarterPeriods.get(value);
        }
        if (tabDocHalfYearPeriods.containsKey(value)) {
            return tabDocHalfYearPeriods.get(value);
        }
        return new DocPeriod();
    }

    /**
     * Uses the same lookup order as getPeriodBySelectedVal, but returns null when nothing matches.
     * firstDayOfMonth picks the period's start date instead of its end date.
     */
    public static synchronized Date getDateBySelectedVal(Object value, boolean firstDayOfMonth) {
        if (tabDocYearPeriods.containsKey(value)) {
            return getDateByVal(tabDocYearPeriods.get(value), firstDayOfMonth);
        }
        if (tabDocMonthPeriods.containsKey(value)) {
            return getDateByVal(tabDocMonthPeriods.get(value), firstDayOfMonth);
        }
        if (tabDocQuarterPeriods.containsKey(value)) {
            return getDateByVal(tabDocQuarterPeriods.get(value), firstDayOfMonth);
        }
        if (tabDocHalfYearPeriods.containsKey(value)) {
            return getDateByVal(tabDocHalfYearPeriods.get(value), firstDayOfMonth);
        }
        return null;
    }

    public String[] getListYears() {
        if (tabDocYearPeriods == null) {
            tabDocYearPeriods = new LinkedHashMap<>();
            List<String> yearPeriodsList = new ArrayList<>();
            // Years run from FIRST_YEAR up to and including LAST_YEAR, and the list keeps
            // ascending order because of the LinkedHashMap and ArrayList.
            for (int y = FIRST_YEAR; y <= LAST_YEAR; y++) {
                yearPeriodsList.add(String.valueOf(y));
                // Year entries get a year but a null TabDocPeriod; getDateByVal reads them as
                // 01.01 to 31.12 of that year.
                setTabDocPeriods(String.valueOf(y), y, null, tabDocYearPeriods);
            }
            yearPeriods = yearPeriodsList.toArray(new String[yearPeriodsList.size()]);
        }
        return yearPeriods;
    }

    /**
     * The service periods are paired with MONTHS by position, so the first period becomes January
     * and so on. The returned map is a new inverted copy on every call, with DocPeriod as the key
     * and the month key as the value.
     */
    public Map<DocPeriod, ResourceKeyHolder> getListMonths() {
        if (tabDocMonthPeriods == null ) {
            initAllTabDocPeriods();
            tabDocMonthPeriods = new LinkedHashMap<>();
            int m = 0;
            // More than twelve periods from the service would overrun MONTHS; fewer would leave
            // the later months out of the map.
            for (TabDocPeriod tabDocPeriod : monthDocPeriods) {
                setTabDocPeriods(MONTHS[m], tabDocPeriod, tabDocMonthPeriods);
                m++;
            }
        }
        Map<DocPeriod, ResourceKeyHolder> periods = new LinkedHashMap<>();
        for (Map.Entry<ResourceKeyHolder, DocPeriod> entry : tabDocMonthPeriods.entrySet()) {
            periods.put(entry.getValue(), entry.getKey());
        }
        return periods;
    }

    public Map<DocPeriod, ResourceKeyHolder> getListHalfYears() {
        if (tabDocHalfYearPeriods == null) {
            initAllTabDocPeriods();
            tabDocHalfYearPeriods = new LinkedHashMap<>();
            int h = 0;
            // Paired with HALF_YEARS by position, so at most two periods fit.
            for (TabDocPeriod tabDocPeriod : halfYearDocPeriods) {
                setTabDocPeriods(HALF_YEARS[h], tabDocPeriod, tabDocHalfYearPeriods);
                h++;
            }
        }
        Map<DocPeriod, ResourceKeyHolder> periods = new LinkedHashMap<>();
        for (Map.Entry<ResourceKeyHolder, DocPeriod> entry : tabDocHalfYearPeriods.entrySet()) {
            periods.put(entry.getValue(), entry.getKey());
        }
        return periods;
    }

    public Map<DocPeriod, ResourceKeyHolder> getListQuarters() {
        if (tabDocQuarterPeriods == null) {
            initAllTabDocPeriods();
            tabDocQuarterPeriods = new LinkedHashMap<>();
            int q = 0;
            // Paired with QUARTERS by position, so at most four periods fit.
            for (TabDocPeriod tabDocPeriod : quarterDocPeriods) {
                setTabDocPeriods(QUARTERS[q], tabDocPeriod, tabDocQuarterPeriods);
                q++;
            }
        }
        Map<DocPeriod, ResourceKeyHolder> periods = new LinkedHashMap<>();
        for (Map.Entry<ResourceKeyHolder, DocPeriod> entry : tabDocQuarterPeriods.entrySet()) {
            periods.put(entry.getValue(), entry.getKey());
        }
        return periods;
    }

    public static synchronized ResourceKeyHolder getQuarterResKeyName(Date date) {
        if (date != null) {
            // DateUtil.getQuarter is used directly as an index, so it has to give 0 to 3.
            return QUARTERS[DateUtil.getQuarter(date)];
        }
        return null;
    }

    public static synchronized DocPeriod getHalfYearPeriod(Date date) {
        if (date != null) {
            // Called first so the half-year map is filled before it is read.
            getInstance().getListHalfYears();
            ResourceKeyHolder halfYear = getHalfYearResKeyName(date);
            return tabDocHalfYearPeriods.get(halfYear);
        }
        return null;
    }

    public static synchronized ResourceKeyHolder getHalfYearResKeyName(Date date) {
        if (date != null) {
            // DateUtil.getHalfYear is used directly as an index, so it has to give 0 or 1.
            return HALF_YEARS[DateUtil.getHalfYear(date)];
        }
        return null;
    }

    public static synchronized DocPeriod getQuarterPeriod(Date date) {
        if (date != null) {
            getInstance().getListQuarters();
            ResourceKeyHolder quarter = getQuarterResKeyName(date);
            return tabDocQuarterPeriods.get(quarter);
        }
        return null;
    }

    public static synchronized ResourceKeyHolder getMonthResKeyName(Date date) {
        if (date != null) {
            // DateUtil.getMonth is one-based here; subtracting one turns 1 (January) into index 0.
            return MONTHS[DateUtil.getMonth(date) - 1];
        }
        return null;
    }

    public static synchronized DocPeriod getMonthPeriod(Date date) {
        if (date != null) {
            getInstance().getListMonths();
            ResourceKeyHolder month = getMonthResKeyName(date);
            return tabDocMonthPeriods.get(month);
        }
        return null;
    }

    public static synchronized DocPeriod getMonthPeriodBySelectedDate(Date date) {
        if (date != null) {
            ResourceKeyHolder month = getMonthResKeyName(date);
            // The year is written onto the DocPeriod that is stored in the map, so later reads of
            // this month from tabDocMonthPeriods see the same year.
            DocPeriod docPeriod = tabDocMonthPeriods.get(month);
            docPeriod.setYear(DateUtil.getYear(date));
            return docPeriod;
        }
        return null;
    }

    private void setTabDocPeriods(String dateRes, Integer year, TabDocPeriod tabDocPeriod, Map<String, DocPeriod> tabDocPeriods) {
        DocPeriod docPeriod = new DocPeriod();
        if (year != null) {
            docPeriod.setYear(year);
        }
        docPeriod.setPeriod(tabDocPeriod);
        tabDocPeriods.put(dateRes, docPeriod);
    }

    private void setTabDocPeriods(ResourceKeyHolder dateRes, TabDocPeriod tabDocPeriod, Map<ResourceKeyHolder, DocPeriod> tabDocPeriods) {
        DocPeriod docPeriod = new DocPeriod();
        docPeriod.setPeriod(tabDocPeriod);
        tabDocPeriods.put(dateRes, docPeriod);
    }

    /**
     * Only lists that are still null are loaded, so lists that already loaded survive a later
     * failure. If locating the service fails, it is logged and every list still null is built
     * locally from FIRST_YEAR dates.
     */
    private void initAllTabDocPeriods() {
        try {
            NotificationDelegate delegate = new NotificationDelegateImpl();
            if (monthDocPeriods == null) {
                monthDocPeriods = delegate.findAllTabDocPeriods(MONTH_GROUP_ID);
            }
            if (quarterDocPeriods == null) {
                quarterDocPeriods = delegate.findAllTabDocPeriods(QUARTER_GROUP_ID);
            }
            if (halfYearDocPeriods == null) {
                halfYearDocPeriods = delegate.findAllTabDocPeriods(HALF_YEAR_GROUP_ID);
            }
        } catch (ServiceLocationException ex) {
            Logger.getLogger(getClass()).info("initAllTabDocPeriods()", ex.getMessage());
            if (monthDocPeriods == null) {
                monthDocPeriods = getFakeMonthPeriods();
            }
            if (quarterDocPeriods == null) {
                quarterDocPeriods = getFakeQuarterPeriods();
            }
            if (halfYearDocPeriods == null) {
                halfYearDocPeriods = getFakeHalfYearPeriods();
            }
        }
    }

    private List<TabDocPeriod> getFakeMonthPeriods() {
        List<TabDocPeriod> periods = new ArrayList<>();
        for (int m = 1; m <= LAST_MONTH; m++) {
            periods.add(getTabDocPeriod(FIRST_YEAR, m));
        }
        return periods;
    }

    private List<TabDocPeriod> getFakeQuarterPeriods() {
        List<TabDocPeriod> periods = new ArrayList<>();
        // Builds periods for months 3, 6, 9 and 12. Each period covers just that month, so the
        // first one runs from the start to the end of month 3 of FIRST_YEAR.
        for (int q = 3; q <= LAST_MONTH; q += 3) {
            periods.add(getTabDocPeriod(FIRST_YEAR, q));
        }
        return periods;
    }

    private List<TabDocPeriod> getFakeHalfYearPeriods() {
        List<TabDocPeriod> periods = new ArrayList<>();
        // Builds periods for months 6 and 12, one per half-year, each covering only that single
        // month.
        for (int q = 6; q <= LAST_MONTH; q += 6) {
            periods.add(getTabDocPeriod(FIRST_YEAR, q));
        }
        return periods;
    }

    private TabDocPeriod getTabDocPeriod(int year, int month) {
        return getTabDocPeriod(DateUtil.sliceToDate(year, month - 1));
    }

    /**
     * The start and end are stored as day-and-month text without a year. getDateByVal later adds
     * the year from the DocPeriod.
     */
    private TabDocPeriod getTabDocPeriod(Date date) {
        TabDocPeriod tabDocPeriod = new TabDocPeriod();
        String dateRes = DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_DOTS);
        tabDocPeriod.setStartDate(dateRes);
        date = DateUtil.sliceToLastDayOfMonth(date);
        dateRes = DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_DOTS);
        tabDocPeriod.setEndDate(dateRes);
        return tabDocPeriod;
    }

    private static Date getDateByVal(DocPeriod period, boolean firstDayOfMonth) {
        StringBuilder date = new StringBuilder();
        // A year entry has no period and stands for the whole year, 01.01 to 31.12.
        String dayAndMonth = period.getPeriod() == null ? "31.12" : period.getPeriod().getEndDate();
        if (firstDayOfMonth) {
            dayAndMonth = period.getPeriod() == null ? "01.01" : period.getPeriod().getStartDate();
        }
        // Joins day-and-month with the year and parses the result. For example, an end date of
        // "31.03" with year 2015 becomes "31.03.2015".
        date.append(dayAndMonth).append(".").append(period.getYear());
        return DateUtil.parseDate(date.toString(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }

}
