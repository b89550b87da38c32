package com.epam.sono.business.client.security.certex;

import com.epam.sono.business.common.security.AbstractCertexAdapterService;
import com.epam.sono.business.common.security.model.KeyStoreDTO;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.model.RootCertificateDTO;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.common.security.util.CryptoLibrary;
import com.epam.sono.business.common.security.util.KeyStoreUtil;
import com.epam.sono.business.common.security.util.SignUtil;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.firstlinesoftware.crypto.CryptoFactory;
import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.Storage;
import com.firstlinesoftware.crypto.config.VerifyXmlConfig;
import com.firstlinesoftware.crypto.util.TokenLoader;
import com.firstlinesoftware.utils.exception.CryptoException;

import java.io.File;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Client-aware realization of certex utilities.
 * All in one entry point for certex contract
 * See configured realization of cryptographic provider in {@link CryptoLibrary}
 */
public class ClientCertexAdapterService extends AbstractCertexAdapterService {

    private final static Logger LOG = Logger.getLogger(ClientCertexAdapterService.class);

    private final static String JKS_EXT = ".jks";
    private static final String CLIENT_KEYSTORE_PREFIX = "client_";

    /**
     * Creates the service and initializes the crypto library with the client trust settings on
     * first use.
     */
    public ClientCertexAdapterService() {
        LOG.debug("ClientCertexAdapterService initializing....");

        // Crypto library setup is process-wide, so the check stops a second instance of this
        // service from reconfiguring a library that is already initialized. Only KALKAN gets a
        // config here. It trusts root certificates from the client root certificate directory,
        // given as a local path.
        if (!CryptoFactory.isInitialized()) {
            LOG.debug("Initialization of Crypto Library");
            EnumMap<CryptoProvider, VerifyXmlConfig> configs = new EnumMap<>(CryptoProvider.class);
            VerifyXmlConfig config = new VerifyXmlConfig()
                    .setTrustedCertPath(SecurityConstants.ROOT_CERTS_PATH_ON_CLIENT)
                    .setTrustedCertPathLocal(true);

            configs.put(CryptoProvider.KALKAN, config);
            // Order matters: the provider config is handed to CryptoLibrary before checkInit is
            // called.
            CryptoLibrary.setConfig(configs);
            CryptoLibrary.checkInit();
            com.firstlinesoftware.log.Logger.setPrintSystem(true);
        }
        LOG.debug("ClientCertexAdapterService initializing....OK");

    }

    /**
     * This method checks that the given file is a valid PKCS12 keystore
     * accessible with the given password.
     *
     * @return true if valid
     */
    public boolean isClientKeyStoreValid(String fileName, String password, String providerName) {
        // The keystore type is fixed to PKCS12; only the provider changes per call.
        return KeyStoreUtil.isKeyStoreValid(fileName, password, "PKCS12", providerName);
    }

     /**
     * This method checks token presence
     * @return true if exists
     */
    public boolean isClientKeyStorageValid(String storageType, String containerPath, String password, String providerName) {
        return KeyStoreUtil.isKeyStorageValid(storageType, containerPath, password, providerName);
    }

    /**
     * This method checks that the key with the given alias is present in the storage
     *
     * @return true if exists
     */
    public boolean isClientKeyValid(String storageType, String containerPath, String keyAlias, String password, String providerName) {
        return KeyStoreUtil.isKeyAliasValid(storageType, containerPath, keyAlias, password, providerName);
    }

    /**
     * This method gives back NotAfter (valid to) date of a certificate defined by parameter.
     *
     * @return java.util.Date or null if no matching entry found
     */
    public Date getDateNotAfterFromCertificate(String fileName, String password, String providerName, String algorithm) throws CertexSecurityException {
        // A null result means no entry with the given algorithm was found in the PKCS12 keystore.
        KeyStoreEntry entry = KeyStoreUtil.findEntryByAlgorithm(fileName, password, "PKCS12", providerName, algorithm);
        if (entry != null) {
            X509Certificate cert = entry.getCertificate();
            return cert.getNotAfter();
        }
        return null;
    }

    /**
     * Returns list of X509Certificates for all entries in KeyStore
     *
     * @param pathToKeyStore - path to keystore.
     * @param password       - password to get access to keystore
     * @param keyStoreType   - type of key to find
     * @return list of certificates for all entries in KeyStore
     */
    public List<X509Certificate> getCertificatesList(String pathToKeyStore, String password, String keyStoreType, String providerName) throws CertexSecurityException {
        List<KeyStoreEntry> entries = KeyStoreUtil.findAllEntries(pathToKeyStore, password, keyStoreType, providerName);
        // A null result from findAllEntries is passed on as null, not as an empty list, so callers
        // must check for null. Certificates keep the order of the entries.
        if (entries != null) {
            List<X509Certificate> certificateList = new ArrayList<>(entries.size());
            for (KeyStoreEntry entry : entries) {
                X509Certificate certificate = entry.getCertificate();
                certificateList.add(certificate);
            }
            return certificateList;
        }
        return null;
    }

    /**
     * Returns paths of the root certificates existing in the client root certificates directory,
     * mapped to their provider names.
     *
     * @see SecurityConstants#ROOT_CERTS_PATH_ON_CLIENT
     */
    public Map<String, String> getInstalledRootCertsPaths() {
        // The map is keyed by full file path, and every known root certificate is registered under
        // KALKAN. Paths whose file is absent are dropped afterwards, so the result is empty when
        // none is installed.
        Map<String, String> rootCertNames = new HashMap<>();
        String dirPath = SecurityConstants.ROOT_CERTS_PATH_ON_CLIENT + File.separator;
        rootCertNames.put(dirPath + "NCA_GOST.cer", CryptoProvider.KALKAN.name());
        rootCertNames.put(dirPath + "NCA_RSA.cer", CryptoProvider.KALKAN.name());
        rootCertNames.put(dirPath + "NCA_SONO_SERVER_RSA.cer", CryptoProvider.KALKAN.name());

        // Entries are removed through the iterator. Calling remove on the map inside this loop
        // would throw ConcurrentModificationException.
        Iterator<String> iter = rootCertNames.keySet().iterator();
        while (iter.hasNext()) {
            String certPath = iter.next();
            if (!FileUtil.isFileExist(certPath))
                iter.remove();
        }
        return rootCertNames;
    }

    /**
     * Returns list of all certificates with public and private key in KeyStore
     */
    public List<KeyStoreEntry> getAllKeyStoreEntries(String pathToKeyStore, String password, String keyStoreType, String providerName) throws CertexSecurityException {
        return KeyStoreUtil.findAllEntries(pathToKeyStore, password, keyStoreType, providerName);
    }

    /**
     * Creates keystores - user key store (with its password)  and trust store (with its password)
     *
     * @throws CertexSecurityException
     */
    public void createTempNPKeystores(
            PrivateKey privateKey, X509Certificate certificate, String userKeyStorePassword, String trustStorePassword, String userId) throws CertexSecurityException {
        KeyStoreUtil.createTempNPKeystores(privateKey, certificate, userKeyStorePassword, trustStorePassword, userId);
    }

    /**
     * @throws CertexSecurityException
     */
    public void createTempNIKeystores(String trustStorePassword) throws CertexSecurityException {
        KeyStoreUtil.createTempNIKeystores(trustStorePassword);
    }

    /**
     * Deletes temp keystores created in createTempNPKeystores method
     *
     * @see #createTempNPKeystores(PrivateKey, X509Certificate, String, String, String)
     */
    public void deleteTempKeystores() {
        KeyStoreUtil.deleteTempKeystores();
    }

    public X509Certificate getCertificateFromBytes(byte[] content, String providerName) throws CertexSecurityException {
        return CertificateUtil.getCertificate(content, providerName);
    }

    public SignatureInfoDto[] getCertificatesFromPKCS7(byte[] document) throws CertexSecurityException {
        return SignUtil.getCertificatesFromPKCS7(document);
    }

    public Map<String, String> importTrustCert(String certFilePath, CertificateAuthority ca, boolean serverCert,
                                               DigitalSignatureAlgorithm alg) throws CertexSecurityException {
        return KeyStoreUtil.importTrustCert(certFilePath, ca, serverCert, alg);
    }

    /**
     * Does nca keys contains needed to sign operation?
     *
     * @param taxPayerProfile taxpayer profile to check
     * @return true, if nca keys defined in profile contains at least one key
     * for sign operation.
     */
    public boolean isNcaSignKeyInfoPresentInProfile(TaxPayerProfile taxPayerProfile) {
        // Natural persons and individual businessmen are checked for the RSA sign key, and
        // juridical persons for the GOST key. Both path and password must be non-empty. Any other
        // taxpayer type, including null, yields false.
        if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayerProfile.getTaxPayerType()) ||
                TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerProfile.getTaxPayerType())) {
            return !StringUtil.isEmptyString(taxPayerProfile.getPathToNcaRsaSignKey()) &&
                    !StringUtil.isEmptyString(taxPayerProfile.getNcaRsaSignKeyPassword());
        } else if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerProfile.getTaxPayerType())) {
            return !StringUtil.isEmptyString(taxPayerProfile.getPathToNcaGostKey()) &&
                    !StringUtil.isEmptyString(taxPayerProfile.getNcaGostKeyPassword());
        } else {
            return false;
        }
    }

    /**
     * Load and return nca key from certex for sign operations from profile of a taxpayer
     * Key type used based on taxpayer attributes.
     *
     * @param taxPayerProfile taxpayer profile of an user
     * @return found nca key info or null if not found
     * @throws CertexSecurityException thrown in case of errors or unknown taxpayer type.
     */
    public KeyStoreEntry loadNcaUserKeyForSign(TaxPayerProfile taxPayerProfile) throws CertexSecurityException {
        final String methodName = "loadNcaUserKeyForSign";
        // The profile is read for logging, so it must not be null when this method is called.
        LOG.debugMethodStarts(methodName,
                "Taxpayer profile: {}, taxpayer type: {}, IIN/BIN: {}",
                taxPayerProfile.getName(), taxPayerProfile.getTaxPayerType(), taxPayerProfile.getBin());

        KeyStoreEntry keyEntry;
        if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayerProfile.getTaxPayerType()) ||
                TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayerProfile.getTaxPayerType())) {
            // The subject value is "IIN" followed by the number from getBin. For example, a bin of
            // "123456789012" gives "IIN123456789012".
            final String subjectPartValue = "IIN" +
                    taxPayerProfile.getBin();
            keyEntry =  KeyStoreUtil.findUserKeyByAlgAndIin(taxPayerProfile.getPathToNcaRsaSignKey(),
                    taxPayerProfile.getNcaRsaSignKeyPassword(), "PKCS12",
                    DigitalSignatureAlgorithm.RSA.toString(), subjectPartValue);
        } else if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerProfile.getTaxPayerType())) {
            final String subjectPartValue = "BIN" +
                    taxPayerProfile.getBin();
            keyEntry = KeyStoreUtil.findUserKeyByAlgAndBin(taxPayerProfile.getPathToNcaGostKey(),
                    taxPayerProfile.getNcaGostKeyPassword(), "PKCS12",
                    DigitalSignatureAlgorithm.ECGOST3410.toString(), subjectPartValue);
            // For juridical persons ECGOST3410 is tried first, and ECGOST34310 only when that
            // finds nothing. The result can still be null when neither matches.
            if (null == keyEntry) {
                keyEntry = KeyStoreUtil.findUserKeyByAlgAndBin(taxPayerProfile.getPathToNcaGostKey(),
                        taxPayerProfile.getNcaGostKeyPassword(), "PKCS12",
                        DigitalSignatureAlgorithm.ECGOST34310.toString(), subjectPartValue);
            }
        } else {
            // Unlike isNcaSignKeyInfoPresentInProfile, which returns false for other taxpayer
            // types, this lookup throws.
            throw new CertexSecurityException("Key type for given taxpayer type unknown.");
        }

        LOG.debugMethodEnds(methodName);
        return keyEntry;
    }

    /**
     * Load and return nca key from certex for ssl operations from profile of a taxpayer
     * Key type used based on taxpayer attributes.
     *
     * @param taxPayerProfile taxpayer profile of an user
     * @return found nca key info or null if not found
     */
    public KeyStoreEntry loadNcaUserKeyForSSL(TaxPayerProfile taxPayerProfile) {
        final String methodName = "loadNcaUserKeyForSSL";
        LOG.debugMethodStarts(methodName,
                "Taxpayer profile: {}, taxpayer type: {}, IIN/BIN: {}",
                taxPayerProfile.getName(), taxPayerProfile.getTaxPayerType(), taxPayerProfile.getBin());

        KeyStoreEntry keyEntry;
        // For SSL only juridical persons use the BIN lookup. Every other type, including a null or
        // unknown one, falls through to the IIN lookup. Both branches use the RSA SSL key path and
        // password from the profile.
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerProfile.getTaxPayerType())) {
            final String subjectPartValue = "BIN" +
                    taxPayerProfile.getBin();
            keyEntry = KeyStoreUtil.findUserKeyByAlgAndBin(taxPayerProfile.getPathToNcaRsaSslKey(),
                    taxPayerProfile.getNcaRsaSslKeyPassword(), "PKCS12",
                    DigitalSignatureAlgorithm.RSA.toString(), subjectPartValue);
        } else {
            final String subjectPartValue = "IIN" +
                    taxPayerProfile.getBin();
            keyEntry = KeyStoreUtil.findUserKeyByAlgAndIin(taxPayerProfile.getPathToNcaRsaSslKey(),
                    taxPayerProfile.getNcaRsaSslKeyPassword(), "PKCS12",
                    DigitalSignatureAlgorithm.RSA.toString(), subjectPartValue);
        }

        return keyEntry;
    }

    /**
     * {@inheritDoc}
     */
    public KeyStoreEntry loadNcaUserKeyForSign(String keyStorePath, String password)
            throws CertexSecurityException {
        // The keystore is always opened as PKCS12 with the KALKAN provider, whatever provider the
        // caller has in mind.
        KeyStoreDTO dto = KeyStoreUtil.loadKeyStore(keyStorePath, password, "PKCS12",
                CryptoProvider.KALKAN.name());
        // GOST entries are preferred. RSA is used only when the keystore has no GOST entry, and
        // the result is null when it has neither.
        KeyStoreEntry result = KeyStoreUtil.findGostEntry(dto);
        if (result == null) {
            result = KeyStoreUtil.findRsaEntry(dto);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public KeyStoreEntry loadNcaUserKeyForSSL(String keyStorePath, String password)
            throws CertexSecurityException {
        KeyStoreDTO dto = KeyStoreUtil.loadKeyStore(keyStorePath, password, "PKCS12",
                CryptoProvider.KALKAN.name());
        return KeyStoreUtil.findSslEntry(dto);
    }

    public KeyStoreEntry loadNcaUserKey(String storageType, String containerPath, String keyAlias, String password)
            throws CertexSecurityException {
        return KeyStoreUtil.loadKey(storageType, containerPath, keyAlias, password, CryptoProvider.KALKAN.name());
    }

    /**
     * {@inheritDoc}
     */
    public Set<String> loadTokenTerminals(String storageType) throws CertexSecurityException {
        final String methodName = "loadTokenTerminals";
        LOG.debugMethodStarts(methodName);

        // The storage type string is resolved to a Storage before tokens are loaded. A
        // CryptoException raised while loading is rethrown as CertexSecurityException.
        Storage storage = Storage.get(storageType);
        try {
            Set<String> result = TokenLoader.load(storage);
            LOG.debugMethodEnds(methodName, "NCA key for sign not found in given keystore.");
            return result;
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List<KeyStoreEntry> loadNcaTokenKeysForSign(String storageType, String containerPath, String password)
            throws CertexSecurityException {
        KeyStoreDTO dto = KeyStoreUtil.loadTokenKeyStore(storageType, containerPath, password,
                CryptoProvider.KALKAN.name());
        List<KeyStoreEntry> result = KeyStoreUtil.findGostEntries(dto);
        // The same GOST-before-RSA preference applies to token keys, decided on an empty list.
        // findGostEntries has to return a list, never null, for this check to work.
        if (result.isEmpty()) {
            result = KeyStoreUtil.findRsaEntries(dto);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public List<KeyStoreEntry> loadNcaTokenKeysForSSL(String storageType, String containerPath, String password)
            throws CertexSecurityException {
        KeyStoreDTO dto = KeyStoreUtil.loadTokenKeyStore(storageType, containerPath, password,
                CryptoProvider.KALKAN.name());
        return KeyStoreUtil.findSslEntries(dto);
    }

    /**
     * Returns expiration date of the certificate as a string.
     */
    public String getCertificateExpireDate(X509Certificate cert) {
        return CertificateUtil.getCertificateExpireDate(cert);
    }

    /**
     * Check if cert is valid against its root certificate on the given dates.
     *
     * @param certificate certificate of nca
     * @param dates       dates of call
     * @return true if cert-te is valid, false otherwise
     */
    public boolean isCertificateActual(X509Certificate certificate, Date... dates) throws CertexSecurityException {
        // The issuer root is found by the key id taken from the certificate. The CA of that root
        // then selects the provider name used for the check.
        BigInteger rootCertKeyId = CertificateUtil.getIssuerCertificateKeyId(certificate);
        RootCertificateDTO rootCertDto = findRootCertificate(rootCertKeyId);
        X509Certificate rootCertificate = rootCertDto.getCertificate();
        String providerName = CertificateAuthority.caToProvider(rootCertDto.getCa()).name();
        return isCertificateActual(certificate, rootCertificate, providerName, dates);
    }

    /**
     * Looks up the root certificate in the client root certificates directory.
     */
    public RootCertificateDTO findRootCertificate(BigInteger rootCertSn) throws CertexSecurityException {
        // Root certificates are searched only in the client root certificate directory.
        return super.findRootCertificate(rootCertSn, SecurityConstants.ROOT_CERTS_PATH_ON_CLIENT);
    }

    /**
     * Returns iin or bin from subject part of the sign certificate
     * (GOST for juridical persons, RSA otherwise).
     * Certificate of national certificating authority (NCA) expected.
     *
     * @param fileName     keystore file
     * @param password     password to keystore file
     * @param taxpayerType section in nca certificate to find
     * @return iin or bin of fl or ul in certificate with @taxpayerType, or null if no key found.
     */
    public String getIinBinFromCertificateForSign(String fileName, String password, TaxPayerTypeEnum taxpayerType)
            throws CertexSecurityException {
        final String methodName = "getIinBinFromCertificateForSign";
        LOG.debugMethodStarts(methodName);

        // All three arguments are required. A null one throws IllegalArgumentException before any
        // keystore is opened.
        if (null == fileName || null == password || null == taxpayerType) {
            throw new IllegalArgumentException();
        }

        String alg;
        // Only ECGOST34310 is looked up for juridical persons here. loadNcaUserKeyForSign tries
        // ECGOST3410 before it.
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxpayerType)) {
            LOG.debugDuringMethodFlow(methodName, "alg is set to {}", "ECGOST34310");
            alg = "ECGOST34310";
        } else if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxpayerType)
                || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxpayerType)) {
            LOG.debugDuringMethodFlow(methodName, "alg is set to {}", "RSA");
            alg = "RSA";
        } else {
            LOG.debugMethodEnds(methodName, "Unknown taxpayer type: " + taxpayerType.toString());
            throw new CertexSecurityException("Unknown taxpayer type: {}.", taxpayerType.toString());
        }

        KeyStoreEntry entry = KeyStoreUtil.findEntryByAlgorithm(fileName, password, "PKCS12",
                CryptoProvider.KALKAN.name(), alg);
        if (entry == null) {
            LOG.debugMethodEnds(methodName, "NCA key for sign not found in given keystore.");
            return null;
        }

        return CertificateUtil.getIinBinFromNcaCertificate(entry.getCertificate(), taxpayerType);
    }

    public String getIinBinFromCertificateForSsl(String fileName, String password, TaxPayerTypeEnum taxpayerType)
            throws CertexSecurityException {
        final String methodName = "getIinBinFromCertificateForSsl";
        LOG.debugMethodStarts(methodName);

        if (null == fileName || null == password || null == taxpayerType) {
            throw new IllegalArgumentException();
        }

        // The SSL lookup always uses RSA whatever the taxpayer type. The type only chooses which
        // part of the certificate subject is read.
        KeyStoreEntry entry = KeyStoreUtil.findEntryByAlgorithm(fileName, password, "PKCS12",
                CryptoProvider.KALKAN.name(), DigitalSignatureAlgorithm.RSA.toString());
        if (entry == null) {
            LOG.debugMethodEnds(methodName, "NCA SSL key not found in given keystore.");
            return null;
        }

        return CertificateUtil.getIinBinFromNcaCertificate(entry.getCertificate(), taxpayerType);
    }

    /**
     * {@inheritDoc}
     */
    public String getIinBinFromCertificate(KeyStoreEntry entry, TaxPayerTypeEnum taxpayerType)
            throws CertexSecurityException {
        final String methodName = "getIinBinFromCertificate";
        LOG.debugMethodStarts(methodName);

        // A missing entry yields null rather than an exception.
        if (entry == null) {
            LOG.debugMethodEnds(methodName, "NCA key not specified");
            return null;
        }

        return CertificateUtil.getIinBinFromNcaCertificate(entry.getCertificate(), taxpayerType);
    }

    /**
     * Gets NCA certificate from keystore.
     *
     * @param fileName Path to keystore.
     * @param password Password for keystore.
     * @return NCA SSL certificate.
     */
    public X509Certificate getNcaCertificateForSSL(String fileName, String password) throws CertexSecurityException {
        // Reads the certificate of the RSA entry found in the PKCS12 keystore, opened with the
        // KALKAN provider.
        KeyStoreEntry entry = KeyStoreUtil.findEntryByAlgorithm(fileName, password, "PKCS12",
                CryptoProvider.KALKAN.name(), DigitalSignatureAlgorithm.RSA.toString());
        if (entry == null) {
            throw new CertexSecurityException("NCA SSL key not found in given keystore.");
        }
        return entry.getCertificate();
    }
}
