package com.epam.sono.business.entity.integration.taxpayersearch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Bound to the RNNSearchResult schema type, and the name and namespace must match the service
 * schema. JAXB binds the fields directly, so getter and setter code is skipped during marshalling
 * and unmarshalling. propOrder gives the wire order and must list every mapped field, or context
 * creation fails. The implicit no-argument constructor must remain for JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RNNSearchResult", namespace = "http://impl.service.nds.fno.nat.kz", propOrder = {
    "iinBin",
    "rnn",
    "name",
    "parentName",
    "parentIinBin",
    "parentRnn",
    "regDate",
    "unRegDate",
    "unRegReason",
    "lastUpdateDate"
})
public class SearchByRnnResult {

    // Every field is nillable: null goes out as an element marked xsi:nil, not as a missing
    // element, and nil comes back as null.
    @XmlElement(nillable = true)
    protected String iinBin;
    @XmlElement(nillable = true)
    protected String rnn;
    @XmlElement(nillable = true)
    protected String name;
    // The three parent fields are separate nillable values. Nothing here ties them together, so
    // any one may be null while the others are set.
    @XmlElement(nillable = true)
    protected String parentName;
    @XmlElement(nillable = true)
    protected String parentIinBin;
    @XmlElement(nillable = true)
    protected String parentRnn;
    // Date fields map to xs:dateTime. Getters return the stored mutable XMLGregorianCalendar, so
    // changing a returned value changes this object.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar regDate;
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar unRegDate;
    @XmlElement(nillable = true)
    protected String unRegReason;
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
     * @param value allowed object is {@link String }
     *
     */
    public void setName(final String value) {
        this.name = value;
    }

    /**
     * Gets the value of the parentName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getParentName() {
        return parentName;
    }

    /**
     * Sets the value of the parentName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setParentName(final String value) {
        this.parentName = value;
    }

    /**
     * Gets the value of the parentIinBin property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getParentIinBin() {
        return parentIinBin;
    }

    /**
     * Sets the value of the parentIinBin property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setParentIinBin(final String value) {
        this.parentIinBin = value;
    }

    /**
     * Gets the value of the parentRnn property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getParentRnn() {
        return parentRnn;
    }

    /**
     * Sets the value of the parentRnn property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setParentRnn(final String value) {
        this.parentRnn = value;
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
        // Starts with a newline and the class name and hash code from super.toString(). Nulls
        // print as "null" and dates print in their XML lexical form.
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
            .append("\nparentName=")
            .append(parentName)
            .append("\nparentIinBin=")
            .append(parentIinBin)
            .append("\nparentRnn=")
            .append(parentRnn)
            .append("\nregDate=")
            .append(regDate)
            .append("\nunRegDate=")
            .append(unRegDate)
            .append("\nunRegReason=")
            .append(unRegReason)
            .append("\nlastUpdateDate=")
            .append(lastUpdateDate)
            .append("\n}");
        return sb.toString();
    }

}
