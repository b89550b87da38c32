/*
 * Holds one country_info entry as a JAXB bean bound by field, so JAXB reads and writes the fields
 * directly and ignores the accessors. propOrder fixes the order of the child elements when
 * marshalling.
 */
package com.epam.soto.business.xml.jaxb.references.oksm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CountryInfo", propOrder = {
    "ncode",
    "lcode1",
    "lcode2",
    "shortName",
    "fullName"
})
public class CountryInfo {

    // The required flag on ncode only feeds schema generation and validation. Unmarshalling a
    // document without this element leaves the field null rather than failing.
    @XmlElement(required = true)
    protected String ncode;
    // The Java names drop the underscore: element lcode_1 maps to lcode1 here, and lcode_2 below
    // maps to lcode2. Both elements are optional.
    @XmlElement(name = "lcode_1")
    protected String lcode1;
    @XmlElement(name = "lcode_2")
    protected String lcode2;
    @XmlElement(name = "short_name", required = true)
    protected String shortName;
    @XmlElement(name = "full_name", required = true)
    protected String fullName;

    public String getNcode() {
        return ncode;
    }

    public void setNcode(String value) {
        this.ncode = value;
    }

    public String getLcode1() {
        return lcode1;
    }

    public void setLcode1(String value) {
        this.lcode1 = value;
    }

    public String getLcode2() {
        return lcode2;
    }

    public void setLcode2(String value) {
        this.lcode2 = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String value) {
        this.shortName = value;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String value) {
        this.fullName = value;
    }
}
