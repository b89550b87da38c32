// Stand-in for the outside crypto library's (com.firstlinesoftware) key store helpers, on java.security.KeyStore.
// Hardware tokens have no driver here: opening one fails with a CryptoException.
package com.firstlinesoftware.crypto.util;

import com.firstlinesoftware.crypto.CryptoFactory;
import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.DigitalSignatureAlgorithm;
import com.firstlinesoftware.crypto.Storage;
import com.firstlinesoftware.crypto.asn1.cms.X509NameEnum;
import com.firstlinesoftware.crypto.config.VerifyXmlConfig;
import com.firstlinesoftware.crypto.model.KeyStoreDTO;
import com.firstlinesoftware.crypto.model.KeyStoreEntry;
import com.firstlinesoftware.crypto.model.KeyStoreType;
import com.firstlinesoftware.utils.exception.CryptoException;
import com.firstlinesoftware.utils.exception.CryptoExceptionKeyHolder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class KeyStoreUtil {
    private static final List<File> TEMP_FILES = new ArrayList<File>();

    static { // the GOST key algorithms, in the provider's place
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    private KeyStoreUtil() {
    }

    public static KeyStore openKeyStore(String fileName, String password, String keyStoreType, String providerName) throws CryptoException {
        try (InputStream is = new FileInputStream(fileName)) {
            KeyStore ks = KeyStore.getInstance(keyStoreType);
            ks.load(is, password == null ? null : password.toCharArray());
            return ks;
        } catch (IOException e) {
            if (e.getCause() instanceof UnrecoverableKeyException) {
                throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_STORE_WRONG_PASSWORD, "Wrong key store password", e);
            }
            throw CertUtil.error("Cannot open key store " + fileName + ": " + e.getMessage(), e);
        } catch (Exception e) {
            throw CertUtil.error("Cannot open key store " + fileName + ": " + e.getMessage(), e);
        }
    }

    public static KeyStore openKeyStore(Storage storage, String container, String password, String providerName) throws CryptoException {
        if (storage.isToken()) {
            throw CertUtil.error("No driver for key storage " + storage, null);
        }
        return openKeyStore(container, password, storage.name(), providerName);
    }

    private static KeyStoreDTO toDto(KeyStore ks, String password) throws CryptoException {
        try {
            KeyStoreDTO dto = new KeyStoreDTO();
            for (Enumeration<String> en = ks.aliases(); en.hasMoreElements(); ) {
                String alias = en.nextElement();
                X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
                Key key = ks.isKeyEntry(alias) ? ks.getKey(alias, password.toCharArray()) : null;
                KeyStoreEntry entry = new KeyStoreEntry(alias, cert, key instanceof PrivateKey ? (PrivateKey) key : null);
                if (key instanceof SecretKey) {
                    entry.setSecretKey((SecretKey) key);
                    entry.setType(KeyStoreType.SECRET_KEY);
                }
                Certificate[] chain = ks.getCertificateChain(alias);
                if (chain != null) {
                    entry.setChain(java.util.Arrays.copyOf(chain, chain.length, X509Certificate[].class));
                }
                dto.addEntry(entry);
            }
            return dto;
        } catch (UnrecoverableKeyException e) {
            throw new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_STORE_WRONG_PASSWORD, "Wrong key password", e);
        } catch (Exception e) {
            throw CertUtil.error("Cannot read key store: " + e.getMessage(), e);
        }
    }

    public static KeyStoreDTO loadKeyStore(String fileName, String password, String keyStoreType, String providerName) throws CryptoException {
        return toDto(openKeyStore(fileName, password, keyStoreType, providerName), password);
    }

    public static KeyStoreDTO loadTokenKeyStore(Storage storage, String terminal, String password, String providerName) throws CryptoException {
        return toDto(openKeyStore(storage, terminal, password, providerName), password);
    }

    private static void store(KeyStore ks, String fileName, String password) throws CryptoException {
        try (OutputStream os = new FileOutputStream(fileName)) {
            ks.store(os, password.toCharArray());
        } catch (Exception e) {
            throw CertUtil.error("Cannot save key store " + fileName + ": " + e.getMessage(), e);
        }
    }

    private static void put(KeyStore ks, KeyStoreEntry e, String password) throws Exception {
        char[] pw = password.toCharArray();
        if (e.getSecretKey() != null) {
            ks.setKeyEntry(e.getAlias(), e.getSecretKey(), pw, null);
        } else if (e.getPrivateKey() != null) {
            ks.setKeyEntry(e.getAlias(), e.getPrivateKey(), pw, e.getChain() != null ? e.getChain() : new Certificate[]{e.getCertificate()});
        } else {
            ks.setCertificateEntry(e.getAlias(), e.getCertificate());
        }
    }

    public static void saveKeyStore(KeyStoreDTO dto, String fileName, String password, String keyStoreType, String providerName) throws CryptoException {
        try {
            KeyStore ks = KeyStore.getInstance(keyStoreType);
            ks.load(null, null);
            for (KeyStoreEntry e : dto.getEntries()) {
                put(ks, e, password);
            }
            store(ks, fileName, password);
        } catch (CryptoException e) {
            throw e;
        } catch (Exception e) {
            throw CertUtil.error("Cannot build key store: " + e.getMessage(), e);
        }
    }

    public static void changePassword(String fileName, String oldPassword, String newPassword, String keyStoreType, String providerName) throws CryptoException {
        saveKeyStore(loadKeyStore(fileName, oldPassword, keyStoreType, providerName), fileName, newPassword, keyStoreType, providerName);
    }

    public static void addEntry(String fileName, String password, String keyStoreType, String providerName, String alias,
                                X509Certificate certificate, PrivateKey privateKey) throws CryptoException {
        KeyStoreDTO dto = new File(fileName).exists() ? loadKeyStore(fileName, password, keyStoreType, providerName) : new KeyStoreDTO();
        dto.addEntry(new KeyStoreEntry(alias, certificate, privateKey));
        saveKeyStore(dto, fileName, password, keyStoreType, providerName);
    }

    public static void deleteEntryByAlias(String fileName, String password, String keyStoreType, String providerName, String alias) throws CryptoException {
        KeyStore ks = openKeyStore(fileName, password, keyStoreType, providerName);
        try {
            ks.deleteEntry(alias);
        } catch (Exception e) {
            throw CertUtil.error("Cannot delete entry " + alias + ": " + e.getMessage(), e);
        }
        store(ks, fileName, password);
    }

    public static void deleteEntryByCert(String fileName, String password, String keyStoreType, String providerName,
                                         X509Certificate certificate) throws CryptoException {
        KeyStore ks = openKeyStore(fileName, password, keyStoreType, providerName);
        try {
            String alias = ks.getCertificateAlias(certificate);
            if (alias == null) {
                throw CertUtil.error("Certificate not in key store " + fileName, null);
            }
            ks.deleteEntry(alias);
        } catch (CryptoException e) {
            throw e;
        } catch (Exception e) {
            throw CertUtil.error("Cannot delete certificate: " + e.getMessage(), e);
        }
        store(ks, fileName, password);
    }

    private static boolean matches(KeyStoreEntry e, String algorithm) {
        try {
            return e.getPrivateKey() != null && e.getCertificate() != null
                    && getAlgorithm(e.getCertificate().getPublicKey().getAlgorithm()) == getAlgorithm(algorithm);
        } catch (CryptoException ex) {
            return false;
        }
    }

    /** First key entry of the algorithm whose subject DN holds the given text (any subject when null). */
    public static KeyStoreEntry findEntryByAlgorithm(KeyStoreDTO dto, String algorithm, String subject) {
        for (KeyStoreEntry e : dto.getEntries()) {
            if (matches(e, algorithm) && (subject == null || e.getCertificate().getSubjectX500Principal().getName().contains(subject))) {
                return e;
            }
        }
        return null;
    }

    public static KeyStoreEntry findKeyEntryByAlgAndSubjectPart(String path, String password, String keyStoreType, String algorithm,
                                                                CryptoProvider provider, X509NameEnum name, String value) {
        try {
            for (KeyStoreEntry e : loadKeyStore(path, password, keyStoreType, provider.name()).getEntries()) {
                if (matches(e, algorithm) && value != null
                        && value.equals(CertUtil.getSubjectPart(e.getCertificate().getSubjectX500Principal().getName(), name))) {
                    return e;
                }
            }
            return null;
        } catch (CryptoException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static KeyStoreEntry findKeyEntryByAlgAndDN(String path, String password, String dn, DigitalSignatureAlgorithm algorithm,
                                                       CryptoProvider provider) {
        try {
            for (KeyStoreEntry e : loadKeyStore(path, password, Storage.PKCS12.name(), provider.name()).getEntries()) {
                if (matches(e, algorithm.name()) && e.getCertificate().getSubjectX500Principal().equals(new X500Principal(dn))) {
                    return e;
                }
            }
            return null;
        } catch (CryptoException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static DigitalSignatureAlgorithm getAlgorithm(String algorithmName) throws CryptoException {
        if (algorithmName != null && algorithmName.contains("34310")) {
            return DigitalSignatureAlgorithm.ECGOST34310;
        } else if (isECGOSTKeyAlgorithm(algorithmName)) {
            return DigitalSignatureAlgorithm.ECGOST3410;
        } else if (isGOSTKeyAlgorithm(algorithmName)) {
            return DigitalSignatureAlgorithm.GOST3410;
        } else if (isRSAKeyAlgorithm(algorithmName)) {
            return DigitalSignatureAlgorithm.RSA;
        }
        throw CertUtil.error("Unknown key algorithm " + algorithmName, null);
    }

    public static boolean isRSAKeyAlgorithm(String name) {
        return name != null && (name.equalsIgnoreCase("RSA") || name.startsWith("1.2.840.113549.1.1."));
    }

    public static boolean isECGOSTKeyAlgorithm(String name) {
        String n = name == null ? "" : name.toUpperCase(Locale.ROOT);
        return n.startsWith("ECGOST") || n.equals("1.2.643.2.2.19") || n.startsWith("1.2.643.7.1.1.1.") || n.startsWith("1.2.398.3.10.1.1.");
    }

    public static boolean isGOSTKeyAlgorithm(String name) {
        String n = name == null ? "" : name.toUpperCase(Locale.ROOT);
        return n.startsWith("GOST") || n.equals("1.2.643.2.2.20");
    }

    private static File trustDir(CryptoProvider provider) throws CryptoException {
        VerifyXmlConfig config = CryptoFactory.getConfig(provider);
        if (config == null || config.getTrustedCertPath() == null) {
            throw CertUtil.error("No trusted certificate path configured for " + provider, null);
        }
        return new File(config.getTrustedCertPath());
    }

    /** Copies the certificate into the provider's trusted directory; returns the new file path with the provider name. */
    public static Map<String, String> importTrustCert(String certFilePath, CryptoProvider provider, boolean serverCert,
                                                      DigitalSignatureAlgorithm algorithm) throws CryptoException {
        CertUtil.readCertificate(certFilePath, provider.name());
        File dir = trustDir(provider);
        File target = new File(dir, new File(certFilePath).getName());
        try {
            dir.mkdirs();
            Files.copy(new File(certFilePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw CertUtil.error("Cannot copy certificate: " + e.getMessage(), e);
        }
        return Collections.singletonMap(target.getPath(), provider.name());
    }

    private static KeyStore trustStore() throws Exception {
        KeyStore ts = KeyStore.getInstance("JKS");
        ts.load(null, null);
        File[] files = trustDir(CryptoProvider.KALKAN).listFiles();
        for (File f : files == null ? new File[0] : files) {
            try {
                ts.setCertificateEntry(f.getName(), CertUtil.readCertificate(f.getPath(), CryptoProvider.KALKAN.name()));
            } catch (CryptoException e) {
                // not a certificate file
            }
        }
        return ts;
    }

    private static File temp(KeyStore ks, String name, String password) throws CryptoException {
        File f = new File(trustDir(CryptoProvider.KALKAN).getAbsoluteFile().getParentFile(), name);
        store(ks, f.getPath(), password);
        synchronized (TEMP_FILES) {
            TEMP_FILES.add(f);
        }
        return f;
    }

    /** Writes the user's key store (client_USER.jks) and the trust store beside the trusted directory and points SSL at them. */
    public static void createTempNPKeystores(PrivateKey privateKey, X509Certificate certificate, String userKeyStorePassword,
                                             String trustStorePassword, String userId) throws CryptoException {
        try {
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(null, null);
            ks.setKeyEntry(userId, privateKey, userKeyStorePassword.toCharArray(), new Certificate[]{certificate});
            File f = temp(ks, "client_" + userId + ".jks", userKeyStorePassword);
            System.setProperty("javax.net.ssl.keyStore", f.getPath());
            System.setProperty("javax.net.ssl.keyStorePassword", userKeyStorePassword);
        } catch (CryptoException e) {
            throw e;
        } catch (Exception e) {
            throw CertUtil.error("Cannot create user key store: " + e.getMessage(), e);
        }
        createTempNIKeystores(trustStorePassword);
    }

    public static void createTempNIKeystores(String trustStorePassword) throws CryptoException {
        try {
            File f = temp(trustStore(), "trust_temp.jks", trustStorePassword);
            System.setProperty("javax.net.ssl.trustStore", f.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword);
        } catch (CryptoException e) {
            throw e;
        } catch (Exception e) {
            throw CertUtil.error("Cannot create trust store: " + e.getMessage(), e);
        }
    }

    public static void deleteTempKeystores() {
        synchronized (TEMP_FILES) {
            for (File f : TEMP_FILES) {
                f.delete();
            }
            TEMP_FILES.clear();
        }
    }
}
