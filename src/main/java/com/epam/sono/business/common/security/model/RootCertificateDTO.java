/*
 * Value stored in RootCertificateCache, tying a certificate to its certificate authority and
 * signature algorithm. The constructor sets all three fields and nothing else assigns them, as
 * only getters exist.
 */
package com.epam.sono.business.common.security.model;

import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;

import java.io.Serializable;
import java.security.cert.X509Certificate;

public class RootCertificateDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 7635859240738114927L;
    
    private CertificateAuthority ca;
	private DigitalSignatureAlgorithm algorithm;
	private X509Certificate certificate;
	
	
	public RootCertificateDTO(CertificateAuthority ca, DigitalSignatureAlgorithm algorithm, X509Certificate certificate) {
		super();
		this.ca = ca;
		this.algorithm = algorithm;
		this.certificate = certificate;
	}
	
	public CertificateAuthority getCa() {
		return ca;
	}

	public DigitalSignatureAlgorithm getAlgorithm() {
		return algorithm;
	}

	public X509Certificate getCertificate() {
		return certificate;
	}
	
	
	
}
