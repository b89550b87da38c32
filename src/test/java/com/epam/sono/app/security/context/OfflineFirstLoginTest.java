package com.epam.sono.app.security.context;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;

import org.junit.Test;

/**
 * The offline NP client's first login: the local locator starts the embedded container on a new database,
 * which gets the first user admin/admin with the client functions 1..3 (its own JVM: one container each).
 */
public class OfflineFirstLoginTest {

    @Test
    public void firstLocalUserLogsInWithClientFunctions() {
        System.setProperty("sonoDS.JdbcUrl", "jdbc:hsqldb:mem:np;sql.regular_names=false;sql.syntax_ora=true");
        System.setProperty("sonoDSUnmanaged.JdbcUrl", "jdbc:hsqldb:mem:np;sql.regular_names=false;sql.syntax_ora=true");
        ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NP);
        NPSecurityContext security = NPSecurityContext.getInstance();
        assertFalse(security.login("admin", "wrong"));
        assertTrue(security.login("admin", "admin"));
        for (long function = 1; function <= 3; function++) {
            assertTrue("function " + function, security.checkPermission(function));
        }
    }
}
