/*
 * Implements CertexAdapterService by delegating to KeyStoreUtil, SignUtil, CertificateUtil,
 * CertUtil and the crypto library's verify service, and keeps no instance state. A library
 * CryptoException is wrapped into CertexSecurityException through toCertex, except in
 * isCertificatePeriodValid, which turns it into false. Every signing method first runs
 * checkCertificateForSignature, so an unusable certificate stops signing before any data is
 * processed. The expiry check reports its result only by throwing.
 */
package com.epam.sono.business.common.security;

import com.epam.sono.business.common.security.model.RootCertificateDTO;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.common.security.util.KeyStoreUtil;
import com.epam.sono.business.common.security.util.SignUtil;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.time.DateFormatEnum;
import com.firstlinesoftware.crypto.CryptoFactory;
import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.util.CertUtil;
import com.firstlinesoftware.utils.exception.CryptoException;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;

public abstract class AbstractCertexAdapterService implements CertexAdapterService {

    private static final Logger LOG = Logger.getLogger(AbstractCertexAdapterService.class);

    @Override
    public void changePassword(String fileName, String oldPassword,
                               String newPassword, String keyStoreType, String providerName) throws CertexSecurityException {
        KeyStoreUtil.changePassword(fileName, oldPassword, newPassword, keyStoreType, providerName);
    }

    @Override
    public boolean verifyPKCS7SignatureValue(byte[] document) throws CertexSecurityException {
        return SignUtil.verifyPKCS7Message(document);
    }

    @Override
    public byte[] getContentFromSignedMessage(byte[] signedMessage) throws CertexSecurityException {
        return SignUtil.getContentFromPKCS7Message(signedMessage);
    }

    @Override
    public boolean isXmlSigned(byte[] document) throws CertexSecurityException {
        return SignUtil.isXmlSigned(document);
    }


    @Override
    public byte[] getContentFromSignedXmlMessage(byte[] document) throws CertexSecurityException {
        return SignUtil.getContentFromSignedXml(document);
    }

    @Override
    public SignatureInfoDto[] getCertificatesFromXml(byte[] xmlData) throws CertexSecurityException {
        return SignUtil.getCertificatesFromXml(xmlData);
    }

    @Override
    public void getContentFromSignedStream(InputStream is, OutputStream os,
                                           CryptoProvider provider) throws CertexSecurityException {
        SignUtil.getContentFromSignedStream(is, os, provider);
    }

    @Override
    public boolean isServerCertificate(X509Certificate certificate)
    throws CertexSecurityException {
        try {
            // Fixed subject name the certificate's subject is compared with.
            String serverCertSubject = "SERIALNUMBER=IIN000000000000,L=АСТАН,S=АСТАНА,CN=server.example,O=EXAMPLE_ORG,C=KZ";

            // The comparison is done by CertUtil.isSubjectNamesEquals on the subject's
            // distinguished-name string, not by plain string equality.
            boolean result = CertUtil.isSubjectNamesEquals(certificate.getSubjectDN().getName(), serverCertSubject);

            return result;
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        }
    }

    @Override
    public boolean isCertificatePeriodValid(X509Certificate certificate, Date actualDate){
        try {
            // checkCertificateValidity reports failure by throwing, so true is returned only when
            // it returns normally.
            CryptoFactory.getVerifyService().checkCertificateValidity(certificate, actualDate);
            return true;
        } catch (CryptoException e) {
            // Any CryptoException from the check, whatever its cause, yields false instead of an
            // exception.
            return false;
        }
    }

    @Override
    public byte[] signXMLDSIG(byte[] data, X509Certificate certificate,
                              PrivateKey privateKey) throws CertexSecurityException {
        // Passes a null sign path, leaving where the signature goes to SignUtil.signXml.
        return this.signXMLDSIG(data, certificate, privateKey, null);
    }

    @Override
    public byte[] signXMLDSIG(byte[] data, X509Certificate certificate,
                              PrivateKey privateKey, String signPath) throws CertexSecurityException {
        // The certificate check runs before signing, so a rejected certificate raises
        // CertexSecurityException and no signature is produced.
        this.checkCertificateForSignature(certificate);
        return SignUtil.signXml(data, certificate, privateKey, signPath);
    }

    @Override
    public void checkCertificateForSignature(X509Certificate certificate)
    throws CertexSecurityException {
        try {
            CryptoFactory.getVerifyService().checkCertificateForSignature(certificate);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        }
    }

    @Override
    public void checkKeyUsageForSignature(X509Certificate signCertificate)
    throws CertexSecurityException {
        // Key usage failure is reported with the same message id as a validity failure.
        if (!CertUtil.isKeyUsageForSign(signCertificate)) {
            throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY);
        }
    }

    @Override
    public void checkCertificateForSSL(X509Certificate certificate)
    throws CertexSecurityException {
        try {
            // Validity against the current time is checked before key usage; the
            // CertexSecurityException thrown below is not a CryptoException, so it leaves the
            // method unwrapped.
            CryptoFactory.getVerifyService().checkCertificateValidity(certificate, new Date());
            if (!CertUtil.isKeyUsageForSSL(certificate)) {
                throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY);
            }
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        }
    }

    @Override
    public void isCertificateValidityExpiresSoon(X509Certificate certificate) throws CertexSecurityException {
        // Returns normally only when more than a month remains. With notAfter on 20 Jan, the
        // three-day mark is 17 Jan: today 18 Jan gives the three-day error; today 1 Jan passes
        // that, the month mark 20 Dec is not after it, so the one-month error follows; today 10
        // Dec returns normally. An already expired certificate also lands in the three-day case.
        Date notAfter = certificate.getNotAfter();
        Calendar toDay = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(notAfter);
        calendar.add(Calendar.DAY_OF_YEAR, -3);
        if (!calendar.after(toDay)) {
            // за 3 дня до окончания
            String alg = certificate.getPublicKey().getAlgorithm();
            // RSA is recognised by name or by its dotted object identifier; the message then says
            // RSA, while other algorithms get a readable name from CertificateUtil.
            if("RSA".equals(alg) || "1.2.840.113549.1.1.1".equals(alg)) {
                throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_RSA_CHECKING_VALIDITY_EXPIRES_SOON_3D,

                        new String[]{"RSA", certificate.getSubjectDN().getName(),
                                DateFormatEnum.DD_MM_YYYY_DOTS.format(notAfter)});
            } else {
                throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY_EXPIRES_SOON_3D,
                        new String[]{CertificateUtil.algorithmToFriendlyString(alg), certificate.getSubjectDN().getName(),
                                DateFormatEnum.DD_MM_YYYY_DOTS.format(notAfter)});

            }
        } else {
            // за месяц до окончания
            calendar.setTime(notAfter);
            // The calendar was moved back three days above, so it is reset to notAfter before
            // subtracting one month.
            calendar.add(Calendar.MONTH, -1);
            if (!calendar.after(toDay)) {
                String alg = certificate.getPublicKey().getAlgorithm();
                if("RSA".equals(alg) || "1.2.840.113549.1.1.1".equals(alg)) {
                	// In the one-month case both branches use the same message id, and the non-RSA
                	// branch passes the raw algorithm string rather than a readable name.
                	throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY_EXPIRES_SOON_1M,
                            new String[]{"RSA", certificate.getSubjectDN().getName(),
                                    DateFormatEnum.DD_MM_YYYY_DOTS.format(notAfter)});
                } else {
                    throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_CERTIFICATE_CHECKING_VALIDITY_EXPIRES_SOON_1M,
                            new String[]{certificate.getPublicKey().getAlgorithm(), certificate.getSubjectDN().getName(),
                                DateFormatEnum.DD_MM_YYYY_DOTS.format(notAfter)});
                }
            }
        }
    }


    @Override
    public boolean isCertificateActual(X509Certificate userCertificate, X509Certificate rootCertificate,
                                       String providerName, Date... actualDates) throws CertexSecurityException {
        try {
            // CertUtil does the date and root checks; only its CryptoException is translated here.
            return CertUtil.isCertificateActual(userCertificate, rootCertificate, providerName, actualDates);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        }
    }

    @Override
    public RootCertificateDTO findRootCertificate(BigInteger rootCertKeyId,
                                                  String rootCertPath) throws CertexSecurityException {
        try {
            // The library's root certificate DTO is converted into this package's
            // RootCertificateDTO, mapping the provider to a CertificateAuthority and the algorithm
            // through fromCryptoDSA.
            com.firstlinesoftware.crypto.model.RootCertificateDTO certDTO =
                    CertUtil.findRootCertificate(rootCertKeyId);

            return new RootCertificateDTO(CertificateAuthority.providerToCa(
                    certDTO.getProvider()),
                    DigitalSignatureAlgorithm.fromCryptoDSA(certDTO.getAlgorithm()),
                    certDTO.getRootCertificate());

        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        } catch (NoSuchAlgorithmException e) {
            // A NoSuchAlgorithmException from this block is wrapped with its message and cause.
            throw new CertexSecurityException(e.getMessage(), e);
        }
    }

    @Override
    public X509Certificate loadCertificateFromFile(String fileName, String providerName) throws CertexSecurityException {
        try {
            return CertUtil.readCertificate(fileName, providerName);
        } catch (CryptoException e) {
            throw CertexSecurityException.toCertex(e);
        }
    }

    @Override
    public CertificateAuthority getCertificateAuthorityByIssuerName(X509Certificate certificate) throws CertexSecurityException {
        return CertificateUtil.getCertificateAuthorityByIssuerName(certificate);
    }

    @Override
    public boolean verifyXmlSignatureValue(byte[] document)
            throws CertexSecurityException {
        return SignUtil.verifyXmlSignatureValue(document);
    }

    @Override
    public byte[] signPKCS7WithNcaKey(byte[] data, PrivateKey privateKey,
                                      X509Certificate certificate) throws CertexSecurityException {
        this.checkCertificateForSignature(certificate);
        return SignUtil.signPKCS7WithNcaKey(data, privateKey, certificate);
    }


    public void signStreamInPKCS7(InputStream is, OutputStream os,int dataToSignLength,
        PrivateKey privateKey, X509Certificate certificate) throws CertexSecurityException {
        // Checked before streaming so nothing is written to os for a rejected certificate;
        // dataToSignLength is passed to SignUtil as given.
        this.checkCertificateForSignature(certificate);
        SignUtil.signStreamInPKCS7(is, os, dataToSignLength, privateKey, certificate);
    }


    public SignatureInfoDto[] parseSignedPKCS7Stream(InputStream is, OutputStream os,
          CryptoProvider provider) throws CertexSecurityException {
        return SignUtil.parseSignedPKCS7Stream(is, os, provider);
    }


}
