/*
 * Binds the kzsno XML root element through JAXB. The element holds a repeated inspection_info
 * child, bound to a list of InspectionInfo, and a required version attribute.
 */
package com.epam.soto.business.xml.jaxb.references.kzsno;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads the fields directly, so marshalling a null version omits the
 * attribute even though getVersion reports 1.2.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Kzsno", propOrder = {"list"})
@XmlRootElement(name = "kzsno")
public class Kzsno {

    @XmlElement(name = "inspection_info", required = true)
    protected List<InspectionInfo> list;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    public List<InspectionInfo> getList() {
        // Creates the list on first use so callers never get null and can add entries to the
        // returned live list.
        if (list == null) {
            list = new ArrayList<>();
        }
        return this.list;
    }

    public String getVersion() {
        // Falls back to 1.2 only for readers, and the field itself stays null.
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
