package com.epam.sono.business.entity.integration.taxpayersearch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Bound to the RNNSerNumbResult type of the service schema, so the type name and namespace must
 * stay exactly as the schema declares them. With field access, JAXB reads and writes the fields
 * directly. Logic placed in the getters or setters therefore never runs while XML is read or
 * written. JAXB creates instances through the implicit no-argument constructor, so any added
 * constructor must keep one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RNNSerNumbResult", namespace = "http://impl.service.nds.fno.nat.kz", propOrder = {
    "iinBin",
    "rnn",
    "name",
    "regDate",
    "unRegDate",
    "unRegReason",
    "series",
    "number",
    "certStartDate",
    "certEndDate",
    "lastUpdateDate"
})
public class CheckRegistrationResult {

    // propOrder fixes the child element order on the wire and must list every mapped field. A
    // field added here without a matching propOrder entry makes JAXB context creation fail. Every
    // field is nillable: null is written as an element marked xsi:nil instead of being left out,
    // and a nil element reads back as null.
    @XmlElement(nillable = true)
    protected String iinBin;
    @XmlElement(nillable = true)
    protected String rnn;
    @XmlElement(nillable = true)
    protected String name;
    // Date fields map to xs:dateTime. The getters hand out the stored XMLGregorianCalendar itself,
    // which is mutable, so a caller that changes the returned value changes this object too.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar regDate;
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar unRegDate;
    @XmlElement(nillable = true)
    protected String unRegReason;
    @XmlElement(nillable = true)
    protected String series;
    @XmlElement(nillable = true)
    protected String number;
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar certStartDate;
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar certEndDate;
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastUpdateDate;

    /**
     * Gets the value of the iinBin property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIinBin() {
        return iinBin;
    }

    /**
     * Sets the value of the iinBin property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIinBin(final String value) {
        this.iinBin = value;
    }

    /**
     * Gets the value of the rnn property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getRnn() {
        return rnn;
    }

    /**
     * Sets the value of the rnn property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setRnn(final String value) {
        this.rnn = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param name allowed object is {@link String }
     *
     */
    public void setName(final String name) {
        this.name = name;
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
    public void setRegDate(final XMLGregorianCalendar value) {
        this.regDate = value;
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
    public void setUnRegDate(final XMLGregorianCalendar value) {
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
    public void setUnRegReason(final String value) {
        this.unRegReason = value;
    }

    /**
     * Gets the value of the series property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSeries() {
        return series;
    }

    /**
     * Sets the value of the series property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSeries(final String value) {
        this.series = value;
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
    public void setNumber(final String value) {
        this.number = value;
    }

    /**
     * Gets the value of the certStartDate property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getCertStartDate() {
        return certStartDate;
    }

    /**
     * Sets the value of the certStartDate property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setCertStartDate(final XMLGregorianCalendar value) {
        this.certStartDate = value;
    }

    /**
     * Gets the value of the certEndDate property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getCertEndDate() {
        return certEndDate;
    }

    /**
     * Sets the value of the certEndDate property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setCertEndDate(final XMLGregorianCalendar value) {
        this.certEndDate = value;
    }

    /**
     * Gets the value of the lastUpdateDate property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getLastUpdateDate() {
        return lastUpdateDate;
    }

    /**
     * Sets the value of the lastUpdateDate property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setLastUpdateDate(final XMLGregorianCalendar value) {
        this.lastUpdateDate = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Output starts with a newline and the Object identity (class name and hash code) from
        // super.toString(). Null fields print as "null", and dates print through
        // XMLGregorianCalendar.toString(), which gives their XML lexical form.
        final StringBuffer sb = new StringBuffer()
            .append("\n")
            .append(super.toString())
            .append("{")
            .append("\niinBin=")
            .append(iinBin)
            .append("\nrnn=")
            .append(rnn)
            .append("\nname=")
            .append(name)
            .append("\nregDate=")
            .append(regDate)
            .append("\nunRegDate=")
            .append(unRegDate)
            .append("\nunRegReason=")
            .append(unRegReason)
            .append("\nseries=")
            .append(series)
            .append("\nnumber=")
            .append(number)
            .append("\ncertStartDate=")
            .append(certStartDate)
            .append("\ncertEndDate=")
            .append(certEndDate)
            .append("\nlastUpdateDate=")
            .append(lastUpdateDate)
            .append("\n}");
        return sb.toString();
    }

}
