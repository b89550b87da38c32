package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for alcoholDirectoryById complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="alcoholDirectoryById">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="request" type="{http://service.web.sono.epam.com/}alcoholDirectoryRequest" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alcoholDirectoryById", propOrder = {
    "request"
})
public class AlcoholDirectoryById {

    // Request wrapper for the alcoholDirectoryById operation. It may be null because the element
    // is optional; the pins travel inside it.
    protected AlcoholDirectoryRequest request;

    /**
     * Gets the value of the request property.
     * 
     * @return
     *     possible object is
     *     {@link AlcoholDirectoryRequest }
     *     
     */
    public AlcoholDirectoryRequest getRequest() {
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *     allowed object is
     *     {@link AlcoholDirectoryRequest }
     *     
     */
    public void setRequest(AlcoholDirectoryRequest value) {
        this.request = value;
    }

}
