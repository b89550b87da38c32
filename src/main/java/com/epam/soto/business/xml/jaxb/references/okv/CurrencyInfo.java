/*
 * Holds one currency_info entry for JAXB, bound by field. On output its elements are written in
 * propOrder: ncode, lcode, name, comment.
 */
package com.epam.soto.business.xml.jaxb.references.okv;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrencyInfo", propOrder = {
    "ncode",
    "lcode",
    "name",
    "comment"
})
public class CurrencyInfo {

    // The three required elements are flagged only for schema use. Unmarshalling leaves any
    // missing one null instead of rejecting the document.
    @XmlElement(required = true)
    protected String ncode;
    @XmlElement(required = true)
    protected String lcode;
    @XmlElement(required = true)
    protected String name;
    // Under field access this unannotated field still binds, as an optional comment element.
    protected String comment;

    public String getNcode() {
        return ncode;
    }

    public void setNcode(String value) {
        this.ncode = value;
    }

    public String getLcode() {
        return lcode;
    }

    public void setLcode(String value) {
        this.lcode = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }
}
