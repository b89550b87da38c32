package com.epam.sono.business.server.impl.integration.egov.responcefactories.f342;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for F342EgovResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="F342EgovResponseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="requestNumber" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="responseDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="taxPayerNameRu" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="taxPayerNameKz" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="taxPayerXIN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="registrationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="taxOrgNameRu" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="taxOrgNameKz" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="taxOrgBIN" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="certificateDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="docSeries" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="docNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="pdf" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "F342EgovResponseType", propOrder = {
    "requestNumber",
    "responseDate",
    "taxPayerNameRu",
    "taxPayerNameKz",
    "taxPayerXIN",
    "registrationDate",
    "taxOrgNameRu",
    "taxOrgNameKz",
    "taxOrgBIN",
    "certificateDate",
    "docSeries",
    "docNumber",
    "pdf"
    })
@XmlRootElement(name = "vatCertificate")
public class F342EgovResponseType {

    // Only requestNumber and responseDate are required; every other field maps to minOccurs="0"
    // and is omitted from the XML when null.
    @XmlElement(required = true)
    protected String requestNumber;
    // Written as xs:dateTime; an unset timezone leaves the value with no offset.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar responseDate;
    // No @XmlElement is needed here: with field access every non-static, non-transient field is
    // bound under its own name. Renaming a field renames the XML element and must be matched in
    // propOrder.
    protected String taxPayerNameRu;
    protected String taxPayerNameKz;
    // The element name keeps exactly this spelling and case.
    protected String taxPayerXIN;
    // Bound as dateTime rather than date, so a time-of-day part set on the calendar is written
    // too.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar registrationDate;
    protected String taxOrgNameRu;
    protected String taxOrgNameKz;
    protected String taxOrgBIN;
    // Same dateTime binding as registrationDate; null leaves the element out.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar certificateDate;
    protected String docSeries;
    protected String docNumber;
    // byte[] maps to xs:base64Binary. JAXB writes the bytes as base64 text and decodes them on
    // read, so n bytes take about 4n/3 characters, e.g. 300 bytes become 400 characters.
    protected byte[] pdf;

    /**
     * Gets the value of the requestNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestNumber() {
        return requestNumber;
    }

    /**
     * Sets the value of the requestNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestNumber(String value) {
        this.requestNumber = value;
    }

    /**
     * Gets the value of the responseDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getResponseDate() {
        // Returns the stored calendar itself; XMLGregorianCalendar is mutable, so changes made by
        // the caller alter this object.
        return responseDate;
    }

    /**
     * Sets the value of the responseDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setResponseDate(XMLGregorianCalendar value) {
        // Stores the reference as given, with no copy taken.
        this.responseDate = value;
    }

    /**
     * Gets the value of the taxPayerNameRu property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxPayerNameRu() {
        return taxPayerNameRu;
    }

    /**
     * Sets the value of the taxPayerNameRu property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxPayerNameRu(String value) {
        this.taxPayerNameRu = value;
    }

    /**
     * Gets the value of the taxPayerNameKz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxPayerNameKz() {
        return taxPayerNameKz;
    }

    /**
     * Sets the value of the taxPayerNameKz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxPayerNameKz(String value) {
        this.taxPayerNameKz = value;
    }

    /**
     * Gets the value of the taxPayerXIN property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxPayerXIN() {
        return taxPayerXIN;
    }

    /**
     * Sets the value of the taxPayerXIN property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxPayerXIN(String value) {
        this.taxPayerXIN = value;
    }

    /**
     * Gets the value of the registrationDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getRegistrationDate() {
        // Returns the stored, mutable calendar, not a copy.
        return registrationDate;
    }

    /**
     * Sets the value of the registrationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setRegistrationDate(XMLGregorianCalendar value) {
        this.registrationDate = value;
    }

    /**
     * Gets the value of the taxOrgNameRu property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxOrgNameRu() {
        return taxOrgNameRu;
    }

    /**
     * Sets the value of the taxOrgNameRu property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxOrgNameRu(String value) {
        this.taxOrgNameRu = value;
    }

    /**
     * Gets the value of the taxOrgNameKz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxOrgNameKz() {
        return taxOrgNameKz;
    }

    /**
     * Sets the value of the taxOrgNameKz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxOrgNameKz(String value) {
        this.taxOrgNameKz = value;
    }

    /**
     * Gets the value of the taxOrgBIN property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxOrgBIN() {
        return taxOrgBIN;
    }

    /**
     * Sets the value of the taxOrgBIN property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxOrgBIN(String value) {
        this.taxOrgBIN = value;
    }

    /**
     * Gets the value of the certificateDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCertificateDate() {
        // Returns the stored, mutable calendar, not a copy.
        return certificateDate;
    }

    /**
     * Sets the value of the certificateDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCertificateDate(XMLGregorianCalendar value) {
        this.certificateDate = value;
    }

    /**
     * Gets the value of the docSeries property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocSeries() {
        return docSeries;
    }

    /**
     * Sets the value of the docSeries property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocSeries(String value) {
        this.docSeries = value;
    }

    /**
     * Gets the value of the docNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocNumber() {
        return docNumber;
    }

    /**
     * Sets the value of the docNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocNumber(String value) {
        this.docNumber = value;
    }

    /**
     * Gets the value of the pdf property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getPdf() {
        // Returns the stored array itself, so changes by the caller show up in later marshalling.
        return pdf;
    }

    /**
     * Sets the value of the pdf property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setPdf(byte[] value) {
        // The cast changes nothing; the array is kept by reference and stays shared with the
        // caller.
        this.pdf = value;
    }

}
