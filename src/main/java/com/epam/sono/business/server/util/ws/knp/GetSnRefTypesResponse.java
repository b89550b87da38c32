package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getSnRefTypesResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getSnRefTypesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="snTypeResponse" type="{http://service.web.sono.epam.com/}snTypes" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSnRefTypesResponse", propOrder = {
    "snTypeResponse"
})
public class GetSnRefTypesResponse {

    // This name must equal the @WebResult name on getSnRefTypes. The response may still be null,
    // since the element is optional.
    @XmlElement(name = "snTypeResponse")
    protected SnTypes snTypeResponse;

    /**
     * Gets the value of the snTypeResponse property.
     * 
     * @return
     *     possible object is
     *     {@link SnTypes }
     *     
     */
    public SnTypes getSnTypeResponse() {
        return snTypeResponse;
    }

    /**
     * Sets the value of the snTypeResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link SnTypes }
     *     
     */
    public void setSnTypeResponse(SnTypes value) {
        this.snTypeResponse = value;
    }

}
