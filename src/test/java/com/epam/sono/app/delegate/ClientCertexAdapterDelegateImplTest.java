/*
 * Tests ClientCertexAdapterDelegateImpl against certificates made in the test with Bouncy Castle.
 * The first test writes a self-signed CA certificate and a user certificate signed by it into a
 * temporary folder, then checks which certificates the delegate calls personal and what
 * isNeedLoadRootCertificatesFromLdap answers. The second builds two self-signed certificates that
 * differ only in key usage and checks which one passes the SSL check. All keys come from one RSA
 * generator built in a static block.
 */
package com.epam.sono.app.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import com.epam.sono.business.common.security.model.KeyStoreEntry;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The key folder a user imports keys from (ImportKeyScreen). */
public class ClientCertexAdapterDelegateImplTest {

    /**
     * TemporaryFolder creates a fresh folder before each test and deletes it afterwards, so files
     * from one test do not reach another.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static final KeyPairGenerator KEYS;
    static {
        // A failure here becomes ExceptionInInitializerError, so the class fails to load and no
        // test runs.
        try {
            KEYS = KeyPairGenerator.getInstance("RSA");
            KEYS.initialize(1024);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A certificate of subject for key, signed by issuerKey in issuer's name; ca marks a CA certificate. */
    private X509Certificate cert(String subject, KeyPair key, String issuer, PrivateKey issuerKey, boolean ca, String file) throws Exception {
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        // nanoTime serves as the serial, so certificates made one after another get different
        // serials as long as the clock has moved on.
        gen.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        gen.setSubjectDN(new X500Principal(subject));
        gen.setIssuerDN(new X500Principal(issuer));
        // Validity runs from 60000 ms (one minute) before to 3600000 ms (one hour) after creation,
        // so the certificate is valid throughout the test even with a small clock difference.
        gen.setNotBefore(new Date(System.currentTimeMillis() - 60000));
        gen.setNotAfter(new Date(System.currentTimeMillis() + 3600000));
        gen.setPublicKey(key.getPublic());
        gen.setSignatureAlgorithm("SHA256withRSA");
        // Only CA certificates get BasicConstraints with cA true, marked critical; end-entity
        // certificates carry no such extension.
        if (ca) {
            gen.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(true));
        }
        X509Certificate cert = gen.generate(issuerKey);
        // A null file keeps the certificate off disk, so the delegate sees it only when it is
        // passed in directly.
        if (file != null) {
            Files.write(new File(dir.getRoot(), file).toPath(), cert.getEncoded());
        }
        return cert;
    }

    @Test
    public void onlyEndEntityCertificatesArePersonalAndRootsAreNeededForUnknownIssuers() throws Exception {
        KeyPair caKey = KEYS.generateKeyPair(), userKey = KEYS.generateKeyPair();
        // Self-signed: subject and issuer are both CN=Test CA, and the CA's own private key signs
        // it.
        cert("CN=Test CA", caKey, "CN=Test CA", caKey.getPrivate(), true, "ca.cer");
        X509Certificate user = cert("CN=User", userKey, "CN=Test CA", caKey.getPrivate(), false, "user.cer");
        // Signed with the user's key under the issuer name CN=Other CA, which no certificate in
        // the folder has as its subject.
        X509Certificate stranger = cert("CN=Other", userKey, "CN=Other CA", userKey.getPrivate(), false, null);
        ClientCertexAdapterDelegateImpl delegate = new ClientCertexAdapterDelegateImpl();
        String folder = dir.getRoot().getPath();

        // Of ca.cer and user.cer, only the user certificate is expected, since the CA certificate
        // carries the CA basic constraint.
        List<X509Certificate> personal = delegate.getPersonalCertificatesStructs(folder);
        assertEquals(Collections.singletonList(user), personal);
        // The user's issuer CN=Test CA has its certificate in the folder, so no roots are needed.
        assertFalse(delegate.isNeedLoadRootCertificatesFromLdap(folder, personal));
        // The issuer of stranger has no certificate in the folder, so roots are needed.
        assertTrue(delegate.isNeedLoadRootCertificatesFromLdap(folder, Collections.singletonList(stranger)));
        // An empty list is also expected to answer true.
        assertTrue(delegate.isNeedLoadRootCertificatesFromLdap(folder, Collections.<X509Certificate>emptyList()));
    }

    /** The profile's SSL key check (ProfileHelper): a signing key's certificate is refused, an SSL key's taken. */
    @Test
    public void onlyACertificateForKeyEnciphermentIsTakenForSsl() throws Exception {
        KeyPair key = KEYS.generateKeyPair();
        // taken[0] holds the result for the signing usage, taken[1] the result for the usage with
        // keyEncipherment.
        boolean[] taken = new boolean[2];
        // Both usages include digitalSignature and differ only in nonRepudiation versus
        // keyEncipherment, so the asserts tie the outcome to keyEncipherment.
        int[] usages = {KeyUsage.digitalSignature | KeyUsage.nonRepudiation, KeyUsage.digitalSignature | KeyUsage.keyEncipherment};
        for (int i = 0; i < 2; i++) {
            X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
            // Serials 1 and 2; both certificates are self-signed under CN=User with the same key
            // pair.
            gen.setSerialNumber(BigInteger.valueOf(i + 1));
            gen.setSubjectDN(new X500Principal("CN=User"));
            gen.setIssuerDN(new X500Principal("CN=User"));
            gen.setNotBefore(new Date(System.currentTimeMillis() - 60000));
            gen.setNotAfter(new Date(System.currentTimeMillis() + 3600000));
            gen.setPublicKey(key.getPublic());
            gen.setSignatureAlgorithm("SHA256withRSA");
            gen.addExtension(X509Extensions.KeyUsage, true, new KeyUsage(usages[i]));
            // A fresh delegate for each check, so no instance state carries over from the first
            // check.
            taken[i] = new ClientCertexAdapterDelegateImpl().checkNcaCertificateForSSL(new KeyStoreEntry("k", gen.generate(key.getPrivate())));
        }
        assertFalse(taken[0]);
        assertTrue(taken[1]);
    }
}
