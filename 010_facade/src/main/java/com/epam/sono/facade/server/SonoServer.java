package com.epam.sono.facade.server;

import com.ibm.websphere.cache.DistributedMap;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;

import org.apache.openejb.assembler.classic.Assembler;
import org.apache.openejb.config.ConfigurationFactory;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;

/**
 * Server start: the embedded container, remotable over ejbd, hosting the facades of the build; the settings
 * file bound as the name-space Strings that ServerConfiguration looks up, the DistributedMap caches and the
 * jms/* resources under their bare names (JMSHelper); the accounts as the JAAS realm of remote and web-service
 * (BASIC) logins; the first data of a new database; the client-IP endpoint.
 * Usage: SonoServer [settings file, default ../conf/server.properties]
 */
public final class SonoServer {

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "../conf/server.properties")) {
            settings.load(in);
        }
        System.setProperty("sono.server", "true");
        // ObjectMessage payloads of the jms/* queues are the project's own classes; the broker listens in this JVM only
        System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "*");
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.OpenEJBInitialContextFactory");
        System.setProperty("java.security.auth.login.config", settings.getProperty("login.config", "../conf/login.config"));
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        p.put("openejb.configuration", SonoServer.class.getClassLoader().getResource("openejb.xml").toExternalForm());
        p.put("openejb.deployments.classpath", "false");
        p.put("openejb.jndiname.format", "ejb/{deploymentId}");
        p.put("openejb.embedded.remotable", "true");
        p.put("ejbd.bind", "127.0.0.1");
        p.put("admin.disabled", "true");
        p.put("ejbds.disabled", "true");
        p.put("ejbd.port", settings.getProperty("ejbd.port", "4201"));
        p.put("sonoDS.JdbcUrl", settings.getProperty("db.url"));
        p.put("sonoDSUnmanaged.JdbcUrl", settings.getProperty("db.url"));
        p.put("Default Security Service.RealmName", "SonoLogin");
        p.put("Default Security Service.DefaultUser", "UNAUTHENTICATED");
        p.put("cxf.authMethod", "BASIC");
        p.put("cxf.realmName", "SonoLogin");
        new InitialContext(p);
        Context root = SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext();
        for (String key : settings.stringPropertyNames()) {
            root.bind("openejb/local/" + key, settings.getProperty(key));
        }
        for (String cache : new String[] {"CommonHigh", "CommonLow", "PersonalLow", "PersonalNormal"}) {
            root.bind("openejb/local/Sono/cache/" + cache, new DistributedMap());
        }
        NamingEnumeration<Binding> jms = root.listBindings("openejb/Resource/jms");
        while (jms.hasMore()) {
            Binding b = jms.next();
            root.bind("openejb/local/jms/" + b.getName(), b.getObject());
        }
        File classes = new File(SonoServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        SystemInstance.get().getComponent(Assembler.class).createApplication(new ConfigurationFactory().configureApplication(classes));
        DatabaseSeed.seed(settings.getProperty("sono.login.attempt.password", ""));

        URL ipUrl = new URL(settings.getProperty("security.ip.url") + "/clientip");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", ipUrl.getPort()), 0);
        http.createContext(ipUrl.getPath(), exchange -> {
            byte[] ip = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, ip.length);
            exchange.getResponseBody().write(ip);
            exchange.close();
        });
        http.start();
        System.out.println("SONO server started: ejbd://127.0.0.1:" + p.get("ejbd.port") + ", client ip at " + ipUrl);
    }
}
