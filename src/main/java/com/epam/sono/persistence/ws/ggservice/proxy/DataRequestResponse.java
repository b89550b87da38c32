package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for Data_Request. It holds only the result, whose Data and Type come from
 * GGRequestResult.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "Data_RequestResult"
})
@XmlRootElement(name = "Data_RequestResponse")
public class DataRequestResponse {

    // Null after unmarshalling when the reply has no Data_RequestResult element, so callers must
    // check it before reading Data.
    @XmlElementRef(name = "Data_RequestResult", namespace = "http://www.epam.com/esb", type = GGDataRequestResult.class)
    protected GGDataRequestResult Data_RequestResult;

    /**
     * Gets the value of the dataRequestResult property.
     * 
     * @return
     *     possible object is
     *     {@link GGDataRequestResult }
     *     
     */
    public GGDataRequestResult getDataRequestResult() {
        return Data_RequestResult;
    }

    /**
     * Sets the value of the dataRequestResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link GGDataRequestResult }
     *     
     */
    public void setDataRequestResult(GGDataRequestResult value) {
        this.Data_RequestResult = value;
    }

}
