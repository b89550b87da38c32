/*
 * Serializable JAXB carrier for PKCS#10 request bytes and a signed flag. With field access, the
 * annotations on the fields shape the XML. JAXB and callers create an instance through the
 * implicit no-arg constructor and fill it through the setters.
 */
package com.epam.sono.business.common.security.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "requestCertificateDtoType", 
        namespace = "http://repo.example/kaz-pnk/sono/business/common")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "requestCertificateDto")
public class RequestCertificateDto implements Serializable {


    private static final long serialVersionUID = -8072607325653156647L;
        
    /**
     * JAXB maps a byte[] to xs:base64Binary, so the request travels as base64 text.
     */
    @XmlElement(name = "pkcs10Request", nillable = true)
    private byte[] pkcs10Request;

    /**
     * A primitive boolean can never be null, so nillable has no effect here and the flag is false
     * when the element is missing.
     */
    @XmlElement(name = "signed", nillable = true)
    private boolean signed;

    public byte[] getPkcs10Request() {
        return pkcs10Request;
    }

    public void setPkcs10Request(byte[] pkcs10Request) {
        this.pkcs10Request = pkcs10Request;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
