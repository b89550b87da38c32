package com.epam.sono.business.util;

/**
 * Months of the year in calendar order; names are taken from the DateUtil month tables.
 */
public enum MonthEnum {
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    /**
     * @param monthNumber 1 for January to 12 for December
     * @throws IllegalArgumentException for any other number
     */
    public static MonthEnum valueOfMonthNumber(int monthNumber) {
        if (monthNumber < 1 || monthNumber > values().length) {
            throw new IllegalArgumentException("No month with number " + monthNumber);
        }
        return values()[monthNumber - 1];
    }

    public String getKZNominativeName() {
        return DateUtil.MONTHES_KAZ_NOMINATIVE[ordinal()];
    }

    public String getRUGinitiveName() {
        return DateUtil.MONTHES_GENITIVE_RU[ordinal()];
    }
}
