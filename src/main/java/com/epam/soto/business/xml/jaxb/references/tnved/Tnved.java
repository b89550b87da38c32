/*
 * Binds the root tnved element: one required version_info child, then repeated commodity_info
 * children in that order, plus a version attribute. Because JAXB reads and writes the fields
 * directly, getter defaults never reach the stored data.
 */
package com.epam.soto.business.xml.jaxb.references.tnved;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Tnved", propOrder = {
        "versionInfo",
        "list"
})
@XmlRootElement(name = "tnved")
public class Tnved {

    @XmlElement(name = "version_info", required = true)
    protected VersionInfo versionInfo;
    // Each commodity_info element, in document order, becomes one list entry.
    @XmlElement(name = "commodity_info", required = true)
    protected List<CommodityInfo> list;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo value) {
        this.versionInfo = value;
    }

    // Creates and stores an empty list on first call, so callers can add items directly and later
    // calls return that same instance.
    public List<CommodityInfo> getList() {
        if (list == null) {
            list = new ArrayList<CommodityInfo>();
        }
        return this.list;
    }

    // Reports 1.0 when the attribute was absent or never set, without writing that value into the
    // field.
    public String getVersion() {
        if (version == null) {
            return "1.0";
        } else {
            return version;
        }
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public void setList(List<CommodityInfo> list) {
        this.list = list;
    }

}
