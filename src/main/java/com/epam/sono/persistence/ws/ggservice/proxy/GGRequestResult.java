package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result shape shared by GGDataRequestResult, GGDeleteResult and GGPollResult, which add only
 * their own root element names. A change here reaches all three.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GG_RequestResult", namespace = "http://schemas.datacontract.org/2004/07/GGService", propOrder = {
    "data",
    "type"
})
@XmlRootElement(name = "RequestResult")
public class GGRequestResult {

    // Data is a single string, not structured XML. The reply payload arrives as text and is not
    // parsed here.
    @XmlElementRef(name = "Data", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> data;
    // Type is also text. Nothing here checks it against a set of known values.
    @XmlElementRef(name = "Type", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> type;

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setData(JAXBElement<String> value) {
        this.data = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setType(JAXBElement<String> value) {
        this.type = value;
    }

}
