/*
 * Serializable JAXB carrier for revoking a certificate. It holds the certificate, converted by
 * X509CertificateAdapter, a CertificateRevocationReason, and a free-text comment. The three fields
 * have package-private access, so classes in the same package can read and write them directly
 * without the setters.
 */
package com.epam.sono.business.common.security.model;

import com.epam.sono.business.common.security.constant.CertificateRevocationReason;
import com.epam.sono.business.entity.common.mapping.adapters.security.X509CertificateAdapter;

import java.io.Serializable;
import java.security.cert.X509Certificate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "revokeCertificateRequestDTOType", namespace = "http://repo.example/kaz-pnk/sono/business/common/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "revokeCertificateRequestDTO")
public class RevokeCertificateRequestDTO implements Serializable {

    @XmlElement(name = "cert", nillable = false)
    @XmlJavaTypeAdapter(X509CertificateAdapter.class)
    X509Certificate certificate;

    @XmlElement(name = "revReason", nillable = false)
    CertificateRevocationReason revocationReason;
    
    @XmlElement(name = "revComment", nillable = false)
    String revocationComment;

    private static final long serialVersionUID = 4766049218552380254L;
    
    /**
     * Private, so other code must use the three-argument constructor, while JAXB can still reach
     * this one through reflection when it unmarshals.
     */
    private RevokeCertificateRequestDTO() {}
    
    /**
     * Does not check its arguments, so null values are stored as given.
     */
    public RevokeCertificateRequestDTO(final X509Certificate certificate, final CertificateRevocationReason revocationReason, final String revocationComment) {
        this.certificate = certificate;
        this.revocationReason = revocationReason;
        this.revocationComment = revocationComment;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public CertificateRevocationReason getRevocationReason() {
        return revocationReason;
    }

    public void setRevocationReason(CertificateRevocationReason revocationReason) {
        this.revocationReason = revocationReason;
    }

    public String getRevocationComment() {
        return revocationComment;
    }

    public void setRevocationComment(String revocationComment) {
        this.revocationComment = revocationComment;
    }
}
