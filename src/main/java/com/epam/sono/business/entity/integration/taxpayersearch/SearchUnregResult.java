package com.epam.sono.business.entity.integration.taxpayersearch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Bound to the UnRegResult schema type, which must match the service schema. Field access means
 * JAXB sets the fields directly. propOrder lists every mapped field in wire order, or context
 * creation fails. The implicit no-argument constructor is needed by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnRegResult", namespace = "http://impl.service.nds.fno.nat.kz", propOrder = {
    "cause",
    "name",
    "rnn",
    "iinBin",
    "unRegDate",
    "fullcount"
})
public class SearchUnregResult {

    // Nillable fields send null as an element marked xsi:nil and read nil back as null.
    @XmlElement(nillable = true)
    protected String cause;
    @XmlElement(nillable = true)
    protected String name;
    @XmlElement(nillable = true)
    protected String rnn;
    @XmlElement(nillable = true)
    protected String iinBin;
    // Maps to xs:dateTime. The getter returns the stored mutable calendar, not a copy.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar unRegDate;
    // Bound despite being private, because access is by field. A primitive long is never written
    // as nil, and a missing element leaves 0, which is indistinguishable from a real zero.
    @XmlElement(nillable = true)
    private long fullcount;

    public long getFullcount() {
        return fullcount;
    }

    public void setFullcount(final long fullcount) {
        this.fullcount = fullcount;
    }

    /**
     * Gets the value of the cause property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCause() {
        return cause;
    }

    /**
     * Sets the value of the cause property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCause(final String value) {
        this.cause = value;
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
            .append("\ncause=")
            .append(cause)
            .append("\nname=")
            .append(name)
            .append("\nrnn=")
            .append(rnn)
            .append("\niinBin=")
            .append(iinBin)
            .append("\nunRegDate=")
            .append(unRegDate)
            .append("\n}");
        return sb.toString();
    }

}
