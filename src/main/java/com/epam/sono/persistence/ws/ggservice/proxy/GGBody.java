package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Body part of a request. Its only child is items, a list of arbitrary XML elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GG_Body", namespace = "http://schemas.datacontract.org/2004/07/GGService", propOrder = {
    "items"
})
@XmlRootElement(name = "body")
public class GGBody {

    // Wrapped in JAXBElement so that an absent items element (null field) differs from a present
    // but nil one (a JAXBElement with a null value).
    @XmlElementRef(name = "items", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<ArrayOfXmlElement> items;

    /**
     * Gets the value of the items property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfXmlElement }{@code >}
     *     
     */
    public JAXBElement<ArrayOfXmlElement> getItems() {
        return items;
    }

    /**
     * Sets the value of the items property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfXmlElement }{@code >}
     *     
     */
    public void setItems(JAXBElement<ArrayOfXmlElement> value) {
        this.items = value;
    }

}
