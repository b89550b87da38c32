package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epam.sono.business.entity.security.dto.LoginResultDto;
import com.epam.sono.business.server.util.jms.JMSHelper;
import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.facade.api.AdministrationFacade;
import com.epam.sono.facade.api.TabFacade;
import com.epam.sono.facade.timer.api.local.TradingDaysTimer;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server as SonoServer.main starts it from the start layout, on a copy of the shipped settings with an
 * in-memory database, free ports, security and the trading-days timer on (its own JVM: one container each).
 */
public class SonoServerTest {

    private static Properties settings;

    @BeforeClass
    public static void startServer() throws Exception {
        settings = TestServer.start("SECURITY_ENABLED", "1", "sono.login.attempt.password", "attempt",
                "TRADINGDAYSTIMER_IS_SWITCHED_ON", "1");
    }

    /** As EJBServiceLocator looks a facade up remotely, with the given principal or none. */
    private static AdministrationFacade administration(String principal, String credentials) throws Exception {
        return facade("AdministrationFacade", AdministrationFacade.class, principal, credentials);
    }

    private static <T> T facade(String name, Class<T> type, String principal, String credentials) throws Exception {
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        p.put(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + settings.getProperty("ejbd.port"));
        if (principal != null) {
            p.put(Context.SECURITY_PRINCIPAL, principal);
            p.put(Context.SECURITY_CREDENTIALS, credentials);
        }
        return type.cast(PortableRemoteObject.narrow(new InitialContext(p).lookup("ejb/" + name), type));
    }

    @Test
    public void remoteAdministratorLoginSucceeds() throws Exception {
        LoginResultDto result = administration("sono-login-attempt", "attempt").login("Admin", "admin", "127.0.0.1", false);
        assertEquals(LoginResultDto.SUCCESSFUL, result.getResult());
    }

    @Test
    public void systemAccountOfTheDesignersPassesTheChecks() throws Exception {
        assertFalse(facade("TabFacade", TabFacade.class, "sono-user", "").findDocTypeList().isEmpty());
    }

    @Test
    public void anonymousCallOutsideWhitelistIsRefused() throws Exception {
        try {
            administration(null, null).findTradingDays();
            fail("anonymous call passed");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), String.valueOf(e).contains("Permission denied"));
        }
    }

    @Test
    public void clientIpEndpointAnswersLoopback() throws Exception {
        try (InputStream in = new URL(settings.getProperty("security.ip.url") + "/clientip").openStream()) {
            assertEquals("127.0.0.1", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void taxPayerInformWebServiceIsPublished() throws Exception {
        URL wsdl = new URL("http://127.0.0.1:" + System.getProperty("httpejbd.port") + "/sono/TaxPayerInformFacade?wsdl");
        URLConnection c = wsdl.openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("Admin:admin".getBytes()));
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("searchByRNN"));
        }
    }

    @Test
    public void queuedChargeMessageIsConsumed() throws Exception {
        JMSHelper.getInstance().send("jms/sonoChargeGenerationQueue",
                new JMSMessage().addProperty("documentId", -1L).addProperty("serverMark", (byte) 0));
        long end = System.currentTimeMillis() + 30000;
        while (JMSHelper.getInstance().isQueueSizeExceed("jms/sonoChargeGenerationQueue", 1)) {
            assertTrue("message not consumed", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    @Test
    public void switchedOnTimerWasStartedAtServerStart() throws Exception {
        TradingDaysTimer timer = (TradingDaysTimer) new InitialContext().lookup("ejb/TradingDaysTimerBean");
        assertTrue(timer.stopTimer());
    }
}
