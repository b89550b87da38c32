package com.epam.sono.facade.server;

import com.epam.sono.business.server.util.administration.AdministrationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * The server of a test started as SonoServer.main starts it: a copy of the shipped settings (../conf/server.properties) on free
 * ports and an in-memory database, with the test's own settings applied on top.
 */
public final class TestServer {

    private TestServer() {
    }

    public static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * The shipped settings with free ejbd and security.ip.url ports and the in-memory database jdbc:hsqldb:mem:server, then
     * the given keys and values; sets the system property httpejbd.port to a free port. Nothing is started yet (for a peer
     * that must listen first): see start(Properties).
     */
    public static Properties settings(String... keysAndValues) throws Exception {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("keys and values expected in pairs");
        }
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("../conf/server.properties")) {
            settings.load(in);
        }
        settings.setProperty("ejbd.port", String.valueOf(freePort()));
        settings.setProperty("security.ip.url", "http://localhost:" + freePort() + "/sono");
        settings.setProperty("db.url", "jdbc:hsqldb:mem:server;sql.regular_names=false;sql.syntax_ora=true");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        System.setProperty("httpejbd.port", String.valueOf(freePort()));
        return settings;
    }

    /** Stores the settings in a temporary file and starts the server on it; returns the settings. */
    public static Properties start(Properties settings) throws Exception {
        File file = File.createTempFile("server", ".properties");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
        SonoServer.main(new String[] {file.getPath()});
        return settings;
    }

    /** Starts the server on settings(keysAndValues); returns the settings used. */
    public static Properties start(String... keysAndValues) throws Exception {
        return start(settings(keysAndValues));
    }

    /** The remote context of the administrator (Admin) on the ejbd port of the given settings. */
    public static Context adminContext(Properties settings) throws Exception {
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        p.put(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + settings.getProperty("ejbd.port"));
        p.put(Context.SECURITY_PRINCIPAL, "Admin");
        p.put(Context.SECURITY_CREDENTIALS, AdministrationUtil.encryptPassword("admin"));
        return new InitialContext(p);
    }
}
