package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for alcDirectory complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="alcDirectory">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="containerCapacity" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="pinCode" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="productGroupName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="productName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alcDirectory", propOrder = {
    "containerCapacity",
    "pinCode",
    "productGroupName",
    "productName"
})
public class AlcDirectory {

    // Held as a string, so capacity text passes through without numeric parsing or validation.
    protected String containerCapacity;
    // Boxed Long rather than long because the element is optional. Null means no pinCode element,
    // and unboxing it into a long throws NullPointerException.
    protected Long pinCode;
    // Names are free text with no length or format rule here.
    protected String productGroupName;
    protected String productName;

    /**
     * Gets the value of the containerCapacity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContainerCapacity() {
        return containerCapacity;
    }

    /**
     * Sets the value of the containerCapacity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContainerCapacity(String value) {
        this.containerCapacity = value;
    }

    /**
     * Gets the value of the pinCode property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getPinCode() {
        // May return null when the element was missing. Compare with equals, not ==, because two
        // equal Long values above 127 are usually different objects.
        return pinCode;
    }

    /**
     * Sets the value of the pinCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setPinCode(Long value) {
        this.pinCode = value;
    }

    /**
     * Gets the value of the productGroupName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductGroupName() {
        return productGroupName;
    }

    /**
     * Sets the value of the productGroupName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductGroupName(String value) {
        this.productGroupName = value;
    }

    /**
     * Gets the value of the productName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Sets the value of the productName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductName(String value) {
        this.productName = value;
    }

}
