/*
 * Adds a row with a second-quarter period of report year 2025, then a row with no period, sorts by
 * column 5 and expects the row without a period at index 0.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import static org.junit.Assert.assertNull;

import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationData;

import org.junit.Test;

/** Tax obligation data: sorting by the tax period puts a row without a period first. */
public class TaxObligationDataTableModelTest {

    @Test
    public void rowWithoutPeriodSortsFirst() {
        TabDocPeriod quarter = new TabDocPeriod();
        quarter.setStartDate("01.04");
        quarter.setEndDate("30.06");
        TaxObligationData withPeriod = new TaxObligationData();
        withPeriod.setPeriod(quarter);
        withPeriod.setReportYear(2025);
        TaxObligationDataTableModel model = new TaxObligationDataTableModel(false);
        model.addRow(withPeriod);
        // Added second, so finding it at index 0 shows the sort moved it there, not the insertion
        // order.
        model.addRow(new TaxObligationData());

        // Column 5 is taken as the tax period column.
        model.sortByColumn(5, true);

        assertNull(model.getRows().get(0).getPeriod());
    }
}
