/*
 * Formats the FROM_TILL message with two calendar dates and checks the exact text, then checks
 * that the i18n.ni.labels bundle has non-empty texts for the processing page title and the
 * supplier pyramid title. GregorianCalendar months count from zero, so months 0 and 2 are January
 * and March. A missing key makes getString throw MissingResourceException instead of failing an
 * assertion.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import org.junit.Test;

import com.epam.sono.desktop.ui.ni.vat.report.supplier.SupplierPyramid2009ReportPage;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.process.VatRepaymentProcessPageConst;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

/** The repayment results' period column and the processing page's and the supplier pyramid's titles, as the pages read them. */
public class VatRepaymentResultTextsTest {

    @Test
    public void periodShowsBothDatesAndProcessPageHasTitle() {
        String period = GuiBundleHolder.getMessage(CommonKeyHolder.FROM_TILL,
                new GregorianCalendar(2026, 0, 1).getTime(), new GregorianCalendar(2026, 2, 31).getTime());
        assertEquals("С 01.01.2026 до 31.03.2026", period);
        ResourceBundle labels = ResourceBundle.getBundle("i18n.ni.labels");
        assertTrue(labels.getString(VatRepaymentProcessPageConst.TITLE).length() > 0);
        assertTrue(labels.getString(SupplierPyramid2009ReportPage.TITLE).length() > 0);
    }
}
