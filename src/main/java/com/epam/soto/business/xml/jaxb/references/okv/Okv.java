/*
 * Maps the okv root element: an ordered list of currency_info entries plus a required version
 * attribute.
 */
package com.epam.soto.business.xml.jaxb.references.okv;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Okv", propOrder = {
    "list"
})
@XmlRootElement(name = "okv")
public class Okv {

    @XmlElement(name = "currency_info", required = true)
    protected List<CurrencyInfo> list;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    // Builds the list lazily and hands back the live instance, so added entries become part of the
    // object. It also recovers from a null passed to setList.
    public List<CurrencyInfo> getList() {
        if (list == null) {
            list = new ArrayList<CurrencyInfo>();
        }
        return this.list;
    }

    // When the attribute was absent, this returns "1.2" while the field stays null. A bean whose
    // version was never set is therefore marshalled without the attribute.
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

    public void setList(List<CurrencyInfo> list) {
        this.list = list;
    }
}
