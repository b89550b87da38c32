// Stands in for the certification centre's key and certificate issuing service at the client setting nca.request.url:
// POST <url>/pkcs10 (a DER PKCS#10 request) answers the X.509 certificate of the request's subject and key, with the
// extensions (key usages, role OIDs) that the request's extensionRequest attribute asks for, else for authentication
// (digital signature, key encipherment); GET <url>/gdms?rnn=<12 digits> makes a GOST R 34.10-2001 (ECGOST3410) key and
// answers it with its certificate for signing (digital signature, non-repudiation; OU=BIN<rnn> for a BIN,
// SERIALNUMBER=IIN<rnn> for an IIN) in a PKCS#12 store protected by the rnn. Certificates are
// signed with the test root of the server key store (path.to.server.keystores/server.p12, SERVER_KEYSTORE_PASSWORD) and
// kept there as issued/<decimal serial>.cer.
package peers;

import com.epam.sono.business.entity.security.SecurityConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Loads the server PKCS#12 store once at start, adding the Bouncy Castle provider if it is absent,
 * and keeps the root certificate and its private key for the two contexts of one HttpServer. Both
 * contexts run their work through answer, which sends the returned bytes with status 200, or on
 * any exception logs the URI and sends 400 with no body. issue draws a random 63-bit serial and
 * reserves it by creating its empty file under issued, drawing again while that file exists, then
 * writes the DER encoding into it. Validity starts one minute before issue and runs for 365 days,
 * and the root's subject key id, when present, becomes the authority key id. Requested extensions
 * are copied as given, and the default key usage is added only when none of them is key usage.
 */
public final class NcaPeer {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static AutoCloseable start(Properties settings) throws Exception {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        File dir = new File(settings.getProperty("path.to.server.keystores"));
        char[] password = settings.getProperty("SERVER_KEYSTORE_PASSWORD").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            store.load(in, password);
        }
        X509Certificate root = (X509Certificate) store.getCertificate(SecurityConstants.RSA_ROOT_CERT_ALIAS);
        PrivateKey key = (PrivateKey) store.getKey(SecurityConstants.RSA_ROOT_CERT_ALIAS, password);
        File issued = new File(dir, "issued");
        issued.mkdirs();
        URL url = new URL(settings.getProperty("nca.request.url"));
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath() + "/pkcs10", exchange -> answer(exchange, () -> {
            PKCS10CertificationRequest request = new PKCS10CertificationRequest(exchange.getRequestBody().readAllBytes());
            if (!request.verify()) {
                throw new IllegalArgumentException("request not signed by its key");
            }
            Extensions requested = null;
            ASN1Set attributes = request.getCertificationRequestInfo().getAttributes();
            for (int i = 0; attributes != null && i < attributes.size(); i++) {
                Attribute attribute = Attribute.getInstance(attributes.getObjectAt(i));
                if (PKCSObjectIdentifiers.pkcs_9_at_extensionRequest.equals(attribute.getAttrType())) {
                    requested = Extensions.getInstance(attribute.getAttrValues().getObjectAt(0));
                }
            }
            return issue(root, key, issued, new X500Principal(request.getCertificationRequestInfo().getSubject().getEncoded()),
                    request.getPublicKey(), requested, KeyUsage.digitalSignature | KeyUsage.keyEncipherment).getEncoded();
        }));
        server.createContext(url.getPath() + "/gdms", exchange -> answer(exchange, () -> {
            String rnn = String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst("^(.*&)?rnn=([^&]*).*$", "$2");
            if (!rnn.matches("\\d{12}")) {
                throw new IllegalArgumentException("no rnn");
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance("ECGOST3410", "BC");
            generator.initialize(new ECGenParameterSpec("GostR3410-2001-CryptoPro-A"));
            KeyPair pair = generator.generateKeyPair();
            X509Certificate cert = issue(root, key, issued, new X500Principal("CN=" + rnn + ","
                    + (Character.getNumericValue(rnn.charAt(4)) > 3 ? "OU=BIN" : "SERIALNUMBER=IIN") + rnn), pair.getPublic(), null,
                    KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
            KeyStore p12 = KeyStore.getInstance("PKCS12");
            p12.load(null, null);
            p12.setKeyEntry("gost" + cert.getSerialNumber(), pair.getPrivate(), rnn.toCharArray(), new Certificate[] {cert});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            p12.store(out, rnn.toCharArray());
            return out.toByteArray();
        }));
        server.start();
        return () -> server.stop(0);
    }

    private static void answer(HttpExchange exchange, Callable<byte[]> answer) throws IOException {
        try {
            byte[] body = answer.call();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            System.out.println("NCA peer: " + exchange.getRequestURI() + " refused: " + e);
            exchange.sendResponseHeaders(400, -1);
        }
        exchange.close();
    }

    /**
     * A certificate of the subject's key with the extensions asked for, else for the given key usages (a request's key
     * authenticates, a made key signs), signed by the root (naming its key id), under a serial not issued before (its
     * file is made first).
     */
    private static X509Certificate issue(X509Certificate root, PrivateKey key, File issued, X500Principal subject, PublicKey publicKey,
            Extensions extensions, int usage) throws Exception {
        BigInteger serial;
        File file;
        do {
            serial = new BigInteger(63, RANDOM);
            file = new File(issued, serial + ".cer");
        } while (!file.createNewFile());
        X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
        generator.setSerialNumber(serial);
        generator.setIssuerDN(root.getSubjectX500Principal());
        generator.setSubjectDN(subject);
        generator.setNotBefore(new Date(System.currentTimeMillis() - 60000));
        generator.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86400000L));
        generator.setPublicKey(publicKey);
        generator.setSignatureAlgorithm(root.getSigAlgName());
        byte[] rootKeyId = root.getExtensionValue(Extension.subjectKeyIdentifier.getId());
        if (rootKeyId != null) {
            generator.addExtension(Extension.authorityKeyIdentifier, false, new AuthorityKeyIdentifier(
                    ASN1OctetString.getInstance(ASN1OctetString.getInstance(rootKeyId).getOctets()).getOctets()));
        }
        for (int i = 0; extensions != null && i < extensions.getExtensionOIDs().length; i++) {
            Extension extension = extensions.getExtension(extensions.getExtensionOIDs()[i]);
            generator.addExtension(extension.getExtnId(), extension.isCritical(), extension.getParsedValue());
        }
        if (extensions == null || extensions.getExtension(Extension.keyUsage) == null) {
            generator.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
        }
        X509Certificate cert = generator.generate(key);
        Files.write(file.toPath(), cert.getEncoded());
        System.out.println("NCA peer: issued " + serial + " to " + subject);
        return cert;
    }
}
