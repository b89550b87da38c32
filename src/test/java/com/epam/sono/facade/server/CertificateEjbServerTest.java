package com.epam.sono.facade.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epam.sono.facade.api.SyncGuideFacade;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;

/**
 * NP's secured path: the server started as SonoServer.main does (free ports, in-memory database, security on) takes a call over
 * TLS on its ejbd port from a taxpayer whose certificate the test root of the install signed, as that taxpayer, where the same
 * call without the certificate is refused (its own JVM: one container).
 */
public class CertificateEjbServerTest {

    private static SyncGuideFacade syncGuides(String url) throws Exception {
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        p.put(Context.PROVIDER_URL, url);
        return (SyncGuideFacade) new InitialContext(p).lookup("ejb/SyncGuideFacade");
    }

    @Test
    public void taxpayerCertificateAuthenticatesTheCalls() throws Exception {
        Properties settings = TestServer.start("db.url", "jdbc:hsqldb:mem:np;sql.regular_names=false;sql.syntax_ora=true",
                "SECURITY_ENABLED", "1");
        String port = settings.getProperty("ejbd.port");

        // the taxpayer's key, its certificate signed by the test root as the certification centre signs it
        File dir = Files.createTempDirectory("np").toFile();
        String np = " -keystore D/np.p12 -storetype PKCS12 -storepass secret";
        String root = " -alias uc-root-rsa -keystore " + settings.getProperty("path.to.server.keystores")
                + "/server.p12 -storetype PKCS12 -storepass " + settings.getProperty("SERVER_KEYSTORE_PASSWORD");
        for (String command : new String[] {"-genkeypair -alias np -keyalg RSA -dname SERIALNUMBER=IIN123456789012,CN=NP" + np,
                "-certreq -alias np -file D/np.csr" + np, "-gencert -infile D/np.csr -outfile D/np.cer" + root,
                "-exportcert -file D/root.cer" + root, "-importcert -noprompt -alias root -file D/root.cer" + np,
                "-importcert -alias np -file D/np.cer" + np}) {
            List<String> args = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
            for (String arg : command.split(" ")) {
                args.add(arg.replace("D/", dir + "/"));
            }
            assertTrue(command, new ProcessBuilder(args).inheritIO().start().waitFor() == 0);
        }
        Class.forName("com.epam.sono.app.util.locator.EJBServiceLocator"); // sets the client's TLS cipher suites before its first call
        try {
            syncGuides("ejbd://127.0.0.1:" + port).getServerDate();
            fail("anonymous call passed");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), String.valueOf(e).contains("Permission denied"));
        }

        // as the client's JSSEHelper and EJBServiceLocator set up the secured path
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "np.p12"))) {
            store.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        SSLContext.setDefault(ssl);
        assertNotNull(syncGuides("ejbds://127.0.0.1:" + port).getServerDate());
    }
}
