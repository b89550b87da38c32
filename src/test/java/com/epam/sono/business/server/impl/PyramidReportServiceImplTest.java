/*
 * Starts the embedded test server on an in-memory HSQLDB with Oracle syntax and inserts a form
 * 300.00 document through the unmanaged data source. It sends the document id on the attachment
 * JMS destination. It then polls NEW_PYRAMID_MODE until a row appears and checks what
 * PyramidReportServiceImpl wrote to ATTACHMENT300 and NEW_PYRAMID_MODE.
 */
package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.server.util.jms.JMSHelper;
import com.epam.sono.facade.server.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** A form 300.00 queued for its attachments: its invoice-register lines and main figures reach the pyramid's tables. */
public class PyramidReportServiceImplTest {

    @Test
    public void queuedFormFillsTheAttachmentLinesAndItsFigures() throws Exception {
        // sql.syntax_ora=true turns on HSQLDB's Oracle syntax mode. The database lives only in
        // memory for this JVM.
        TestServer.start("db.url", "jdbc:oracle-dialect:hsqldb:mem:pyramid;sql.regular_names=false;sql.syntax_ora=true");
        // Looks up the unmanaged data source through the JNDI context of OpenEJB's container
        // system.
        DataSource data = (DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged");
        try (Connection c = data.getConnection()) {
            // a form 300.00 (with its catalogue rows left out) of payer 600000000001, one main sheet, two 300.07 lines
            for (String sql : new String[] {"SET DATABASE REFERENTIAL INTEGRITY FALSE",
                    "insert into DOCUMENT (ID, PAYER_RNN, CHARGE_READY_FLAG, INACTIVE_FLAG, SYNC_CHANGE_FLAG, TRANSFORM_FLAG,"
                            + " DOC_VERSION_ID, SENDER_TYPE_ID, TAX_ORG_ID, SOURCE_TYPE_ID, REPORT_YEAR)"
                            + " values (7001, '600000000001', false, false, false, false, 1, 1, 1, 1, 2026)",
                    "insert into FNO_DATA (ID, CODE, DOC_ID, FORMAT_VERSION, VERSION) values (7101, '300.00', 7001, 1, 9)",
                    "insert into FORM_DATA (ID, NAME, FORM_NUMBER, FNO_ID) values (7201, '300.00', 1, 7101), (7202, '300.07', 2, 7101)",
                    "insert into SHEET_GROUP_DATA (ID, FORM_ID, SHEET_GROUP_NUMBER) values (7301, 7201, 1), (7302, 7202, 1)",
                    "insert into SHEET_DATA (ID, NAME, SHEET_GROUP_ID, SHEET_NUMBER) values (7401, 's', 7301, 1), (7402, 's', 7302, 1)",
                    "insert into LINE_DATA (ID, LINE_NUMBER, SHEET_ID) values (7501, 1, 7402), (7502, 2, 7402)",
                    "insert into FIELD_DATA (ID, FIELD_NAME, DATA, SHEET_ID, LINE_ID) values (7601, 'field_300_00_001_A', '1 000',"
                            + " 7401, null), (7602, 'field_300_07_B', '600000000002', 7402, 7501), (7603, 'field_300_07_F', '500',"
                            + " 7402, 7501), (7604, 'field_300_07_B', '600000000003', 7402, 7502)",
                    "SET DATABASE REFERENTIAL INTEGRITY TRUE"}) {
                // Statements run one by one in array order. The integrity switch has to come first
                // and last so the rows in between can point at rows that were not inserted.
                c.createStatement().execute(sql);
            }
        }
        JMSMessage message = new JMSMessage();
        // The message value is DOCUMENT.ID 7001.
        message.setValue(7001L);
        JMSHelper.getInstance().send(PyramidReportServiceImpl.LOCAL_ATTACHMENT_JNDI_ENC_DESTINATION_NAME, message);
        try (Connection c = data.getConnection()) {
            // Checks every 200 ms for up to 20 s. If no row appears in time, the loop ends and the
            // assertions below fail.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && count(c) < 1;) {
                Thread.sleep(200);
            }
            // FORM_CODE 0 and ordering by LINE_ID2 should put the two 300.07 lines in insertion
            // order.
            ResultSet lines = c.createStatement().executeQuery(
                    "select N_B, N_F from ATTACHMENT300 where DOC_ID = 7001 and FORM_CODE = 0 order by LINE_ID2");
            lines.next();
            // The first line joins B and F from FIELD_DATA rows 7602 and 7603.
            assertEquals("600000000002 500", lines.getString(1) + " " + lines.getString(2));
            lines.next();
            // The second line has only B, so only that column is checked.
            assertEquals("600000000003", lines.getString(1));
            ResultSet figures = c.createStatement().executeQuery("select RNN, FIELD_300_00_001_A from NEW_PYRAMID_MODE");
            figures.next();
            // RNN comes from the document's PAYER_RNN.
            assertEquals("600000000001", figures.getString(1));
            // Stored as "1 000" with a space, the figure has to come back as a number equal to
            // 1000.
            assertEquals(1000, Double.parseDouble(figures.getString(2)), 0);
        }
    }

    /**
     * Counts the rows in NEW_PYRAMID_MODE; the polling loop stops once the count reaches one.
     */
    private static int count(Connection c) throws Exception {
        ResultSet r = c.createStatement().executeQuery("select count(*) from NEW_PYRAMID_MODE");
        r.next();
        return r.getInt(1);
    }
}
