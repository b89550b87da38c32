package com.epam.sono.app.util.locator;

import static org.junit.Assert.assertFalse;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

/** The web-service locator's settings of the process's HTTP connections (its own JVM). */
public class WSServiceLocatorTest {

    @Test
    public void sslKeepsTheDefaultHostnameVerification() {
        new WSServiceLocator().enableSSLAndAuthentication(RemoteServiceLocator.AuthenticationType.BASIC, true, null, null);
        assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("other.example", null));
    }
}
