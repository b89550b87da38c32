/*
 * Holds one spec_pril entry as two required strings, a number and a date. It is bound by field,
 * and its child elements may appear in any order.
 */
package com.epam.soto.validation.model.declaration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RowSpecPrilType", namespace = "http://ts/validation/model/declaration", propOrder = {

})
public class RowSpecPril {

    // Both values stay unparsed text; this class neither parses nor checks their format.
    @XmlElement(name = "num_spec_pril", required = true)
    protected String numSpecPril;
    @XmlElement(name = "date_spec_pril", required = true)
    protected String dateSpecPril;

    public String getNumSpecPril() {
        return numSpecPril;
    }

    public void setNumSpecPril(String value) {
        this.numSpecPril = value;
    }

    public String getDateSpecPril() {
        return dateSpecPril;
    }

    public void setDateSpecPril(String value) {
        this.dateSpecPril = value;
    }

}
