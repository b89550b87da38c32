package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Sender identification block, written in the order Method, Password, SenderID as given by
 * propOrder. Each part is optional, so a null field is left out of the message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GG_SenderDetails", namespace = "http://schemas.datacontract.org/2004/07/GGService", propOrder = {
    "method",
    "password",
    "senderID"
})
@XmlRootElement(name = "SenderDetails")
public class GGSenderDetails {

    // Method is a free string. Nothing here limits it to particular values.
    @XmlElementRef(name = "Method", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> method;
    // The password travels as plain element text in the header. This class applies no encoding, so
    // a logged marshalled request contains it.
    @XmlElementRef(name = "Password", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> password;
    // SenderID is written as set. It has no format check here.
    @XmlElementRef(name = "SenderID", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> senderID;

    /**
     * Gets the value of the method property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getMethod() {
        return method;
    }

    /**
     * Sets the value of the method property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setMethod(JAXBElement<String> value) {
        this.method = value;
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setPassword(JAXBElement<String> value) {
        this.password = value;
    }

    /**
     * Gets the value of the senderID property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSenderID() {
        return senderID;
    }

    /**
     * Sets the value of the senderID property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSenderID(JAXBElement<String> value) {
        this.senderID = value;
    }

}
