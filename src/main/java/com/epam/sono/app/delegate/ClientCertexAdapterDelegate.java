package com.epam.sono.app.delegate;

import com.epam.sono.business.common.security.model.DownloadCertificateEnum;
import com.epam.sono.business.common.security.model.KeyStoreEntry;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.firstlinesoftware.crypto.CryptoProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contract for client-side certificate, key storage, signing and verification operations. Most
 * operations report failure by throwing CertexSecurityException. The key store checks
 * isClientKeyStoreValid, isClientKeyStorageValid and isClientKeyValid declare no checked exception
 * and answer only through their boolean result. The same holds for isCertificatesRevoked,
 * isCertificatePeriodValid, getCertificateExpireDate and checkNcaCertificateForSSL. Several
 * operations come in pairs: one for signing and one for SSL, or one taking a TaxPayerProfile and
 * one taking an explicit path and alias. The pairs do not all declare the same exceptions. For
 * example, loadNcaUserKeyForSSL(TaxPayerProfile) declares none, while its signing counterpart
 * declares CertexSecurityException. Byte array and stream forms exist for PKCS7 content and
 * signing. The verification methods take an infoDate that the certificate checks are made against.
 */
public interface ClientCertexAdapterDelegate {
    /**
     * Method for checking certificate for revoked
     *
     * @param certificate Certificate to be checked
     * @return true if the certificate has been revoked, otherwise false
     * @throws CertexSecurityException
     */
    boolean isCertificateRevoked(X509Certificate certificate) throws CertexSecurityException;

    /**
     * Проверка сертификатов на отзыв.
     *
     * @param certificates - массив сертификатов для проверки.
     * @return - мап ответа по сертификатам
     */
    Map<X509Certificate, Boolean> isCertificatesRevoked(X509Certificate []certificates);

    /**
     * Loading certificate from file using provided crypto provider.
     *
     * @param filePath Certificate file path.
     * @param provider Crypto provider name.
     * @return Loaded X509 certificate.
     * @throws CertexSecurityException
     */
    X509Certificate loadCertificateFromFile(String filePath, String provider) throws CertexSecurityException;

    /**
     * Validation of client key store configuration, checks that password is valid, file exists and config is correct.
     *
     * @param pathToKeyStore           path to key store file
     * @param password key storage password
     * @param providerName       crypto provider name
     * @return true if entry is valid
     */
    boolean isClientKeyStoreValid(String pathToKeyStore, String password, String providerName);

    /**
     * Checks that the key file is present in the specified key storage.
     *
     * @param storageType           key storage type
     * @param containerName key storage path
     * @param storagePassword       key storage password
     * @param provider        crypto provider name
     * @return true key files exists in the key storage
     */
    boolean isClientKeyStorageValid(String storageType, String containerName, String storagePassword, String provider);

    /**
     * Checks that the key entry is present in the specified key storage and password to it is correct.
     *
     * @param storageType           key storage type
     * @param containerName key storage path
     * @param keyAlias       key entry alias
     * @param keyAliasPassword          key password
     * @param provider      crypto provider name
     * @return true key entry exists in the key storage and password to it is correct
     */
    boolean isClientKeyValid(String storageType, String containerName, String keyAlias, String keyAliasPassword, String provider);

    /**
     * Retrieve certificate notAfter date
     *
     * @param storageName           key storage file name
     * @param storagePassword key storage password
     * @param provider       crypto provider name
     * @param loadType          key algorithm of the entry
     * @return {@link java.util.Date} with certificate notAfter date
     * @throws CertexSecurityException
     */
    Date getDateNotAfterFromCertificate(String storageName, String storagePassword, String provider, String loadType) throws CertexSecurityException;

    /**
     * Method for retrieving iinBin from certificate for signing.
     *
     * @param storePath    Path to local storage for certificates.
     * @param password        Password of local storage.
     * @param taxPayerType Indicates type of tax payer.
     * @return Returns iin or bin of certificate.
     * @throws CertexSecurityException
     */
    String getIinBinFromCertificateForSign(String storePath, String password, TaxPayerTypeEnum taxPayerType) throws CertexSecurityException;

    /**
     * Method for retrieving iinBin from certificate for SSL.
     *
     * @param storePath Path to local storage for certificates.
     * @param password     Password of local storage.
     * @param taxPayerType Indicates type of tax payer.
     * @return Returns iin or bin of certificate.
     * @throws CertexSecurityException
     */
    String getIinBinFromCertificateForSsl(String storePath, String password, TaxPayerTypeEnum taxPayerType) throws CertexSecurityException;

    /**
     * Method for retrieving iinBin from certificate.
     *
     * @param keyStoreEntry certificate entry with key values and usage type
     * @param taxPayerType  Indicates type of tax payer.
     * @return Returns iin or bin of certificate.
     * @throws CertexSecurityException
     */
    String getIinBinFromCertificate(KeyStoreEntry keyStoreEntry, TaxPayerTypeEnum taxPayerType) throws CertexSecurityException;

    /**
     * Method for changing password.
     *
     * @param storePath   Path to local storage.
     * @param oldPassword Old password.
     * @param newPassword New password.
     * @param provider       Crypto provider name.
     * @throws CertexSecurityException
     */
    void changePassword(String storePath, String oldPassword, String newPassword, String provider) throws CertexSecurityException;

    /**
     * Method for checking that xml was signed by own certificate
     *
     * @param xml byte array with xdoc, xzip or xml
     * @return true if xml signed by own certificate
     * @throws CertexSecurityException
     */
    boolean isXmlSigned(byte[] xml) throws CertexSecurityException;

    /**
     * Method for getting content from signed message.
     *
     * @param signedMessage - byte array of signed PKCS7 data
     * @return byte array of content of signed data.
     * from PKCS7
     * @throws CertexSecurityException
     */
    byte[] getContentFromSignedMessage(byte[] signedMessage) throws CertexSecurityException;

    /**
     * Method for getting content from signed stream.
     *
     * @param signedStream        stream of signed PKCS7 data
     * @param content             stream the content of signed data is written to
     * @param externalCertStorage Trust store.
     * @throws CertexSecurityException
     */
    void getContentFromSignedStream(InputStream signedStream, OutputStream content, CryptoProvider externalCertStorage) throws CertexSecurityException;

    /**
     * extract xml from signed xml.
     *
     * @param signedXml   - Array of bytes that contains signed XML document
     * @return XML unsigned
     * @throws CertexSecurityException
     */
    byte[] getContentFromSignedXmlMessage(byte[] signedXml) throws CertexSecurityException;

    /**
     * Parse all client's certificate from key storage
     *
     * @param pathToKeyStore           path to key store file
     * @param password key storage password
     * @param keyStoreType       key store type
     * @param provider        crypto provider name
     * @return list of generated certificate
     * @throws CertexSecurityException
     */
    List<X509Certificate> getCertificatesList(String pathToKeyStore, String password, String keyStoreType, String provider) throws CertexSecurityException;

    /**
     * Return map with installed root certificates with paths
     *
     * @return map with installed root certificates
     */
    Map<String,String> getInstalledRootCertsPaths();

    /**
     * Parse all client's certificate from key storage
     *
     * @param pathToKeyStore           path to key store file
     * @param password key storage password
     * @param keyStoreType       key store type
     * @param provider        crypto provider name
     * @return list with all certificates from the keystore
     * @throws CertexSecurityException
     */
    List<KeyStoreEntry> getAllKeyStoreEntries(String pathToKeyStore, String password, String keyStoreType, String provider) throws CertexSecurityException;

    /**
     * Returns password to client trust storage
     * @return password to client trust storage
     * @throws CertexSecurityException
     */
    String getTrustStorePassword() throws CertexSecurityException;

    
    /**
     * Ckack that Signature list has valid certificate
     * 
     * @param signatures list of signature info objects
     * @param infoDate conditional date of sign(getting from message) or current if signatures info does not have valid date of sign
     * @return true when all certificates of signes is valid
     * @throws CertexSecurityException
     */
    boolean verifySignersCertificates(SignatureInfoDto[] signatures, Date infoDate) throws CertexSecurityException;
    
    /**
     * Get subject name from certificate of xml sign
     * @param xml Content of XML
     * @return subject name
     * @throws CertexSecurityException
     */
    String getCertificateSubjectNameFromXml(byte[] xml) throws CertexSecurityException;
    
    /**
     * Get subject DN from certificate of xml sign
     * @param xml Content if XML
     * @return subject DN value
     * @throws CertexSecurityException
     */
    String getCertificateSubjectDNFromXml(byte[] xml) throws CertexSecurityException;
    
    /**
     * Download client certificate from server
     * 
     * @param downloadType type of certificate download
     * @return True if client certificates download from server is success
     * @throws CertexSecurityException
     */
    boolean downloadClientCertificate(DownloadCertificateEnum downloadType) throws CertexSecurityException;
    
    /**
     * Checks that certificate is the certificate of this server
     * 
     * @param certificate Instance of X509 certificate
     * @return True if current certificate is server certificate
     * @throws CertexSecurityException
     */
    boolean isServerCertificate(X509Certificate certificate) throws CertexSecurityException;
    
    
    /**
     * Checks that date is in certificate valid period
     * @param certificate Certificate
     * @param date Checking date
     * @return True, if date is in certificate valid period, false - otherwise
     */
    boolean isCertificatePeriodValid(X509Certificate certificate, Date date);

    /**
     * Loads NCA user certificate and private key for signing.
     * @param taxPayerProfile  needed for certificates filtering by iin/bin and by certificate type
     * @return KeyStoreEntry with user certificate in one element chain anyway
     *         user private key
     *
     * @throws CertexSecurityException
     */
    KeyStoreEntry loadNcaUserKeyForSign(TaxPayerProfile taxPayerProfile) throws CertexSecurityException;

    /**
     * Loads NCA user certificate and private key for SSL.
     * @param taxPayerProfile  needed for certificates filtering by iin/bin and by certificate type
     * @return KeyStoreEntry with user certificate in one element chain anyway
     *         user private key
     */
    KeyStoreEntry loadNcaUserKeyForSSL(TaxPayerProfile taxPayerProfile);

    /**
     * Import trusted certificate in client trust storage.
     *
     * @param filePath Path to certificate file.
     * @param certificateAuthority Certifying center which issued certificate.
     * @param trustForSsl Check when trust for SSL
     * @param signAlgorithm Algorithm name or null for default
     * @return map with import results
     * @throws CertexSecurityException
     */
    Map<String,String> importTrustCert(String filePath, CertificateAuthority certificateAuthority, boolean trustForSsl, DigitalSignatureAlgorithm signAlgorithm) throws CertexSecurityException;

    /**
     * Checks whether the validity of a certificate expires soon
     *
     * @param certificate Certificate to be checked
     * @throws CertexSecurityException - when certificate validity expires soon
     */
    void isCertificateValidityExpiresSoon(X509Certificate certificate) throws CertexSecurityException;
    
    /**
     * Получаем дату окончания срока сертификата
     * 
     * @param certificate - сертификат
     * @return Дата окончания срока сертификата
     */
    String getCertificateExpireDate(X509Certificate certificate);
    
    /**
     * Проверка актуальности сертификата на дату проверки или дату подписи.
     * Если переданы несколько дат возвращается TRUE если хотябы одна из них соответствует актуальности сертификата.
     * 
     * @param certificate Проверяемый сертификат 
     * @param dates Даты на которые проверяется актуальность сертификата.   
     * @return - TRUE Если дата проверяемого сертификата идет после одной из передаваемых дат
     */
    boolean isCertificateActual(X509Certificate certificate, Date ... dates) throws CertexSecurityException;

    /**
     * XMLDsig signature method
     *
     * @param xml            XML document to process
     * @return Signed XML document
     * @throws CertexSecurityException
     */
    byte[] signXMLDSIG(byte[] xml, TaxPayerProfile taxPayerProfile) throws CertexSecurityException;

    /**
     * XMLDSIG verification method
     *
     * @param stb         Signed XML document
     * @return result of verification
     * @throws CertexSecurityException
     */
    boolean verifyXMLDSIG(byte[] stb, Date infoDate) throws CertexSecurityException;

    /**
     * Signs provided data in PKCS7 format using NCA certificate on provided keystore
     *
     * @param data            Data to be signed
     * @param taxPayerProfile tax payer profile with user certificate params for signing
     * @return Signed data in PKCS7 format
     * @throws CertexSecurityException
     */
    byte[] signPKCS7(byte[] data, TaxPayerProfile taxPayerProfile) throws CertexSecurityException;
    
    /**
     * Signs stream, result will write to OutputStream.
     * 
     * @param in - Data stream needs to be signed
     * @param outputStream - Stream for writing signed data
     * @param storeData - FLag indicates that signature must include input data.
     * @throws CertexSecurityException
     */
    void signStreamInPKCS7(InputStream in, OutputStream outputStream, int storeData, TaxPayerProfile taxPayerProfile) throws CertexSecurityException;
    
    /**
     * Sign document with uploading document data into pkcs7 container
     * 
     * @param in Stream with document content needed to sign
     * @param outputStream out container
     * @throws CertexSecurityException 
     */
    void signStreamInPKCS7(InputStream in, OutputStream outputStream, TaxPayerProfile taxPayerProfile) throws CertexSecurityException;

    /**
     * Verify signature for PKCS7 document.
     *
     * @param document            Document contains signature and data.
     * @param result              Out stream for data from signature
     * @param externalCertStorage Trust store.
     * @return True if signature is valid, otherwise - false.
     * @throws CertexSecurityException
     */
    boolean verifyStreamPKCS7(InputStream document, OutputStream result, CryptoProvider externalCertStorage, Date infoDate) throws CertexSecurityException;

    /**
     * Parse signature to key-value storage which contains cert, signature value, doc digest, iin, bin.
     * 
     * @param document which must be verified
     * @throws CertexSecurityException
     */
    SignatureInfoDto[] parseSignedPKCS7Stream(InputStream document, OutputStream result, CryptoProvider externalCertStorage) throws CertexSecurityException;

    /**
     * Loads NCA user certificate and private key for signing.
     *
     * @param keyStorageFilePath user store path
     * @param keyStoreEntryAlias  user store alias
     * @return KeyStoreEntry with user certificate in one element chain anyway
     *         user private key
     * @throws CertexSecurityException
     */
    KeyStoreEntry loadNcaUserKeyForSign(String keyStorageFilePath, String keyStoreEntryAlias) throws CertexSecurityException;

    /**
     * Loads NCA user certificate and private key for ssl.
     *
     * @param keyStorageFilePath user store path
     * @param keyStoreEntryAlias  user store alias
     * @return KeyStoreEntry with user certificate in one element chain anyway
     *         user private key
     * @throws CertexSecurityException
     */
    KeyStoreEntry loadNcaUserKeyForSSL(String keyStorageFilePath, String keyStoreEntryAlias) throws CertexSecurityException;

    /**
     * Load key for signing.
     *
     * @param storageType Type of key storage.
     * @param containerPath Path to key storage.
     * @param certificateIdentifier Alias of certificate.
     * @param password Password of private key.
     * @return KeyStoreEntry with user certificate in one element chain anyway
     *         user private key.
     */
    KeyStoreEntry loadNcaUserKey(String storageType, String containerPath, String certificateIdentifier, String password) throws CertexSecurityException;


    /**
     * Loads all available token terminals of the storage.
     *
     * @return set contains local slot id for terminals
     * @throws CertexSecurityException
     */
    Set<String> loadTokenTerminals(String storageName) throws CertexSecurityException;

    /**
     * Token counterpart of loadNcaUserKeyForSign. It takes a storage type, a storage name and a PIN
     * instead of a key store path, and returns a list instead of a single KeyStoreEntry, so callers must handle
     * zero or several matching entries.
     */
    List<KeyStoreEntry> loadNcaTokenKeysForSign(String storageType, String storageName, String pin) throws CertexSecurityException;

    /**
     * Token counterpart of loadNcaUserKeyForSSL, with the same parameters as the signing variant
     * above. Like that variant, it returns a list, so callers must handle zero or several entries.
     */
    List<KeyStoreEntry> loadNcaTokenKeysForSSL(String storageType, String storageName, String pin) throws CertexSecurityException;
    /**
     * Finds certificate authority by issuer name of the certificate
     *
     * @return certificate authority of the certificate
     * @throws CertexSecurityException
     */
    CertificateAuthority getCertificateAuthorityByIssuerName(X509Certificate certificate) throws CertexSecurityException;

    /**
     * Variant that takes a key store file link and password. It declares no checked exception, so
     * callers receive only a boolean.
     */
    boolean checkNcaCertificateForSSL(String keyStoreFileLink, String password);

    /**
     * Variant for an entry that is already loaded. It also declares no checked exception.
     */
    boolean checkNcaCertificateForSSL(KeyStoreEntry keyStoreEntry);

    /**
     * @return true if the key store holds a GOST certificate valid on the date
     */
    boolean isGostCertificateValid(String keyStorePath, String password, Date date) throws CertexSecurityException;

    /**
     * Requests a new GOST key and certificate for the taxpayer RNN and adds them to the key store.
     */
    void requestNewGOSTCertificate(String rnn, String keyStorePath, String password) throws CertexSecurityException;

    /**
     * Makes a new RSA key for the owner of the key store's GOST certificate, has its certificate
     * issued and adds both to the key store.
     */
    void requestNewRsaCertificate(String keyStorePath, String password) throws CertexSecurityException;

    void deleteKeyStoreEntry(String keyStorePath, String password, X509Certificate certificate, String provider) throws CertexSecurityException;

    void deleteKeyStoreFile(String keyStorePath);

    /**
     * @return true if the GDMS key folder holds the file describing the personal certificates
     */
    boolean isPersonalCertInfoFileExistInGdmsFolder(String gdmsFolder);

    /**
     * @return the personal (non-CA) certificates found in the GDMS key folder
     */
    List<X509Certificate> getPersonalCertificatesStructs(String gdmsFolder) throws CertexSecurityException;

    /**
     * @return true if the issuer of a personal certificate is neither in the folder nor among the
     *         installed root certificates, or there is no personal certificate to tell the issuer
     */
    boolean isNeedLoadRootCertificatesFromLdap(String gdmsFolder, List<X509Certificate> personalCerts) throws CertexSecurityException;

}
