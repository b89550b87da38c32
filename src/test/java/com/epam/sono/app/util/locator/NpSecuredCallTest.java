/*
 * The first test starts an in-JVM TestServer on an in-memory HSQLDB and points the client's RMI
 * host, port and SSL flag at it. It then deletes the local NCA RSA root certificate and makes a
 * secured NP call through ServiceLocator. A CERTIFICATES_UPDATED listener throws restart, so that
 * message from the call shows the event fired. The config values are restored in finally, and the
 * downloaded root is compared byte for byte with the server's copy. The second test checks that
 * KeyStorageResult reads a .p12 path as a PKCS12 store and keeps the path.
 */
package com.epam.sono.app.util.locator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.common.security.model.DownloadCertificateEnum;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.facade.api.SyncGuideFacade;
import com.epam.sono.facade.server.TestServer;
import com.firstlinesoftware.crypto.Storage;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/** NP's secured calls: the trust root they need and the taxpayer's key file (its own JVM: one container). */
public class NpSecuredCallTest {

    @Test
    public void npCallFetchesTheRootOfItsTrustStoreFromTheServerAndAsksForARestart() throws Exception {
        // The returned settings give the server's ejbd port and its client keystore directory.
        Properties settings = TestServer.start("db.url", "jdbc:hsqldb:mem:np;sql.regular_names=false;sql.syntax_ora=true");
        String port = settings.getProperty("ejbd.port");
        EJBServiceLocator.isStandalone = true; // the client of a server of the same JVM

        ExternalClientConfiguration config = (ExternalClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
        ExternalConfigurationParameter[] keys = {ExternalConfigurationParameter.RMI_URL, ExternalConfigurationParameter.RMI_PORT,
                ExternalConfigurationParameter.SSL_ENABLED};
        String[] values = {"localhost", port, "true"};
        // Each pass writes the new value and stores the old one back into values[i], so afterwards
        // values holds the originals that finally restores.
        for (int i = 0; i < keys.length; i++) {
            String old = config.getParameter(keys[i]);
            config.setParameter(keys[i], values[i]);
            values[i] = old;
        }
        File root = new File(DownloadCertificateEnum.NCA_RSA_ROOT_CERTIFICATE.getCertificatePath());
        // With any local copy removed, the root read at the end can only be the one fetched from
        // the server.
        root.delete();
        ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_NP);
        // Throwing from the listener makes the restart request surface as an exception from the
        // service call.
        ClientContext.getInstance().addListener(ApplicationEventType.CERTIFICATES_UPDATED, event -> {
            throw new IllegalStateException("restart");
        });
        try {
            ServiceLocator.getInstance(true).getService(SyncGuideFacade.SERVICE_NAME, SyncGuideFacade.class).getServerDate();
            fail("no restart asked");
        } catch (IllegalStateException e) {
            assertEquals("restart", e.getMessage());
        } finally {
            for (int i = 0; i < keys.length; i++) {
                config.setParameter(keys[i], values[i]);
            }
        }
        // Runs after finally has restored the configuration, and compares against NCA_RSA.cer in
        // the server's keystore directory.
        assertArrayEquals(Files.readAllBytes(new File(settings.getProperty("PATH_TO_CLIENT_KEYSTORES"), "NCA_RSA.cer").toPath()),
                Files.readAllBytes(root.toPath()));
    }

    @Test
    public void keyFileOfThisPlatformIsReadAsPkcs12Store() {
        // The path ends in .p12, which the assertions expect to select PKCS12.
        String path = new File("keys", "np.p12").getAbsolutePath();
        KeyStorageResult key = new KeyStorageResult(path);
        assertEquals(Storage.PKCS12, key.getStorage());
        assertEquals(path, key.getKeyPath());
    }
}
