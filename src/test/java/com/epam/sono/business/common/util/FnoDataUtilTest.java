/*
 * Checks FnoDataUtil.getTaxPeriod on a Document that has only a report year. The interval it
 * returns starts on the first day of that year and ends on its last day.
 */
package com.epam.sono.business.common.util;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.util.DateInterval;

import java.text.SimpleDateFormat;

import org.junit.Test;

/** The tax periods of a payer's forms that the 302.00 cameral control compares (Fno302CameralControlCheckerImpl). */
public class FnoDataUtilTest {

    @Test
    public void aFormForAYearWithoutPeriodDatesCoversTheWholeYear() {
        Document doc = new Document();
        doc.setReportYear(2012);
        DateInterval interval = FnoDataUtil.getTaxPeriod(doc);
        // Formatting as day.month.year compares calendar days only, so any time of day carried by
        // the interval's dates does not affect the assertions.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        assertEquals("01.01.2012", format.format(interval.getStartDate()));
        assertEquals("31.12.2012", format.format(interval.getEndDate()));
    }
}
