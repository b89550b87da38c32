/*
 * Holds one TobaccoType as the tobaccoDirectoryResponse child of a tobaccoDirectoryByIdResponse
 * element.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tobaccoDirectoryByIdResponse", propOrder = {
    "tobaccoDirectoryResponse"
})
public class TobaccoDirectoryByIdResponse {

    // The explicit name matches the root element name that ObjectFactory declares for TobaccoType,
    // so the same tag is used whether the value is nested here or sent on its own.
    @XmlElement(name = "tobaccoDirectoryResponse")
    protected TobaccoType tobaccoDirectoryResponse;

    public TobaccoType getTobaccoDirectoryResponse() {
        return tobaccoDirectoryResponse;
    }

    public void setTobaccoDirectoryResponse(TobaccoType value) {
        this.tobaccoDirectoryResponse = value;
    }
}
