/*
 * Serializable JAXB carrier pairing revocation request bytes with the certificate they concern.
 * X509CertificateAdapter converts the certificate to and from XML. There are no setters: the
 * fields are filled either by the two-argument constructor or by JAXB through field access.
 */
package com.epam.sono.business.common.security.model;

import com.epam.sono.business.entity.common.mapping.adapters.security.X509CertificateAdapter;

import java.io.Serializable;
import java.security.cert.X509Certificate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "revocationRequestDtoType", 
    namespace = "http://repo.example/kaz-pnk/sono/business/common")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "revocationRequestDto")
public class RevocationRequestDto implements Serializable {

    private static final long serialVersionUID = -2890389448974112162L;
    
    /**
     * nillable = false stops the element from being written as xsi:nil. It does not by itself
     * reject input in which the element is absent.
     */
    @XmlElement(name = "revReq", nillable = false)
    private byte[] revocationRequest;
    
    @XmlElement(name = "cert", nillable = false)
    @XmlJavaTypeAdapter(X509CertificateAdapter.class)
    private X509Certificate certificate;

    /**
     * Needed for JAXB unmarshalling; both fields stay null until JAXB fills them.
     */
    public RevocationRequestDto() {
    }

    public RevocationRequestDto(byte[] revocationRequest, X509Certificate certificate) {
        this.revocationRequest = revocationRequest;
        this.certificate = certificate;
    }

    public byte[] getRevocationRequest() {
        return revocationRequest;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }
}
