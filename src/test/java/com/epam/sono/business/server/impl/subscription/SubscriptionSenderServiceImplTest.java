/*
 * Starts the test server with the subscription web service address pointing back at itself and
 * registers that same address as a subscriber row. It puts a marker into the TNVED cache and asks
 * the guides facade to notify the root about a TNVED change. It then polls for up to 20 seconds
 * and expects the entry to be gone, showing the notice went over HTTP to the subscriber and
 * cleared its cache.
 */
package com.epam.sono.business.server.impl.subscription;

import static org.junit.Assert.assertNull;

import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.server.util.was.cache.CommonHighCache;
import com.epam.sono.facade.api.GuidesFacade;
import com.epam.sono.facade.server.TestServer;

import java.sql.Connection;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** A guide change told to the root server (SubscriptionWebServiceURL) reaches, over the web services, its subscriber's cache. */
public class SubscriptionSenderServiceImplTest {

    @Test
    public void notifyRootInvalidatesTheSubscribersCache() throws Exception {
        // Uses settings rather than start, so the URL property can be added before the server
        // boots.
        Properties settings = TestServer.settings("db.url",
                "jdbc:hsqldb:mem:subscription;sql.regular_names=false;sql.syntax_ora=true");
        // The port comes from the httpejbd.port system property, so root and subscriber are the
        // same running server.
        String http = "http://localhost:" + System.getProperty("httpejbd.port") + "/sono/SubscriptionFacade";
        settings.setProperty("SubscriptionWebServiceURL", http);
        TestServer.start(settings);
        try (Connection c = ((DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged")).getConnection()) {
            // The row is inserted after start and makes the server its own only subscriber.
            c.createStatement().executeUpdate("insert into SUBSCRIBER (ID, URL) values (1, '" + http + "')");
        }
        CommonHighCache.getInstance().put("TNVEDCache", "cached");
        ((GuidesFacade) PortableRemoteObject.narrow(TestServer.adminContext(settings).lookup("ejb/GuidesFacade"),
                GuidesFacade.class)).notifyRoot(TNVED.class.getName());
        // The invalidation may arrive after notifyRoot returns, so the loop sleeps 100 ms at a
        // time until the entry is gone or 20000 ms pass. The final assertion then decides.
        for (long end = System.currentTimeMillis() + 20000; CommonHighCache.getInstance().get("TNVEDCache") != null
                && System.currentTimeMillis() < end;) {
            Thread.sleep(100);
        }
        assertNull(CommonHighCache.getInstance().get("TNVEDCache"));
    }
}
