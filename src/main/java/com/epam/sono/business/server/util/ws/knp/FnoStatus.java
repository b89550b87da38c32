package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fnoStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="fnoStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="status" type="{http://service.web.sono.epam.com/}fnoStatusRequest" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fnoStatus", propOrder = {
    "status"
})
public class FnoStatus {

    // Despite its name, this field holds the whole FnoStatusRequest. Its element name "status"
    // matches the @WebParam name of fnoStatus.
    protected FnoStatusRequest status;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link FnoStatusRequest }
     *     
     */
    public FnoStatusRequest getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link FnoStatusRequest }
     *     
     */
    public void setStatus(FnoStatusRequest value) {
        this.status = value;
    }

}
