package com.epam.soto.validation.model.declaration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CommodityRowPage1Type complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CommodityRowPage1Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="order_n_a" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="comm_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Tnved" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="unit_meas_id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="comm_count" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommodityRowPage1Type", namespace = "http://ts/validation/model/declaration", propOrder = {

})
public class CommodityRowPage1 {

    // With field access, JAXB reads and writes these fields directly, so code added to the setters
    // does not run during unmarshalling. The empty propOrder leaves element order to the schema.
    @XmlElement(name = "order_n_a", required = true)
    protected String orderNA;
    @XmlElement(name = "comm_name", required = true)
    protected String commName;
    // Element names are case-sensitive. This one is "Tnved" with a capital T, unlike the other
    // names.
    @XmlElement(name = "Tnved", required = true)
    protected String tnved;
    // JAXB does not enforce required = true when unmarshalling. A missing element leaves the field
    // null unless the schema set on the unmarshaller rejects the document.
    @XmlElement(name = "unit_meas_id", required = true)
    protected String unitMeasId;
    // Kept as text and never parsed as a number here, so a count such as "1,5" is stored
    // unchanged.
    @XmlElement(name = "comm_count", required = true)
    protected String commCount;

    /**
     * Gets the value of the orderNA property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOrderNA() {
        return orderNA;
    }

    /**
     * Sets the value of the orderNA property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOrderNA(String value) {
        this.orderNA = value;
    }

    /**
     * Gets the value of the commName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCommName() {
        return commName;
    }

    /**
     * Sets the value of the commName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCommName(String value) {
        this.commName = value;
    }

    /**
     * Gets the value of the tnved property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTnved() {
        return tnved;
    }

    /**
     * Sets the value of the tnved property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTnved(String value) {
        this.tnved = value;
    }

    /**
     * Gets the value of the unitMeasId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUnitMeasId() {
        return unitMeasId;
    }

    /**
     * Sets the value of the unitMeasId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUnitMeasId(String value) {
        this.unitMeasId = value;
    }

    /**
     * Gets the value of the commCount property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCommCount() {
        return commCount;
    }

    /**
     * Sets the value of the commCount property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCommCount(String value) {
        this.commCount = value;
    }

}
