/*
 * Holds one OilType as the oilDirectoryResponse child of an oilDirectoryByIdResponse element.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "oilDirectoryByIdResponse", propOrder = {
    "oilDirectoryResponse"
})
public class OilDirectoryByIdResponse {

    // The explicit name equals the field name, which keeps the tag fixed even if the field is
    // renamed.
    @XmlElement(name = "oilDirectoryResponse")
    protected OilType oilDirectoryResponse;

    public OilType getOilDirectoryResponse() {
        return oilDirectoryResponse;
    }

    public void setOilDirectoryResponse(OilType value) {
        this.oilDirectoryResponse = value;
    }
}
