package com.epam.sono.business.entity.integration.taxpayersearch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Bound to the GetWrongResult schema type, and the name and namespace must match the schema. Field
 * access means JAXB sets the fields directly and bypasses the setters. propOrder must name every
 * mapped field, in wire order, or JAXB context creation fails. The implicit no-argument
 * constructor is required by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetWrongResult", namespace = "http://impl.service.nds.fno.nat.kz", propOrder = {
    "chief",
    "courtData",
    "founders",
    "name",
    "nullificationDate",
    "order",
    "rnn",
    "iinBin"
})
public class GetWrongResult {

    // Nillable fields write null as an element marked xsi:nil rather than omitting it, and a nil
    // element reads back as null.
    @XmlElement(nillable = true)
    protected String chief;
    @XmlElement(nillable = true)
    protected String courtData;
    @XmlElement(nillable = true)
    protected String founders;
    @XmlElement(nillable = true)
    protected String name;
    // Maps to xs:dateTime. The getter returns the stored mutable calendar itself, not a copy.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar nullificationDate;
    @XmlElement(nillable = true)
    protected String order;
    @XmlElement(nillable = true)
    protected String rnn;
    @XmlElement(nillable = true)
    protected String iinBin;

    /**
     * Gets the value of the chief property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getChief() {
        return chief;
    }

    /**
     * Sets the value of the chief property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setChief(final String value) {
        this.chief = value;
    }

    /**
     * Gets the value of the courtData property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCourtData() {
        return courtData;
    }

    /**
     * Sets the value of the courtData property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCourtData(final String value) {
        this.courtData = value;
    }

    /**
     * Gets the value of the founders property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFounders() {
        return founders;
    }

    /**
     * Sets the value of the founders property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFounders(final String value) {
        this.founders = value;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setName(final String value) {
        this.name = value;
    }

    /**
     * Gets the value of the nullificationDate property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getNullificationDate() {
        return nullificationDate;
    }

    /**
     * Sets the value of the nullificationDate property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setNullificationDate(final XMLGregorianCalendar value) {
        this.nullificationDate = value;
    }

    /**
     * Gets the value of the order property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOrder() {
        return order;
    }

    /**
     * Sets the value of the order property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOrder(final String value) {
        this.order = value;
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
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Starts with a newline and the class name and hash code from super.toString(). Nulls
        // print as "null" and the date prints in XML lexical form.
        final StringBuffer sb = new StringBuffer()
            .append("\n")
            .append(super.toString())
            .append("{")
            .append("\nchief=")
            .append(chief)
            .append("\ncourtData=")
            .append(courtData)
            .append("\nfounders=")
            .append(founders)
            .append("\nname=")
            .append(name)
            .append("\nnullificationDate=")
            .append(nullificationDate)
            .append("\norder=")
            .append(order)
            .append("\nrnn=")
            .append(rnn)
            .append("\niinBin=")
            .append(iinBin)
            .append("\n}");
        return sb.toString();
    }

}
