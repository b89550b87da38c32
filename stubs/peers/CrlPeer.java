// Stand-in for the national certificate authority's CRL distribution points (the NCA_*CRL_URL* settings): full and
// delta X.509 CRLs, signed with the key of the self-signed test root in the server key store, listing the CA's
// register of revoked serials, crl-revoked.txt next to that store ("<decimal serial> <revocation epoch ms>" a line).
package peers;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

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
        ByteArrayOutputStream revoked = new ByteArrayOutputStream();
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
                revoked.writeBytes(der(0x30, der(2, new BigInteger(entry[0]).toByteArray()), time(date)));
            }
        }
        byte[] cert = root.getEncoded();
        int algorithm = end(cert, start(cert, 0));
        byte[] algorithmId = Arrays.copyOfRange(cert, algorithm, end(cert, algorithm));
        byte[] extensions = extension(new byte[] {6, 3, 0x55, 0x1d, 0x14}, size);
        if (delta) {
            extensions = concat(extensions, extension(new byte[] {6, 3, 0x55, 0x1d, 0x1b, 1, 1, -1}, base));
        }
        byte[] tbs = der(0x30, new byte[] {2, 1, 1}, algorithmId, root.getSubjectX500Principal().getEncoded(), time(now),
                time(now + DAY), revoked.size() == 0 ? new byte[0] : der(0x30, revoked.toByteArray()), der(0xa0, der(0x30, extensions)));
        Signature signature = Signature.getInstance(root.getSigAlgName());
        signature.initSign(key);
        signature.update(tbs);
        return der(0x30, tbs, algorithmId, der(3, new byte[1], signature.sign()));
    }

    /** A CRL number extension (cRLNumber, or the critical deltaCRLIndicator) given its id and flag bytes. */
    private static byte[] extension(byte[] id, long number) {
        return der(0x30, id, der(4, der(2, BigInteger.valueOf(number).toByteArray())));
    }

    private static byte[] time(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, format.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    /** A DER element: tag, definite length, the parts as its content. */
    private static byte[] der(int tag, byte[]... parts) {
        byte[] body = concat(parts);
        byte[] length = BigInteger.valueOf(body.length).toByteArray();
        if (length[0] == 0) {
            length = Arrays.copyOfRange(length, 1, length.length);
        }
        return concat(new byte[] {(byte) tag}, body.length < 128 ? new byte[] {(byte) body.length}
                : concat(new byte[] {(byte) (0x80 | length.length)}, length), body);
    }

    /** Where the content of the DER element at i starts. */
    private static int start(byte[] d, int i) {
        return d[i + 1] >= 0 ? i + 2 : i + 2 + (d[i + 1] & 0x7f);
    }

    /** Where the DER element at i ends. */
    private static int end(byte[] d, int i) {
        int length = d[i + 1] >= 0 ? d[i + 1] : new BigInteger(1, Arrays.copyOfRange(d, i + 2, start(d, i))).intValue();
        return start(d, i) + length;
    }
}
