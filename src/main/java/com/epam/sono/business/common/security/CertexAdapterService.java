package com.epam.sono.business.common.security;

import com.epam.sono.business.common.security.model.RootCertificateDTO;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.firstlinesoftware.crypto.CryptoProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Adapter service for cert-ex jar.
 */
public interface CertexAdapterService {


    /**
     * Verify common digital signature value.
     * @param document   single signed data to process.
     * @return                      signature verification result.
     * @throws CertexSecurityException if anything went wrong.
     */
    boolean verifyPKCS7SignatureValue(byte[] document) throws CertexSecurityException;

    /**
     * Return content signed in byte array.
     * @param signedMessage signed byte array
     * @return extracted content
     * @throws CertexSecurityException if anything went wrong
     */
    byte[] getContentFromSignedMessage(byte[] signedMessage) throws CertexSecurityException;

    /**
     * Sign data by xml dsig and key. xml dsig. By putting an additional level to the XML file.
     * @param data              xml body to be signed.
     * @param certificate       owner's certificate.
     * @param privateKey        owner's private key.
     * @param signPath place in xml to append signature
     * @return                  byte array with xml signature fnodom. Can be a single fnodom or collection.
     * @throws CertexSecurityException if anything went wrong.
     */
    byte[] signXMLDSIG(byte[] data, X509Certificate certificate,
    		PrivateKey privateKey, String signPath) throws CertexSecurityException;


    /**
     * Sign data by xml dsig and key.
     * @param data              xml body to be signed.
     * @param certificate       owner's certificate.
     * @param privateKey        owner's private key.
     * @return                  byte array with xml signature fnodom. Can be a single fnodom or collection.
     * @throws CertexSecurityException if anything went wrong.
     */
    byte[] signXMLDSIG(byte[] data, X509Certificate certificate,
            PrivateKey privateKey) throws CertexSecurityException;

    /**
     * Return content from xml signed message.
     * @param document signed byte array
     * @return extracted content
     * @throws CertexSecurityException if anything went wrong
     */
    byte[] getContentFromSignedXmlMessage(byte[] document) throws CertexSecurityException;

    /**
     * Return signature info array from signed xml.
     * @param xmlData original xml
     * @return signature info array
     * @throws CertexSecurityException if anything went wrong
     */
    SignatureInfoDto[] getCertificatesFromXml(byte[] xmlData) throws CertexSecurityException;


    /**
     * Write data from pkcs7 stream to the output stream.
     * @param is pkcs7 stream
     * @param os data
     * @param provider crypto provider
     * @throws CertexSecurityException if anything went wrong
     */
    void getContentFromSignedStream(InputStream is, OutputStream os,
                                    CryptoProvider provider) throws CertexSecurityException;

    /**
     * Change key store password.
     * @param fileName keystore file name.
     * @param oldPassword old password.
     * @param newPassword new password.
     * @param keyStoreType key store type.
     * @param providerName provider name.
     * @throws CertexSecurityException if anything went wrong
     */
    void changePassword(String fileName, String oldPassword, String newPassword, String keyStoreType, String providerName) throws CertexSecurityException;

    /**
     * Is xml document signed.
     * @param document
     * @return
     */
    boolean isXmlSigned(byte[] document) throws CertexSecurityException;

    /**
     * Check whether the certificate is the server certificate.
     * @param certificate
     * @return
     * @throws CertexSecurityException
     */
    boolean isServerCertificate(X509Certificate certificate) throws CertexSecurityException;

    /**
     * Tells whether the certificate's validity period covers actualDate. It reports the result as
     * a boolean and never throws, unlike the check methods here, which signal failure with
     * CertexSecurityException. Callers that need the reason for an invalid period should use a
     * throwing check instead.
     */
    boolean isCertificatePeriodValid(X509Certificate certificate, Date actualDate);

    /**
     * Check certificate for signature.
     * @param certificate certificate to check
     * @throws CertexSecurityException if certificate is not valid for signature
     */
    void checkCertificateForSignature(X509Certificate certificate)
            throws CertexSecurityException;


    /**
     * Check certificate key usage for signature.
     * @param signCertificate certificate to check
     * @throws CertexSecurityException if key usage is not for signature
     */
    void checkKeyUsageForSignature(X509Certificate signCertificate)
            throws CertexSecurityException;

    /**
     * Check certificate validity and key usage for SSL.
     *
     * @param certificate certificate to check
     * @throws CertexSecurityException throws if certificate not valid
     */
    void checkCertificateForSSL(X509Certificate certificate)
            throws CertexSecurityException;

    /**
     * Checks, when the certificate expires and call appropriate exception
     * 1. certificate expires within 3 days
     * 2. certificate expires within a month
     *
     * @param certificate certificate to check
     * @throws CertexSecurityException throws if certificate expires soon
     */
    void isCertificateValidityExpiresSoon(X509Certificate certificate) throws CertexSecurityException;

    /**
     * Load certificate from file.
     * @param fileName certificate file name
     * @param providerName provider name
     * @return loaded certificate
     * @throws CertexSecurityException
     */
    X509Certificate loadCertificateFromFile(String fileName, String providerName)
            throws CertexSecurityException;

    /**
     * Find root certificate by key id.
     * @param rootCertKeyId root certificate key id
     * @param rootCertPath root certificate path
     * @return root certificate info
     * @throws CertexSecurityException
     */
    RootCertificateDTO findRootCertificate(BigInteger rootCertKeyId, String rootCertPath)
            throws CertexSecurityException;

    /**
     * Return certificate authority by certificate issuer name
     * @param certificate certificate
     * @return certificate authority
     * @throws CertexSecurityException
     */
    CertificateAuthority getCertificateAuthorityByIssuerName(X509Certificate certificate) throws CertexSecurityException;

    /**
     * Check certificate actuality by signature date and revocation date
     * @param userCertificate, the certificate of the user
     * @param rootCertificate, the certificate of producer
     * @return true if user certificate not outdated
     * @throws CertexSecurityException if anything went wrong
     */
    boolean isCertificateActual(X509Certificate userCertificate,
                                X509Certificate rootCertificate,
                                String providerName, Date... actualDates) throws
    CertexSecurityException;


    /**
     * Verify xml digital signature value.
     * @param document   single signed data to process.
     * @return signature verification result.
     * @throws CertexSecurityException if anything went wrong.
     */
    boolean verifyXmlSignatureValue(byte[] document) throws CertexSecurityException;


    /**
     * Sign common digital signature.
     * @param data   data to process.
     * @param privateKey private key.
     * @param certificate certificate
     * @return signature
     * @throws CertexSecurityException if anything went wrong
     */
    byte[] signPKCS7WithNcaKey(byte[] data, PrivateKey privateKey,
                               X509Certificate certificate) throws CertexSecurityException;


    /**
     * Sign stream common digital signature.
     * @param is   data to process.
     * @param os
     * @param dataToSignLength
     * @param privateKey private key.
     * @param certificate certificate
     * @throws CertexSecurityException if anything went wrong
     */
    void signStreamInPKCS7(InputStream is, OutputStream os,
                           int dataToSignLength, PrivateKey privateKey, X509Certificate certificate) throws CertexSecurityException;


    /**
     * Parse stream in PKCS7, load data in os and return info about signing and signatures
     * @param is pkcs7 stream
     * @param os data
     * @return all signers info
     * @throws CertexSecurityException the exception
     */
    SignatureInfoDto[] parseSignedPKCS7Stream(InputStream is, OutputStream os, CryptoProvider provider) throws CertexSecurityException;
}
