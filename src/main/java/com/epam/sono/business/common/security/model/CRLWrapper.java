/*
 * Holds one certificate revocation list together with the CertificateAuthority it belongs to, the
 * issuer certificate and two signature algorithm values. fromCrypto turns the external crypto
 * library's wrapper, which holds several entries, into one instance per entry. It maps the
 * library's provider to a CertificateAuthority and the library's algorithm to a
 * DigitalSignatureAlgorithm. Every field can be replaced later through a setter.
 */
package com.epam.sono.business.common.security.model;

import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.util.exception.business.CertexSecurityException;

import java.security.NoSuchAlgorithmException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class CRLWrapper {

	private X509CRL crl;
	private DigitalSignatureAlgorithm sigAlg;
	private CertificateAuthority ca;
	private X509Certificate issuerCertificate;
	/**
	 * The constructor does not set this field, so it stays null unless setRevokedCertsAlg is
	 * called.
	 */
	private DigitalSignatureAlgorithm revokedCertsAlg;

	public CRLWrapper(X509CRL crl, CertificateAuthority ca, DigitalSignatureAlgorithm sigAlg, X509Certificate issuerCertificate) {
		this.crl = crl;
		this.ca = ca;
		this.sigAlg = sigAlg;
		this.issuerCertificate = issuerCertificate;
	}

	public X509CRL getCrl() {
		return crl;
	}

	public DigitalSignatureAlgorithm getSigAlg() {
		return sigAlg;
	}

	public void setCrl(X509CRL crl) {
		this.crl = crl;
	}

	public void setSigAlg(DigitalSignatureAlgorithm sigAlg) {
		this.sigAlg = sigAlg;
	}

	public CertificateAuthority getCa() {
		return ca;
	}

	public void setCa(CertificateAuthority ca) {
		this.ca = ca;
	}

	public X509Certificate getIssuerCertificate() {
		return issuerCertificate;
	}

	public void setIssuerCertificate(X509Certificate issuerCertificate) {
		this.issuerCertificate = issuerCertificate;
	}

	public DigitalSignatureAlgorithm getRevokedCertsAlg() {
		return revokedCertsAlg;
	}

	public void setRevokedCertsAlg(DigitalSignatureAlgorithm revokedCertsAlg) {
		this.revokedCertsAlg = revokedCertsAlg;
	}

	/**
	 * Builds the list in the order getEntries yields the entries; a wrapper with no entries gives
	 * an empty list. Any NoSuchAlgorithmException raised in the loop becomes a
	 * CertexSecurityException that keeps the message and the cause.
	 */
	public static List<CRLWrapper> fromCrypto(com.firstlinesoftware.crypto.model.CRLWrapper cryptoWrapper) throws CertexSecurityException {
		try {
			final List<CRLWrapper> result = new ArrayList<>();
			for(com.firstlinesoftware.crypto.model.CRLWrapper.CRLEntry entry : cryptoWrapper.getEntries()) {
				CRLWrapper wrapper = new CRLWrapper(entry.getCrl(), CertificateAuthority.providerToCa(entry.getProvider()),
						DigitalSignatureAlgorithm.fromCryptoDSA(entry.getSigAlg()), entry.getIssuerCertificate());
				// Maps the same entry algorithm a second time, so revokedCertsAlg always equals
				// sigAlg for wrappers built here.
				wrapper.setRevokedCertsAlg(DigitalSignatureAlgorithm.fromCryptoDSA(entry.getSigAlg()));
				result.add(wrapper);
			}
			return result;
		} catch (NoSuchAlgorithmException e) {
			throw new CertexSecurityException(e.getMessage(), e);
		}
	}
}
