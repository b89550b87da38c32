/*
 * Binds the ngni XML root element through JAXB, with repeated inspection_info children in a list
 * and a required version attribute.
 */
package com.epam.soto.business.xml.jaxb.references.ngni;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB uses the fields, not the getters, so the lazy list and the 1.2 default have no effect on
 * marshalled output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Ngni", propOrder = {"list"})
@XmlRootElement(name = "ngni")

public class Ngni {

    @XmlElement(name = "inspection_info", required = true)
    protected List<InspectionInfo> list;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    // Lazily creates an empty list, so the result is never null and can be added to directly.
    public List<InspectionInfo> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return this.list;
    }

    // Reports 1.2 when no version was set or unmarshalled, and leaves the field null.
    public String getVersion() {
        if (version == null) {
            return "1.2";
        } else {
            return version;
        }
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public void setList(List<InspectionInfo> list) {
        this.list = list;
    }

}
