/*
 * The root element "request" that PEPVatCertInfoSender sends as the SHEP message data and also
 * stores as the EIS message body. It carries the signed certificate XML, the applicant identifiers
 * and the rendered PDF.
 */
package com.epam.sono.business.server.impl.integration.egov.vat;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for data to send to SHEP
 */
@XmlType(name = "VatRequest", namespace = "http://kgd.kz/sono/business/entity/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "request")
public class VatRequestWrapper {

    /**
     * The signed XML is held as a string, so it is written as escaped text inside this element
     * rather than as nested XML.
     */
    @XmlElement
    private String signedXml;

    @XmlElement
    private String applicantIIN;

    @XmlElement
    private String applicantID;

    /**
     * JAXB writes byte arrays as base64Binary, so the PDF is sent as Base64 text.
     */
    @XmlElement
    private byte[] pdf;

    public String getSignedXml() {
        return signedXml;
    }

    public void setSignedXml(String signedXml) {
        this.signedXml = signedXml;
    }

    public String getApplicantIIN() {
        return applicantIIN;
    }

    public void setApplicantIIN(String applicantIIN) {
        this.applicantIIN = applicantIIN;
    }

    public String getApplicantID() {
        return applicantID;
    }

    public void setApplicantID(String applicantID) {
        this.applicantID = applicantID;
    }

    public byte[] getPdf() {
        return pdf;
    }

    public void setPdf(byte[] pdf) {
        this.pdf = pdf;
    }
}
