/*
 * Holds a transdoc_serie and transdoc_date pair as two required strings. It is bound by field, and
 * its child elements may appear in any order.
 */
package com.epam.soto.validation.model.declaration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransdocType", namespace = "http://ts/validation/model/declaration", propOrder = {

})
public class Transdoc {

    // Both values stay unparsed text; this class neither parses nor checks their format.
    @XmlElement(name = "transdoc_serie", required = true)
    protected String transdocSerie;
    @XmlElement(name = "transdoc_date", required = true)
    protected String transdocDate;

    public String getTransdocSerie() {
        return transdocSerie;
    }

    public void setTransdocSerie(String value) {
        this.transdocSerie = value;
    }

    public String getTransdocDate() {
        return transdocDate;
    }

    public void setTransdocDate(String value) {
        this.transdocDate = value;
    }

}
