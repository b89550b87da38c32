/*
 * Maps the oksm root element, which holds an ordered list of country_info entries and a required
 * version attribute.
 */
package com.epam.soto.business.xml.jaxb.references.oksm;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Oksm", propOrder = {
    "list"
})
@XmlRootElement(name = "oksm")
public class Oksm {

    @XmlElement(name = "country_info", required = true)
    protected List<CountryInfo> list;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    // Creates the list on the first call and returns the live list, so callers add entries through
    // it. A null passed to setList is also replaced here.
    public List<CountryInfo> getList() {
        if (list == null) {
            list = new ArrayList<CountryInfo>();
        }
        return this.list;
    }

    // A missing attribute reads as "1.2" here. The field itself stays null, so marshalling writes
    // no version unless setVersion was called.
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

    public void setList(List<CountryInfo> list) {
        this.list = list;
    }
}
