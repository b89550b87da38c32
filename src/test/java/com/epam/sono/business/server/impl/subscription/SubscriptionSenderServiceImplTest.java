package com.epam.sono.business.server.impl.subscription;

import static org.junit.Assert.assertNull;

import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.server.util.administration.AdministrationUtil;
import com.epam.sono.business.server.util.was.cache.CommonHighCache;
import com.epam.sono.facade.api.GuidesFacade;
import com.epam.sono.facade.server.SonoServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** A guide change told to the root server (SubscriptionWebServiceURL) reaches, over the web services, its subscriber's cache. */
public class SubscriptionSenderServiceImplTest {

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void notifyRootInvalidatesTheSubscribersCache() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("../conf/server.properties")) {
            settings.load(in);
        }
        String http = "http://localhost:" + freePort() + "/sono/SubscriptionFacade";
        System.setProperty("httpejbd.port", http.replaceAll(".*:(\\d+)/.*", "$1"));
        settings.setProperty("SubscriptionWebServiceURL", http);
        settings.setProperty("ejbd.port", String.valueOf(freePort()));
        settings.setProperty("security.ip.url", "http://localhost:" + freePort() + "/sono");
        settings.setProperty("db.url", "jdbc:hsqldb:mem:subscription;sql.regular_names=false;sql.syntax_ora=true");
        File file = File.createTempFile("server", ".properties");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
        SonoServer.main(new String[] {file.getPath()});
        try (Connection c = ((DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged")).getConnection()) {
            c.createStatement().executeUpdate("insert into SUBSCRIBER (ID, URL) values (1, '" + http + "')");
        }
        CommonHighCache.getInstance().put("TNVEDCache", "cached");
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        p.put(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + settings.getProperty("ejbd.port"));
        p.put(Context.SECURITY_PRINCIPAL, "Admin");
        p.put(Context.SECURITY_CREDENTIALS, AdministrationUtil.encryptPassword("admin"));
        ((GuidesFacade) PortableRemoteObject.narrow(new InitialContext(p).lookup("ejb/GuidesFacade"), GuidesFacade.class))
                .notifyRoot(TNVED.class.getName());
        for (long end = System.currentTimeMillis() + 20000; CommonHighCache.getInstance().get("TNVEDCache") != null
                && System.currentTimeMillis() < end;) {
            Thread.sleep(100);
        }
        assertNull(CommonHighCache.getInstance().get("TNVEDCache"));
    }
}
