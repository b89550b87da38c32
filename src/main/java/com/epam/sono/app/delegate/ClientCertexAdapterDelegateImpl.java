/*
 * Client-side delegate for certificate, key and signature work, and most of its methods pass their
 * arguments unchanged to a ClientCertexAdapterService made in the constructor. Revocation checks
 * go to server facades that are looked up through ServiceLocator on first use, and serials found
 * revoked are kept in a static list that all instances share. Signing methods take the NCA key
 * cached in the taxpayer profile context and keep it only if its algorithm and subject fit the
 * taxpayer type, then sign through the service. Other methods get new GOST keys and RSA
 * certificates from a configured certification centre, building the PKCS#10 request by hand in
 * DER, and read certificate files from a GDMS key folder.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.event.ProsessingResult;
import com.epam.sono.app.security.PasswordCache;
import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerProfileContext;
import com.epam.sono.business.client.security.certex.ClientCertexAdapterService;
import com.epam.sono.business.common.security.SonoGdmsAdapterService;
import com.epam.sono.business.common.security.model.DownloadCertificateEnum;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.common.security.util.CommonUtil;
import com.epam.sono.business.common.security.util.KeyStoreUtil;
import com.epam.sono.business.common.security.util.SignUtil;
import com.epam.sono.business.common.transport.http.model.SonoHttpParams;
import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.FileOperationException;
import com.epam.sono.business.util.exception.SymmetricEncrypterException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.ServerCertexAdapterFacade;
import com.epam.sono.facade.api.UnsecuredCertificateFacade;
import com.firstlinesoftware.crypto.CryptoProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Keeps no per-call state apart from the two facades found on first use; the revocation cache is
 * static, so it outlives any one instance.
 */
public class ClientCertexAdapterDelegateImpl implements
        ClientCertexAdapterDelegate {

    private static final Logger LOG = Logger
            .getLogger(ClientCertexAdapterDelegateImpl.class);

    /**
     * Found through ServiceLocator on first use by getCertexAdapterFacade; only the batch
     * revocation check uses it.
     */
    private ServerCertexAdapterFacade certexAdapterFacade;

    /**
     * Found through ServiceLocator on first use by getUnsecuredCertificateFacade; it serves the
     * single revocation check and certificate downloads.
     */
    private UnsecuredCertificateFacade unsecCertificateFacade;

    /**
     * Created once in the constructor and never replaced, so every forwarding method shares the
     * same service.
     */
    private ClientCertexAdapterService service;

    /**
     * Prefix joined to the profile's IIN/BIN value to form the text searched for in a certificate
     * subject DN. Signing uses it for natural persons and individual businessmen, and SSL uses it
     * for every type except juridical persons.
     */
    private static final String IIN_PARAM = "IIN";

    /**
     * Prefix used the same way for juridical persons, in both the sign and SSL key checks.
     */
    private static final String BIN_PARAM = "BIN";

    /**
     * Key store type used by every key store load, add and delete in this class, and by
     * changePassword.
     */
    private static final String PKCS12 = "PKCS12";

    /**
     * Provider name taken from the CryptoProvider constant and passed to KeyStoreUtil whenever
     * GOST and RSA entries are loaded or added here.
     */
    private static final String KALKAN = CryptoProvider.KALKAN.name();

    /** File of the GDMS key folder, beside MGD00001.bin, that tells the personal certificates. */
    private static final String PERSONAL_CERT_INFO_FILE = "MGD00001.inf";

    /**
     * Serials are only ever added, and only after the server reports them revoked, so a
     * certificate that is not revoked is asked about again on every call.
     */
    private static List<BigInteger> revocationCache = new ArrayList<BigInteger>();

    /**
     * Only the service is created here; the facades wait until first use, so building this object
     * does no lookup.
     */
    public ClientCertexAdapterDelegateImpl() {
        service = new ClientCertexAdapterService();

    }

    /**
     * Looks in the static cache first and then asks the unsecured facade; only a positive server
     * answer is cached. Serials are compared as BigInteger values alone, so two certificates with
     * the same serial share one cache slot.
     */
    @Override
    public boolean isCertificateRevoked(X509Certificate certificate) {
        final String methodName = "isCertificateRevoked";
        BigInteger s_n = certificate.getSerialNumber();

        LOG.debugMethodStarts(methodName, "certificate s/n = {}",
                CommonUtil.integerToHex(certificate.getSerialNumber()));

        boolean result;

        if (revocationCache.contains(s_n)) {
            LOG.error(" certificate s/n = {} found in client revoked certificate cache. Certificate is revoked !",
                    CommonUtil.integerToHex(certificate.getSerialNumber()));
            result = true;
        } else {
            LOG.debugDuringMethodFlow(
                    methodName,
                    " certificate not found in client certificate cache, checking if it presents in persist CRL on server");

            // check on server
            result = getUnsecuredCertificateFacade().isCertificateRevoked(
                    certificate);

            // Caching at this point means a later call for this serial returns true without
            // contacting the server.
            if (result) {
                LOG.error(" certificate s/n = {} is revoked !",
                        CommonUtil.integerToHex(certificate.getSerialNumber()));
                revocationCache.add(s_n);
            }
        }

        LOG.debugMethodEnds(methodName, result);
        return result;
    }

    /**
     * Asks the server once for all certificates. The answer is keyed by each serial's decimal
     * string, and a certificate whose serial is missing from the answer is left out of the
     * returned map rather than mapped to false.
     */
    @Override
    public Map<X509Certificate, Boolean> isCertificatesRevoked(
            X509Certificate... certificates) {
        final Map<X509Certificate, Boolean> resultMap = new HashMap<X509Certificate, Boolean>();
        GenericMapWrapper<String, Boolean> wrapper = getCertexAdapterFacade()
                .isCertificatesRevoked(certificates);
        // A null wrapper or a null inner map leaves the result map empty.
        Map<String, Boolean> m = wrapper == null ? null : wrapper.getMap();

        if (m != null) {
            for (X509Certificate certificate : certificates) {
                // BigInteger.toString gives base ten, so serial 255 becomes "255", not the hex
                // "FF" used in the log lines; a lookup matches only if the server keys use the
                // same form.
                String serialNumber = certificate.getSerialNumber().toString();
                if (m.containsKey(serialNumber)) {
                    resultMap.put(certificate, m.get(serialNumber));
                }
            }
        }
        return resultMap;
    }

    @Override
    public X509Certificate loadCertificateFromFile(String filePath,
            String provider) throws CertexSecurityException {
        return service.loadCertificateFromFile(filePath, provider);
    }

    @Override
    public Map<String, String> importTrustCert(String file,
            CertificateAuthority ca, boolean local,
            DigitalSignatureAlgorithm keyAlgorithm)
            throws CertexSecurityException {
        return service.importTrustCert(file, ca, local, keyAlgorithm);
    }

    @Override
    public boolean isClientKeyStoreValid(String pathToKeyStore,
            String password, String providerName) {

        return service.isClientKeyStoreValid(pathToKeyStore, password,
                providerName);
    }

    @Override
    public boolean isClientKeyStorageValid(String storageType,
            String containerName, String storagePassword, String provider) {

        return service.isClientKeyStorageValid(storageType, containerName,
                storagePassword, provider);
    }

    @Override
    public boolean isClientKeyValid(String storageType, String containerName,
            String keyAlias, String keyAliasPassword, String provider) {

        return service.isClientKeyValid(storageType, containerName, keyAlias,
                keyAliasPassword, provider);
    }

    @Override
    public Date getDateNotAfterFromCertificate(String storageName,
            String storagePassword, String provider, String loadType)
            throws CertexSecurityException {
        return service.getDateNotAfterFromCertificate(storageName,
                storagePassword, provider, loadType);
    }

    @Override
    public String getIinBinFromCertificateForSign(String keyStorePath,
            String password, TaxPayerTypeEnum signerType)
            throws CertexSecurityException {
        return service.getIinBinFromCertificateForSign(keyStorePath, password,
                signerType);
    }

    @Override
    public String getIinBinFromCertificateForSsl(String keyStorePath,
            String password, TaxPayerTypeEnum signerType)
            throws CertexSecurityException {
        return service.getIinBinFromCertificateForSsl(keyStorePath, password,
                signerType);
    }

    @Override
    public String getIinBinFromCertificate(KeyStoreEntry entry,
            TaxPayerTypeEnum signerType) throws CertexSecurityException {
        return service.getIinBinFromCertificate(entry, signerType);
    }

    /**
     * The store type is fixed to PKCS12 here; only the provider comes from the caller.
     */
    @Override
    public void changePassword(String keyStorePath, String oldPassword,
            String newPassword, String provider) throws CertexSecurityException {
        service.changePassword(keyStorePath, oldPassword, newPassword,
                "PKCS12", provider);
    }

    public boolean verifyPKCS7SignatureValue(byte[] asic)
            throws CertexSecurityException {
        return service.verifyPKCS7SignatureValue(asic);
    }

    @Override
    public boolean isXmlSigned(byte[] xmlData) throws CertexSecurityException {
        return service.isXmlSigned(xmlData);
    }

    @Override
    public byte[] getContentFromSignedMessage(byte[] cmsSignedMessage)
            throws CertexSecurityException {
        return service.getContentFromSignedMessage(cmsSignedMessage);
    }

    @Override
    public void getContentFromSignedStream(InputStream is, OutputStream os,
            CryptoProvider provider) throws CertexSecurityException {
        service.getContentFromSignedStream(is, os, provider);
    }

    @Override
    public byte[] getContentFromSignedXmlMessage(byte[] xmlData)
            throws CertexSecurityException {
        return service.getContentFromSignedXmlMessage(xmlData);
    }

    @Override
    public List<X509Certificate> getCertificatesList(String pathToKeyStore,
            String password, String keyStoreType, String provider)
            throws CertexSecurityException {
        return service.getCertificatesList(pathToKeyStore, password,
                keyStoreType, provider);
    }

    @Override
    public Map<String, String> getInstalledRootCertsPaths() {

        return service.getInstalledRootCertsPaths();
    }

    @Override
    public List<KeyStoreEntry> getAllKeyStoreEntries(String pathToKeyStore,
            String password, String keyStoreType, String provider)
            throws CertexSecurityException {
        return service.getAllKeyStoreEntries(pathToKeyStore, password,
                keyStoreType, provider);
    }

    /**
     * Reads the trust store password through PasswordCache from the external configuration. Each
     * of the three failure kinds is wrapped in the same key store message with no arguments, and
     * the cause is kept.
     */
    @Override
    public String getTrustStorePassword() throws CertexSecurityException {
        try {
            return PasswordCache
                    .getPasswordFromConfiguration(ExternalConfigurationParameter.TRUST_KEYSTORE_PASSWORD);
        } catch (SymmetricEncrypterException e) {
            throw new CertexSecurityException(
                    ExceptionKeyHolder.MESSAGE_ID_KEY_STORE, e, new String[0]);
        } catch (ConfigurationException e) {
            throw new CertexSecurityException(
                    ExceptionKeyHolder.MESSAGE_ID_KEY_STORE, e, new String[0]);
        } catch (ConfigurationParameterException e) {
            throw new CertexSecurityException(
                    ExceptionKeyHolder.MESSAGE_ID_KEY_STORE, e, new String[0]);
        }
    }

    /**
     * A null or empty array fails verification. The
     * first failing signer stops the loop, so later signers are not checked.
     */
    @Override
    public boolean verifySignersCertificates(
            SignatureInfoDto[] signatureInfoDtos, Date signDate)
            throws CertexSecurityException {
        final String methodName = "verifySignersCertificates";
        LOG.debugMethodStarts(methodName);

        boolean result = true;
        // Three checks run in order for each signer: key usage for signature, validity at both the
        // signer's own date and the given date, then revocation. Revocation comes last, so the
        // server is contacted only for a certificate that passed the local checks.
        if (signatureInfoDtos != null && signatureInfoDtos.length > 0) {
            for (SignatureInfoDto info : signatureInfoDtos) {
                X509Certificate signerCertificate = info.getCertificate();
                LOG.debugDuringMethodFlow(
                        methodName,
                        " checking signer certificate, s/n = {}",
                        CommonUtil.integerToHex(signerCertificate
                                .getSerialNumber()));
                try {
                    // A key usage failure is caught and turned into a false result instead of
                    // being thrown to the caller.
                    service.checkKeyUsageForSignature(signerCertificate);
                } catch (CertexSecurityException e) {
                    LOG.error(
                            " signer certificate is not for digital signature -> verification failed",
                            e);
                    result = false;
                    break;
                }
                // Both dates reach isCertificateActual as its varargs: the date stored in the
                // signer info and the date given by the caller.
                if (!isCertificateActual(signerCertificate, info.getSignDate(),
                        signDate)) {
                    LOG.error(
                            " signer certificate is not actual for dates: {}, {} -> verification failed",
                            info.getSignDate(), signDate);
                    result = false;
                    break;
                }
                // Uses the cached single-certificate check, so a serial already found revoked is
                // rejected without a server call.
                if (isCertificateRevoked(info.getCertificate())) {
                    LOG.error(" signer certificate is revoked -> verification failed");
                    result = false;
                    break;
                }
            }
        } else {
            LOG.debug(
                    " Signer certificates is null ! Digital signature is not valid -> failed");
            return false;
        }
        LOG.debugMethodEnds(methodName, result);
        return result;
    }

    /**
     * Returns an empty string when the data is not signed or the certificate has no X.500 subject.
     * For the two GOST key algorithms the subject is replaced by the form from
     * getNcaSubjectForNotification; for any other algorithm the full RFC 2253 name is returned.
     */
    @Override
    public String getCertificateSubjectNameFromXml(byte[] xmlData)
            throws CertexSecurityException {
        String subjectName = "";

        if (isXmlSigned(xmlData)) {
            X509Certificate cert = SignUtil.getCertificateFromXml(xmlData);

            X500Principal x500Principal = cert.getSubjectX500Principal();

            if (x500Principal != null) {
                String alg = cert.getPublicKey().getAlgorithm();

                // The algorithm name is compared exactly, so any other spelling falls through to
                // the plain subject name.
                if ("ECGOST3410".equals(alg)
                        || "ECGOST34310".equals(alg)) {
                    subjectName = getNcaSubjectForNotification(x500Principal
                            .getName());
                } else {
                    subjectName = x500Principal.getName();
                }
            }
        }
        return subjectName;
    }

    /**
     * Unlike getCertificateSubjectNameFromXml, this takes the name from getSubjectDN and has no
     * GOST special case; data that is not signed gives an empty string.
     */
    @Override
    public String getCertificateSubjectDNFromXml(byte[] xmlData)
            throws CertexSecurityException {
        String subjectName = "";

        if (isXmlSigned(xmlData)) {
            X509Certificate cert = SignUtil.getCertificateFromXml(xmlData);

            Principal principal = cert.getSubjectDN();

            if (principal != null) {
                subjectName = principal.getName();
            }
        }
        return subjectName;
    }

    /**
     * Returns false when the file already exists and true only after a fresh download has been
     * saved. A failed download or a failed save throws rather than returning false.
     */
    @Override
    public boolean downloadClientCertificate(
            DownloadCertificateEnum clientCertificateType)
            throws CertexSecurityException {
        boolean exist = false;

        File file = new File(clientCertificateType.getCertificatePath());

        // An existing file is kept as it is: its content is not read and nothing is fetched.
        if (file.exists()) {
            LOG.info(
                    "Certificate {} is already present in client certificate folder {}. Won't be fetched from server",
                    clientCertificateType.getCertificateFilename(),
                    clientCertificateType.getCertificatePath());
        } else {
            LOG.info(
                    "Certificate {} is NOT present in client certificate folder {}. Will be fetched from server",
                    clientCertificateType.getCertificateFilename(),
                    clientCertificateType.getCertificatePath());

            byte[] certBytes = getUnsecuredCertificateFacade()
                    .downloadClientCertificate(clientCertificateType);
            // A null or zero-length answer counts as a failed download and is thrown as an
            // exception.
            if (certBytes != null && certBytes.length != 0) {
                LOG.debug(
                        "Certificate bytes retrieved from server. Saving certificate to file={}.",
                        file.getAbsolutePath());
                try {
                    // Parent folders are made first so the save can go into a new certificate
                    // folder. The result of mkdirs is not checked, so a folder that cannot be made
                    // shows up as the save failure.
                    file.getAbsoluteFile().getParentFile().mkdirs();
                    FileUtil.saveFile(file.getPath(), certBytes);
                    exist = true;
                } catch (FileOperationException e) {
                    LOG.error(
                            "Failed to save certificate {} to file {}.",
                            e,
                            clientCertificateType.getCertificateFilename(),
                            file.getPath());
                    throw new CertexSecurityException(
                            "Failed to save certificate to file.", e);
                }
            } else {
                LOG.error("Error downloading certificate from server. Received result is null.");
                throw new CertexSecurityException(
                        "Failed to download trust certificate {} from server. Result returned is null.",
                        clientCertificateType
                                .getCertificateFilename());
            }
        }

        return exist;
    }

    @Override
    public boolean isServerCertificate(X509Certificate certificate)
            throws CertexSecurityException {
        return service.isServerCertificate(certificate);
    }

    @Override
    public boolean isCertificatePeriodValid(X509Certificate certificate,
            Date signDate) {

        return service.isCertificatePeriodValid(certificate, signDate);
    }

    /**
     * Signs only with an NCA key. A missing key description, a load failure and a key that fails
     * the type checks all end in the same exception, which lists the profile's name, BIN, RNN and
     * both key paths.
     */
    @Override
    public byte[] signXMLDSIG(byte[] xmlData, TaxPayerProfile taxPayerProfile)
            throws CertexSecurityException {
        final String methodName = "signXMLDSIG";
        LOG.debugMethodStarts(methodName, "Taxpayer profile: {}",
                taxPayerProfile.getName());
        KeyStoreEntry signKeyEntry = null;

        // A load failure is logged and swallowed here, so it surfaces as the uniform missing-key
        // exception below.
        if (service.isNcaSignKeyInfoPresentInProfile(taxPayerProfile)) {
            try {
                signKeyEntry = loadNcaUserKeyForSign(taxPayerProfile);
            } catch (CertexSecurityException e) {
                LOG.error(
                        "Exception occurs while getting NCA key for sign for taxpayer profile {}",
                        taxPayerProfile.getName(), e);
                signKeyEntry = null;
            }
        } else {
            LOG.debugDuringMethodFlow(methodName,
                    "Information about NCA key for sign is not set in taxpayer profile {}",
                    taxPayerProfile.getName());
        }
        // The expiration event fires whenever an entry was found, even if it lacks a private key
        // or certificate and signing is then refused.
        if (signKeyEntry != null) {
            checkNcaSignCertExpirationDate();
        }
        byte[] signedData = null;
        // Both the private key and the certificate are required because both are handed to the
        // service.
        if (signKeyEntry != null && signKeyEntry.getPrivateKey() != null
                && signKeyEntry.getCertificate() != null) {
            LOG.debugDuringMethodFlow(methodName,
                    "Taxpayer certificate DN: {}", signKeyEntry
                            .getCertificate().getSubjectDN().getName());
            LOG.debugDuringMethodFlow(
                    methodName,
                    "Taxpayer certificate s/n: {}",
                    CommonUtil.integerToHex(signKeyEntry.getCertificate()
                            .getSerialNumber()));
            signedData = service.signXMLDSIG(xmlData,
                    signKeyEntry.getCertificate(), signKeyEntry.getPrivateKey());
        } else {
            throw new CertexSecurityException(
                    ExceptionKeyHolder.MESSAGE_SEC_FAILED_TO_LOAD_CLIENT_KEY_FOR_SIGN,
                    taxPayerProfile.getName(), taxPayerProfile.getBin(),
                    taxPayerProfile.getRnn(),
                    taxPayerProfile.getPathToNcaGostKey(),
                    taxPayerProfile.getPathToNcaRsaSignKey());
        }
        LOG.debugMethodEnds(methodName);
        return signedData;
    }

    /**
     * Starts from the sign entry cached in the profile context and returns null when there is no
     * entry or when its algorithm or subject does not fit the taxpayer type. Only an unknown
     * taxpayer type throws.
     */
    @Override
    public KeyStoreEntry loadNcaUserKeyForSign(TaxPayerProfile taxPayerProfile)
            throws CertexSecurityException {
        final String methodName = "loadNcaUserKeyForSign";
        LOG.debugMethodStarts(methodName,
                "Taxpayer profile: {}, taxpayer type: {}, IIN/BIN: {}",
                taxPayerProfile.getName(), taxPayerProfile.getTaxPayerType(),
                taxPayerProfile.getBin());

        TaxPayerProfileContext entryCache = ClientContext.getInstance()
                .getProfileContext(taxPayerProfile);

        KeyStoreEntry keyEntry = entryCache.getSignKeyStoreEntry(false);

        // Natural persons and individual businessmen need an RSA key whose subject DN contains
        // "IIN" plus the profile's BIN value; for example, BIN 123456789012 gives the search text
        // IIN123456789012.
        if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayerProfile
                .getTaxPayerType())
                || TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN
                        .equals(taxPayerProfile.getTaxPayerType())) {
            String subjectPartValue = IIN_PARAM + taxPayerProfile.getBin();
            if (!checkKeyEntry(DigitalSignatureAlgorithm.RSA, keyEntry,
                    subjectPartValue)) {
                keyEntry = null;
            }
        } else if (TaxPayerTypeEnum.JURIDICAL_PERSON
                .equals(taxPayerProfile.getTaxPayerType())) {
            // Juridical persons need a key with either GOST algorithm and "BIN" plus the value in
            // the subject. The two algorithm checks run in turn, and the entry is kept if either
            // passes.
            String subjectPartValue = BIN_PARAM + taxPayerProfile.getBin();

            if (!(checkKeyEntry(DigitalSignatureAlgorithm.ECGOST3410, keyEntry,
                    subjectPartValue) || checkKeyEntry(
                        DigitalSignatureAlgorithm.ECGOST34310, keyEntry,
                        subjectPartValue))) {
                keyEntry = null;
            }
        } else {
            // A null taxpayer type also ends here, because equals on each enum constant is false
            // for null.
            throw new CertexSecurityException(
                    "Key type for given taxpayer type unknown.");
        }
        LOG.debugMethodEnds(methodName);
        return keyEntry;
    }

    /**
     * Always expects an RSA key, whatever the taxpayer type; only the subject prefix changes.
     * Unlike the sign variant it never throws, and any type other than juridical, null included,
     * gets the IIN prefix.
     */
    @Override
    public KeyStoreEntry loadNcaUserKeyForSSL(TaxPayerProfile taxPayerProfile) {
        final String methodName = "loadNcaUserKeyForSSL";
        LOG.debugMethodStarts(methodName,
                "Taxpayer profile: {}, taxpayer type: {}, IIN/BIN: {}",
                taxPayerProfile.getName(), taxPayerProfile.getTaxPayerType(),
                taxPayerProfile.getBin());

        TaxPayerProfileContext entryCache = ClientContext.getInstance()
                .getProfileContext(taxPayerProfile);

        KeyStoreEntry keyEntry = entryCache.getSslKeyStoreEntry(false);

        String subjectPartValue;

        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerProfile
                .getTaxPayerType())) {
            subjectPartValue = BIN_PARAM + taxPayerProfile.getBin();
        } else {
            subjectPartValue = IIN_PARAM + taxPayerProfile.getBin();
        }
        // A null cached entry or a mismatch returns null rather than failing.
        if (!checkKeyEntry(DigitalSignatureAlgorithm.RSA, keyEntry,
                subjectPartValue)) {
            keyEntry = null;
        }

        return keyEntry;
    }

    /**
     * True only when the entry exists, its algorithm name maps through KeyStoreUtil to algDest,
     * and its certificate subject DN contains subjectPart. A mapping failure is logged and counts
     * as no match.
     */
    private boolean checkKeyEntry(DigitalSignatureAlgorithm algDest,
            KeyStoreEntry keyEntry, String subjectPart) {
        if (keyEntry != null) {
            try {
                DigitalSignatureAlgorithm alg = KeyStoreUtil
                        .getAlgorithm(keyEntry.getAlgorithm());

                String name = keyEntry.getCertificate().getSubjectDN()
                        .getName();

                // contains is a plain substring test, so the prefix and number may appear anywhere
                // in the DN text.
                return algDest.equals(alg) && name.contains(subjectPart);
            } catch (CertexSecurityException e) {
                LOG.error(e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public void isCertificateValidityExpiresSoon(X509Certificate certificate)
            throws CertexSecurityException {
        service.isCertificateValidityExpiresSoon(certificate);
    }

    @Override
    public String getCertificateExpireDate(X509Certificate cert) {
        return service.getCertificateExpireDate(cert);
    }

    @Override
    public boolean isCertificateActual(X509Certificate certificate,
            Date... signDate) throws CertexSecurityException {
        return service.isCertificateActual(certificate, signDate);
    }

    /**
     * The signature value is checked only after every signer certificate passes. An empty or
     * failing certificate list returns false without checking the value.
     */
    @Override
    public boolean verifyXMLDSIG(byte[] dsig, Date singatureDate)
            throws CertexSecurityException {
        boolean valid = false;

        SignatureInfoDto[] signerCerts = service.getCertificatesFromXml(dsig);
        if (verifySignersCertificates(signerCerts, singatureDate)) {
            valid = service.verifyXmlSignatureValue(dsig);
        }
        return valid;
    }

    /**
     * Unlike the XML and stream variants, this fires the expiration event only once a complete key
     * with both a private key and a certificate has been loaded, and it fires it just before
     * signing.
     */
    @Override
    public byte[] signPKCS7(byte[] data, TaxPayerProfile taxPayerProfile)
            throws CertexSecurityException {
        final String methodName = "signPKCS7";

        LOG.debugMethodStarts(methodName, "Taxpayer profile: {}.",
                taxPayerProfile.getName());
        byte[] pkcs7Data = null;
        KeyStoreEntry signKeyEntry = null;

        if (service.isNcaSignKeyInfoPresentInProfile(taxPayerProfile)) {
            try {
                signKeyEntry = loadNcaUserKeyForSign(taxPayerProfile);
            } catch (CertexSecurityException e) {
                LOG.error(
                        "Exception occurs while getting NCA key for sign for taxpayer profile {}",
                        taxPayerProfile.getName(), e);
                signKeyEntry = null;
            }
        } else {
            LOG.debugDuringMethodFlow(methodName,
                    "Information about NCA key for sign is not set in taxpayer profile {}",
                    taxPayerProfile.getName());
        }

        if (signKeyEntry != null && signKeyEntry.getPrivateKey() != null
                && signKeyEntry.getCertificate() != null) {
            LOG.debugDuringMethodFlow(methodName,
                    "NCA key loaded. Trying to use it to sign data in PKCS#7.");

            checkNcaSignCertExpirationDate();

            pkcs7Data = service.signPKCS7WithNcaKey(data,
                    signKeyEntry.getPrivateKey(), signKeyEntry.getCertificate());
        } else {
            throw new CertexSecurityException(
                    ExceptionKeyHolder.MESSAGE_SEC_FAILED_TO_LOAD_CLIENT_KEY_FOR_SIGN,
                    taxPayerProfile.getName(), taxPayerProfile.getBin(),
                    taxPayerProfile.getRnn(),
                    taxPayerProfile.getPathToNcaGostKey(),
                    taxPayerProfile.getPathToNcaRsaSignKey());
        }

        LOG.debugMethodEnds(methodName);
        return pkcs7Data;
    }

    /**
     * Loads the key the same way as signXMLDSIG, firing the expiration event for any entry found,
     * and passes dataToSignLength to the service unchanged.
     */
    @Override
    public void signStreamInPKCS7(InputStream is, OutputStream os,
            int dataToSignLength, TaxPayerProfile taxPayerProfile)
            throws CertexSecurityException {
        final String methodName = "signStreamInPKCS7";
        LOG.debugMethodStarts(methodName, "Taxpayer profile: {}",
                taxPayerProfile.getName());

        KeyStoreEntry signKeyEntry = null;

        if (service.isNcaSignKeyInfoPresentInProfile(taxPayerProfile)) {
            try {
                signKeyEntry = loadNcaUserKeyForSign(taxPayerProfile);
            } catch (CertexSecurityException e) {
                LOG.error(
                        "Exception occurs while getting NCA key for sign for taxpayer profile {}",
                        taxPayerProfile.getName(), e);
                signKeyEntry = null;
            }
        } else {
            LOG.debugDuringMethodFlow(methodName,
                    "Information about NCA key for sign is not set in taxpayer profile {}",
                    taxPayerProfile.getName());
        }
        if (signKeyEntry != null) {
            checkNcaSignCertExpirationDate();
        }

        if (signKeyEntry != null && signKeyEntry.getPrivateKey() != null
                && signKeyEntry.getCertificate() != null) {
            service.signStreamInPKCS7(is, os, dataToSignLength,
                    signKeyEntry.getPrivateKey(), signKeyEntry.getCertificate());
        } else {
            throw new CertexSecurityException(
                    ExceptionKeyHolder.MESSAGE_SEC_FAILED_TO_LOAD_CLIENT_KEY_FOR_SIGN,
                    taxPayerProfile.getName(), taxPayerProfile.getBin(),
                    taxPayerProfile.getRnn(),
                    taxPayerProfile.getPathToNcaGostKey(),
                    taxPayerProfile.getPathToNcaRsaSignKey());
        }
        LOG.debugMethodEnds(methodName);
    }

    /**
     * Passes -1 as the length to the overload above, which hands it on unchanged.
     */
    @Override
    public void signStreamInPKCS7(InputStream is, OutputStream os,
            TaxPayerProfile taxPayerProfile) throws CertexSecurityException {
        signStreamInPKCS7(is, os, -1, taxPayerProfile);

    }

    /**
     * The boolean comes only from the signer certificate checks on the info parsed from the
     * stream; the parsing itself is left to the service with the given streams.
     */
    @Override
    public boolean verifyStreamPKCS7(InputStream is, OutputStream os,
            CryptoProvider provider, Date signDate)
            throws CertexSecurityException {
        SignatureInfoDto[] signerCerts = parseSignedPKCS7Stream(is, os,
                provider);
        return verifySignersCertificates(signerCerts, signDate);
    }

    @Override
    public SignatureInfoDto[] parseSignedPKCS7Stream(InputStream is,
            OutputStream os, CryptoProvider provider)
            throws CertexSecurityException {
        return service.parseSignedPKCS7Stream(is, os, provider);
    }

    @Override
    public KeyStoreEntry loadNcaUserKeyForSign(String fullPathToKey,
            String keyAndStorePassword) throws CertexSecurityException {
        return service
                .loadNcaUserKeyForSign(fullPathToKey, keyAndStorePassword);
    }

    @Override
    public KeyStoreEntry loadNcaUserKeyForSSL(String fullPathToKey,
            String keyAndStorePassword) throws CertexSecurityException {
        return service
                .loadNcaUserKeyForSSL(fullPathToKey, keyAndStorePassword);
    }

    @Override
    public KeyStoreEntry loadNcaUserKey(String storageType, String containerPath,
            String certificateIdentifier, String password) throws CertexSecurityException {

        return service.loadNcaUserKey(storageType, containerPath, certificateIdentifier, password);
    }
    

    @Override
    public Set<String> loadTokenTerminals(String storageType) throws CertexSecurityException {
        return service.loadTokenTerminals(storageType);
    }

    @Override
    public CertificateAuthority getCertificateAuthorityByIssuerName(
            X509Certificate certificate) throws CertexSecurityException {
        return service.getCertificateAuthorityByIssuerName(certificate);
    }

    @Override
    public List<KeyStoreEntry> loadNcaTokenKeysForSign(String storageType, String storageName,
                                                       String password) throws CertexSecurityException {

        return service.loadNcaTokenKeysForSign(storageType, storageName, password);
    }

    @Override
    public List<KeyStoreEntry> loadNcaTokenKeysForSSL(String storageType, String storageName,
                                                       String password) throws CertexSecurityException {

        return service.loadNcaTokenKeysForSSL(storageType, storageName, password);
    }

    /**
     * Loads the SSL certificate through the service and checks it for SSL use. A failure in either
     * step is logged by its message and reported as false.
     */
    @Override
    public boolean checkNcaCertificateForSSL(String fullPathToKey, String password) {
        boolean result;
        try {
            X509Certificate x509Certificate = service.getNcaCertificateForSSL(fullPathToKey, password);
            service.checkCertificateForSSL(x509Certificate);
            result =  true;
        } catch (CertexSecurityException e) {
            LOG.error(e.getLocalizedMessage());
            result =  false;
        }
        return result;
    }

    /**
     * Same SSL check for an entry that is already loaded, with failures logged and reported as
     * false.
     */
    @Override
    public boolean checkNcaCertificateForSSL(KeyStoreEntry entry) {
        boolean result;
        try {
            X509Certificate x509Certificate = entry.getCertificate();
            service.checkCertificateForSSL(x509Certificate);
            result =  true;
        } catch (CertexSecurityException e) {
            LOG.error(e.getLocalizedMessage());
            result =  false;
        }
        return result;
    }

    /**
     * Opens the store as PKCS12 with the Kalkan provider, takes the GOST entry that KeyStoreUtil
     * finds, and checks its validity period at date. A store without such an entry gives false.
     */
    @Override
    public boolean isGostCertificateValid(String keyStorePath, String password, Date date)
            throws CertexSecurityException {
        KeyStoreEntry gost = KeyStoreUtil.findGostEntry(KeyStoreUtil.loadKeyStore(keyStorePath, password, PKCS12, KALKAN));
        return gost != null && service.isCertificatePeriodValid(gost.getCertificate(), date);
    }

    /**
     * The key generation service answers with a PKCS#12 store holding the new key and certificate,
     * protected by the RNN that the request carries.
     */
    @Override
    public void requestNewGOSTCertificate(String rnn, String keyStorePath, String password)
            throws CertexSecurityException {
        // The endpoint is the configured certification centre address plus "/gdms"; the two
        // numbers go to SonoHttpParams as they stand.
        byte[] store = SonoGdmsAdapterService.getInstance().createGdmsKeys(rnn, getNcaRequestUrl() + "/gdms",
                new SonoHttpParams(30000, 60000));
        // An empty answer stops here, before any temporary file is made.
        if (store == null || store.length == 0) {
            throw new CertexSecurityException("No key received from the key generation service for RNN {}", rnn);
        }
        File tmp = null;
        try {
            // The answer is written to a temporary file because KeyStoreUtil loads stores from a
            // path. The finally block removes the file whether or not the import succeeds.
            tmp = File.createTempFile("gdms", ".p12");
            FileUtil.saveFile(tmp.getPath(), store);
            // The temporary store is opened with the RNN as its password. Only entries that carry
            // a private key are copied, each under its own alias, into the target store.
            for (KeyStoreEntry e : KeyStoreUtil.loadKeyStore(tmp.getPath(), rnn, PKCS12, KALKAN).getEntries()) {
                if (e.getPrivateKey() != null) {
                    KeyStoreUtil.addEntry(keyStorePath, password, PKCS12, KALKAN, e.getAlias(), e.getCertificate(), e.getPrivateKey());
                }
            }
        } catch (IOException | FileOperationException e) {
            throw new CertexSecurityException("Cannot store the new GOST key.", e);
        } finally {
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    /**
     * Sends a PKCS#10 request, signed with the new key, to the certification centre and stores the
     * issued certificate with the key.
     */
    @Override
    public void requestNewRsaCertificate(String keyStorePath, String password) throws CertexSecurityException {
        // The existing GOST certificate supplies the subject name for the request, so a store
        // without one is refused before any key is made.
        KeyStoreEntry gost = KeyStoreUtil.findGostEntry(KeyStoreUtil.loadKeyStore(keyStorePath, password, PKCS12, KALKAN));
        if (gost == null) {
            throw new CertexSecurityException("No GOST certificate in key store {}", keyStorePath);
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // A fresh 2048-bit RSA pair is made for each request; its private key is stored only
            // if a certificate comes back.
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            // Builds the certification request info as a DER SEQUENCE (tag 0x30) of the version
            // INTEGER 0, the subject's DER name, the public key in its X.509 encoded form and an
            // empty context-specific [0] attribute set.
            byte[] info = der(0x30, new byte[]{2, 1, 0}, gost.getCertificate().getSubjectX500Principal().getEncoded(),
                    pair.getPublic().getEncoded(), new byte[]{(byte) 0xA0, 0});
            // The request info bytes are signed with the new private key, as PKCS#10 requires.
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(pair.getPrivate());
            signature.update(info);
            byte[] sig = signature.sign();
            // The outer SEQUENCE wraps the info, an algorithm SEQUENCE of the fixed identifier
            // bytes followed by a DER NULL, and the signature as a BIT STRING (tag 3) whose
            // leading zero byte states that no bits are unused.
            byte[] request = der(0x30, info, der(0x30, new byte[]{6, 9, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 1, 1, 0x0B},
                    new byte[]{5, 0}), der(3, new byte[]{0}, sig));

            // The request goes to the configured address plus "/pkcs10"; turning on output makes
            // HttpURLConnection send it as a POST.
            HttpURLConnection connection = (HttpURLConnection) new URL(getNcaRequestUrl() + "/pkcs10").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/pkcs10");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(request);
            }
            X509Certificate cert;
            // The response body must hold a certificate that CertificateFactory can read. An HTTP
            // error status makes getInputStream throw IOException, which is wrapped below.
            try (InputStream is = connection.getInputStream()) {
                cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(is);
            }
            // The alias is "rsa" followed by the issued serial in hex, so the new certificate gets
            // an entry of its own next to the GOST one.
            KeyStoreUtil.addEntry(keyStorePath, password, PKCS12, KALKAN,
                    "rsa" + CommonUtil.integerToHex(cert.getSerialNumber()), cert, pair.getPrivate());
        } catch (IOException | GeneralSecurityException e) {
            throw new CertexSecurityException("RSA certificate request failed.", e);
        }
    }

    /**
     * Joins the parts and puts the tag byte and a DER length in front of them. A length below 128
     * takes one byte; a larger one takes 0x80 plus a byte count, then the length big-endian. For
     * example, 300 body bytes give 0x82 0x01 0x2C, and 100 give 0x64.
     */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part, 0, part.length);
        }
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 0x80) {
            out.write(n);
        } else {
            // Picks the fewest length bytes: 1 below 256, 2 below 65536, otherwise 3.
            int bytes = n < 0x100 ? 1 : n < 0x10000 ? 2 : 3;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                // ByteArrayOutputStream.write keeps only the low eight bits, so shifting and
                // writing gives each length byte from most to least significant.
                out.write(n >> (8 * i));
            }
        }
        out.write(body.toByteArray(), 0, n);
        return out.toByteArray();
    }

    /**
     * Reads the certification centre address from the external client configuration. Either
     * configuration failure becomes a security exception, so both request methods fail before any
     * network call.
     */
    private String getNcaRequestUrl() throws CertexSecurityException {
        try {
            return ((AbstractClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class))
                    .getParameter(ExternalConfigurationParameter.NCA_REQUEST_URL);
        } catch (ConfigurationException | ConfigurationParameterException e) {
            throw new CertexSecurityException("Certification centre address is not set.", e);
        }
    }

    /**
     * The store type is fixed to PKCS12, and the entry to drop is picked by its certificate, not
     * by an alias.
     */
    @Override
    public void deleteKeyStoreEntry(String keyStorePath, String password, X509Certificate certificate, String provider)
            throws CertexSecurityException {
        KeyStoreUtil.deleteEntry(keyStorePath, password, PKCS12, provider, certificate);
    }

    /**
     * A missing file is skipped and a failed delete is only logged; nothing is thrown.
     */
    @Override
    public void deleteKeyStoreFile(String keyStorePath) {
        File file = new File(keyStorePath);
        if (file.exists() && !file.delete()) {
            LOG.error("Cannot delete key store file {}", keyStorePath);
        }
    }

    /**
     * isFile is false both for a folder and for a missing path, so only a regular file counts.
     */
    @Override
    public boolean isPersonalCertInfoFileExistInGdmsFolder(String gdmsFolder) {
        return new File(gdmsFolder, PERSONAL_CERT_INFO_FILE).isFile();
    }

    /**
     * Keeps only end-entity certificates: getBasicConstraints returns -1 unless the certificate is
     * a CA, so CA certificates in the folder are dropped.
     */
    @Override
    public List<X509Certificate> getPersonalCertificatesStructs(String gdmsFolder) throws CertexSecurityException {
        List<X509Certificate> result = new ArrayList<X509Certificate>();
        for (X509Certificate cert : readFolderCertificates(gdmsFolder)) {
            if (cert.getBasicConstraints() < 0) {
                result.add(cert);
            }
        }
        return result;
    }

    /**
     * True when there are no personal certificates, or when any of them has an issuer that is not
     * the subject of a certificate in the folder or of an installed root. Issuers are matched by
     * X.500 name only.
     */
    @Override
    public boolean isNeedLoadRootCertificatesFromLdap(String gdmsFolder, List<X509Certificate> personalCerts)
            throws CertexSecurityException {
        if (personalCerts == null || personalCerts.isEmpty()) {
            return true;
        }
        Set<X500Principal> roots = new HashSet<X500Principal>();
        for (X509Certificate cert : readFolderCertificates(gdmsFolder)) {
            roots.add(cert.getSubjectX500Principal());
        }
        // Each installed root is loaded from the path in the map key, with the map value as the
        // provider.
        for (Map.Entry<String, String> root : getInstalledRootCertsPaths().entrySet()) {
            roots.add(loadCertificateFromFile(root.getKey(), root.getValue()).getSubjectX500Principal());
        }
        for (X509Certificate cert : personalCerts) {
            if (!roots.contains(cert.getIssuerX500Principal())) {
                return true;
            }
        }
        return false;
    }

    /**
     * All certificates of the certificate files (DER, PEM or PKCS#7) lying in the folder.
     */
    private List<X509Certificate> readFolderCertificates(String folder) throws CertexSecurityException {
        List<X509Certificate> result = new ArrayList<X509Certificate>();
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".cer") || name.endsWith(".crt") || name.endsWith(".p7b") || name.endsWith(".p7c"))) {
                try (InputStream is = new FileInputStream(file)) {
                    // generateCertificates returns every certificate in a file, so a PKCS#7 bundle
                    // can add several entries.
                    for (Certificate cert : CertificateFactory.getInstance("X.509").generateCertificates(is)) {
                        result.add((X509Certificate) cert);
                    }
                } catch (IOException | GeneralSecurityException e) {
                    throw new CertexSecurityException("Cannot read certificate file " + file, e);
                }
            }
        }
        return result;
    }

    /**
     * Fires the NCA sign certificate expiration check event.
     * 
     * @return true if the event was processed with a positive result
     */
    private boolean checkNcaSignCertExpirationDate() {
        return ProsessingResult.POSITIVE.equals(ClientContext.getInstance()
                .processEvent(
                        ApplicationEventType.CHECK_NCA_SIGN_CERT_EXPIRATION_DATE));
    }

    /**
     * Looked up on first use and then reused for the life of this instance.
     */
    private ServerCertexAdapterFacade getCertexAdapterFacade() {
        if (certexAdapterFacade == null) {
            certexAdapterFacade = ServiceLocator.getInstance(
                    true).getService(
                    "ServerCertexAdapterFacade",
                    ServerCertexAdapterFacade.class);
        }
        return certexAdapterFacade;
    }

    /**
     * Same lazy lookup, here for the unsecured facade.
     */
    private UnsecuredCertificateFacade getUnsecuredCertificateFacade() {
        if (unsecCertificateFacade == null) {
            unsecCertificateFacade = ServiceLocator.getInstance(true)
                    .getService("UnsecuredCertificateFacade",
                            UnsecuredCertificateFacade.class);
        }
        return unsecCertificateFacade;
    }

    /**
     * Builds the subject shown for GOST certificates: a fixed organization followed by the OU read
     * from the full subject name, in the form O=...,OU=....
     */
    private String getNcaSubjectForNotification(String certificateSubjectName) {
        StringBuilder builder = new StringBuilder();

        // The organization is fixed text written as Unicode escapes and is not taken from the
        // certificate.
        builder.append("O=").append("\u041a\u0413\u0414 \u041c\u0424 \u0420\u041a");
        builder.append(",");
        builder.append("OU=")
                .append(CertificateUtil
                        .getSubjectOU(certificateSubjectName));

        return builder.toString();
    }

}
