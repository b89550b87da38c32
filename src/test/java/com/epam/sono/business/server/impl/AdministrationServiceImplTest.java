/*
 * Starts an embedded EJB server through TestServer on an in-memory HSQLDB database in Oracle mode.
 * It seeds three tax departments forming a tree (0201 and 0301 under 0101, 0202 under 0201) and
 * one account in each, and gives the senior account the Admin account's role. The facades are then
 * called remotely. Department 1002 must sit at level 2. The senior user in 0201 may list functions
 * and remove the junior account in 0202, but removing or blocking the outsider account in 0301
 * must fail and leave that account unchanged.
 */
package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.server.util.administration.AdministrationUtil;
import com.epam.sono.facade.api.AdministrationFacade;
import com.epam.sono.facade.api.TaxDepartmentFacade;
import com.epam.sono.facade.server.TestServer;

import java.sql.Connection;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** The tax-department hierarchy (Oracle CONNECT BY) behind the department levels and the senior-user check. */
public class AdministrationServiceImplTest {

    @Test
    public void levelsAndTheSeniorCheckFollowTheDepartmentTree() throws Exception {
        // The returned settings carry the ejbd port that the remote contexts below connect to.
        Properties settings = TestServer.start("db.url",
                "jdbc:oracle-dialect:hsqldb:mem:hierarchy;sql.regular_names=false;sql.syntax_ora=true");
        // Seed rows go through the container's unmanaged data source from its JNDI context, so
        // they land in the database the beans read.
        try (Connection c = ((DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged")).getConnection()) {
            // Each triple is ID, CODE_NK and PARENT_CODE_NK; 0101 is used only as a parent here.
            String[][] departments = {{"1001", "0201", "0101"}, {"1002", "0202", "0201"}, {"1003", "0301", "0101"}};
            for (String[] d : departments) {
                c.createStatement().executeUpdate("insert into TAX_ORG (ID, ALIAS_NK, CODE_NK, PARENT_CODE_NK, NAME_RUS,"
                        + " INACTIVE_FLAG, LAST_UPDATE, IS_ACTIV, SONO_CHANGE_DT) values (" + d[0] + ", 'NK', '" + d[1] + "', '"
                        + d[2] + "', 'NK " + d[1] + "', false, current_timestamp, true, 0)");
            }
            // Each triple is ID, LOGIN and TAX_DEPARTMENT_ID. Every account stores the encrypted
            // form of "admin", which context() sends as its credential.
            String[][] accounts = {{"2001", "senior", "1001"}, {"2002", "junior", "1002"}, {"2003", "outsider", "1003"}};
            for (String[] a : accounts) {
                c.createStatement().executeUpdate("insert into ACCOUNT (ID, LOGIN, PASSWORD, TAX_DEPARTMENT_ID, SOURCE_ID,"
                        + " IP_ADDRESS, BLOCKED, INACTIVE_FLAG, IS_SYSTEM) values (" + a[0] + ", '" + a[1] + "', '"
                        + AdministrationUtil.encryptPassword("admin") + "', " + a[2] + ", " + Account.DEFAULT_SOURCE_ID
                        + ", '127.0.0.1', false, false, false)");
            }
            // Copies the role of the account with login Admin to account 2001 (senior) under row
            // id 3001.
            c.createStatement().executeUpdate("insert into ACCOUNT_ROLE (ID, ACCOUNT_ID, ROLE_ID)"
                    + " select 3001, 2001, ROLE_ID from ACCOUNT_ROLE where ACCOUNT_ID = (select ID from ACCOUNT where LOGIN = 'Admin')");
        }
        TaxDepartmentFacade departments = (TaxDepartmentFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(settings).lookup("ejb/TaxDepartmentFacade"), TaxDepartmentFacade.class);
        // Department 1002 has code 0202, whose parent 0201 hangs under 0101.
        assertEquals(Long.valueOf(2), departments.getTaxLevel(1002L));

        AdministrationFacade senior = (AdministrationFacade) PortableRemoteObject.narrow(
                context(settings, "senior").lookup("ejb/AdministrationFacade"), AdministrationFacade.class);
        // A non-empty function list shows that the copied role grants the senior user access.
        assertFalse(senior.findFunctions().getRows().isEmpty());
        // Removal only sets the inactive flag, because the account can still be found afterwards.
        senior.removeAccount(new AuditableEntityWrapper(2002L, Account.class));
        assertTrue(senior.findAccountById(2002L).getInactiveFlag());
        // fail throws an AssertionError, which catch (Exception) does not catch. The test
        // therefore fails if removal succeeds, and otherwise checks that the refused call left the
        // flag false.
        try {
            senior.removeAccount(new AuditableEntityWrapper(2003L, Account.class));
            fail("an account outside the user's department was removed");
        } catch (Exception e) {
            assertFalse(senior.findAccountById(2003L).getInactiveFlag());
        }
        // Blocking the outsider is refused the same way, and the blocked flag must stay false.
        try {
            senior.blockAccount(new AuditableEntityWrapper(2003L, Account.class));
            fail("an account outside the user's department was blocked");
        } catch (Exception e) {
            assertFalse(senior.findAccountById(2003L).getBlocked());
        }
    }

    /**
     * Opens a remote JNDI context to the embedded server as the given login, with the port from
     * the settings and the same encrypted password stored for every seeded account.
     */
    private static Context context(Properties settings, String login) throws Exception {
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        p.put(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + settings.getProperty("ejbd.port"));
        p.put(Context.SECURITY_PRINCIPAL, login);
        p.put(Context.SECURITY_CREDENTIALS, AdministrationUtil.encryptPassword("admin"));
        return new InitialContext(p);
    }
}
