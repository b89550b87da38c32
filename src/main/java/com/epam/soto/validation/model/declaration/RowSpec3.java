/*
 * Holds one spec_3 entry, the element type of the RowsSpec3 list in FormSection3, as two required
 * strings: a number and a date. Its child elements may appear in any order.
 */
package com.epam.soto.validation.model.declaration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RowSpec3Type", namespace = "http://ts/validation/model/declaration", propOrder = {

})
public class RowSpec3 {

    // Both values stay unparsed text, and no format is enforced here.
    @XmlElement(name = "num_spec_3", required = true)
    protected String numSpec3;
    @XmlElement(name = "date_spec_3", required = true)
    protected String dateSpec3;

    public String getNumSpec3() {
        return numSpec3;
    }

    public void setNumSpec3(String value) {
        this.numSpec3 = value;
    }

    public String getDateSpec3() {
        return dateSpec3;
    }

    public void setDateSpec3(String value) {
        this.dateSpec3 = value;
    }

}
