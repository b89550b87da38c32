package com.ibm.websphere.ssl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the application server client's SSL helper (WebSphere JSSEHelper): reloads the
 * client key store named by the com.ibm.ssl.keyStore* system properties into the JVM's default
 * SSL context.
 */
public final class JSSEHelper {
    private static final JSSEHelper INSTANCE = new JSSEHelper();

    private JSSEHelper() {
    }

    public static JSSEHelper getInstance() {
        return INSTANCE;
    }

    public void reinitializeClientDefaultSSLProperties() {
        String file = System.getProperty("com.ibm.ssl.keyStore");
        if (file == null) {
            return;
        }
        char[] password = System.getProperty("com.ibm.ssl.keyStorePassword", "").toCharArray();
        try (InputStream in = new FileInputStream(file)) {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            SSLContext.setDefault(context);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load client key store " + file, e);
        }
    }
}
