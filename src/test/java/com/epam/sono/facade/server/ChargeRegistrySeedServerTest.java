package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * A new database holds what the charge timer's registry needs (AbstractRegistryBuilderService.initRegistry): the FILLING
 * registry status, the source system found by the code SONO, and the system account the timer's run-as role calls as.
 */
public class ChargeRegistrySeedServerTest {

    private static String first(Connection c, String sql, Object value) throws Exception {
        try (PreparedStatement s = c.prepareStatement(sql)) {
            s.setObject(1, value);
            try (ResultSet r = s.executeQuery()) {
                return r.next() ? r.getString(1) : null;
            }
        }
    }

    @Test
    public void chargeRegistryReferencesAreSeeded() throws Exception {
        TestServer.start();
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server;sql.regular_names=false;sql.syntax_ora=true", "sa", "")) {
            assertEquals("FILLING", first(c, "select STATUS_DESC from TAB_REGISTRY_STATUS where ID = ?", 8L));
            assertEquals("8", first(c, "select ID from TAB_SOURCE_TYPE where upper(SOURCE_CODE) = upper(?)", "sono"));
            assertEquals("1", first(c, "select count(*) from ACCOUNT where LOGIN = ? and IS_SYSTEM = true", "_SA_CHARGE_GENERATING_TIMER"));
        }
    }
}
