/*
 * Both tests change process-wide defaults, the default HTTPS hostname verifier and the default
 * Authenticator. The first enables SSL with basic authentication and checks that an unrelated host
 * name still fails verification. The second configures a web-service proxy with credentials, runs
 * initLocator, and checks the Authenticator: proxy requests get the proxy user, and server
 * requests for another host get nothing.
 */
package com.epam.sono.app.util.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;

import java.net.Authenticator;
import java.net.Authenticator.RequestorType;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

/** The web-service locator's settings of the process's HTTP connections (its own JVM). */
public class WSServiceLocatorTest {

    @Test
    public void sslKeepsTheDefaultHostnameVerification() {
        new WSServiceLocator().enableSSLAndAuthentication(RemoteServiceLocator.AuthenticationType.BASIC, true, null, null);
        // The JDK's default verifier returns false for every host. This passes as long as no
        // verifier accepting the name was installed in its place.
        assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("other.example", null));
    }

    @Test
    public void proxyCredentialsGoToTheProxyOnly() throws Exception {
        ExternalClientConfiguration config = (ExternalClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
        // These four settings go into the shared client configuration that initLocator reads.
        config.setParameter(ExternalConfigurationParameter.WS_USE_PROXY, "true");
        config.setParameter(ExternalConfigurationParameter.WS_PROXY_URL, "proxy.example");
        config.setParameter(ExternalConfigurationParameter.WS_PROXY_USERNAME, "proxyuser");
        config.setParameter(ExternalConfigurationParameter.WS_PROXY_PASSWORD, "proxypwd");
        new WSServiceLocator().initLocator();

        URL url = new URL("http://other.example/");
        // A SERVER request for another host gets no credentials, so the proxy password is not sent
        // to it.
        assertNull(Authenticator.requestPasswordAuthentication("other.example", null, 80, "http", "realm", "basic", url, RequestorType.SERVER));
        // A PROXY request naming the configured proxy host gets proxyuser.
        assertEquals("proxyuser", Authenticator.requestPasswordAuthentication("proxy.example", null, 80, "http", "realm", "basic", url,
                RequestorType.PROXY).getUserName());
    }
}
