/*
 * Represents one key store slot: an alias, a certificate with an optional chain, an optional
 * private or secret key, and a KeyStoreType. The constructors pick the type from the arguments
 * they get. The certificate getters near the end all read from the stored certificate. fromCrypto
 * and toCrypto copy every field to and from the crypto library's entry class.
 */
package com.epam.sono.business.common.security.model;

import com.firstlinesoftware.crypto.util.CertUtil;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.SecretKey;

public class KeyStoreEntry {

    private X509Certificate certificate;
    private X509Certificate[] chain;
    private PrivateKey privateKey;
    private SecretKey secretKey;
    private KeyStoreType type;
    private String alias;

    /**
     * The type follows from privateKey alone: if it is non-null the entry is PRIVATE_KEY,
     * otherwise TRUST_CERTIFICATE, even when a key is expected.
     */
    public KeyStoreEntry(String alias, X509Certificate certificate, PrivateKey privateKey) {
        if (privateKey != null) {
            type = KeyStoreType.PRIVATE_KEY;
        } else {
            type = KeyStoreType.TRUST_CERTIFICATE;
        }
        this.alias = alias;
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    public KeyStoreEntry(String alias, X509Certificate certificate) {
        type = KeyStoreType.TRUST_CERTIFICATE;
        this.alias = alias;
        this.certificate = certificate;
    }

    /**
     * The certificate stays null here, so on a secret-key entry isRootCertificate and the other
     * certificate getters throw NullPointerException.
     */
    public KeyStoreEntry(String alias, SecretKey secretKey) {
        type = KeyStoreType.SECRET_KEY;
        this.alias = alias;
        this.secretKey = secretKey;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public X509Certificate[] getChain() {
        return chain;
    }

    public void setChain(X509Certificate[] chain) {
        this.chain = chain;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * getBasicConstraints returns -1 for a certificate that is not a CA and a path length
     * otherwise. The result is therefore true for any CA certificate, for example one with path
     * length 0.
     */
    public boolean isRootCertificate() {
        return certificate.getBasicConstraints() > -1;
    }
    
    public String getAlgorithm() {
        // Returns the public key's algorithm name, for example "RSA".
        return certificate.getPublicKey().getAlgorithm();
    }

    public String getAlgorithmOID() {
        return CertUtil.getAlgorithmOID(certificate);
    }
    
    public BigInteger getSerialNumber() {
        return certificate.getSerialNumber();
    }

    /**
     * Guards against a null principal; otherwise getName() returns the distinguished name in RFC
     * 2253 form.
     */
    public String getSubject() {
        return certificate.getSubjectX500Principal() != null ? certificate.getSubjectX500Principal().getName() : null;
    }

    public Date getNotBefore() {
        return certificate.getNotBefore();
    }

    public Date getNotAfter() {
        return certificate.getNotAfter();
    }

    /**
     * Null input gives null output. The type the constructor infers from the private key is then
     * overwritten with the library's own type.
     */
    public static KeyStoreEntry fromCrypto(com.firstlinesoftware.crypto.model.KeyStoreEntry entry) {
        if (entry == null) {
            return null;
        }
        KeyStoreEntry result = new KeyStoreEntry(entry.getAlias(), entry.getCertificate(), entry.getPrivateKey());
        result.chain = entry.getChain();
        result.secretKey = entry.getSecretKey();
        result.type = KeyStoreType.fromCrypto(entry.getType());
        return result;
    }

    /**
     * Does not check for null, so a null entry fails with NullPointerException at
     * entry.getAlias().
     */
    public static com.firstlinesoftware.crypto.model.KeyStoreEntry toCrypto(KeyStoreEntry entry) {
        com.firstlinesoftware.crypto.model.KeyStoreEntry result =
                new com.firstlinesoftware.crypto.model.KeyStoreEntry(
                        entry.getAlias(), entry.getCertificate(), entry.getPrivateKey());
        result.setChain(entry.getChain());
        result.setSecretKey(entry.getSecretKey());
        result.setType(KeyStoreType.toCrypto(entry.getType()));
        return result;
    }
}
