package com.epam.soto.validation.model.declaration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CommodityRowPage2Type complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CommodityRowPage2Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="order_n_a" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="comm_price" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="currency" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="rate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="invoice_num" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="invoice_date" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="accepting_date" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="transdoc_serie" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="transdoc_date" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="childRows">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="transdoc" type="{http://ts/validation/model/declaration}TransdocType" maxOccurs="unbounded"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommodityRowPage2Type", namespace = "http://ts/validation/model/declaration", propOrder = {

})
public class CommodityRowPage2 {

    // Fields are bound directly and element order is left to the schema. As in the other row
    // types, required = true only takes effect through schema validation.
    @XmlElement(name = "order_n_a", required = true)
    protected String orderNA;
    @XmlElement(name = "comm_price", required = true)
    protected String commPrice;
    // With no explicit name, the element name is the field name, "currency". The same holds for
    // rate and childRows.
    @XmlElement(required = true)
    protected String currency;
    @XmlElement(required = true)
    protected String rate;
    // Numbers and dates in this row are stored as the raw strings from the document; nothing here
    // parses them or checks their format.
    @XmlElement(name = "invoice_num", required = true)
    protected String invoiceNum;
    @XmlElement(name = "invoice_date", required = true)
    protected String invoiceDate;
    @XmlElement(name = "accepting_date", required = true)
    protected String acceptingDate;
    // Not marked required, unlike the fields above, so it is null when the element is absent.
    @XmlElement(name = "transdoc_serie")
    protected String transdocSerie;
    @XmlElement(name = "transdoc_date")
    protected String transdocDate;
    // Wrapper element: the transdoc entries sit inside it, not directly in this row.
    @XmlElement(required = true)
    protected ChildRows childRows;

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
     * Gets the value of the commPrice property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCommPrice() {
        return commPrice;
    }

    /**
     * Sets the value of the commPrice property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCommPrice(String value) {
        this.commPrice = value;
    }

    /**
     * Gets the value of the currency property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Sets the value of the currency property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCurrency(String value) {
        this.currency = value;
    }

    /**
     * Gets the value of the rate property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRate() {
        return rate;
    }

    /**
     * Sets the value of the rate property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRate(String value) {
        this.rate = value;
    }

    /**
     * Gets the value of the invoiceNum property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getInvoiceNum() {
        return invoiceNum;
    }

    /**
     * Sets the value of the invoiceNum property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setInvoiceNum(String value) {
        this.invoiceNum = value;
    }

    /**
     * Gets the value of the invoiceDate property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getInvoiceDate() {
        return invoiceDate;
    }

    /**
     * Sets the value of the invoiceDate property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setInvoiceDate(String value) {
        this.invoiceDate = value;
    }

    /**
     * Gets the value of the acceptingDate property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAcceptingDate() {
        return acceptingDate;
    }

    /**
     * Sets the value of the acceptingDate property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAcceptingDate(String value) {
        this.acceptingDate = value;
    }

    /**
     * Gets the value of the transdocSerie property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTransdocSerie() {
        return transdocSerie;
    }

    /**
     * Sets the value of the transdocSerie property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTransdocSerie(String value) {
        this.transdocSerie = value;
    }

    /**
     * Gets the value of the transdocDate property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTransdocDate() {
        return transdocDate;
    }

    /**
     * Sets the value of the transdocDate property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTransdocDate(String value) {
        this.transdocDate = value;
    }

    /**
     * Gets the value of the childRows property.
     *
     * @return
     *     possible object is
     *     {@link ChildRows }
     *
     */
    public ChildRows getChildRows() {
        // Null when the document has no childRows element and was not validated against the
        // schema.
        return childRows;
    }

    /**
     * Sets the value of the childRows property.
     *
     * @param value
     *     allowed object is
     *     {@link ChildRows }
     *
     */
    public void setChildRows(ChildRows value) {
        this.childRows = value;
    }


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
     *         &lt;element name="transdoc" type="{http://ts/validation/model/declaration}TransdocType" maxOccurs="unbounded"/>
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
            "transdocs"
    })
    public static class ChildRows {

        // Each repeated transdoc element becomes one list item, in document order. Duplicates are
        // kept.
        @XmlElement(name = "transdoc")
        protected List<Transdoc> transdocs;

        /**
         * Gets the value of the transdocs property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the transdocs property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getTransdocs().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Transdoc }
         *
         *
         */
        public List<Transdoc> getTransdocs() {
            // Created on first access, so callers get an empty list rather than null when no
            // transdoc element was read.
            if (transdocs == null) {
                transdocs = new ArrayList<>();
            }
            return this.transdocs;
        }

    }

}
