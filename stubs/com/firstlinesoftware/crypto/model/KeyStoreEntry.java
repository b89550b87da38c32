// Stand-in for the outside crypto library's (com.firstlinesoftware) key store entry.
package com.firstlinesoftware.crypto.model;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import javax.crypto.SecretKey;

public class KeyStoreEntry {
    private final String alias;
    private final X509Certificate certificate;
    private final PrivateKey privateKey;
    private X509Certificate[] chain;
    private SecretKey secretKey;
    private KeyStoreType type;

    public KeyStoreEntry(String alias, X509Certificate certificate, PrivateKey privateKey) {
        this.alias = alias;
        this.certificate = certificate;
        this.privateKey = privateKey;
        this.type = privateKey != null ? KeyStoreType.PRIVATE_KEY : KeyStoreType.TRUST_CERTIFICATE;
    }

    public String getAlias() {
        return alias;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public X509Certificate[] getChain() {
        return chain;
    }

    public void setChain(X509Certificate[] chain) {
        this.chain = chain;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    public KeyStoreType getType() {
        return type;
    }

    public void setType(KeyStoreType type) {
        this.type = type;
    }
}
