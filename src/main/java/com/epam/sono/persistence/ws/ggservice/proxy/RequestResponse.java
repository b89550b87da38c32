package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RequestResult" type="{http://www.epam.com/esb}GGRequestResult" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "RequestResult"
})
@XmlRootElement(name = "RequestResponse")
public class RequestResponse {

    // The only child of RequestResponse, unwrapped into the return value of IGGService.request. It
    // is optional in the schema, so null means the response held no RequestResult and callers must
    // check for it.
    @XmlElementRef(name = "RequestResult", namespace = "http://www.epam.com/esb", type = GGRequestResult.class)
    protected GGRequestResult RequestResult;

    /**
     * Gets the value of the RequestResult property.
     * 
     * @return
     *     possible object is
     *     {@link GGRequestResult }
     *     
     */
    public GGRequestResult getRequestResult() {
        return RequestResult;
    }

    /**
     * Sets the value of the RequestResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link GGRequestResult }
     *     
     */
    public void setRequestResult(GGRequestResult value) {
        this.RequestResult = value;
    }

}
