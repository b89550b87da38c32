package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GG_Key", namespace = "http://schemas.datacontract.org/2004/07/GGService", propOrder = {
    "type",
    "value"
})
public class GGKey {

    // With type JAXBElement, name and namespace must match an @XmlElementDecl known to the JAXB
    // context. A null field omits Type, while a JAXBElement with a null value writes it as nil.
    @XmlElementRef(name = "Type", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> type;
    // Value follows the same rules as Type. Both are plain strings, and nothing here checks the
    // value against the type.
    @XmlElementRef(name = "Value", namespace = "http://schemas.datacontract.org/2004/07/GGService", type = JAXBElement.class)
    protected JAXBElement<String> value;

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setType(JAXBElement<String> value) {
        this.type = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setValue(JAXBElement<String> value) {
        this.value = value;
    }

}
