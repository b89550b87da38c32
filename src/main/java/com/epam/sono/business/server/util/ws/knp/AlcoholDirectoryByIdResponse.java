package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for alcoholDirectoryByIdResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="alcoholDirectoryByIdResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="alcoholDirectoryResponse" type="{http://service.web.sono.epam.com/}alcType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alcoholDirectoryByIdResponse", propOrder = {
    "alcoholDirectoryResponse"
})
public class AlcoholDirectoryByIdResponse {

    // This name must equal the @WebResult name on alcoholDirectoryById in KnpSonoService. If the
    // two differ, the result is not unwrapped and the call returns null or fails.
    @XmlElement(name = "alcoholDirectoryResponse")
    protected AlcType alcoholDirectoryResponse;

    /**
     * Gets the value of the alcoholDirectoryResponse property.
     * 
     * @return
     *     possible object is
     *     {@link AlcType }
     *     
     */
    public AlcType getAlcoholDirectoryResponse() {
        return alcoholDirectoryResponse;
    }

    /**
     * Sets the value of the alcoholDirectoryResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link AlcType }
     *     
     */
    public void setAlcoholDirectoryResponse(AlcType value) {
        this.alcoholDirectoryResponse = value;
    }

}
