package com.epam.sono.facade.server;

import com.epam.sono.business.entity.security.SecurityConstants;
import com.ibm.websphere.cache.DistributedMap;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

import org.apache.openejb.assembler.classic.Assembler;
import org.apache.openejb.config.ConfigurationFactory;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.server.ServerService;
import org.apache.openejb.server.ServiceManager;
import org.apache.openejb.server.httpd.HttpListenerRegistry;
import org.apache.openejb.spi.ContainerSystem;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Server start: the embedded container, remotable over ejbd, hosting the facades of the build; the settings
 * file bound as the name-space Strings that ServerConfiguration looks up, the DistributedMap caches and the
 * jms/* resources under their bare names (JMSHelper); the accounts as the JAAS realm of remote and web-service
 * (BASIC) logins; the first data of a new database and the certificates of a new install; the client-IP endpoint.
 * Usage: SonoServer [settings file, default ../conf/server.properties]
 */
public final class SonoServer {

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "../conf/server.properties")) {
            settings.load(in);
        }
        System.setProperty("sono.server", "true");
        // The zone the clients run in (Runner), so that the dates the server writes as text (form packs) read alike
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+06:00"));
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
        p.put("ejbd.disabled", "true"); // its port is served by CertificateEjbServer
        p.put("ejbd.port", settings.getProperty("ejbd.port", "4201"));
        p.put("sonoDS.JdbcUrl", settings.getProperty("db.url"));
        p.put("sonoDSUnmanaged.JdbcUrl", settings.getProperty("db.url"));
        p.put("Default Security Service.RealmName", "SonoLogin");
        p.put("Default Security Service.DefaultUser", "UNAUTHENTICATED");
        new InitialContext(p);
        Context root = SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext();
        for (String key : settings.stringPropertyNames()) {
            root.bind("openejb/local/" + key, settings.getProperty(key));
            // the large-form timers' folders, which an installer would lay out
            if (key.matches("BFNO.*_(IN|OUT)_PATH")) {
                new File(settings.getProperty(key)).mkdirs();
            }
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
        // WSServiceLocator reads a facade's WSDL at <ws.url><Name>/<Name>.wsdl
        SystemInstance.get().getComponent(HttpListenerRegistry.class).addHttpListener((request, response) -> {
            try (InputStream in = new URL(request.getRequestURL().toString().replaceFirst("/[^/]*$", "?wsdl")).openStream()) {
                response.setContentType("text/xml");
                in.transferTo(response.getOutputStream());
            }
        }, "/sono/(\\w+)/\\1\\.wsdl");
        DatabaseSeed.seed(settings.getProperty("sono.login.attempt.password", ""), settings.getProperty("sono.user.password", ""));
        createCertificates(settings);
        startEjbd(settings, p.getProperty("ejbd.port"));

        URL ipUrl = new URL(settings.getProperty("security.ip.url") + "/clientip");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", ipUrl.getPort()), 0);
        http.createContext(ipUrl.getPath(), exchange -> {
            byte[] ip = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, ip.length);
            exchange.getResponseBody().write(ip);
            exchange.close();
        });
        // The clients' auto-update (auto.update.url): the mirror list names this server, which serves the update
        // catalog of the folder update.catalog.folder (descriptor.xml, update/, remotedata/, as WriteInstallInformation lays it out)
        File catalog = new File(settings.getProperty("update.catalog.folder", "../update-catalog")).getCanonicalFile();
        http.createContext("/sono/update", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/sono/update".length());
            File file = new File(catalog, path).getCanonicalFile();
            byte[] body = path.isEmpty() ? ("http://" + exchange.getRequestHeaders().getFirst("Host") + "/sono/update\n").getBytes(StandardCharsets.US_ASCII)
                    : file.isFile() && file.toPath().startsWith(catalog.toPath()) ? java.nio.file.Files.readAllBytes(file.toPath()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
        System.out.println("SONO server started: ejbd://127.0.0.1:" + p.get("ejbd.port") + ", client ip at " + ipUrl);
    }

    /** The ejbd port, plain and for clients that log in by certificate over TLS, with the server's key and trusted roots of server.p12. */
    private static void startEjbd(Properties settings, String port) throws Exception {
        char[] password = settings.getProperty("SERVER_KEYSTORE_PASSWORD").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(settings.getProperty("path.to.server.keystores"), "server.p12"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        Properties ejbd = new Properties();
        ejbd.put("bind", "127.0.0.1");
        ejbd.put("port", port);
        ServerService service = ServiceManager.manage("ejbd", ejbd, new CertificateEjbServer(ssl));
        service.init(ejbd);
        service.start();
    }

    /**
     * First start: a self-signed RSA root and a server certificate it signs, in server.p12 under the aliases
     * ServerCertexAdapterServiceImpl reads, and the files the clients download from PATH_TO_CLIENT_KEYSTORES; and, in
     * place of a client installer on this machine, the client's trust store of the root (client.trust.keystore).
     */
    private static void createCertificates(Properties settings) throws Exception {
        File server = new File(settings.getProperty("path.to.server.keystores"));
        File client = new File(settings.getProperty("PATH_TO_CLIENT_KEYSTORES"));
        if (!new File(server, "server.p12").exists()) {
            server.mkdirs();
            client.mkdirs();
            String root = "-alias " + SecurityConstants.RSA_ROOT_CERT_ALIAS, srv = "-alias " + SecurityConstants.RSA_SERVER_CERT_ALIAS;
            String ks = " -keystore S/server.p12 -storetype PKCS12 -storepass P", gen = " -keyalg RSA -validity 3650 -dname CN=";
            for (String command : new String[] {"-genkeypair " + root + gen + "SONO-root -ext bc:c" + ks,
                    "-genkeypair " + srv + gen + "localhost" + ks, "-certreq " + srv + " -file S/server.csr" + ks,
                    "-gencert " + root + " -infile S/server.csr -outfile S/server.cer" + ks, "-importcert " + srv + " -file S/server.cer" + ks,
                    "-exportcert " + root + " -file C/" + SecurityConstants.NCA_RSA_ROOT_CERT_NAME + ks,
                    "-exportcert " + srv + " -file C/NCA_SONO_SERVER_RSA.cer" + ks,
                    "-importcert -noprompt " + root + " -file C/" + SecurityConstants.NCA_RSA_ROOT_CERT_NAME
                            + " -keystore C/trust.p12 -storetype PKCS12 -storepass P",
                    "-genkeypair -alias dummy" + gen + "dummy -keystore C/dummy-client.jks -storetype JKS -storepass P -keypass P"}) {
                List<String> args = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
                for (String arg : command.split(" ")) {
                    args.add(arg.equals("P") ? settings.getProperty("SERVER_KEYSTORE_PASSWORD")
                            : arg.replace("S/", server.getPath() + "/").replace("C/", client.getPath() + "/"));
                }
                if (new ProcessBuilder(args).inheritIO().start().waitFor() != 0) {
                    throw new IllegalStateException("keytool " + command);
                }
            }
            createGostServerKey(new File(server, "server.p12"), settings.getProperty("SERVER_KEYSTORE_PASSWORD").toCharArray());
        }
        File trust = new File(settings.getProperty("client.trust.keystore"));
        if (!trust.exists()) {
            trust.getAbsoluteFile().getParentFile().mkdirs();
            KeyStore store = KeyStore.getInstance("JCEKS");
            store.load(null, null);
            try (InputStream in = new FileInputStream(new File(client, SecurityConstants.NCA_RSA_ROOT_CERT_NAME));
                    OutputStream out = new FileOutputStream(trust)) {
                store.setCertificateEntry(SecurityConstants.RSA_ROOT_CERT_ALIAS, CertificateFactory.getInstance("X.509").generateCertificate(in));
                store.store(out, settings.getProperty("trust.keystore.password", "").toCharArray());
            }
        }
    }

    /**
     * The server's GOST key (ECGOST3410), which signs the notifications and the certificate data it sends, signed by the
     * test root; the root also stands under the GOST root's alias, which the signature checks of GOST certificates read
     * (the certification centre's stand-in signs them with the same root).
     */
    private static void createGostServerKey(File file, char[] password) throws Exception {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password);
        }
        X509Certificate root = (X509Certificate) store.getCertificate(SecurityConstants.RSA_ROOT_CERT_ALIAS);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECGOST3410", "BC");
        generator.initialize(new ECGenParameterSpec("GostR3410-2001-CryptoPro-A"));
        KeyPair pair = generator.generateKeyPair();
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(root,
                BigInteger.valueOf(System.currentTimeMillis()), new Date(System.currentTimeMillis() - 60000),
                root.getNotAfter(), new X500Principal("CN=localhost, O=SONO GOST"), pair.getPublic())
                .addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation))
                .build(new JcaContentSignerBuilder(root.getSigAlgName())
                        .build((PrivateKey) store.getKey(SecurityConstants.RSA_ROOT_CERT_ALIAS, password))));
        store.setKeyEntry(SecurityConstants.GOST_SERVER_CERT_ALIAS, pair.getPrivate(), password, new Certificate[] {certificate, root});
        store.setCertificateEntry(SecurityConstants.GOST_ROOT_CERT_ALIAS, root);
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }
    }
}
