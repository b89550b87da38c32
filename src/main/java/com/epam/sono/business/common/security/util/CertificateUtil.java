/*
 * Static helpers over the crypto library's CertUtil and KALKAN service. They read certificates
 * from a file, stream or bytes, fetch a CRL from a URL, extract names, key ids, expiry and
 * IIN/BIN, and map a certificate to its certificate authority. CryptoException is turned into
 * CertexSecurityException by toCertex, and other checked failures become a CertexSecurityException
 * with a message key and the failing detail as argument. recreateCertificate chains the steps: it
 * finds the certificate's provider, maps it to a CA, then re-reads the encoded bytes under that
 * CA's name.
 */
package com.epam.sono.business.common.security.util;

import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.firstlinesoftware.crypto.CryptoFactory;
import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.asn1.cms.X509NameEnum;
import com.firstlinesoftware.crypto.util.CertUtil;
import com.firstlinesoftware.utils.exception.CryptoException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.cert.X509Extension;
import java.util.List;

public final class CertificateUtil {
	private CertificateUtil() {
	}

	private static final Logger LOG = Logger.getLogger(CertificateUtil.class);

	/**
	 * Reading and parsing certificate from file
	 *
	 * @param certPath
	 *            full path to file with certificate
	 * @param providerName
	 *            name of cryptoProvider which was used for signing certificate
	 */

	public static X509Certificate getCertificate(String certPath,
			String providerName) throws CertexSecurityException {
		try {
			InputStream is = new FileInputStream(certPath);
			return CertUtil.readCertificate(is, providerName);
		} catch (FileNotFoundException e) {
			// A missing file is reported with the path as the message argument instead of the
			// library's text.
			throw new CertexSecurityException(
					ExceptionKeyHolder.MESSAGE_SEC_FAILED_CREATE_CERT_FROM_FILE,
					e, new String[] { certPath });
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	public static String getIssuerDn(List personalCertificates)
			throws CertexSecurityException {
		try {
			return CertUtil.getIssuerDn(personalCertificates);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		} catch (Exception ex) {
			// Every other exception, runtime ones included, becomes a general error carrying that
			// exception's message.
			throw new CertexSecurityException(
					ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, ex,
					new String[] { ex.getMessage() });
		}
	}

	public static X509CRL getCRLFromURL(String crlURL)
			throws CertexSecurityException {
		try {
			// Always uses the KALKAN service, whoever issued the CRL.
			return CryptoFactory.getCryptoService(CryptoProvider.KALKAN)
					.getCrlService().getCRLFromURL(crlURL);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	public static CertificateAuthority getCertificateAuthorityByIssuerName(
			X509Certificate certificate) throws CertexSecurityException {
		try {
			// The CA is found from the crypto provider the library assigns to the certificate, not
			// by comparing issuer text here.
			CryptoProvider provider = CertUtil.getCryptoProvider(certificate);
			return CertificateAuthority.providerToCa(provider);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	/**
	 * Both getSubjectOU and getSubjectCN go through this, differing only in the name part
	 * requested.
	 */
	private static String getSubjectPart(String subjectDN, X509NameEnum name) {
		return CertUtil.getSubjectPart(subjectDN, name);
	}

	public static String getSubjectOU(String subjectDN) {
		return getSubjectPart(subjectDN, X509NameEnum.OU);
	}

	public static String getSubjectCN(String subjectDN) {
		return getSubjectPart(subjectDN, X509NameEnum.CN);
	}

	public static X509Certificate getCertificate(byte[] byteArray,
			String providerName) throws CertexSecurityException {
		try {
			return CertUtil.readCertificate(byteArray, providerName);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	public static void checkKeyUsageForSSL(X509Certificate sslCertificate)
			throws CertexSecurityException {
		if (!CertUtil.isKeyUsageForSSL(sslCertificate)) {
			// Unlike the other helpers, this uses a plain message instead of a message key.
			throw new CertexSecurityException("no KeyUsageForSSL found");
		}
	}

	public static String algorithmToFriendlyString(String algorithm) {
		// RSA maps to "RSA", and GOST and EC-GOST share one label. Any other name is returned
		// unchanged.
		if (com.firstlinesoftware.crypto.util.KeyStoreUtil.isRSAKeyAlgorithm(algorithm)) {
			return "RSA";
		} else if (com.firstlinesoftware.crypto.util.KeyStoreUtil.isGOSTKeyAlgorithm(algorithm)
				|| com.firstlinesoftware.crypto.util.KeyStoreUtil.isECGOSTKeyAlgorithm(algorithm)) {
			return "\u0413\u041e\u0421\u0422";
		} else {
			return algorithm;
		}
	}

	/**
	 * retrieves issuerKeyId from digitally signed certificate extension
	 * 
	 * @throws CertexSecurityException
	 */
	public static BigInteger getIssuerCertificateKeyId(X509Extension ext)
			throws CertexSecurityException {
		try {
			// An IOException from parsing the extension is reported under its own parse-failure
			// message key.
			return CryptoFactory.getCryptoService(CryptoProvider.KALKAN)
					.getAuthorityKeyId(ext);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		} catch (IOException e) {
			throw new CertexSecurityException(
					ExceptionKeyHolder.MESSAGE_SEC_X509CERT_EXT_PARSE, e,
					new String[] { e.getMessage() });
		}
	}

	/**
	 * retrieves keyId from digitally signed certificate extension
	 * 
	 * @throws CertexSecurityException
	 */
	public static BigInteger getCertificateSubjectKeyId(X509Extension ext)
			throws CertexSecurityException {
		try {
			// Subject key id pairs with the issuer key id above; RootCertificateCache can index
			// certificates by such ids through putKeyId.
			return CertUtil.getSubjectKeyId(ext);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	/**
	 * 
	 * returns the certificate expire date as a string
	 * 
	 */
	public static String getCertificateExpireDate(
			X509Certificate certificate) {
		return CertUtil.getCertificateExpireDate(certificate);
	}

	
	/**
	 * Reading and parsing certificate from stream
	 *
	 * @param is
	 *            stream with certificate load
	 * @param providerName
	 *            name of cryptoProvider which was used for signing certificate
	 */
	public static X509Certificate getCertificate(InputStream is,
			String providerName) throws CertexSecurityException {
		try {
			return CertUtil.readCertificate(is, providerName);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}


	/**
	 * Checks whether the certificate is a CA certificate.
	 *
	 * @param certificate
	 *            certificate to check
	 * @return true if the certificate has CA basic constraints
	 */
	public static boolean isRootCertificate(X509Certificate certificate) {
		// getBasicConstraints() returns -1 for a non-CA certificate
		return certificate.getBasicConstraints() > -1;
	}
	
	public static String getIinBinFromNcaCertificate(X509Certificate certificate, TaxPayerTypeEnum taxPayerType) throws CertexSecurityException{
		try {
			String iinBin;
			// Only JURIDICAL_PERSON reads the BIN. Any other type, including null (equals on null
			// is false), reads the IIN.
			if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayerType)) {
				iinBin = CertUtil.getBin(certificate);
			} else {
				iinBin = CertUtil.getIin(certificate);
			}
			
			return iinBin;
		} catch (Exception e) {
			// Any failure is logged and rethrown under the keystore-to-taxpayer-type mismatch key,
			// because a certificate lacking the requested number usually means the wrong kind of
			// key.
			LOG.error("An error occurred during retrieve IIN/BIN from certificate.", e);
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_KEYSTORE_MISMATCH_TO_TAXPAYER_TYPE,
					e, new String[] { e.getMessage() });
		}
	}

	/**
	 * recreates certificate using the security provider of its certificate authority
	 * 
	 * @return recreated certificate
	 * @throws CertexSecurityException 
	 */
	public static X509Certificate recreateCertificate(
			X509Certificate certificate) throws CertexSecurityException {

		try {
			CryptoProvider provider = CertUtil
					.getCryptoProvider(certificate);
			// The CA enum's name is what gets passed as the provider name for re-reading.
			String providerName = CertificateAuthority.providerToCa(provider)
					.name();
			LOG.debug(
					"Recreating next certificate {} using security provider {}",
					certificate.getSubjectDN(), providerName);
			// Re-parsing the bytes from getEncoded builds a new certificate object through that
			// provider. An encoding failure maps to the recreate-failed key.
			X509Certificate recreatedCert = CertUtil
					.readCertificate(certificate.getEncoded(), providerName);
			
			return recreatedCert;
		} catch (CertificateEncodingException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_FAILED_RECREATE_CERT, e, new String[] { e.getMessage() });
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}
}
