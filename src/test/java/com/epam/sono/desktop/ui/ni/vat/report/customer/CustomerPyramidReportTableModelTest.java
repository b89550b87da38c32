/*
 * Builds CustomerPyramidReportTableModel over a helper stub that returns one item with distinct
 * customer and supplier certificate numbers. It checks that column 9 shows the customer's number
 * and column 16 the supplier's. Because the two values differ, a column that reads the wrong
 * property fails.
 */
package com.epam.sono.desktop.ui.ni.vat.report.customer;

import static org.junit.Assert.assertEquals;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.model.registration.vat.report.CustomerPyramidReportItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The customer pyramid report table: each column shows what its header names. */
public class CustomerPyramidReportTableModelTest {

    @Test
    public void supplierCertificateNumberColumnShowsTheSuppliersNumber() {
        final CustomerPyramidReportItem item = new CustomerPyramidReportItem();
        item.setCustCertNum("0000111");
        item.setSuppCertNum("0000222");
        // The model takes its rows from the helper for report id 1; the stub ignores the id.
        CustomerPyramidReportTableModel model = new CustomerPyramidReportTableModel(1L, new PyramidReportHelper() {
            @Override
            public List<CustomerPyramidReportItem> getCustomerReports(Long reportId) {
                List<CustomerPyramidReportItem> rows = new ArrayList<CustomerPyramidReportItem>();
                rows.add(item);
                return rows;
            }
        });

        assertEquals("0000111", model.getValueAt(0, 9));
        assertEquals("0000222", model.getValueAt(0, 16));
    }
}
