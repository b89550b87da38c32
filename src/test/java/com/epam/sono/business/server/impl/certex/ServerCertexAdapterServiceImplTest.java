package com.epam.sono.business.server.impl.certex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.epam.sono.business.common.security.model.CRLWrapper;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.facade.server.TestServer;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import peers.CrlPeer;

/** The CRL job's download (CRLRequestTimerBean → requestCRL) from the authority's CRL addresses. */
public class ServerCertexAdapterServiceImplTest {

    @Test
    public void requestCrlTakesTheFullAndDeltaCrlOfTheAuthority() throws Exception {
        File dir = Files.createTempDirectory("keystores").toFile();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        assertEquals(0, new ProcessBuilder(keytool, "-genkeypair", "-alias", SecurityConstants.RSA_ROOT_CERT_ALIAS, "-keyalg", "RSA",
                "-dname", "CN=test-root", "-keystore", dir + "/server.p12", "-storetype", "PKCS12", "-storepass", "secret")
                .start().waitFor());
        Files.writeString(new File(dir, "crl-revoked.txt").toPath(), "4242 " + System.currentTimeMillis() + "\n");
        int port = TestServer.freePort();
        Properties settings = new Properties();
        settings.setProperty("path.to.server.keystores", dir.getPath());
        settings.setProperty("SERVER_KEYSTORE_PASSWORD", "secret");
        settings.setProperty("NCA_CRL_URL", "http://localhost:" + port + "/crl/nca.crl");
        settings.setProperty("NCA_DELTA_CRL_URL", "http://localhost:" + port + "/crl/nca_d.crl");
        settings.setProperty("NCA_DISABLE_OLD_CRL_URL", "1");
        System.getProperties().putAll(settings);
        ServerConfiguration.setIsLocal(true);
        try (AutoCloseable peer = CrlPeer.start(settings)) {
            List<CRLWrapper> crls = new ServerCertexAdapterServiceImpl().requestCRL();
            assertEquals(2, crls.size());
            for (CRLWrapper crl : crls) {
                assertNotNull(crl.getCrl().getRevokedCertificate(BigInteger.valueOf(4242)));
            }
        }
    }

    /** A signed form whose signature carries no signer certificate is not valid (DocumentServiceImpl's check). */
    @Test
    public void noSignerCertificateFailsVerification() throws Exception {
        assertFalse(new ServerCertexAdapterServiceImpl().verifySignersCertificates(new SignatureInfoDto[0], new Date()));
    }
}
