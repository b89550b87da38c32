package com.epam.soto.validation.model.declaration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CommodityRowPage3Type complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CommodityRowPage3Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="order_n_a" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="excise_base" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nds_base" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="excise_perc_st" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="excise_perc_ad" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="excise_priv" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nds_perc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nds_priv" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="excise_sum" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nds_sum" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommodityRowPage3Type", namespace = "http://ts/validation/model/declaration", propOrder = {

})
public class CommodityRowPage3 {

    // Fields are bound directly and element order is left to the schema. required = true is only
    // enforced through schema validation.
    @XmlElement(name = "order_n_a", required = true)
    protected String orderNA;
    // All values in this row are kept as raw strings. Nothing here parses them or checks
    // excise_sum or nds_sum against the other fields, so they are stored exactly as given.
    @XmlElement(name = "excise_base", required = true)
    protected String exciseBase;
    @XmlElement(name = "nds_base", required = true)
    protected String ndsBase;
    @XmlElement(name = "excise_perc_st", required = true)
    protected String excisePercSt;
    // The only optional element of this row, so it is null when absent.
    @XmlElement(name = "excise_perc_ad")
    protected String excisePercAd;
    @XmlElement(name = "excise_priv", required = true)
    protected String excisePriv;
    @XmlElement(name = "nds_perc", required = true)
    protected String ndsPerc;
    @XmlElement(name = "nds_priv", required = true)
    protected String ndsPriv;
    @XmlElement(name = "excise_sum", required = true)
    protected String exciseSum;
    @XmlElement(name = "nds_sum", required = true)
    protected String ndsSum;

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
     * Gets the value of the exciseBase property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getExciseBase() {
        return exciseBase;
    }

    /**
     * Sets the value of the exciseBase property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setExciseBase(String value) {
        this.exciseBase = value;
    }

    /**
     * Gets the value of the ndsBase property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNdsBase() {
        return ndsBase;
    }

    /**
     * Sets the value of the ndsBase property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNdsBase(String value) {
        this.ndsBase = value;
    }

    /**
     * Gets the value of the excisePercSt property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getExcisePercSt() {
        return excisePercSt;
    }

    /**
     * Sets the value of the excisePercSt property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setExcisePercSt(String value) {
        this.excisePercSt = value;
    }

    /**
     * Gets the value of the excisePercAd property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getExcisePercAd() {
        // Callers must handle null here even after schema validation, because the element may be
        // omitted.
        return excisePercAd;
    }

    /**
     * Sets the value of the excisePercAd property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setExcisePercAd(String value) {
        this.excisePercAd = value;
    }

    /**
     * Gets the value of the excisePriv property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getExcisePriv() {
        return excisePriv;
    }

    /**
     * Sets the value of the excisePriv property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setExcisePriv(String value) {
        this.excisePriv = value;
    }

    /**
     * Gets the value of the ndsPerc property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNdsPerc() {
        return ndsPerc;
    }

    /**
     * Sets the value of the ndsPerc property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNdsPerc(String value) {
        this.ndsPerc = value;
    }

    /**
     * Gets the value of the ndsPriv property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNdsPriv() {
        return ndsPriv;
    }

    /**
     * Sets the value of the ndsPriv property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNdsPriv(String value) {
        this.ndsPriv = value;
    }

    /**
     * Gets the value of the exciseSum property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getExciseSum() {
        return exciseSum;
    }

    /**
     * Sets the value of the exciseSum property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setExciseSum(String value) {
        this.exciseSum = value;
    }

    /**
     * Gets the value of the ndsSum property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNdsSum() {
        return ndsSum;
    }

    /**
     * Sets the value of the ndsSum property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNdsSum(String value) {
        this.ndsSum = value;
    }

}
