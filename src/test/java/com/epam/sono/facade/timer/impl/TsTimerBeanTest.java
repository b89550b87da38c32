package com.epam.sono.facade.timer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.facade.server.TestServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.junit.Test;

import peers.RestGatewayPeer;

/** The TS job on the started server: its tick builds the TS service (the TS system's facades looked up) and sends a queued recall to the REST gateway. */
public class TsTimerBeanTest {

    @Test
    public void queuedRecallReachesGatewayOnTick() throws Exception {
        Properties settings = TestServer.settings("NEW_SONO_ETS_GATEWAY_URL", "http://localhost:" + TestServer.freePort(),
                "TS_TIMER_IS_SWITCHED_ON", "1", "TS_TIMER_INITIAL_DURATION", "1000", "TS_TIMER_INTERVAL_DURATION", "1000");
        try (RestGatewayPeer gateway = (RestGatewayPeer) RestGatewayPeer.start(settings)) {
            TestServer.start(settings);
            // a converted 328.00 statement of the administrator's office and the TS recall an inspector (Admin) queued for it
            try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server;sql.syntax_ora=true", "sa", "")) {
                for (String sql : new String[] {"insert into TAB_DOC (ID, CODE, INACTIVE_FLAG, MOP_FLAG, VAT_FLAG, DOC_TYPE_ID) values (1, '328.00', 0, 0, 0, 3)",
                        "insert into TAB_DOC_VERSION (ID, ASSURANCE_FLAG, CHARGE_FLAG, INACTIVE_FLAG, VERIFICATION_FLAG, VERSION, DOC_ID)"
                                + " values (1, 0, 0, 0, 0, 9, 1)",
                        "insert into TAX_PAYER (ID, RNN, TAX_PAYER_TYPE) values (1, '600000000001', 'JURIDICAL_PERSON')",
                        "insert into DOCUMENT (ID, PAYER_RNN, REGISTER_NUMBER, CHARGE_READY_FLAG, INACTIVE_FLAG, SYNC_CHANGE_FLAG,"
                                + " TRANSFORM_FLAG, DOC_VERSION_ID, SENDER_TYPE_ID, TAX_ORG_ID, SOURCE_TYPE_ID, TS_STATUS)"
                                + " values (77, '600000000001', '0328TS0001', 0, 0, 0, 0, 1, 3, 0, 1, 2)",
                        "insert into SPOZ values (1, '01', false, 'n', 'n', 'n', 'n', 0)",
                        "insert into RECALL (DISCRIMINATOR, ID, CREATE_DATE, DOC_ID, FNO_CODE, RECALL_PLACE_DATE, STATUS,"
                                + " TAX_DEPARTMENT_CODE, SPOZ_ID, INSPECTOR_ID, RECALL_TYPE) values (2, 5, current_timestamp, 77, '328.00',"
                                + " current_timestamp, 2, '0000', 1, 0, 1)"}) {
                    c.createStatement().executeUpdate(sql);
                }
            }
            long end = System.currentTimeMillis() + 20000;
            while (!gateway.recalls.containsKey("recall:77")) {
                assertTrue("recall not sent", System.currentTimeMillis() < end);
                Thread.sleep(200);
            }
            assertEquals("Admin", gateway.recalls.get("recall:77").get("login").getAsString());
            assertEquals(5, gateway.recalls.get("recall:77").get("recallId").getAsLong());
        }
    }
}
