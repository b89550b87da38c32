/*
 * Wraps the crypto library's keystore utility for the business layer, so callers work with
 * business-side KeyStoreDTO, KeyStoreEntry, DigitalSignatureAlgorithm and CertexSecurityException
 * instead of the library's own types. Most public methods forward to the library method of the
 * same name, converting DTOs with toCrypto/fromCrypto on the way in and out, and turning
 * CryptoException into CertexSecurityException through toCertex. File-based finders build on
 * loadKeyStore and then search the converted DTO; token-based lookups resolve a Storage from its
 * type string and go through loadTokenKeyStore or the storage variant of openKeyStore. The
 * is...Valid checks log every failure and return false instead of throwing. The only state is the
 * static logger.
 */
package com.epam.sono.business.common.security.util;

import com.epam.sono.business.common.security.model.KeyStoreDTO;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.model.KeyStoreType;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.Storage;
import com.firstlinesoftware.crypto.asn1.cms.X509NameEnum;
import com.firstlinesoftware.crypto.util.CertUtil;
import com.firstlinesoftware.utils.exception.CryptoException;
import com.firstlinesoftware.utils.exception.CryptoExceptionKeyHolder;

import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains useful methods to work with Java KeyStore files.
 */
public final class KeyStoreUtil {

    /**
     * Private constructor keeps the class a static-only holder; nothing in it creates an instance.
     */
    private KeyStoreUtil() {
    }

    /**
     * Shared logger; most traced methods open with debugMethodStarts and close with
     * debugMethodEnds under the same method name.
     */
    private static final Logger LOG = Logger.getLogger(KeyStoreUtil.class);

    /**
     * Load keyStore from file
     *
     * @param fileName     key store file path
     * @param password     key store password
     * @param keyStoreType key store type
     * @param providerName name of provider for this key store type
     * @return wrapped KeyStore
     * @throws CertexSecurityException in case of errors
     */
    public static KeyStoreDTO loadKeyStore(String fileName, String password,
                                           String keyStoreType, String providerName) throws CertexSecurityException {
        String methodName = "loadKeyStore";
        LOG.debugMethodStarts(methodName, "fileName: {}, keyStoreType: {}, providerName: {}",
                fileName, keyStoreType, providerName);
        try {
            // The library reads and opens the file, then fromCrypto converts its DTO into the
            // business-side KeyStoreDTO that callers and the finders below work with.
            com.firstlinesoftware.crypto.model.KeyStoreDTO dto = com.firstlinesoftware.crypto.util.KeyStoreUtil.loadKeyStore(fileName, password, keyStoreType, providerName);
            KeyStoreDTO keyStoreDTO = KeyStoreDTO.fromCrypto(dto);
            // The null check keeps this log line from throwing when the converted DTO is null;
            // with three entries it logs "Load keystore entries count: 3". The end is logged only
            // on success, because there is no finally block here.
            LOG.debugMethodEnds(methodName, "Load keystore entries count: " + (keyStoreDTO == null ? "null" : keyStoreDTO.getEntries().size()));
            return keyStoreDTO;
        } catch (CryptoException e) {
            // A library CryptoException keeps its own resource key through toCertex; any other
            // exception becomes a general error with the keystore type and provider name as
            // message arguments.
            throw CertexSecurityException.toCertex(e);
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex, new String[]{keyStoreType, providerName});
        }
    }

    /**
     * Opens the token storage through loadTokenKeyStore, passing containerPath as the terminal
     * argument, then looks up the alias in the converted DTO. Errors while opening propagate as
     * CertexSecurityException.
     */
    public static KeyStoreEntry loadKey(String storageType, String containerPath, String keyAlias, String password,
                                        String provider) throws CertexSecurityException {
        KeyStoreDTO dto = loadTokenKeyStore(storageType, containerPath, password, provider);
        return dto.getEntry(keyAlias);
    }

    /**
     * Open keyStore from file
     *
     * @param keyStoreFileName key store file path
     * @param password         key store password
     * @param keyStoreType     key store type
     * @param providerName     name of provider for this key store type
     * @return java.security.KeyStore
     * @throws CertexSecurityException in case of errors
     */
    public static KeyStore openKeyStore(String keyStoreFileName, String password,
                                        String keyStoreType, String providerName) throws CertexSecurityException {
        String methodName = "openKeyStore";
        LOG.debugMethodStarts(methodName, "file: {}, type: {}, provider:{}", keyStoreFileName, keyStoreType, providerName);
        try {
            // Unlike loadKeyStore, this returns the raw java.security.KeyStore with no DTO
            // conversion, so callers get the JCA API directly.
            return com.firstlinesoftware.crypto.util.KeyStoreUtil.openKeyStore(keyStoreFileName, password, keyStoreType, providerName);
        } catch (CryptoException e) {
            // A wrong-password failure gets its own MESSAGE_ID_KEY_STORE key with the library
            // message as argument, so callers can tell it apart from other crypto failures, which
            // keep their original key through toCertex.
            if (e.getResourceKey().equals(CryptoExceptionKeyHolder.MESSAGE_ID_STORE_WRONG_PASSWORD)) {
                throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_KEY_STORE, e, new String[]{e.getMessage()});
            }
            throw CertexSecurityException.toCertex(e);
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex, new String[]{keyStoreType, providerName});
        } finally {
            // Running in finally, the end is logged on every path, including each of the three
            // exception branches above.
            LOG.debugMethodEnds(methodName);
        }
    }

    /**
     * Storage-based variant of openKeyStore: the library opens a container inside the given
     * Storage instead of a file path. Error mapping is the same, except that the general-error
     * arguments carry storage.name() in place of a keystore type.
     */
    public static KeyStore openKeyStore(Storage storage, String container, String password,
                                        String providerName) throws CertexSecurityException {
        String methodName = "openKeyStore";
        LOG.debugMethodStarts(methodName, "storage: {}, container: {}, provider:{}", storage, container, providerName);
        try {
            return com.firstlinesoftware.crypto.util.KeyStoreUtil.openKeyStore(storage, container, password, providerName);
        } catch (CryptoException e) {
            if (e.getResourceKey().equals(CryptoExceptionKeyHolder.MESSAGE_ID_STORE_WRONG_PASSWORD)) {
                throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_KEY_STORE, e, new String[]{e.getMessage()});
            }
            throw CertexSecurityException.toCertex(e);
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex, new String[]{storage.name(), providerName});
        } finally {
            LOG.debugMethodEnds(methodName);
        }
    }


    /**
     * Checks is keystore file can be open and load.
     *
     * @param fileName     key store file path
     * @param password     key store password
     * @param keyStoreType key store type
     * @param providerName name of provider for this key store type
     * @return true if keystore can be opened with the specified settings.
     */
    public static boolean isKeyStoreValid(String fileName, String password,
                                          String keyStoreType, String providerName) {
        try {
            LOG.debug("Checking is keystore can be open and load.");
            LOG.debug(" Keystore: {}, keystore type: {}, providerName: {}", fileName, keyStoreType, providerName);
            // Any exception, including the wrong-password CertexSecurityException thrown by
            // openKeyStore, is logged and reported as false; true only when a non-null KeyStore
            // comes back.
            KeyStore store = openKeyStore(fileName, password, keyStoreType, providerName);
            return store != null;
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return false;
        }
    }

    public static boolean isKeyStorageValid(String storageType, String containerPath, String password,
                                            String providerName) {
        try {
            LOG.debug("Checking is key storage can be open and load.");
            // The labels are reused from the file variant: containerPath is logged as the keystore
            // and storageType as the keystore type.
            LOG.debug(" Keystore: {}, keystore type: {}, providerName: {}", containerPath, storageType, providerName);
            // Storage.get runs inside the try, so a storage type string that it cannot resolve is
            // logged and reported as false like any other failure.
            Storage storage = Storage.get(storageType);
            KeyStore store = openKeyStore(storage, containerPath, password, providerName);
            return store != null;
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return false;
        }
    }

    public static boolean isKeyAliasValid(String storageType, String containerPath, String keyAlias, String password,
                                          String providerName) {
        try {
            LOG.debug("Checking is key alias exists in store.");
            LOG.debug(" storageType: {}, containerPath: {}, keyAlias: {}, providerName: {}",
                    storageType, containerPath, keyAlias, providerName);
            Storage storage = Storage.get(storageType);
            KeyStore store = openKeyStore(storage, containerPath, password, providerName);
            // Returns true only when the store opens and contains the alias. A bad password, an
            // unknown storage type and a missing alias all give false, so the result does not say
            // which one happened.
            return store.containsAlias(keyAlias);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return false;
        }
    }


    /**
     * Storage.get runs before the try block, so whatever it throws reaches the caller unconverted.
     * Inside the try only CryptoException is translated; other exceptions from the library also
     * pass through unchanged.
     */
    public static KeyStoreDTO loadTokenKeyStore(String storageType, String terminal, String password,
                                                String providerName) throws CertexSecurityException {
        Storage storage = Storage.get(storageType);
        com.firstlinesoftware.crypto.model.KeyStoreDTO dto;
        try {
            dto = com.firstlinesoftware.crypto.util.KeyStoreUtil.loadTokenKeyStore(storage, terminal, password,
                    providerName);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        }
        // The library DTO is converted to the business-side type only after a successful load.
        return KeyStoreDTO.fromCrypto(dto);
    }

    /**
     * Reads every alias of an opened store into a map keyed by alias. Aliases are unique within a
     * KeyStore, so no entry is overwritten. The HashMap keeps no order, and password must be
     * non-null because toCharArray is called on it.
     */
    private static Map<String, KeyStore.Entry> getEntries(KeyStore store, String password) throws
            KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableEntryException {
        Map<String, KeyStore.Entry> entries = new HashMap<String, KeyStore.Entry>();
        Enumeration en = store.aliases();
        // One protection parameter is built once and reused for every alias that is not a trusted
        // certificate, so every key entry must open with this same password, or getEntry throws
        // UnrecoverableEntryException.
        KeyStore.ProtectionParameter protectionParam = new KeyStore.PasswordProtection(password.toCharArray());
        while (en.hasMoreElements()) {
            String alias = (String) en.nextElement();
            KeyStore.Entry entry;
            // trusted certificate entries are read without a password
            if (store.entryInstanceOf(alias, KeyStore.TrustedCertificateEntry.class)) {
                entry = store.getEntry(alias, null);
            } else {
                entry = store.getEntry(alias, protectionParam);
            }
            // An alias whose entry type the store cannot read still gets a key here, with whatever
            // getEntry returned.
            entries.put(alias, entry);
        }
        return entries;
    }

    /**
     * Converts the business DTO back with toCrypto and lets the library write it to the file with
     * the given password, type and provider. Errors map the same way as in loadKeyStore.
     */
    public static void saveKeyStore(KeyStoreDTO keyStoreDTO, String fileName, String password,
                                    String keyStoreType, String providerName) throws CertexSecurityException {

        String methodName = "saveKeyStore";
        LOG.debugMethodStarts(methodName, "fileName: {}, keyStoreType: {}, providerName: {}",
                fileName, keyStoreType, providerName);
        try {
            com.firstlinesoftware.crypto.util.KeyStoreUtil.saveKeyStore(KeyStoreDTO.toCrypto(keyStoreDTO), fileName, password,
                    keyStoreType, providerName);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex, new String[]{keyStoreType, providerName});
        } finally {
            LOG.debugMethodEnds(methodName);
        }
    }

    /**
     * Change a key store password.
     *
     * @param fileName     key store file
     * @param oldPassword  old password
     * @param newPassword  new password
     * @param keyStoreType key store type
     * @param providerName provider name
     */
    public static void changePassword(String fileName, String oldPassword, String newPassword,
                                      String keyStoreType, String providerName) throws CertexSecurityException {
        String methodName = "saveKeyStore";
        LOG.debugMethodStarts(methodName, "fileName: {}, keyStoreType: {}, providerName: {}",
                fileName, keyStoreType, providerName);
        try {
            // The library rewrites the store under the new password. On a general error the
            // message argument is the exception's own message rather than type and provider.
            com.firstlinesoftware.crypto.util.KeyStoreUtil.changePassword(fileName, oldPassword, newPassword,
                    keyStoreType, providerName);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex, new String[]{ex.getMessage()});
        } finally {
            LOG.debugMethodEnds(methodName);
        }
    }

    /**
     * Loads the file and returns its entry list as it is. It returns null, not an empty list, when
     * the DTO or its list is null, so callers must check for null.
     */
    public static List<KeyStoreEntry> findAllEntries(String fileName, String password,
                                                     String keyStoreType, String providerName)
            throws CertexSecurityException {
        KeyStoreDTO keyStoreDTO = loadKeyStore(fileName, password, keyStoreType, providerName);
        if (keyStoreDTO == null || keyStoreDTO.getEntries() == null) {
            return null;
        } else {
            return keyStoreDTO.getEntries();
        }
    }

    /**
     * Loads the file, then delegates to the private search below. It returns null when nothing
     * could be loaded or when no entry matches.
     */
    public static KeyStoreEntry findRootCertificateEntry(String fileName, String password,
                                                         String keyStoreType, String providerName,
                                                         String algorithm) throws CertexSecurityException {
        KeyStoreDTO keyStoreDTO = loadKeyStore(fileName, password, keyStoreType, providerName);
        if (keyStoreDTO == null || keyStoreDTO.getEntries() == null) {
            return null;
        } else {
            return findRootCertificateEntry(keyStoreDTO, algorithm);
        }
    }

    /**
     * Scans the entries in list order and returns the first one meeting all three conditions, or
     * null if none does. algorithm must be non-null because its methods are called on it.
     */
    private static KeyStoreEntry findRootCertificateEntry(KeyStoreDTO keyStoreDTO, String algorithm) {
        List<KeyStoreEntry> entries = keyStoreDTO.getEntries();
        for (KeyStoreEntry entry : entries) {
            // The algorithm may be given by name or by OID. "rsa" matches an entry whose algorithm
            // is "RSA" because the name comparison ignores case, while an OID string must equal
            // getAlgorithmOID exactly. The entry must also be a trusted certificate that reports
            // itself as a root.
            if (KeyStoreType.TRUST_CERTIFICATE.equals(entry.getType())
                    && (algorithm.equalsIgnoreCase(entry.getAlgorithm()) || algorithm.equals(entry.getAlgorithmOID()))
                    && entry.isRootCertificate()) {
                return entry;
            }
        }
        return null;
    }

    public static KeyStoreEntry findEntryByAlgorithm(String fileName, String password,
                                                     String keyStoreType, String providerName,
                                                     String algorithm) throws CertexSecurityException {
        // Passes null as the subject to the six-argument overload.
        return findEntryByAlgorithm(fileName, password, keyStoreType, providerName, algorithm, null);
    }


    public static KeyStoreEntry findEntryByAlgorithm(String fileName, String password,
                                                     String keyStoreType, String providerName,
                                                     String algorithm, String subject) throws CertexSecurityException {
        String methodName = "findEntryByAlgorithm";
        LOG.debugMethodStarts(methodName);

        // Loads the file and searches the converted DTO. Load errors propagate as
        // CertexSecurityException.
        KeyStoreDTO keyStoreDTO = loadKeyStore(fileName, password, keyStoreType, providerName);
        return findEntryByAlgorithm(keyStoreDTO, algorithm, subject);
    }

    public static KeyStoreEntry findEntryByAlgorithm(KeyStoreDTO keyStoreDTO,
                                                     String algorithm,
                                                     String subject) throws CertexSecurityException {
        String methodName = "findEntryByAlgorithm";
        LOG.debugMethodStarts(methodName);
        // A null DTO or an empty entry list returns null without calling the library. Otherwise
        // the DTO is converted with toCrypto, the library chooses the entry by algorithm and
        // subject, and fromCrypto converts the result back.
        if ((keyStoreDTO == null) || (keyStoreDTO.getEntries().isEmpty())) {
            return null;
        } else {
            com.firstlinesoftware.crypto.model.KeyStoreEntry result =
                    com.firstlinesoftware.crypto.util.KeyStoreUtil.findEntryByAlgorithm(KeyStoreDTO.toCrypto(keyStoreDTO), algorithm, subject);
            return KeyStoreEntry.fromCrypto(result);
        }
    }

    public static void addEntry(String fileName, String password,
                                String keyStoreType, String providerName, String alias,
                                X509Certificate certificate) throws CertexSecurityException {
        // Adds a certificate-only entry by passing null as the private key.
        addEntry(fileName, password, keyStoreType, providerName, alias, certificate, null);
    }


    public static void addEntry(String fileName, String password,
                                String keyStoreType, String providerName, String alias,
                                X509Certificate certificate, PrivateKey privateKey) throws CertexSecurityException {
        String methodName = "addEntry";
        // certificate must be non-null: its serial number is read and formatted as hex for this
        // log line before the try block starts.
        LOG.debugMethodStarts(methodName, "fileName: {}, keyStoreType: {}, providerName: {}, alias: {}, certificate S/N: {}",
                fileName, keyStoreType, providerName, alias,
                CommonUtil.integerToHex(certificate.getSerialNumber()));
        try {
            com.firstlinesoftware.crypto.util.KeyStoreUtil.addEntry(fileName, password, keyStoreType, providerName, alias, certificate, privateKey);
        } catch (CryptoException e) {
            // Only CryptoException is translated here. Other exceptions from the library reach the
            // caller unchanged, unlike in the two deleteEntry methods.
            throw CertexSecurityException.toCertex(e);
        } finally {
            LOG.debugMethodEnds(methodName);
        }
    }

    public static void deleteEntry(String fileName, String password,
                                   String keyStoreType, String providerName,
                                   String alias) throws CertexSecurityException {
        try {
            // The library removes the entry stored under this alias. A general error carries the
            // exception's own message.
            com.firstlinesoftware.crypto.util.KeyStoreUtil.deleteEntryByAlias(fileName, password, keyStoreType, providerName, alias);
        } catch (CryptoException ex) {
            throw CertexSecurityException.toCertex(ex);
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR,
                    ex, new String[]{ex.getMessage()});
        }
    }

    public static void deleteEntry(String fileName, String password,
                                   String keyStoreType, String providerName,
                                   X509Certificate certificate) throws CertexSecurityException {
        try {
            // The library finds the entry by matching the given certificate, not by alias, and
            // removes it.
            com.firstlinesoftware.crypto.util.KeyStoreUtil.deleteEntryByCert(fileName, password, keyStoreType, providerName, certificate);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex, new String[]{keyStoreType, providerName});
        }
    }

    public static Map<String, String> importTrustCert(String certFilePath, CertificateAuthority ca,
                                                      boolean serverCert, DigitalSignatureAlgorithm alg)
            throws CertexSecurityException {
        try {
            // The CA is mapped to a crypto provider and the algorithm to the library's type.
            // NoSuchAlgorithmException from that conversion or from the import gets the
            // MESSAGE_ID_NO_SUCH_ALGORITHM key.
            CryptoProvider provider = CertificateAuthority.caToProvider(ca);
            // The map returned by the library is handed back to the caller as it is.
            return com.firstlinesoftware.crypto.util.KeyStoreUtil.importTrustCert(certFilePath,
                    provider, serverCert, DigitalSignatureAlgorithm.toCryptoDSA(alg));
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        } catch (NoSuchAlgorithmException e) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_NO_SUCH_ALGORITHM, e, new String[]{e.getMessage()});
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex, new String[]{ex.getMessage()});
        }
    }

    /**
     * Search certificate in key store by algorithm and IIN.
     *
     * @param keyStorePath key store path
     * @param keyStorePsw  key store password
     * @param alg          algorithm of certificate
     * @param iin          IIN для поиска
     * @return found certificate entry
     */
    public static KeyStoreEntry findUserKeyByAlgAndIin(String keyStorePath, String keyStorePsw, String keyStoreType, String alg, String iin) {
        // Fixes the provider to CryptoProvider.KALKAN and matches the given value against the
        // SERIALNUMBER attribute of the certificate subject.
        return findKeyEntryByAlgAndSubjectPart(keyStorePath, keyStorePsw, keyStoreType, alg, CryptoProvider.KALKAN,
                X509NameEnum.SERIALNUMBER, iin);
    }

    /**
     * Search certificate in key store by algorithm and BIN.
     *
     * @param keyStorePath key store path
     * @param keyStorePsw  key store password
     * @param alg          algorithm of certificate
     * @param bin          BIN для поиска
     * @return found certificate entry
     */
    public static KeyStoreEntry findUserKeyByAlgAndBin(String keyStorePath, String keyStorePsw, String keyStoreType, String alg, String bin) {
        // Same search as findUserKeyByAlgAndIin, but matches the value against the OU attribute of
        // the subject.
        return findKeyEntryByAlgAndSubjectPart(keyStorePath, keyStorePsw, keyStoreType, alg, CryptoProvider.KALKAN,
                X509NameEnum.OU, bin);
    }

    /**
     * Search certificate in key store by algorithm and CN.
     *
     * @param keyStorePath key store path
     * @param keyStorePsw  key store password
     * @param alg          algorithm of certificate
     * @param cn           CN для поиска
     * @param ca           type of CA
     * @return found certificate entry
     */
    public static KeyStoreEntry findKeyByAlgAndCN(String keyStorePath, String keyStorePsw, String keyStoreType, String alg, String cn, CertificateAuthority ca) {
        // Unlike the two finders above, the provider comes from the given CA, and the value is
        // matched against the subject's CN attribute.
        CryptoProvider provider = CertificateAuthority.caToProvider(ca);
        return findKeyEntryByAlgAndSubjectPart(keyStorePath, keyStorePsw, keyStoreType, alg, provider, X509NameEnum.CN, cn);
    }

    /**
     * Shared search behind the three subject-attribute finders: the library does the lookup and
     * fromCrypto converts the result. No exception is translated or declared here.
     */
    private static KeyStoreEntry findKeyEntryByAlgAndSubjectPart(String keyStorePath,
                                                                 String keyStorePsw, String keyStoreType, String algorithm,
                                                                 CryptoProvider provider, X509NameEnum name, String subjectPartValue) {
        com.firstlinesoftware.crypto.model.KeyStoreEntry entry = com.firstlinesoftware.crypto.util.KeyStoreUtil.findKeyEntryByAlgAndSubjectPart(keyStorePath, keyStorePsw, keyStoreType, algorithm, provider, name, subjectPartValue);
        return KeyStoreEntry.fromCrypto(entry);
    }

    /**
     * Extract DigitalSignatureAlgorithm from Key
     *
     * @param key key to inspect
     * @return algorithm of the key
     * @throws CertexSecurityException if the algorithm is not supported
     */
    public static DigitalSignatureAlgorithm keyAlgorithm(Key key) throws CertexSecurityException {
        // The key's JCA algorithm name is resolved through getAlgorithm, with the same failure
        // behavior.
        return getAlgorithm(key.getAlgorithm());
    }

    /**
     * Extract DigitalSignatureAlgorithm from string name of algorithm.
     *
     * @param algorithmName name of algorithm
     * @return matching algorithm
     * @throws CertexSecurityException if the algorithm is not supported
     */
    public static DigitalSignatureAlgorithm getAlgorithm(String algorithmName) throws CertexSecurityException {
        try {
            // The library maps the name to its own algorithm type, and fromCryptoDSA converts it
            // to the business enum. A CryptoException keeps its key, while
            // NoSuchAlgorithmException gets MESSAGE_ID_NO_SUCH_ALGORITHM.
            com.firstlinesoftware.crypto.DigitalSignatureAlgorithm result = com.firstlinesoftware.crypto.util.KeyStoreUtil.getAlgorithm(algorithmName);

            return DigitalSignatureAlgorithm.fromCryptoDSA(result);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        } catch (NoSuchAlgorithmException e) {

            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_NO_SUCH_ALGORITHM, e, new String[]{e.getMessage()});
        }
    }

    public static KeyStoreEntry findKeyEntryByAlgAndDN(String keyStorePath, String keyStorePsw, String dn,
                                                       DigitalSignatureAlgorithm alg, CertificateAuthority issuer) {
        try {
            String methodName = "findKeyEntryByAlgAndDN";
            LOG.debugMethodStarts(methodName, "fileName: {}, dn: {}, alg: {}, issuer: {}",
                    keyStorePath, dn, alg, issuer);

            // NoSuchAlgorithmException from anything in this try block, including this conversion,
            // makes the method return null instead of throwing. So an algorithm it cannot handle
            // gives the same result as not finding an entry.
            com.firstlinesoftware.crypto.DigitalSignatureAlgorithm cryptoAlg = DigitalSignatureAlgorithm.toCryptoDSA(alg);
            CryptoProvider provider = CertificateAuthority.caToProvider(issuer);
            com.firstlinesoftware.crypto.model.KeyStoreEntry result = com.firstlinesoftware.crypto.util.KeyStoreUtil.findKeyEntryByAlgAndDN(keyStorePath, keyStorePsw, dn, cryptoAlg, provider);
            return KeyStoreEntry.fromCrypto(result);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static KeyStoreEntry findSignKeyEntryByAlgorithm(String fileName, String password,
                                                            String keyStoreType, DigitalSignatureAlgorithm algorithm,
                                                            CertificateAuthority issuer) throws CertexSecurityException {
        // The provider name is the enum name of the provider mapped from the issuer CA, and the
        // algorithm is passed in its toString form to the five-argument findEntryByAlgorithm.
        String providerName = CertificateAuthority.caToProvider(issuer).name();
        return findEntryByAlgorithm(fileName, password, keyStoreType, providerName, algorithm.toString());
    }

    /**
     * Search certificate with RSA algorithm in key store
     *
     * @param dto dto to find in
     * @return found a certificate entry, or null indicates that no entry was found
     */
    public static KeyStoreEntry findRsaEntry(KeyStoreDTO dto) {
        // Converts the whole DTO to the library type and lets the library pick a single RSA entry,
        // which is then converted back.
        return KeyStoreEntry.fromCrypto(KeyStoreDTO.toCrypto(dto).findRsaEntry());
    }

    /**
     * Search certificates with RSA algorithm and a private key in key store
     *
     * @param dto dto to find in
     * @return found certificate entries
     */
    public static List<KeyStoreEntry> findRsaEntries(KeyStoreDTO dto) {
        List<KeyStoreEntry> result = new ArrayList<>();
        // Keeps only entries that have both a certificate and a private key and whose certificate
        // passes CertUtil.isKeyUsageForRSA. The list keeps the DTO's order and is empty, not null,
        // when nothing matches. dto must be non-null.
        for (KeyStoreEntry entry : dto.getEntries()) {
            if (entry.getCertificate() != null && entry.getPrivateKey() != null) {
                if (CertUtil.isKeyUsageForRSA(entry.getCertificate())) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    /**
     * Search certificate with GOST algorithm in key store
     *
     * @param dto dto to find in
     * @return found a certificate entry, or null indicates that no entry was found
     */
    public static KeyStoreEntry findGostEntry(KeyStoreDTO dto) {
        // Same conversion round trip as findRsaEntry, with the library choosing a GOST entry.
        return KeyStoreEntry.fromCrypto(KeyStoreDTO.toCrypto(dto).findGostEntry());

    }

    /**
     * Search certificates with GOST algorithm and a private key in key store
     *
     * @param dto dto to find in
     * @return found certificate entries
     */
    public static List<KeyStoreEntry> findGostEntries(KeyStoreDTO dto) {
        List<KeyStoreEntry> result = new ArrayList<>();
        // Same filter as findRsaEntries, with the key-usage check done by
        // CertUtil.isKeyUsageForGost.
        for (KeyStoreEntry entry : dto.getEntries()) {
            if (entry.getCertificate() != null && entry.getPrivateKey() != null) {
                if (CertUtil.isKeyUsageForGost(entry.getCertificate())) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    /**
     * Search SSL certificate in key store.
     *
     * @param dto dto to find in
     * @return found certificate entry
     */
    public static KeyStoreEntry findSslEntry(KeyStoreDTO dto) {
        // Same conversion round trip as findRsaEntry, with the library choosing an SSL entry.
        return KeyStoreEntry.fromCrypto(KeyStoreDTO.toCrypto(dto).findSslEntry());
    }

    /**
     * Search SSL certificates with a private key in key store.
     *
     * @param dto dto to find in
     * @return found certificate entries
     */
    public static List<KeyStoreEntry> findSslEntries(KeyStoreDTO dto) {
        List<KeyStoreEntry> result = new ArrayList<>();
        // Same filter as findRsaEntries, with the key-usage check done by
        // CertUtil.isKeyUsageForSSL.
        for (KeyStoreEntry entry : dto.getEntries()) {
            if (entry.getCertificate() != null && entry.getPrivateKey() != null) {
                if (CertUtil.isKeyUsageForSSL(entry.getCertificate())) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    /**
     * Creates temporary keystores
     *
     * @param privateKey           privateKey
     * @param certificate          certificate
     * @param userKeyStorePassword password for user key store
     * @param trustStorePassword   password for trust store
     * @param userId               userId
     * @throws CertexSecurityException in case of errors
     */
    public static void createTempNPKeystores(PrivateKey privateKey, X509Certificate certificate,
                                             String userKeyStorePassword, String trustStorePassword,
                                             String userId) throws CertexSecurityException {
        try {
            // The library builds the temporary user keystore and trust store from this key,
            // certificate and the two passwords. Errors map the same way as in changePassword.
            com.firstlinesoftware.crypto.util.KeyStoreUtil.createTempNPKeystores(privateKey, certificate,
                    userKeyStorePassword, trustStorePassword, userId);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex, new String[]{ex.getMessage()});
        }
    }

    /**
     * Creates temporary keystores
     *
     * @param trustStorePassword password for trust store
     * @throws CertexSecurityException in case of errors
     */
    public static void createTempNIKeystores(String trustStorePassword) throws CertexSecurityException {
        try {
            // Trust-store-only counterpart of createTempNPKeystores, with the same error mapping.
            com.firstlinesoftware.crypto.util.KeyStoreUtil.createTempNIKeystores(trustStorePassword);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        } catch (Exception ex) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex, new String[]{ex.getMessage()});
        }
    }

    public static void deleteTempKeystores() {
        // Plain delegation with no exception translation; the method declares no checked
        // exceptions.
        com.firstlinesoftware.crypto.util.KeyStoreUtil.deleteTempKeystores();
    }

    public static boolean isECGOSTKeyAlgorithm(String algorithmName) {
        // Plain delegations: this check and the two below return the library's answer for the
        // algorithm name unchanged.
        return com.firstlinesoftware.crypto.util.KeyStoreUtil.isECGOSTKeyAlgorithm(algorithmName);
    }

    public static boolean isGOSTKeyAlgorithm(String algorithmName) {
        return com.firstlinesoftware.crypto.util.KeyStoreUtil.isGOSTKeyAlgorithm(algorithmName);
    }

    public static boolean isRSAKeyAlgorithm(String algorithmName) {
        return com.firstlinesoftware.crypto.util.KeyStoreUtil.isRSAKeyAlgorithm(algorithmName);
    }

}
