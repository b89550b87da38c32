/*
 * Exports a pyramid with an empty root and one level-1 record to a temporary .mdb file with
 * SupplierPyramidReportAccessExporter, then opens the file through the UCanAccess JDBC driver. The
 * level-01 table must start with an ID column and hold exactly that record with its taxpayer
 * number and sum. No level-02 table may exist, and the ShortcutName table must name the supplier.
 * The file is deleted in the finally block whether or not the checks pass.
 */
package com.epam.sono.desktop.ui.ni.vat.export.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Date;

import org.junit.Test;

/** A supplier pyramid of one supplier goes into a copy of the Access template, its root table without the parent id. */
public class SupplierPyramidReportAccessExporterTest {

    @Test
    public void exportsTheLevelTableWithoutParentIdAndDropsDeeperLevels() throws Exception {
        // Level 0 is the root; the single child at level 1 carries sixteen column values,
        // including the supplier number and the 1000.00 sum read back below.
        PyramidRecord root = new PyramidRecord(0);
        root.add(new PyramidRecord(1, new Object[] {Boolean.FALSE, 1, "600000000001", "600000000002", 6202, 46900, "",
                new Date(), new Date(), new BigDecimal("1000.00"), new BigDecimal("120.00"), BigDecimal.ZERO,
                BigDecimal.ZERO, new Violations(0), null, ""}));
        File file = File.createTempFile("pyramid", ".mdb");
        Date day = new Date();
        assertTrue(new SupplierPyramidReportAccessExporter().export(root, file, "600000000001", new DateInterval(day, day)));

        try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + file.getPath())) {
            String table = "Таблица наименование";
            ResultSet rs = c.createStatement().executeQuery("SELECT * FROM [" + table + "01]");
            assertEquals("ID", rs.getMetaData().getColumnName(1).toUpperCase());
            assertTrue(rs.next());
            assertEquals("600000000001", rs.getString(3));
            // compareTo ignores scale, so the stored value matches whether the database returns it
            // as 1000, 1000.00 or 1000.0000.
            assertEquals(0, new BigDecimal("1000.00").compareTo(rs.getBigDecimal(10)));
            assertFalse(rs.next());
            assertFalse(c.getMetaData().getTables(null, null, (table + "02").toUpperCase(), null).next());
            rs = c.createStatement().executeQuery("SELECT Name FROM [ShortcutName]");
            assertTrue(rs.next() && rs.getString(1).contains("600000000001"));
        } finally {
            file.delete();
        }
    }
}
