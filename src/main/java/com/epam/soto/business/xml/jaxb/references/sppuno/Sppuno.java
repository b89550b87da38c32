/*
 * Maps the sppuno root element, which holds an ordered list of sppuno_info entries and a required
 * version attribute.
 */
package com.epam.soto.business.xml.jaxb.references.sppuno;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sppuno", propOrder = {
    "list"
})
@XmlRootElement(name = "sppuno")
public class Sppuno {

    @XmlElement(name = "sppuno_info", required = true)
    protected List<SppunoInfo> list;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    // Creates the list on first access and returns the live instance, so entries are added through
    // it. The same happens after setList was given null.
    public List<SppunoInfo> getList() {
        if (list == null) {
            list = new ArrayList<SppunoInfo>();
        }
        return this.list;
    }

    // Reports "1.2" when no version was read or set. Because the field stays null in that case,
    // marshalling writes no version attribute.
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

    public void setList(List<SppunoInfo> list) {
        this.list = list;
    }
}
