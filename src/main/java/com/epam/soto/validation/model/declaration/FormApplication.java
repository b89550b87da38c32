package com.epam.soto.validation.model.declaration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Form_328_04Type complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Form_328_04Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sheetGroup" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="page_328_04_01" type="{http://ts/validation/model/declaration}Page_328_04_01Type"/>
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
@XmlType(name = "Form_328_04Type", namespace = "http://ts/validation/model/declaration", propOrder = {
    "sheetGroups"
})
public class FormApplication {

    // The schema fragment expects at least one sheetGroup. JAXB itself accepts zero, in which case
    // the field stays null.
    @XmlElement(name = "sheetGroup", required = true)
    protected List<SheetGroup> sheetGroups;

    /**
     * Gets the value of the sheetGroups property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sheetGroups property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSheetGroups().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SheetGroup }
     *
     *
     */
    public List<SheetGroup> getSheetGroups() {
        // Created on first access, so a form_328_04 with no sheetGroup read yields an empty list,
        // not null.
        if (sheetGroups == null) {
            sheetGroups = new ArrayList<>();
        }
        return this.sheetGroups;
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
     *         &lt;element name="page_328_04_01" type="{http://ts/validation/model/declaration}Page_328_04_01Type"/>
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
        "page3280401"
    })
    public static class SheetGroup {

        // Required by the schema, but null after unmarshalling a document that lacks
        // page_328_04_01, unless validation rejected it first.
        @XmlElement(name = "page_328_04_01", required = true)
        protected Page3280401 page3280401;

        /**
         * Gets the value of the page3280401 property.
         *
         * @return
         *     possible object is
         *     {@link Page3280401 }
         *
         */
        public Page3280401 getPage3280401() {
            return page3280401;
        }

        /**
         * Sets the value of the page3280401 property.
         *
         * @param value
         *     allowed object is
         *     {@link Page3280401 }
         *
         */
        public void setPage3280401(Page3280401 value) {
            this.page3280401 = value;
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
         *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *         &lt;element name="date_form" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *         &lt;element name="seller_type_0" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="seller_type_1" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="seller_type_2" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="seller_type_3" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="seller_type_4" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="seller_type_5" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="seller_type_6" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="buyer_type_0" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="buyer_type_1" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="buyer_type_2" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="buyer_type_3" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="buyer_type_4" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="buyer_type_5" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="buyer_type_6" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="id_seller_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="id_buyer_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="name_seller_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="name_buyer_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="country_seller_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="country_buyer_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="address_seller_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="address_buyer_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="num_contract_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="date_contract_pril" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="R_seller_pril_w" minOccurs="0">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
         *         &lt;element name="R_buyer_pril_w" minOccurs="0">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
         *         &lt;element name="seller_type_1_w" minOccurs="0">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
         *         &lt;element name="buyer_type_1_w" minOccurs="0">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *               &lt;/restriction>
         *             &lt;/complexContent>
         *           &lt;/complexType>
         *         &lt;/element>
         *         &lt;element name="rows">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element name="rows_spec_pril">
         *                     &lt;complexType>
         *                       &lt;complexContent>
         *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                           &lt;sequence>
         *                             &lt;element name="spec_pril" type="{http://ts/validation/model/declaration}RowSpecPrilType" maxOccurs="unbounded" minOccurs="0"/>
         *                           &lt;/sequence>
         *                         &lt;/restriction>
         *                       &lt;/complexContent>
         *                     &lt;/complexType>
         *                   &lt;/element>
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
        @XmlType(name = "", propOrder = {

        })
        public static class Page3280401 {

            // Has no annotation, but with field access it still binds as the element "id". It is
            // optional, so it is null when absent. The empty propOrder leaves element order to the
            // schema.
            protected String id;
            // Optional like id; every other String field below is marked required.
            @XmlElement(name = "date_form")
            protected String dateForm;
            // Seven seller_type elements, numbered 0 to 6, each bound to its own field. Nothing in
            // this class relates their values to one another.
            @XmlElement(name = "seller_type_0", required = true)
            protected String sellerType0;
            @XmlElement(name = "seller_type_1", required = true)
            protected String sellerType1;
            @XmlElement(name = "seller_type_2", required = true)
            protected String sellerType2;
            @XmlElement(name = "seller_type_3", required = true)
            protected String sellerType3;
            @XmlElement(name = "seller_type_4", required = true)
            protected String sellerType4;
            @XmlElement(name = "seller_type_5", required = true)
            protected String sellerType5;
            @XmlElement(name = "seller_type_6", required = true)
            protected String sellerType6;
            // Same layout on the buyer side: buyer_type_0 to buyer_type_6, one field each.
            @XmlElement(name = "buyer_type_0", required = true)
            protected String buyerType0;
            @XmlElement(name = "buyer_type_1", required = true)
            protected String buyerType1;
            @XmlElement(name = "buyer_type_2", required = true)
            protected String buyerType2;
            @XmlElement(name = "buyer_type_3", required = true)
            protected String buyerType3;
            @XmlElement(name = "buyer_type_4", required = true)
            protected String buyerType4;
            @XmlElement(name = "buyer_type_5", required = true)
            protected String buyerType5;
            @XmlElement(name = "buyer_type_6", required = true)
            protected String buyerType6;
            // The id, name, country, address and contract fields come in seller/buyer pairs and
            // are kept as raw strings with no format checks.
            @XmlElement(name = "id_seller_pril", required = true)
            protected String idSellerPril;
            @XmlElement(name = "id_buyer_pril", required = true)
            protected String idBuyerPril;
            @XmlElement(name = "name_seller_pril", required = true)
            protected String nameSellerPril;
            @XmlElement(name = "name_buyer_pril", required = true)
            protected String nameBuyerPril;
            @XmlElement(name = "country_seller_pril", required = true)
            protected String countrySellerPril;
            @XmlElement(name = "country_buyer_pril", required = true)
            protected String countryBuyerPril;
            @XmlElement(name = "address_seller_pril", required = true)
            protected String addressSellerPril;
            @XmlElement(name = "address_buyer_pril", required = true)
            protected String addressBuyerPril;
            // Contract number and date are plain strings. The date is not parsed, so any text
            // passes binding.
            @XmlElement(name = "num_contract_pril", required = true)
            protected String numContractPril;
            @XmlElement(name = "date_contract_pril", required = true)
            protected String dateContractPril;
            // Required wrapper whose element name defaults to the field name, "rows". The schema
            // fragment places the four *_w elements before rows; the schema, not this field order,
            // decides which order is valid on input.
            @XmlElement(required = true)
            protected Rows rows;
            // Typed Object because the schema gives these elements no content. Null means the
            // element was absent, and any non-null value means it was present.
            @XmlElement(name = "R_seller_pril_w")
            protected Object rSellerPrilW;
            @XmlElement(name = "R_buyer_pril_w")
            protected Object rBuyerPrilW;
            @XmlElement(name = "seller_type_1_w")
            protected Object sellerType1W;
            @XmlElement(name = "buyer_type_1_w")
            protected Object buyerType1W;

            /**
             * Gets the value of the id property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getId() {
                // Null when the id element is absent, even after schema validation, because it is
                // optional.
                return id;
            }

            /**
             * Sets the value of the id property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setId(String value) {
                this.id = value;
            }

            /**
             * Gets the value of the dateForm property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getDateForm() {
                // Also null when date_form is absent. The value is not parsed as a date.
                return dateForm;
            }

            /**
             * Sets the value of the dateForm property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setDateForm(String value) {
                this.dateForm = value;
            }

            /**
             * Gets the value of the sellerType0 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getSellerType0() {
                return sellerType0;
            }

            /**
             * Sets the value of the sellerType0 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setSellerType0(String value) {
                this.sellerType0 = value;
            }

            /**
             * Gets the value of the sellerType1 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getSellerType1() {
                return sellerType1;
            }

            /**
             * Sets the value of the sellerType1 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setSellerType1(String value) {
                this.sellerType1 = value;
            }

            /**
             * Gets the value of the sellerType2 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getSellerType2() {
                return sellerType2;
            }

            /**
             * Sets the value of the sellerType2 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setSellerType2(String value) {
                this.sellerType2 = value;
            }

            /**
             * Gets the value of the sellerType3 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getSellerType3() {
                return sellerType3;
            }

            /**
             * Sets the value of the sellerType3 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setSellerType3(String value) {
                this.sellerType3 = value;
            }

            /**
             * Gets the value of the sellerType4 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getSellerType4() {
                return sellerType4;
            }

            /**
             * Sets the value of the sellerType4 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setSellerType4(String value) {
                this.sellerType4 = value;
            }

            /**
             * Gets the value of the sellerType5 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getSellerType5() {
                return sellerType5;
            }

            /**
             * Sets the value of the sellerType5 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setSellerType5(String value) {
                this.sellerType5 = value;
            }

            /**
             * Gets the value of the sellerType6 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getSellerType6() {
                return sellerType6;
            }

            /**
             * Sets the value of the sellerType6 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setSellerType6(String value) {
                this.sellerType6 = value;
            }

            /**
             * Gets the value of the buyerType0 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getBuyerType0() {
                return buyerType0;
            }

            /**
             * Sets the value of the buyerType0 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setBuyerType0(String value) {
                this.buyerType0 = value;
            }

            /**
             * Gets the value of the buyerType1 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getBuyerType1() {
                return buyerType1;
            }

            /**
             * Sets the value of the buyerType1 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setBuyerType1(String value) {
                this.buyerType1 = value;
            }

            /**
             * Gets the value of the buyerType2 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getBuyerType2() {
                return buyerType2;
            }

            /**
             * Sets the value of the buyerType2 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setBuyerType2(String value) {
                this.buyerType2 = value;
            }

            /**
             * Gets the value of the buyerType3 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getBuyerType3() {
                return buyerType3;
            }

            /**
             * Sets the value of the buyerType3 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setBuyerType3(String value) {
                this.buyerType3 = value;
            }

            /**
             * Gets the value of the buyerType4 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getBuyerType4() {
                return buyerType4;
            }

            /**
             * Sets the value of the buyerType4 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setBuyerType4(String value) {
                this.buyerType4 = value;
            }

            /**
             * Gets the value of the buyerType5 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getBuyerType5() {
                return buyerType5;
            }

            /**
             * Sets the value of the buyerType5 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setBuyerType5(String value) {
                this.buyerType5 = value;
            }

            /**
             * Gets the value of the buyerType6 property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getBuyerType6() {
                return buyerType6;
            }

            /**
             * Sets the value of the buyerType6 property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setBuyerType6(String value) {
                this.buyerType6 = value;
            }

            /**
             * Gets the value of the idSellerPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getIdSellerPril() {
                return idSellerPril;
            }

            /**
             * Sets the value of the idSellerPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setIdSellerPril(String value) {
                this.idSellerPril = value;
            }

            /**
             * Gets the value of the idBuyerPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getIdBuyerPril() {
                return idBuyerPril;
            }

            /**
             * Sets the value of the idBuyerPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setIdBuyerPril(String value) {
                this.idBuyerPril = value;
            }

            /**
             * Gets the value of the nameSellerPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getNameSellerPril() {
                return nameSellerPril;
            }

            /**
             * Sets the value of the nameSellerPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setNameSellerPril(String value) {
                this.nameSellerPril = value;
            }

            /**
             * Gets the value of the nameBuyerPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getNameBuyerPril() {
                return nameBuyerPril;
            }

            /**
             * Sets the value of the nameBuyerPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setNameBuyerPril(String value) {
                this.nameBuyerPril = value;
            }

            /**
             * Gets the value of the countrySellerPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getCountrySellerPril() {
                return countrySellerPril;
            }

            /**
             * Sets the value of the countrySellerPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setCountrySellerPril(String value) {
                this.countrySellerPril = value;
            }

            /**
             * Gets the value of the countryBuyerPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getCountryBuyerPril() {
                return countryBuyerPril;
            }

            /**
             * Sets the value of the countryBuyerPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setCountryBuyerPril(String value) {
                this.countryBuyerPril = value;
            }

            /**
             * Gets the value of the addressSellerPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getAddressSellerPril() {
                return addressSellerPril;
            }

            /**
             * Sets the value of the addressSellerPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setAddressSellerPril(String value) {
                this.addressSellerPril = value;
            }

            /**
             * Gets the value of the addressBuyerPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getAddressBuyerPril() {
                return addressBuyerPril;
            }

            /**
             * Sets the value of the addressBuyerPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setAddressBuyerPril(String value) {
                this.addressBuyerPril = value;
            }

            /**
             * Gets the value of the numContractPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getNumContractPril() {
                return numContractPril;
            }

            /**
             * Sets the value of the numContractPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setNumContractPril(String value) {
                this.numContractPril = value;
            }

            /**
             * Gets the value of the dateContractPril property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getDateContractPril() {
                return dateContractPril;
            }

            /**
             * Sets the value of the dateContractPril property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setDateContractPril(String value) {
                this.dateContractPril = value;
            }

            /**
             * Gets the value of the rows property.
             *
             * @return
             *     possible object is
             *     {@link Rows }
             *
             */
            public Rows getRows() {
                // Null if rows was missing and no schema was applied.
                return rows;
            }

            /**
             * Sets the value of the rows property.
             *
             * @param value
             *     allowed object is
             *     {@link Rows }
             *
             */
            public void setRows(Rows value) {
                this.rows = value;
            }

            /**
             * Gets the value of the rSellerPrilW property.
             *
             * @return
             *     possible object is
             *     {@link Object }
             *
             */
            public Object getRSellerPrilW() {
                // Test against null to learn whether R_seller_pril_w was present; the element
                // itself has no content to read.
                return rSellerPrilW;
            }

            /**
             * Sets the value of the rSellerPrilW property.
             *
             * @param value
             *     allowed object is
             *     {@link Object }
             *
             */
            public void setRSellerPrilW(Object value) {
                this.rSellerPrilW = value;
            }

            /**
             * Gets the value of the rBuyerPrilW property.
             *
             * @return
             *     possible object is
             *     {@link Object }
             *
             */
            public Object getRBuyerPrilW() {
                return rBuyerPrilW;
            }

            /**
             * Sets the value of the rBuyerPrilW property.
             *
             * @param value
             *     allowed object is
             *     {@link Object }
             *
             */
            public void setRBuyerPrilW(Object value) {
                this.rBuyerPrilW = value;
            }

            /**
             * Gets the value of the sellerType1W property.
             *
             * @return
             *     possible object is
             *     {@link Object }
             *
             */
            public Object getSellerType1W() {
                // As with the other *_w getters, only presence carries meaning.
                return sellerType1W;
            }

            /**
             * Sets the value of the sellerType1W property.
             *
             * @param value
             *     allowed object is
             *     {@link Object }
             *
             */
            public void setSellerType1W(Object value) {
                this.sellerType1W = value;
            }

            /**
             * Gets the value of the buyerType1W property.
             *
             * @return
             *     possible object is
             *     {@link Object }
             *
             */
            public Object getBuyerType1W() {
                return buyerType1W;
            }

            /**
             * Sets the value of the buyerType1W property.
             *
             * @param value
             *     allowed object is
             *     {@link Object }
             *
             */
            public void setBuyerType1W(Object value) {
                this.buyerType1W = value;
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
             *         &lt;element name="rows_spec_pril">
             *           &lt;complexType>
             *             &lt;complexContent>
             *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *                 &lt;sequence>
             *                   &lt;element name="spec_pril" type="{http://ts/validation/model/declaration}RowSpecPrilType" maxOccurs="unbounded" minOccurs="0"/>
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
            @XmlType(name = "", propOrder = {

            })
            public static class Rows {

                // Required wrapper: the spec_pril rows sit inside it, not directly under rows.
                @XmlElement(name = "rows_spec_pril", required = true)
                protected RowsSpecPril rowsSpecPril;

                /**
                 * Gets the value of the rowsSpecPril property.
                 *
                 * @return
                 *     possible object is
                 *     {@link RowsSpecPril }
                 *
                 */
                public RowsSpecPril getRowsSpecPril() {
                    // Null if rows_spec_pril was missing and no schema was applied.
                    return rowsSpecPril;
                }

                /**
                 * Sets the value of the rowsSpecPril property.
                 *
                 * @param value
                 *     allowed object is
                 *     {@link RowsSpecPril }
                 *
                 */
                public void setRowsSpecPril(RowsSpecPril value) {
                    this.rowsSpecPril = value;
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
                 *         &lt;element name="spec_pril" type="{http://ts/validation/model/declaration}RowSpecPrilType" maxOccurs="unbounded" minOccurs="0"/>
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
                    "specPrils"
                })
                public static class RowsSpecPril {

                    // Holds one item per spec_pril element, in document order. Zero items is
                    // valid, since the fragment sets minOccurs to 0.
                    @XmlElement(name = "spec_pril")
                    protected List<RowSpecPril> specPrils;

                    /**
                     * Gets the value of the specPrils property.
                     *
                     * <p>
                     * This accessor method returns a reference to the live list,
                     * not a snapshot. Therefore any modification you make to the
                     * returned list will be present inside the JAXB object.
                     * This is why there is not a <CODE>set</CODE> method for the specPrils property.
                     *
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     *    getSpecPrils().add(newItem);
                     * </pre>
                     *
                     *
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link RowSpecPril }
                     *
                     *
                     */
                    public List<RowSpecPril> getSpecPrils() {
                        // Created on first access, so an empty rows_spec_pril gives an empty list
                        // rather than null.
                        if (specPrils == null) {
                            specPrils = new ArrayList<>();
                        }
                        return this.specPrils;
                    }

                }

            }

        }

    }

}
