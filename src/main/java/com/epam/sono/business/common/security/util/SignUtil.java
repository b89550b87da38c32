/*
 * Static helpers that put one exception type over a crypto library: they sign and verify XML and
 * PKCS#7 data, pull out embedded content and signer certificates, and copy the library's signature
 * records into this module's SignatureInfoDto. Byte-array operations get their services from
 * CryptoFactory, and any CryptoException they raise is rethrown as the result of
 * CertexSecurityException.toCertex. Stream operations call ContentInfoSignedData directly and map
 * each JCA exception to a CertexSecurityException with a message key and the original message.
 * Apart from the logger, the class holds no shared state, so calls need no particular order.
 */
package com.epam.sono.business.common.security.util;

import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.firstlinesoftware.crypto.CryptoFactory;
import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.api.CryptoService;
import com.firstlinesoftware.crypto.api.SignService;
import com.firstlinesoftware.crypto.asn1.cms.ContentInfoSignedData;
import com.firstlinesoftware.crypto.util.CertUtil;
import com.firstlinesoftware.utils.exception.CryptoException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.security.AccessController;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A class to work with the Certex security service.
 */
public final class SignUtil {

	/** The Constant LOG. */
	private static final Logger LOG = Logger.getLogger(SignUtil.class);

	/**
	 * The private constructor keeps the class from being instantiated, so all access goes through
	 * the static methods.
	 */
	private SignUtil() {
	}

	public static byte[] signXml(final byte[] data, final X509Certificate certificate, final PrivateKey privateKey)
			throws CertexSecurityException {
		// Passes null for storeTo, so what happens to the signed output is left to the sign
		// service's handling of a null value.
		return signXml(data, certificate, privateKey, null);
	}

	public static byte[] signXml(final byte[] data, final X509Certificate certificate, final PrivateKey privateKey,
								 final String storeTo)
			throws CertexSecurityException {
		try{
			// Running inside doPrivileged means the signing call is checked against this class's
			// protection domain under a security manager, not against the less privileged code
			// that called it.
			return AccessController.doPrivileged(new PrivilegedExceptionAction<byte[]>() {
				public byte[] run() throws CryptoException {
					return CryptoFactory.getSignService().signXml(data, certificate, privateKey, storeTo);
				}
			});
		} catch(PrivilegedActionException e) {
			// The cast holds because PrivilegedActionException wraps only checked exceptions, and
			// run declares CryptoException as its only checked exception; unchecked exceptions
			// pass through doPrivileged unwrapped.
			throw CertexSecurityException.toCertex((CryptoException)e.getCause());
		}
	}

	public static SignatureInfoDto[] getCertificatesFromXml(final byte[] data) throws CertexSecurityException {
		try {
			// Copies each library record field by field into a local DTO in the same order,
			// including the user agreement and its UIN; for example, two signatures give an array
			// of length two with index 0 matching the library's first record.
			com.firstlinesoftware.crypto.model.SignatureInfoDto[] cryptoDtos = CryptoFactory.getVerifyService().getCertificatesFromXml(data);
			SignatureInfoDto[] dtos = new SignatureInfoDto[cryptoDtos.length];
			int i = 0;
			for (com.firstlinesoftware.crypto.model.SignatureInfoDto cryptoDto : cryptoDtos) {
				dtos[i++] = new SignatureInfoDto(cryptoDto.getCertificate(), cryptoDto.getSignDate(), cryptoDto.getUserAgreement(), cryptoDto.getUserAgreementUin());
			}
			return dtos;
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	/**
	 * Builds a DOM with namespace handling switched by the flag; any document that contains a
	 * DOCTYPE fails with SAXException instead of being parsed.
	 */
	private static Document createDocumentFromByteArray(final byte[] data, final boolean namespaceAware)
			throws ParserConfigurationException, IOException, SAXException {

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(namespaceAware);
		// reject DOCTYPE declarations to prevent external entity resolution
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

		DocumentBuilder builder = dbf.newDocumentBuilder();

		// The bytes are decoded as UTF-8 before parsing, and the parser is given characters, so an
		// encoding named in the XML declaration does not change how the input is decoded.
		StringReader reader = new StringReader(new String(data, "UTF-8"));
		return builder.parse(new InputSource(reader));
	}

	public static boolean verifyPKCS7Message(final byte[] message) throws CertexSecurityException {
		try {
			// The provider is read from the PKCS#7 message itself, so messages produced by
			// different providers are verified with the provider that matches each one.
			CryptoProvider provider = CertUtil.getProviderFromPKCS7(message);
			return CryptoFactory.getVerifyService().verifyPKCS7Message(message, provider);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	public static boolean verifyXmlSignatureValue(final byte[] data) throws CertexSecurityException {
		try {
			return CryptoFactory.getVerifyService().verifyXmlSignatureValue(data);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	public static SignatureInfoDto[] getCertificatesFromPKCS7(final byte[] data) throws CertexSecurityException {
		try {
			// Uses the fixed KALKAN provider here, unlike verifyPKCS7Message, which picks the
			// provider from the message.
			CryptoService cryptoService = CryptoFactory.getCryptoService(CryptoProvider.KALKAN);
			com.firstlinesoftware.crypto.model.SignatureInfoDto[] dtosFromCrypto = cryptoService.getCertificatesFromPKCS7(data);
			SignatureInfoDto[] result = new SignatureInfoDto[dtosFromCrypto.length];
			int i = 0;
			for (com.firstlinesoftware.crypto.model.SignatureInfoDto dtoFromCrypto : dtosFromCrypto) {
				// Only the certificate and signing date are copied; unlike getCertificatesFromXml,
				// no user agreement data is carried over.
				result[i++] = new SignatureInfoDto(dtoFromCrypto.getCertificate(), dtoFromCrypto.getSignDate());
			}
			return result;
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	public static X509Certificate getCertificateFromXml(final byte[] data) throws CertexSecurityException {
		try {
			return CryptoFactory.getVerifyService().parseCertificateFromSignedXml(data);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	public static boolean isXmlSigned(final byte[] data) throws CertexSecurityException {
		try {
			return CryptoFactory.getVerifyService().isXmlSigned(data);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	public static byte[] getContentFromPKCS7Message(final byte[] message)
			throws CertexSecurityException {
		try {
			CryptoService cryptoService = CryptoFactory.getCryptoService(CryptoProvider.KALKAN);
			return cryptoService.getContentFromPKCS7Message(message);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	public static byte[] getContentFromSignedXml(final byte[] message) throws CertexSecurityException {
		try {
			return CryptoFactory.getSignService().getContentFromSignedXml(message);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	/**
	 * Creates SignedData with the passed content for the first passed Public
	 * Key Certificate using the first passed Private Key.
	 * 
	 * @param is
	 * @param os
	 * @param dataToSignLength
	 * @param privateKey
	 * @param certificate
	 * @throws CertexSecurityException
	 */
	public static void signStreamInPKCS7(final InputStream is, final OutputStream os, final int dataToSignLength,
			final PrivateKey privateKey, final X509Certificate certificate) throws CertexSecurityException {
		final String methodName = "signStreamInPKCS7";
		// The log arguments are evaluated before any signing, so a null private key or certificate
		// fails here with a NullPointerException rather than as a CertexSecurityException.
		LOG.debugMethodStarts(methodName,
				"Private Key Alg: {}, Public Key Certificate: alg={}, s/n={}, InputStream Length: {}",
				new Object[]{privateKey.getAlgorithm(), certificate.getPublicKey().getAlgorithm(),
						CommonUtil.integerToHex(certificate.getSerialNumber()), dataToSignLength});

		// build takes parallel arrays of certificates and keys; one signer is passed, so each
		// array has exactly one element.
		X509Certificate[] certs = { certificate };
		PrivateKey[] keys = { privateKey };

		try {
			// The provider is chosen from the certificate, so the private key must be usable by
			// that same provider.
			CryptoProvider provider = CertUtil.getCryptoProvider(certificate);
			ContentInfoSignedData contentInfoSignedData = ContentInfoSignedData.getInstance(provider);
			// A length of -1 selects the build overload that takes no length; any other value,
			// including 0, is passed through as the content length, so 1024 means build is told
			// the stream holds 1024 bytes to sign.
			if (dataToSignLength == -1) {
				contentInfoSignedData.build(is, os, certs, keys);
			} else {
				contentInfoSignedData.build(is, dataToSignLength, os, certs, keys);
			}
			LOG.debugMethodEnds(methodName);
		} catch (final IOException ex) {
			// Most failures share the signature message key; only missing algorithms and missing
			// providers get their own keys, and the exception's message is passed as the message
			// argument.
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SIGNATURE, ex,
					new String[] { ex.getMessage() });
		} catch (final CertificateEncodingException ex) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SIGNATURE, ex,
					new String[] { ex.getMessage() });
		} catch (final InvalidKeyException ex) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SIGNATURE, ex,
					new String[] { ex.getMessage() });
		} catch (final NoSuchAlgorithmException ex) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_NO_SUCH_ALGORITHM, ex,
					new String[] { ex.getMessage() });
		} catch (final NoSuchProviderException ex) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_NO_SUCH_PROVIDER, ex,
					new String[] { ex.getMessage() });
		} catch (final SignatureException ex) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SIGNATURE, ex,
					new String[] { ex.getMessage() });
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}

	/**
	 * Parses a stream which MUST contain PKCS#7 message in SignedData form
	 * and verifies the signature for signed data and all authenticated
	 * signed attributes including message-digest.
	 * 
	 * @param is
	 * @return Signature infos with the signer certificate and the signing
	 *         time of each signature.
	 * @throws CertexSecurityException
	 */
	public static SignatureInfoDto[] parseSignedPKCS7Stream(final InputStream is, final OutputStream os,
			CryptoProvider provider) throws CertexSecurityException {
		try {
			final String methodName = "parseSignedPKCS7Stream";
			LOG.debugMethodStarts(methodName);
			LOG.debugDuringMethodFlow(methodName,
					"Parsing PKCS#7 message stream with signed data with signature verification.");
			// The parsed content is written to os while the signatures are checked, so os may
			// already hold data by the time an exception is thrown.
			ContentInfoSignedData.ParseResult[] result = ContentInfoSignedData.parse(is, os, provider, true);
			if (result == null) {
				LOG.debugDuringMethodFlow(methodName, "Parse result is null, signature value is not valid.");
				// parse result is null, signature value is not valid
				throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM_SIG_NOT_VALID);
			}
			LOG.debugDuringMethodFlow(methodName, "Parsing Ok.");
			// Each parse result becomes one DTO holding its signer certificate and signing date,
			// in the order the parser returned them.
			SignatureInfoDto[] infos = new SignatureInfoDto[result.length];
			int i = 0;
			for (ContentInfoSignedData.ParseResult parseResult : result) {
				infos[i++] = new SignatureInfoDto(parseResult.cert, parseResult.signingDate);
			}
			LOG.debugMethodEnds(methodName);
			return infos;
		} catch (final IOException e) {
			// Every checked failure here uses the same stream-verification key, so callers cannot
			// tell an I/O error from a bad certificate by the key alone, only by the wrapped
			// cause.
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM, e,
					new String[] { e.getMessage() });
		} catch (final InvalidKeyException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM, e,
					new String[] { e.getMessage() });
		} catch (final CertificateException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM, e,
					new String[] { e.getMessage() });
		} catch (final NoSuchProviderException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM, e,
					new String[] { e.getMessage() });
		} catch (final NoSuchAlgorithmException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM, e,
					new String[] { e.getMessage() });
		} catch (final SignatureException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_SEC_SIG_VERIFY_PKCS_STREAM, e,
					new String[] { e.getMessage() });
		}
	}

	public static void getContentFromSignedStream(final InputStream is, final OutputStream os,
			final CryptoProvider provider) throws CertexSecurityException {
		try {
			// Writes the content of the signed stream to os using the given provider; the
			// exception mapping follows signStreamInPKCS7, with provider and algorithm failures
			// getting their own keys.
			ContentInfoSignedData.extractContents(is, os, provider);
		} catch (final InvalidKeyException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SIGNATURE, e,
					new String[] { e.getMessage() });
		} catch (final CertificateException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SIGNATURE, e,
					new String[] { e.getMessage() });
		} catch (final NoSuchProviderException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_NO_SUCH_PROVIDER, e,
					new String[] { e.getMessage() });
		} catch (final NoSuchAlgorithmException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_NO_SUCH_ALGORITHM, e,
					new String[] { e.getMessage() });
		} catch (final SignatureException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SIGNATURE, e,
					new String[] { e.getMessage() });
		} catch (final IOException e) {
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SIGNATURE, e,
					new String[] { e.getMessage() });
		}
	}

	/**
	 * Note that the key comes before the certificate, the reverse of the byte-array overloads. The
	 * stream is first reduced by calculateDataDigest to an XML document, and that document is what
	 * gets signed, so the result does not contain the stream's bytes. This call does not use the
	 * privileged block that the byte-array overload uses.
	 */
	public static byte[] signXml(final InputStream is, final PrivateKey privateKey, final X509Certificate certificate)
			throws CertexSecurityException {
		try {
			SignService signService = CryptoFactory.getSignService();
			byte[] xml = signService.calculateDataDigest(is, certificate);
			return signService.signXml(xml, certificate, privateKey, null);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		} catch (Exception e) {
			// Any other exception, checked or not, is wrapped with its own message as the first
			// argument so that callers only ever see CertexSecurityException.
			throw new CertexSecurityException(e.getMessage(), e);
		}
	}

	/**
	 * Signs the bytes into a PKCS#7 container through the sign service's signWithPKCS12InPKCS7
	 * operation, using the given key and certificate.
	 */
	public static byte[] signPKCS7WithNcaKey(final byte[] data, final PrivateKey privateKey, final X509Certificate certificate)
			throws CertexSecurityException {
		try {
			return CryptoFactory.getSignService().signWithPKCS12InPKCS7(data, privateKey, certificate);
		} catch (CryptoException e) {
			throw CertexSecurityException.toCertex(e);
		}
	}
}
