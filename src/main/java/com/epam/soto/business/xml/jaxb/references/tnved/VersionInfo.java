/*
 * Holds the version_info content: a version number kept as plain text and a version date. They are
 * marshalled in that order, as vs_number and then vs_date.
 */
package com.epam.soto.business.xml.jaxb.references.tnved;

import com.epam.sono.business.util.xml.jaxb.adapters.DateAdapter;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionInfo", propOrder = {
        "vsNumber",
        "vsDate"
})
public class VersionInfo {

    @XmlElement(name = "vs_number", required = true)
    protected String vsNumber;
    // DateAdapter converts between the element's string text and java.util.Date in both
    // directions. The String type declares the adapted form, and XmlSchemaType marks it as an
    // xs:date.
    @XmlElement(name = "vs_date", required = true, type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "date")
    protected Date vsDate;

    public String getVsNumber() {
        return vsNumber;
    }

    public void setVsNumber(String value) {
        this.vsNumber = value;
    }

    public Date getVsDate() {
        return vsDate;
    }

    public void setVsDate(Date value) {
        this.vsDate = value;
    }

}
