/*
 * Groups int limit constants in a final class that cannot be instantiated.
 */
package com.epam.sono.business.entity.registration.vat;

public final class VatRepConst {
    private VatRepConst() {

    }

    public static final int OLD_CALENDAR_TIME_LIMIT = 180;
    public static final int OLD_WORKING_DAY_TIME_LIMIT = 60;
    public static final int CALENDAR_TIME_LIMIT = 155;
    public static final int WORKING_DAY_TIME_LIMIT = 55;
    public static final int SPECIAL_WORKING_DAY_TIME_LIMIT = 30;
    /**
     * Has the same value, 30, as SPECIAL_WORKING_DAY_TIME_LIMIT but is a separate constant, so
     * changing one leaves the other unchanged.
     */
    public static final int THIRTY_WORKING_DAYS_TIME_LIMIT = 30;
    public static final int SIMPLIFIED_TIME_LIMIT = 15;
    public static final int COMMON_TIME_PROLONG = 30;
}
