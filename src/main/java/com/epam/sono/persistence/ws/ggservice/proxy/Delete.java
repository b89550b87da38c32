package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for the Delete operation, with the same four parts in the same order as
 * DataRequest. propOrder names fields, so a field rename must be mirrored in the list. A null part
 * is omitted from the message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "SenderDetails",
    "MessageDetails",
    "Keys",
    "body"
})
@XmlRootElement(name = "Delete")
public class Delete {

    // As with the other references here, the written element name comes from the referenced
    // class's @XmlRootElement, so GGSenderDetails controls how this part appears.
    @XmlElementRef(name = "SenderDetails", namespace = "http://www.epam.com/esb", type = GGSenderDetails.class)
    protected GGSenderDetails SenderDetails;
    @XmlElementRef(name = "MessageDetails", namespace = "http://www.epam.com/esb", type = GGMessageDetails.class)
    protected GGMessageDetails MessageDetails;
    // Null leaves Keys out. An empty ArrayOfGGKey writes an empty Keys element instead.
    @XmlElementRef(name = "Keys", namespace = "http://www.epam.com/esb", type = ArrayOfGGKey.class)
    protected ArrayOfGGKey Keys;
    // body reuses GGBody, whose items carry arbitrary XML elements.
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
