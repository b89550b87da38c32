/*
 * Exercises FnoDataHelper.isValidTaxPeriod. It takes the period fields present on the form, the
 * period fields that are mandatory, and a Document whose report year and period group decide which
 * fields get filled. The assertions show that each mandatory field must be on the form and also be
 * one the document fills. The Document builder is the only place where the kind of period is
 * chosen.
 */
package com.epam.sono.business.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocPeriodGroup;

/** The tax period check on a declaration's main page (FnoCheckTaxPeriod). */
public class FnoDataHelperTaxPeriodTest {

    /**
     * Aliases for the helper's field-name constants, so the lists below read as the period kinds.
     */
    private static final String YEAR = FnoDataHelper.PERIOD_YEAR;
    private static final String MONTH = FnoDataHelper.PERIOD_MONTH;
    private static final String QUARTER = FnoDataHelper.PERIOD_QUARTER;
    private static final String FROM = FnoDataHelper.PERIOD_START_DATE;
    private static final String TO = FnoDataHelper.PERIOD_END_DATE;

    /**
     * Copies Arrays.asList into an ArrayList, which, unlike the fixed-size view, supports add and
     * remove.
     */
    private static List<String> list(String... fields) {
        return new ArrayList<String>(Arrays.asList(fields));
    }

    /** group 1 = quarter, 2 = month, null = free period. */
    private static Document document(Integer year, Long group) {
        Document doc = new Document();
        doc.setReportYear(year);
        TabDocPeriod period = new TabDocPeriod();
        // Without a group the period carries no group object at all. The tests treat that as a
        // free period with start and end dates.
        if (group != null) {
            TabDocPeriodGroup periodGroup = new TabDocPeriodGroup();
            periodGroup.setId(group);
            period.setDocPeriodGroup(periodGroup);
        }
        doc.setDocPeriod(period);
        return doc;
    }

    @Test
    public void periodFieldsMustExistOnTheFormAndCoverEveryMandatoryField() {
        Document quarterly = document(2012, 1L);
        // Quarterly: YEAR and QUARTER are mandatory. Both are on the form and both are filled by a
        // quarterly document, so the check passes.
        assertTrue(FnoDataHelper.isValidTaxPeriod(list(YEAR, MONTH, QUARTER), list(YEAR, QUARTER), quarterly));
        // the form has no quarter field for a quarterly document
        assertFalse(FnoDataHelper.isValidTaxPeriod(list(YEAR, MONTH), list(YEAR), quarterly));
        // a mandatory month stays unfilled on a quarterly document
        assertFalse(FnoDataHelper.isValidTaxPeriod(list(YEAR, MONTH, QUARTER), list(YEAR, MONTH, QUARTER), quarterly));
        // a document without a report year leaves the mandatory year unfilled
        assertFalse(FnoDataHelper.isValidTaxPeriod(list(YEAR, MONTH, QUARTER), list(YEAR, MONTH), document(null, 2L)));
    }

    @Test
    public void freePeriodNeedsBothDatesAndMissingListsDecideAlone() {
        Document free = document(2012, null);
        // A free period fills YEAR, FROM and TO. With TO absent from the form and from the
        // mandatory list, the next check fails, so both dates are needed.
        assertTrue(FnoDataHelper.isValidTaxPeriod(list(YEAR, FROM, TO), list(YEAR, FROM, TO), free));
        assertFalse(FnoDataHelper.isValidTaxPeriod(list(YEAR, FROM), list(YEAR, FROM), free));
        // With neither list the check passes. With no form list but YEAR mandatory it fails,
        // because the mandatory field cannot be found on the form.
        assertTrue(FnoDataHelper.isValidTaxPeriod(null, null, free));
        assertFalse(FnoDataHelper.isValidTaxPeriod(null, list(YEAR), free));
    }
}
