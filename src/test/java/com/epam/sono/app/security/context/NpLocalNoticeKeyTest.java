package com.epam.sono.app.security.context;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * NP's sync stores the server's notices with the taxpayer id of the server's register, which NP's local database does
 * not hold: the local schema keeps no key from NOTIFICATIONS.NP_TAX_PAYER_ID to TAX_PAYER (its own JVM: one container).
 */
public class NpLocalNoticeKeyTest {

    @Test
    public void localNoticesAreNotKeyedToTheTaxpayerRegister() throws Exception {
        String url = "jdbc:hsqldb:mem:npnotice;sql.regular_names=false;sql.syntax_ora=true";
        System.setProperty("sonoDS.JdbcUrl", url);
        System.setProperty("sonoDSUnmanaged.JdbcUrl", url);
        ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NP);
        assertTrue(NPSecurityContext.getInstance().login("admin", "admin"));
        try (Connection c = DriverManager.getConnection(url, "SA", "");
                ResultSet r = c.createStatement().executeQuery("select count(*) from INFORMATION_SCHEMA.TABLES"
                        + " where TABLE_NAME = 'NOTIFICATIONS'");
                ResultSet k = c.createStatement().executeQuery("select k.CONSTRAINT_NAME"
                        + " from INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS rc join INFORMATION_SCHEMA.KEY_COLUMN_USAGE k"
                        + " on k.CONSTRAINT_NAME = rc.CONSTRAINT_NAME"
                        + " where k.TABLE_NAME = 'NOTIFICATIONS' and k.COLUMN_NAME = 'NP_TAX_PAYER_ID'")) {
            assertTrue(r.next() && r.getInt(1) == 1);
            assertFalse(k.next());
        }
    }
}
