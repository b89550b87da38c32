/*
 * Holds one spec_05 entry as two required strings, a number and a date. It is bound by field, and
 * its child elements may appear in any order.
 */
package com.epam.soto.validation.model.declaration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RowSpec05Type", namespace = "http://ts/validation/model/declaration", propOrder = {

})
public class RowSpec05 {

    // Both values stay unparsed text, and no format is enforced here.
    @XmlElement(name = "num_spec_05", required = true)
    protected String numSpec05;
    @XmlElement(name = "date_spec_05", required = true)
    protected String dateSpec05;

    public String getNumSpec05() {
        return numSpec05;
    }

    public void setNumSpec05(String value) {
        this.numSpec05 = value;
    }

    public String getDateSpec05() {
        return dateSpec05;
    }

    public void setDateSpec05(String value) {
        this.dateSpec05 = value;
    }

}
