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
 *         &lt;element name="SenderDetails" type="{http://www.epam.com/esb}GGSenderDetails" minOccurs="0"/>
 *         &lt;element name="MessageDetails" type="{http://www.epam.com/esb}GGMessageDetails" minOccurs="0"/>
 *         &lt;element name="Keys" type="{http://www.epam.com/esb}ArrayOfGGKey" minOccurs="0"/>
 *         &lt;element name="body" type="{http://www.epam.com/esb}GGBody" minOccurs="0"/>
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
    "SenderDetails",
    "MessageDetails",
    "Keys",
    "body"
})
@XmlRootElement(name = "Request")
public class Request {

    // FIELD access means propOrder names these fields, capital letters included. Renaming a field
    // without updating propOrder makes JAXB context creation fail.
    @XmlElementRef(name = "SenderDetails", namespace = "http://www.epam.com/esb", type = GGSenderDetails.class)
    protected GGSenderDetails SenderDetails;
    // As an element reference, the name and namespace come from the referenced type's own element
    // declaration, which must agree with the values given here.
    @XmlElementRef(name = "MessageDetails", namespace = "http://www.epam.com/esb", type = GGMessageDetails.class)
    protected GGMessageDetails MessageDetails;
    // Each child is optional: an absent element leaves its field null, and a null field is left
    // out when marshalling.
    @XmlElementRef(name = "Keys", namespace = "http://www.epam.com/esb", type = ArrayOfGGKey.class)
    protected ArrayOfGGKey Keys;
    // body is lower-case on the wire, unlike the other three children. Keep the exact spelling,
    // since it must match the schema.
    @XmlElementRef(name = "body", namespace = "http://www.epam.com/esb", type = GGBody.class)
    protected GGBody body;

    /**
     * Gets the value of the SenderDetails property.
     * 
     * @return
     *     possible object is
     *     {@link GGSenderDetails }
     *     
     */
    public GGSenderDetails getSenderDetails() {
        // Returns the stored reference itself, not a copy. It is null when the Request message
        // carried no SenderDetails.
        return SenderDetails;
    }

    /**
     * Sets the value of the SenderDetails property.
     * 
     * @param value
     *     allowed object is
     *     {@link GGSenderDetails }
     *     
     */
    public void setSenderDetails(GGSenderDetails value) {
        this.SenderDetails = value;
    }

    /**
     * Gets the value of the MessageDetails property.
     * 
     * @return
     *     possible object is
     *     {@link GGMessageDetails }
     *     
     */
    public GGMessageDetails getMessageDetails() {
        return MessageDetails;
    }

    /**
     * Sets the value of the MessageDetails property.
     * 
     * @param value
     *     allowed object is
     *     {@link GGMessageDetails }
     *     
     */
    public void setMessageDetails(GGMessageDetails value) {
        this.MessageDetails = value;
    }

    /**
     * Gets the value of the Keys property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfGGKey }
     *     
     */
    public ArrayOfGGKey getKeys() {
        return Keys;
    }

    /**
     * Sets the value of the Keys property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfGGKey }
     *     
     */
    public void setKeys(ArrayOfGGKey value) {
        this.Keys = value;
    }

    /**
     * Gets the value of the body property.
     * 
     * @return
     *     possible object is
     *     {@link GGBody }
     *     
     */
    public GGBody getBody() {
        return body;
    }

    /**
     * Sets the value of the body property.
     * 
     * @param value
     *     allowed object is
     *     {@link GGBody }
     *     
     */
    public void setBody(GGBody value) {
        this.body = value;
    }

}
