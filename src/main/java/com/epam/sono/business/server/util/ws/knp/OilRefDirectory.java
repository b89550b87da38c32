/*
 * One oil directory entry pairing a pin code with a product name, written as pinCode then
 * productName in the order propOrder fixes; a null field is left out of the XML.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "oilRefDirectory", propOrder = {
    "pinCode",
    "productName"
})
public class OilRefDirectory {

    protected String pinCode;
    protected String productName;

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String value) {
        this.pinCode = value;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String value) {
        this.productName = value;
    }

}
