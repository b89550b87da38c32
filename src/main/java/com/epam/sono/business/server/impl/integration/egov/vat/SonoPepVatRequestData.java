/*
 * A JAXB type marshalled as the root element "certificate", holding the VAT certificate fields
 * that PEPVatCertInfoSender copies from the entity. It is marshalled and then signed. With field
 * access, the private fields themselves are bound, not the getters and setters. Nulls are
 * permitted because no element is marked required.
 */
package com.epam.sono.business.server.impl.integration.egov.vat;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Entity for sending via Shep to Sono
 */
@XmlType(name = "VatCertificate", namespace = "http://kgd.kz/sono/business/entity/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "certificate")
public class SonoPepVatRequestData {

    @XmlElement
    private String applicantIIN;
    @XmlElement
    private String applicantID;
    @XmlElement
    private String taxPayerNameRu;
    @XmlElement
    private String taxPayerNameKz;
    @XmlElement
    private String taxPayerXIN; // BIN or IIN
    /**
     * JAXB writes java.util.Date values as xs:dateTime, so the time part is included.
     */
    @XmlElement
    private Date registrationDate;
    @XmlElement
    private String taxOrgNameRu;
    @XmlElement
    private String taxOrgNameKz;
    @XmlElement
    private String taxOrgBIN;
    /**
     * A second Date field, also written as xs:dateTime; it is also used for the issue dates in the
     * PDF.
     */
    @XmlElement
    private Date certificateDate;
    @XmlElement
    private String docSeries;
    @XmlElement
    private String docNumber;

    /**
     * JAXB needs a no-argument constructor to create instances when unmarshalling.
     */
    public SonoPepVatRequestData() {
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

    public String getTaxPayerNameRu() {
        return taxPayerNameRu;
    }

    public void setTaxPayerNameRu(String taxPayerNameRu) {
        this.taxPayerNameRu = taxPayerNameRu;
    }

    public String getTaxPayerNameKz() {
        return taxPayerNameKz;
    }

    public void setTaxPayerNameKz(String taxPayerNameKz) {
        this.taxPayerNameKz = taxPayerNameKz;
    }

    public String getTaxPayerXIN() {
        return taxPayerXIN;
    }

    public void setTaxPayerXIN(String taxPayerXIN) {
        this.taxPayerXIN = taxPayerXIN;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getTaxOrgNameRu() {
        return taxOrgNameRu;
    }

    public void setTaxOrgNameRu(String taxOrgNameRu) {
        this.taxOrgNameRu = taxOrgNameRu;
    }

    public String getTaxOrgNameKz() {
        return taxOrgNameKz;
    }

    public void setTaxOrgNameKz(String taxOrgNameKz) {
        this.taxOrgNameKz = taxOrgNameKz;
    }

    public String getTaxOrgBIN() {
        return taxOrgBIN;
    }

    public void setTaxOrgBIN(String taxOrgBIN) {
        this.taxOrgBIN = taxOrgBIN;
    }

    public Date getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(Date certificateDate) {
        this.certificateDate = certificateDate;
    }

    public String getDocSeries() {
        return docSeries;
    }

    public void setDocSeries(String docSeries) {
        this.docSeries = docSeries;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }
}
