/*
 * Maps the soun root element, which wraps an ordered list of inspection_info entries and carries a
 * required version attribute.
 */
package com.epam.soto.business.xml.jaxb.references.soun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Soun", propOrder = {
    "list"
})
@XmlRootElement(name = "soun")
public class Soun {

    @XmlElement(name = "inspection_info", required = true)
    protected List<InspectionInfo> list;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    // Lazily creates the backing list and returns it directly, so changes to the result change
    // this object. A null assigned by setList is replaced on the next call.
    public List<InspectionInfo> getList() {
        if (list == null) {
            list = new ArrayList<InspectionInfo>();
        }
        return this.list;
    }

    // An absent attribute reads as "1.2", but only through this getter. The field remains null, so
    // the attribute is omitted on output until it is set.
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
