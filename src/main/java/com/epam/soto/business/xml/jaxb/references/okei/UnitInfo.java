/*
 * Binds one unit_info entry of the okei reference through JAXB. Child elements are read and
 * written in the propOrder sequence. partition, code and full_name are marked required, while the
 * two symbol elements and two lcode elements are optional and stay null when absent.
 */
package com.epam.soto.business.xml.jaxb.references.okei;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names Java fields, not XML element names, and must list every bound field. Renaming a
 * field therefore means editing this list, or JAXB rejects the class when its context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnitInfo", propOrder = {"partition", "code", "fullName", "nationalSymbol", "internationalSymbol", "nationalLcode", "internationalLcode"})
public class UnitInfo {

    // Without a schema set on the unmarshaller, required is not enforced, so a missing partition
    // simply leaves this null. BigInteger accepts integers of any length without overflow.
    @XmlElement(required = true)
    protected BigInteger partition;
    @XmlElement(required = true)
    protected String code;
    // Java name fullName maps to the XML element full_name, and the other underscore names below
    // follow the same pattern.
    @XmlElement(name = "full_name", required = true)
    protected String fullName;
    @XmlElement(name = "national_symbol")
    protected String nationalSymbol;
    @XmlElement(name = "international_symbol")
    protected String internationalSymbol;
    @XmlElement(name = "national_lcode")
    protected String nationalLcode;
    @XmlElement(name = "international_lcode")
    protected String internationalLcode;

    public BigInteger getPartition() {
        return partition;
    }

    public void setPartition(BigInteger value) {
        this.partition = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String value) {
        this.fullName = value;
    }

    public String getNationalSymbol() {
        return nationalSymbol;
    }

    public void setNationalSymbol(String value) {
        this.nationalSymbol = value;
    }

    public String getInternationalSymbol() {
        return internationalSymbol;
    }

    public void setInternationalSymbol(String value) {
        this.internationalSymbol = value;
    }

    public String getNationalLcode() {
        return nationalLcode;
    }

    public void setNationalLcode(String value) {
        this.nationalLcode = value;
    }

    public String getInternationalLcode() {
        return internationalLcode;
    }

    public void setInternationalLcode(String value) {
        this.internationalLcode = value;
    }
}
