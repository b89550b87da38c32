/*
 * Holds one inspection_info entry bound by field. It mixes required text elements, optional
 * Boolean flags and two dates that are converted through DateAdapter.
 */
package com.epam.soto.business.xml.jaxb.references.soun;

import com.epam.sono.business.util.xml.jaxb.adapters.DateAdapter;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InspectionInfo", propOrder = {
    "code",
    "name",
    "psono",
    "puch",
    "potchdok",
    "potch",
    "address",
    "phone",
    "startDate",
    "expDate"
})
public class InspectionInfo {

    // code and name are required only in the schema sense. If an element is absent, unmarshalling
    // still leaves its field null.
    @XmlElement(required = true)
    protected String code;
    @XmlElement(required = true)
    protected String name;
    // Each flag is a boxed Boolean, so it stays null when its element is missing, which is
    // distinct from false.
    protected Boolean psono;
    protected Boolean puch;
    protected Boolean potchdok;
    protected Boolean potch;
    protected String address;
    protected String phone;
    // The element text passes through DateAdapter, with String as the type on the XML side.
    // @XmlSchemaType marks the element as a date for schema generation.
    @XmlElement(name = "start_date", required = true, type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "date")
    protected Date startDate;
    // Unlike start_date this element is optional, so a null expDate is simply left out when
    // marshalling.
    @XmlElement(name = "exp_date", type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "date")
    protected Date expDate;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Returns null, not false, when psono was absent, and unboxing that into a boolean throws
    // NullPointerException. The same holds for the other three flag getters.
    public Boolean isPsono() {
        return psono;
    }

    public void setPsono(Boolean value) {
        this.psono = value;
    }

    public Boolean isPuch() {
        return puch;
    }

    public void setPuch(Boolean value) {
        this.puch = value;
    }

    public Boolean isPotchdok() {
        return potchdok;
    }

    public void setPotchdok(Boolean value) {
        this.potchdok = value;
    }

    public Boolean isPotch() {
        return potch;
    }

    public void setPotch(Boolean value) {
        this.potch = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    // Yields the Date the adapter produced, or null if start_date was missing from the input.
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date value) {
        this.startDate = value;
    }

    public Date getExpDate() {
        return expDate;
    }

    public void setExpDate(Date value) {
        this.expDate = value;
    }
}
