package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for the Data_Request operation. Every part is optional, and a null field is left
 * out of the message. propOrder lists field names, not element names, so renaming a field means
 * changing this list too. The elements are written in the listed order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "SenderDetails",
    "MessageDetails",
    "Keys",
    "body"
})
@XmlRootElement(name = "Data_Request")
public class DataRequest {

    // The element name comes from the @XmlRootElement of the referenced class, here SenderDetails.
    // Changing that root name changes what this request writes.
    @XmlElementRef(name = "SenderDetails", namespace = "http://www.epam.com/esb", type = GGSenderDetails.class)
    protected GGSenderDetails SenderDetails;
    @XmlElementRef(name = "MessageDetails", namespace = "http://www.epam.com/esb", type = GGMessageDetails.class)
    protected GGMessageDetails MessageDetails;
    // A null Keys omits the element. An ArrayOfGGKey with an empty list writes an empty Keys
    // element instead, so the two are not the same on the wire.
    @XmlElementRef(name = "Keys", namespace = "http://www.epam.com/esb", type = ArrayOfGGKey.class)
    protected ArrayOfGGKey Keys;
    @XmlElementRef(name = "body", namespace = "http://www.epam.com/esb", type = GGBody.class)
    protected GGBody body;

    /**
     * Gets the value of the senderDetails property.
     * 
     * @return
     *     possible object is
     *     {@link GGSenderDetails }
     *     
     */
    public GGSenderDetails getSenderDetails() {
        return SenderDetails;
    }

    /**
     * Sets the value of the senderDetails property.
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
     * Gets the value of the messageDetails property.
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
     * Sets the value of the messageDetails property.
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
     * Gets the value of the keys property.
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
     * Sets the value of the keys property.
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
