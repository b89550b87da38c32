/*
 * Checks that a year string from the model's year list maps to 1 January of that year as a start
 * date and to 31 December as an end date.
 */
package com.epam.sono.desktop2.api.combined;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.util.DateUtil;

import org.junit.Test;

/** A year chosen from the year list stands for the whole year. */
public class TaxPeriodModelTest {

    @Test
    public void yearValueGivesFirstAndLastDayOfYear() {
        String year = TaxPeriodModel.getInstance().getListYears()[0];

        // The first listed year is used, so the test does not fix a year. true asks for the start
        // date and false for the end date.
        assertEquals(DateUtil.parseDate("01.01." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
                TaxPeriodModel.getDateBySelectedVal(year, true));
        assertEquals(DateUtil.parseDate("31.12." + year, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
                TaxPeriodModel.getDateBySelectedVal(year, false));
    }
}
