/*
 * Binds the okei XML root element through JAXB as a list of unit_info entries, each read into a
 * UnitInfo, plus a required version attribute.
 */
package com.epam.soto.business.xml.jaxb.references.okei;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means marshalling skips the getters, so a null version is written as no attribute
 * at all.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Okei", propOrder = {"list"})
@XmlRootElement(name = "okei")
public class Okei {

    @XmlElement(name = "unit_info", required = true)
    protected List<UnitInfo> list;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    // Creates the list on first call, so callers always get a live list to add to.
    public List<UnitInfo> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return this.list;
    }

    // Substitutes 1.2 for an unset version on read only, and the field stays null.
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

    public void setList(List<UnitInfo> list) {
        this.list = list;
    }

}
