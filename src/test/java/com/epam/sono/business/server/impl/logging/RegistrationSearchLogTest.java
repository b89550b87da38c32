/*
 * Starts an embedded test server on an in-memory HSQLDB database in Oracle syntax mode and looks
 * up the action journal facade remotely. It records one search with a 600-character criteria
 * string in each of two journals. It then reads the ADDITIONAL_INFO column of both log tables
 * directly and expects the full string back.
 */
package com.epam.sono.business.server.impl.logging;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.logging.RegElActionType;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.facade.api.FnoActionJournalFacade;
import com.epam.sono.facade.server.TestServer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** The VAT registration form search and the exchange-member search journal their whole criteria, however long. */
public class RegistrationSearchLogTest {

    @Test
    public void searchesAreJournalledWithTheirWholeCriteria() throws Exception {
        Properties settings = TestServer.start("db.url",
                "jdbc:oracle-dialect:hsqldb:mem:reglog;sql.regular_names=false;sql.syntax_ora=true");
        FnoActionJournalFacade journal = (FnoActionJournalFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(settings).lookup("ejb/FnoActionJournalFacade"), FnoActionJournalFacade.class);
        // A length of 600 makes any shortening of the text on its way to the table show up as a
        // mismatch.
        char[] criteria = new char[600];
        Arrays.fill(criteria, 'x');
        String description = new String(criteria);
        // The criteria go in as the last argument of each call. Apart from the action type and,
        // for the VAT journal, 1L, the other arguments are null.
        journal.saveRegNdsAction(null, RegNdsActionType.VIEW_INPUT_DOCUMENT_LIST, null, null, null, 1L, description);
        journal.saveRegElAction(null, RegElActionType.AGREEMENT_LIST_VIEW, null, null, null, description);
        // Reads through the container's unmanaged data source, so the check sees the stored rows
        // rather than anything the facade returns.
        try (Connection c = ((DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged")).getConnection()) {
            for (String table : new String[] {"LOG_REG_NDS_ACTION", "LOG_REG_EL_ACTION"}) {
                // Only the first row of each table is read, and the table name serves as the
                // assertion message.
                ResultSet r = c.createStatement().executeQuery("select ADDITIONAL_INFO from " + table);
                r.next();
                assertEquals(table, description, r.getString(1));
            }
        }
    }
}
