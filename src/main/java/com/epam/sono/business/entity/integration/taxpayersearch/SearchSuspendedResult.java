package com.epam.sono.business.entity.integration.taxpayersearch;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Bound to the SuspenceRegResult schema type; the name and namespace are spelled as the schema
 * gives them. JAXB uses field access, so setters are bypassed on unmarshalling. propOrder must
 * cover every mapped field, including fullcount. JAXB needs the implicit no-argument constructor.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SuspenceRegResult", namespace = "http://impl.service.nds.fno.nat.kz", propOrder = {
    "beginPeriod",
    "endPeriod",
    "name",
    "rnn",
    "iinBin",
    "fullcount"
})
public class SearchSuspendedResult {

    // Nillable dates map to xs:dateTime; null is written as xsi:nil. Getters return the stored
    // mutable calendar itself.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar beginPeriod;
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endPeriod;
    @XmlElement(nillable = true)
    protected String name;
    @XmlElement(nillable = true)
    protected String rnn;
    @XmlElement(nillable = true)
    protected String iinBin;
    // Still bound although private, because field access covers private fields. As a primitive
    // long it cannot hold null, so it is always written as a number and never as nil. A missing
    // element leaves it at 0, which cannot be told apart from a real zero.
    @XmlElement(nillable = true)
    private long fullcount;

    public long getFullcount() {

        return fullcount;
    }

    public void setFullcount(final long fullcount) {

        this.fullcount = fullcount;
    }

    /**
     * Gets the value of the beginPeriod property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getBeginPeriod() {
        return beginPeriod;
    }

    /**
     * Sets the value of the beginPeriod property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setBeginPeriod(final XMLGregorianCalendar value) {
        this.beginPeriod = value;
    }

    /**
     * Gets the value of the endPeriod property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getEndPeriod() {
        return endPeriod;
    }

    /**
     * Sets the value of the endPeriod property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setEndPeriod(final XMLGregorianCalendar value) {
        this.endPeriod = value;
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
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Starts with a newline and the class name and hash code from super.toString(). Nulls
        // print as "null" and dates print in XML lexical form.
        final StringBuffer sb = new StringBuffer()
            .append("\n")
            .append(super.toString())
            .append("{")
            .append("\nbeginPeriod=")
            .append(beginPeriod)
            .append("\nendPeriod=")
            .append(endPeriod)
            .append("\nname=")
            .append(name)
            .append("\nrnn=")
            .append(rnn)
            .append("\niinBin=")
            .append(iinBin)
            .append("\n}");
        return sb.toString();
    }

}
