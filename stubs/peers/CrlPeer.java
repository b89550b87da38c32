// Stand-in for the national certificate authority's CRL distribution points (the NCA_*CRL_URL* settings): full and
// delta X.509 CRLs, signed with the key of the self-signed test root in the server key store, listing the CA's
// register of revoked serials, crl-revoked.txt next to that store ("<decimal serial> <revocation epoch ms>" a line).
package peers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class CrlPeer {

    private static final long DAY = 86400000L;

    public static AutoCloseable start(Properties settings) throws Exception {
        File dir = new File(settings.getProperty("path.to.server.keystores"));
        char[] password = settings.getProperty("SERVER_KEYSTORE_PASSWORD").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            store.load(in, password);
        }
        String rootAlias = null;
        for (String alias : Collections.list(store.aliases())) {
            X509Certificate c = (X509Certificate) store.getCertificate(alias);
            if (store.isKeyEntry(alias) && c.getSubjectX500Principal().equals(c.getIssuerX500Principal())) {
                rootAlias = alias;
            }
        }
        X509Certificate root = (X509Certificate) store.getCertificate(rootAlias);
        PrivateKey key = (PrivateKey) store.getKey(rootAlias, password);
        File register = new File(dir, "crl-revoked.txt");
        Map<Integer, HttpServer> servers = new HashMap<>();
        for (String name : settings.stringPropertyNames()) {
            String value = settings.getProperty(name).trim();
            if (!name.startsWith("NCA_") || !name.contains("CRL_URL") || !value.startsWith("http")) {
                continue;
            }
            URL url = new URL(value);
            HttpServer server = servers.get(url.getPort());
            if (server == null) {
                servers.put(url.getPort(), server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0));
            }
            boolean delta = name.contains("DELTA");
            try {
                server.createContext(url.getPath(), exchange -> {
                    try {
                        byte[] crl = crl(root, key, register, delta);
                        exchange.getResponseHeaders().set("Content-Type", "application/pkix-crl");
                        exchange.sendResponseHeaders(200, crl.length);
                        exchange.getResponseBody().write(crl);
                    } catch (Exception e) {
                        exchange.sendResponseHeaders(500, -1);
                    }
                    exchange.close();
                });
            } catch (IllegalArgumentException sameAddressTwice) {
                // a reserve address equal to its main one
            }
        }
        servers.values().forEach(HttpServer::start);
        return () -> servers.values().forEach(s -> s.stop(0));
    }

    /**
     * The full CRL lists the whole register, numbered by its size; the delta lists the last day's revocations over
     * the full CRL of a day ago (the register's size then). Signed as the root signs its own certificate.
     */
    private static byte[] crl(X509Certificate root, PrivateKey key, File register, boolean delta) throws Exception {
        long now = System.currentTimeMillis(), base = 0, size = 0;
        JcaX509v2CRLBuilder builder = new JcaX509v2CRLBuilder(root, new Date(now));
        builder.setNextUpdate(new Date(now + DAY));
        for (String line : register.exists() ? Files.readAllLines(register.toPath()) : Collections.<String>emptyList()) {
            String[] entry = line.trim().split("\\s+");
            if (entry.length < 2) {
                continue;
            }
            size++;
            long date = Long.parseLong(entry[1]);
            if (delta && date <= now - DAY) {
                base++;
            } else {
                builder.addCRLEntry(new BigInteger(entry[0]), new Date(date), 0);
            }
        }
        builder.addExtension(Extension.cRLNumber, false, new CRLNumber(BigInteger.valueOf(size)));
        if (delta) {
            builder.addExtension(Extension.deltaCRLIndicator, true, new CRLNumber(BigInteger.valueOf(base)));
        }
        return builder.build(new JcaContentSignerBuilder(root.getSigAlgName()).build(key)).getEncoded();
    }
}
