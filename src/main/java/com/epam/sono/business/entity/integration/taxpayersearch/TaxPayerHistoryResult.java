package com.epam.sono.business.entity.integration.taxpayersearch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for TaxPayerHistoryResult complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * <complexType name="TaxPayerHistoryResult">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="serial" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="number" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="deliveryDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="regDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="status" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="unRegDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="unRegReason" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxPayerHistoryResult", namespace = "http://impl.service.nds.fno.nat.kz", propOrder = {
    "serial",
    "number",
    "deliveryDate",
    "regDate",
    "status",
    "unRegDate",
    "unRegReason"
})
public class TaxPayerHistoryResult {

    // Every field is nillable, so a null value is written as an element marked xsi:nil instead of
    // being left out. When reading, both an absent element and a nil element leave the field null.
    @XmlElement(nillable = true)
    protected String serial;
    @XmlElement(nillable = true)
    protected String number;
    // The calendar is bound as xsd:dateTime. Fields it leaves undefined, such as the time zone, do
    // not appear in the text.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar deliveryDate;
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar regDate;
    @XmlElement(nillable = true)
    protected String status;
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar unRegDate;
    @XmlElement(nillable = true)
    protected String unRegReason;

    /**
     * Gets the value of the serial property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSerial() {
        return serial;
    }

    /**
     * Sets the value of the serial property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSerial(String value) {
        this.serial = value;
    }

    /**
     * Gets the value of the number property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNumber(String value) {
        this.number = value;
    }

    /**
     * Gets the value of the deliveryDate property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Sets the value of the deliveryDate property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setDeliveryDate(XMLGregorianCalendar value) {
        this.deliveryDate = value;
    }

    /**
     * Gets the value of the regDate property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getRegDate() {
        return regDate;
    }

    /**
     * Sets the value of the regDate property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setRegDate(XMLGregorianCalendar value) {
        this.regDate = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the unRegDate property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getUnRegDate() {
        return unRegDate;
    }

    /**
     * Sets the value of the unRegDate property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setUnRegDate(XMLGregorianCalendar value) {
        this.unRegDate = value;
    }

    /**
     * Gets the value of the unRegReason property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUnRegReason() {
        return unRegReason;
    }

    /**
     * Sets the value of the unRegReason property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setUnRegReason(String value) {
        this.unRegReason = value;
    }

    // Multi-line dump for logging. It starts with Object.toString(), which is the class name and
    // identity hash, and then has one name=value line per field.
    @Override
    public String toString() {
        // StringBuffer is used only locally here, so its locking buys nothing and the output is
        // the same as with StringBuilder.
        StringBuffer sb=new StringBuffer().append("\n").append(super.toString()).append("{");
        // Lines follow propOrder, so the output reads in XML element order. Null fields print as
        // "null", and dates print in their XML form via XMLGregorianCalendar.toString().
        sb.append("\nserial=").append(this.serial).append("\nnumber=")
                .append(this.number).append("\ndeliveryDate=").append(this.deliveryDate)
                .append("\nregDate=").append(this.regDate).
                append("\nstatus=").append(this.status).append("\nunRegDate=")
                .append(this.unRegDate).append("\nunRegReason=")
                .append(this.unRegReason);
        sb.append("\n}");
        return sb.toString();
    }
}
