/*
 * Runs the delegate's GOST and RSA certificate requests end to end against a local NcaPeer on a
 * free port. It first uses keytool to create a PKCS12 server keystore holding a self-signed root,
 * then points the client configuration at the peer. After both requests it checks that every
 * certificate in the user store verifies with the root key and has the expected BIN subject, and
 * that the key algorithms found are exactly ECGOST3410 and RSA. Finally it loads the GOST key
 * through ClientCertexAdapterService, signs a small XML document and verifies the signature.
 */
package com.epam.sono.app.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.client.security.certex.ClientCertexAdapterService;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.facade.server.TestServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

import peers.NcaPeer;

/** The new keys of the key manager's wizard (CreateNewKeyFinalScreen) from the certification centre. */
public class NcaCertificateRequestTest {

    @Test
    public void newGostAndRsaKeysAreStoredWithCertificatesOfTheRootAndTheGostKeySignsForms() throws Exception {
        File dir = Files.createTempDirectory("keystores").toFile();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        // keytool must exit with 0; -ext bc:c marks the generated self-signed certificate as a CA,
        // and its alias is the one read back later as the root.
        assertEquals(0, new ProcessBuilder(keytool, "-genkeypair", "-alias", SecurityConstants.RSA_ROOT_CERT_ALIAS, "-keyalg", "RSA",
                "-dname", "CN=test-root", "-ext", "bc:c", "-keystore", dir + "/server.p12", "-storetype", "PKCS12", "-storepass", "secret")
                .start().waitFor());
        int port = TestServer.freePort();
        Properties settings = new Properties();
        // These settings go to NcaPeer.start; the same URL is also set as NCA_REQUEST_URL in the
        // client configuration.
        settings.setProperty("path.to.server.keystores", dir.getPath());
        settings.setProperty("SERVER_KEYSTORE_PASSWORD", "secret");
        settings.setProperty("nca.request.url", "http://localhost:" + port + "/nca");
        Configurator.getConfiguration(ExternalClientConfiguration.class)
                .setParameter(ExternalConfigurationParameter.NCA_REQUEST_URL, settings.getProperty("nca.request.url"));
        String path = new File(dir, "np.p12").getPath();
        // try-with-resources closes the peer after both requests and before any keystore is read,
        // so the checks below read only files.
        try (AutoCloseable peer = NcaPeer.start(settings)) {
            ClientCertexAdapterDelegateImpl delegate = new ClientCertexAdapterDelegateImpl();
            // Both calls get the same np.p12 path and the password np, so both keys are expected
            // in one store.
            delegate.requestNewGOSTCertificate("123456789012", path, "np");
            delegate.requestNewRsaCertificate(path, "np");
        }
        // One KeyStore object is loaded twice: first from the server store to take the root
        // certificate, then from the user store, which replaces its contents.
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            store.load(in, "secret".toCharArray());
        }
        X509Certificate root = (X509Certificate) store.getCertificate(SecurityConstants.RSA_ROOT_CERT_ALIAS);
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, "np".toCharArray());
        }
        Set<String> keys = new HashSet<>();
        for (String alias : Collections.list(store.aliases())) {
            X509Certificate cert = (X509Certificate) store.getCertificate(alias);
            // verify throws if the certificate was not signed by the root key, which fails the
            // test.
            cert.verify(root.getPublicKey());
            // The subject is expected to be the BIN as CN and BIN followed by the same digits as
            // OU.
            assertEquals(new X500Principal("CN=123456789012,OU=BIN123456789012"), cert.getSubjectX500Principal());
            keys.add(cert.getPublicKey().getAlgorithm());
        }
        // Comparing sets of algorithm names checks that both key kinds are present and that no
        // third kind appears.
        assertEquals(Set.of("ECGOST3410", "RSA"), keys);
        // The issued subfolder of the keystore directory is expected to hold two entries.
        assertEquals(2, new File(dir, "issued").list().length);
        // The profile is a juridical person with the same BIN and points at the new store and its
        // password, so loadNcaUserKeyForSign reads the key issued above.
        TaxPayerProfile profile = new TaxPayerProfile();
        profile.setTaxPayerType(TaxPayerTypeEnum.JURIDICAL_PERSON);
        profile.setBin("123456789012");
        profile.setPathToNcaGostKey(path);
        profile.setNcaGostKeyPassword("np");
        ClientCertexAdapterService service = new ClientCertexAdapterService();
        KeyStoreEntry entry = service.loadNcaUserKeyForSign(profile);
        // Signs the bytes of <fno/> with the loaded key and certificate and expects the signature
        // to verify.
        assertTrue(service.verifyXmlSignatureValue(service.signXMLDSIG("<fno/>".getBytes(), entry.getCertificate(), entry.getPrivateKey())));
    }
}
