/*
 * Two separate checks of the NI forms menu's back end. The first fills the Russian form-search
 * template from a one-row FnoSearchResultModel and expects one page with the registration number
 * as its own text element. The second starts the test server and, over JDBC, inserts a form type,
 * its version and a document. It then expects a RECALL row that names only the listed columns to
 * be stored. Any other column of that table must therefore accept being left out.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.desktop.ui.ni.fno.FnoSearchResultModel;
import com.epam.sono.facade.server.TestServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.junit.Test;

/** The NI forms menu: the server search's print and a tax office's recall of a form (not a TS recall). */
public class NiFormsMenuTest {

    @Test
    public void searchResultsPrintOneLinePerFoundForm() throws Exception {
        FnoSearchResultModel model = new FnoSearchResultModel();
        // A 24-value row with only the registration number and form code set; the other cells stay
        // null, so the template has to print null cells.
        Object[] row = new Object[24];
        row[0] = "030115122026I00001";
        row[1] = "101.00";
        model.addRow(row);
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            params.put("COL_NAME_" + i, model.getColumnName(i));
        }
        JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(
                getClass().getClassLoader().getResourceAsStream("reports/FnoSearchResultReport_1_RU.jrxml")),
                params, new JRTableModelDataSource(model));
        // A single found form must fill exactly one page.
        assertEquals(1, print.getPages().size());
        boolean found = false;
        for (Object element : ((JRPrintPage) print.getPages().get(0)).getElements()) {
            // Exact equality rather than contains, so the number must be a whole text element.
            found |= element instanceof JRPrintText && "030115122026I00001".equals(((JRPrintText) element).getText());
        }
        assertTrue(found);
    }

    @Test
    public void taxOfficeRecallIsStoredWithoutTheTsRecallsSpoz() throws Exception {
        // The server is started before connecting. The inserts assume the tables already exist in
        // the in-memory HSQLDB database named server, which is opened here in Oracle syntax mode.
        TestServer.start();
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server;sql.syntax_ora=true", "sa", "")) {
            // Parent rows are inserted in dependency order: the form type with ID 1, then its
            // version with DOC_ID 1, then document 7 with DOC_VERSION_ID 1. The recall refers to
            // that document through DOC_ID 7.
            c.createStatement().executeUpdate("insert into TAB_DOC (ID, CODE, INACTIVE_FLAG, MOP_FLAG, VAT_FLAG, DOC_TYPE_ID)"
                    + " values (1, '100.00', 0, 0, 0, 1)");
            c.createStatement().executeUpdate("insert into TAB_DOC_VERSION (ID, ASSURANCE_FLAG, CHARGE_FLAG, INACTIVE_FLAG,"
                    + " VERIFICATION_FLAG, VERSION, DOC_ID) values (1, 0, 0, 0, 0, 1, 1)");
            c.createStatement().executeUpdate("insert into DOCUMENT (ID, PAYER_RNN, REGISTER_NUMBER, CHARGE_READY_FLAG,"
                    + " INACTIVE_FLAG, SYNC_CHANGE_FLAG, TRANSFORM_FLAG, DOC_VERSION_ID, SENDER_TYPE_ID, TAX_ORG_ID,"
                    + " SOURCE_TYPE_ID) values (7, '030100003037', '030115122026I00003', 0, 0, 0, 0, 1, 3, 1, 1)");
            // executeUpdate returns the number of rows inserted, so 1 means the recall was stored.
            // A constraint on a column left out would raise an SQLException instead.
            assertEquals(1, c.createStatement().executeUpdate("insert into RECALL (DISCRIMINATOR, ID, CREATE_DATE, DOC_ID,"
                    + " FNO_CODE, RECALL_PLACE_DATE, STATUS, TAX_DEPARTMENT_CODE, INSPECTOR_ID, RECALL_TYPE)"
                    + " values (1, 1, current_timestamp, 7, '100.00', current_timestamp, 2, '0301', 1, 1)"));
        }
    }
}
