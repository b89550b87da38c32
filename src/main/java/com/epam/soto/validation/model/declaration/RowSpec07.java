/*
 * Holds one spec_07 entry as two required strings, a number and a date. It is bound by field, and
 * its child elements may appear in any order.
 */
package com.epam.soto.validation.model.declaration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RowSpec07Type", namespace = "http://ts/validation/model/declaration", propOrder = {

})
public class RowSpec07 {

    // Both values stay unparsed text, and no format is enforced here.
    @XmlElement(name = "num_spec_07", required = true)
    protected String numSpec07;
    @XmlElement(name = "date_spec_07", required = true)
    protected String dateSpec07;

    public String getNumSpec07() {
        return numSpec07;
    }

    public void setNumSpec07(String value) {
        this.numSpec07 = value;
    }

    public String getDateSpec07() {
        return dateSpec07;
    }

    public void setDateSpec07(String value) {
        this.dateSpec07 = value;
    }

}
