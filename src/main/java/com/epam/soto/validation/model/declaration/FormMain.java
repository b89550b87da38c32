package com.epam.soto.validation.model.declaration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Form_328_00Type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Form_328_00Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sheetGroup" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element ref="{http://ts/validation/model/declaration}page_328_00_01"/>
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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Form_328_00Type", namespace = "http://ts/validation/model/declaration", propOrder = {
    "sheetGroups"
})
public class FormMain {

    // Each sheetGroup element becomes one entry, in document order. required = true affects schema
    // generation only, so a document without any sheetGroup still unmarshals when no Schema is
    // set, leaving this field null. The propOrder entry "sheetGroups" must keep matching the field
    // name.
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
     * {@link FormMain.SheetGroup }
     * 
     * 
     */
    public List<SheetGroup> getSheetGroups() {
        // The list is created on first access, so callers always get a list. An object with no
        // sheet groups returns an empty one, and the same instance is returned on later calls.
        if (sheetGroups == null) {
            // The new list is stored in the field, so additions through the returned reference are
            // marshalled. An empty list writes no sheetGroup elements.
            sheetGroups = new ArrayList<SheetGroup>();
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
     *         &lt;element ref="{http://ts/validation/model/declaration}page_328_00_01"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "page3280001"
    })
    public static class SheetGroup {

        // propOrder names this field, so renaming it or adding another bound field here requires
        // updating propOrder, or the JAXB context cannot be built. The page may still be null
        // after reading an incomplete document.
        @XmlElement(name = "page_328_00_01", required = true)
        protected Page3280001 page3280001;

        /**
         * Gets the value of the page3280001 property.
         * 
         * @return
         *     possible object is
         *     {@link Page3280001 }
         *     
         */
        public Page3280001 getPage3280001() {
            return page3280001;
        }

        /**
         * Sets the value of the page3280001 property.
         * 
         * @param value
         *     allowed object is
         *     {@link Page3280001 }
         *     
         */
        public void setPage3280001(Page3280001 value) {
            // Nothing is checked here. Setting null removes the page element from marshalled
            // output.
            this.page3280001 = value;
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
         *         &lt;element ref="{http://ts/validation/model/declaration}id_seller"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}id_buyer"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}name_seller"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}name_buyer"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}country_seller"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}country_buyer"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}country_buyer_check"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}address_seller"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}address_buyer"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}num_contract_1"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}date_contract_1"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}num_contract_2"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}date_contract_2"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}leasing"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}processing"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}person_seller"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}decl_head_name"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}date_head"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}name_consignee_1"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}decl_num"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}decl_date"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}source_mark_num"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}source_mark_date"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}price_increasing"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}pi_year"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}pi_month"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}pi_mark_date"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}pi_mark_num"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}partial_return"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}pt_paper"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}pt_electronic"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}rows"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}R_buyer_w"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}R_seller_w"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {

        })
        public static class Page3280001 {

            // This class has an empty propOrder, so the order of its 34 children is unspecified to
            // JAXB and not pinned to the sequence above. Almost every value is a plain String kept
            // exactly as written, with no parsing or format check here. Any field marked required
            // is still null when its element is missing, unless a Schema is set on the
            // unmarshaller.
            @XmlElement(name = "id_seller", required = true)
            protected String idSeller;
            @XmlElement(name = "id_buyer", required = true)
            protected String idBuyer;
            @XmlElement(name = "name_seller", required = true)
            protected String nameSeller;
            @XmlElement(name = "name_buyer", required = true)
            protected String nameBuyer;
            @XmlElement(name = "country_seller", required = true)
            protected String countrySeller;
            @XmlElement(name = "country_buyer", required = true)
            protected String countryBuyer;
            // Unlike the fields around it, this one is not marked required, so it may legitimately
            // be absent and null.
            @XmlElement(name = "country_buyer_check")
            protected String countryBuyerCheck;
            @XmlElement(name = "address_seller", required = true)
            protected String addressSeller;
            @XmlElement(name = "address_buyer", required = true)
            protected String addressBuyer;
            @XmlElement(name = "num_contract_1", required = true)
            protected String numContract1;
            // Dates in this class are Strings, so no date parsing or format check happens here.
            // Callers comparing or validating dates must parse them and handle null.
            @XmlElement(name = "date_contract_1", required = true)
            protected String dateContract1;
            // The second contract number and date are separate fields from the first pair. Nothing
            // here checks that both or neither of a pair are filled.
            @XmlElement(name = "num_contract_2", required = true)
            protected String numContract2;
            @XmlElement(name = "date_contract_2", required = true)
            protected String dateContract2;
            // No name is given, so the element name "leasing" is taken from the field name, and
            // renaming the field changes the XML element. The value is kept as text and not
            // converted to a boolean.
            @XmlElement(required = true)
            protected String leasing;
            // The element name "processing" also comes from the field name. It is stored as text
            // with no conversion.
            @XmlElement(required = true)
            protected String processing;
            @XmlElement(name = "person_seller", required = true)
            protected String personSeller;
            @XmlElement(name = "decl_head_name", required = true)
            protected String declHeadName;
            @XmlElement(name = "date_head", required = true)
            protected String dateHead;
            @XmlElement(name = "name_consignee_1", required = true)
            protected String nameConsignee1;
            @XmlElement(name = "decl_num", required = true)
            protected String declNum;
            // Stored as text. Nothing here relates it to decl_num or checks its format.
            @XmlElement(name = "decl_date", required = true)
            protected String declDate;
            @XmlElement(name = "source_mark_num", required = true)
            protected String sourceMarkNum;
            @XmlElement(name = "source_mark_date", required = true)
            protected String sourceMarkDate;
            @XmlElement(name = "price_increasing", required = true)
            protected String priceIncreasing;
            // The year is kept as a String, so no numeric range check applies.
            @XmlElement(name = "pi_year", required = true)
            protected String piYear;
            // The month is kept as a String, so no numeric range check applies.
            @XmlElement(name = "pi_month", required = true)
            protected String piMonth;
            @XmlElement(name = "pi_mark_date", required = true)
            protected String piMarkDate;
            @XmlElement(name = "pi_mark_num", required = true)
            protected String piMarkNum;
            // Stored as text. Like the other flag-like fields here, it is not converted to a
            // boolean.
            @XmlElement(name = "partial_return", required = true)
            protected String partialReturn;
            @XmlElement(name = "pt_paper", required = true)
            protected String ptPaper;
            @XmlElement(name = "pt_electronic", required = true)
            protected String ptElectronic;
            // The element name "rows" comes from the field name. This Rows is FormMain's own
            // nested type, holding rows_spec_05 and rows_spec_07, and is unrelated to the Rows
            // classes in the other forms.
            @XmlElement(required = true)
            protected Rows rows;
            // The explicit name is needed because the field name would otherwise bind to an
            // element called rBuyerW. The value is typed Object: check its runtime type before
            // casting. It is not marked required and may be null.
            @XmlElement(name = "R_buyer_w")
            protected Object rBuyerW;
            // The explicit name maps this field to R_seller_w. The value is typed Object,
            // optional, and may be null.
            @XmlElement(name = "R_seller_w")
            protected Object rSellerW;

            /**
             * Gets the value of the idSeller property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getIdSeller() {
                return idSeller;
            }

            /**
             * Sets the value of the idSeller property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setIdSeller(String value) {
                this.idSeller = value;
            }

            /**
             * Gets the value of the idBuyer property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getIdBuyer() {
                return idBuyer;
            }

            /**
             * Sets the value of the idBuyer property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setIdBuyer(String value) {
                this.idBuyer = value;
            }

            /**
             * Gets the value of the nameSeller property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getNameSeller() {
                return nameSeller;
            }

            /**
             * Sets the value of the nameSeller property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setNameSeller(String value) {
                this.nameSeller = value;
            }

            /**
             * Gets the value of the nameBuyer property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getNameBuyer() {
                return nameBuyer;
            }

            /**
             * Sets the value of the nameBuyer property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setNameBuyer(String value) {
                this.nameBuyer = value;
            }

            /**
             * Gets the value of the countrySeller property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCountrySeller() {
                return countrySeller;
            }

            /**
             * Sets the value of the countrySeller property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCountrySeller(String value) {
                this.countrySeller = value;
            }

            /**
             * Gets the value of the countryBuyer property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCountryBuyer() {
                return countryBuyer;
            }

            /**
             * Sets the value of the countryBuyer property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCountryBuyer(String value) {
                this.countryBuyer = value;
            }

            /**
             * Gets the value of the countryBuyerCheck property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCountryBuyerCheck() {
                return countryBuyerCheck;
            }

            /**
             * Sets the value of the countryBuyerCheck property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCountryBuyerCheck(String value) {
                this.countryBuyerCheck = value;
            }

            /**
             * Gets the value of the addressSeller property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getAddressSeller() {
                return addressSeller;
            }

            /**
             * Sets the value of the addressSeller property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setAddressSeller(String value) {
                this.addressSeller = value;
            }

            /**
             * Gets the value of the addressBuyer property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getAddressBuyer() {
                return addressBuyer;
            }

            /**
             * Sets the value of the addressBuyer property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setAddressBuyer(String value) {
                this.addressBuyer = value;
            }

            /**
             * Gets the value of the numContract1 property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getNumContract1() {
                return numContract1;
            }

            /**
             * Sets the value of the numContract1 property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setNumContract1(String value) {
                this.numContract1 = value;
            }

            /**
             * Gets the value of the dateContract1 property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDateContract1() {
                return dateContract1;
            }

            /**
             * Sets the value of the dateContract1 property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDateContract1(String value) {
                this.dateContract1 = value;
            }

            /**
             * Gets the value of the numContract2 property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getNumContract2() {
                return numContract2;
            }

            /**
             * Sets the value of the numContract2 property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setNumContract2(String value) {
                this.numContract2 = value;
            }

            /**
             * Gets the value of the dateContract2 property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDateContract2() {
                return dateContract2;
            }

            /**
             * Sets the value of the dateContract2 property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDateContract2(String value) {
                this.dateContract2 = value;
            }

            /**
             * Gets the value of the leasing property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getLeasing() {
                return leasing;
            }

            /**
             * Sets the value of the leasing property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setLeasing(String value) {
                this.leasing = value;
            }

            /**
             * Gets the value of the processing property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getProcessing() {
                return processing;
            }

            /**
             * Sets the value of the processing property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setProcessing(String value) {
                this.processing = value;
            }

            /**
             * Gets the value of the personSeller property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPersonSeller() {
                return personSeller;
            }

            /**
             * Sets the value of the personSeller property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPersonSeller(String value) {
                this.personSeller = value;
            }

            /**
             * Gets the value of the declHeadName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDeclHeadName() {
                return declHeadName;
            }

            /**
             * Sets the value of the declHeadName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDeclHeadName(String value) {
                this.declHeadName = value;
            }

            /**
             * Gets the value of the dateHead property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDateHead() {
                return dateHead;
            }

            /**
             * Sets the value of the dateHead property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDateHead(String value) {
                this.dateHead = value;
            }

            /**
             * Gets the value of the nameConsignee1 property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getNameConsignee1() {
                return nameConsignee1;
            }

            /**
             * Sets the value of the nameConsignee1 property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setNameConsignee1(String value) {
                this.nameConsignee1 = value;
            }

            /**
             * Gets the value of the declNum property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDeclNum() {
                return declNum;
            }

            /**
             * Sets the value of the declNum property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDeclNum(String value) {
                this.declNum = value;
            }

            /**
             * Gets the value of the declDate property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDeclDate() {
                return declDate;
            }

            /**
             * Sets the value of the declDate property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDeclDate(String value) {
                this.declDate = value;
            }

            /**
             * Gets the value of the sourceMarkNum property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSourceMarkNum() {
                return sourceMarkNum;
            }

            /**
             * Sets the value of the sourceMarkNum property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setSourceMarkNum(String value) {
                this.sourceMarkNum = value;
            }

            /**
             * Gets the value of the sourceMarkDate property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSourceMarkDate() {
                return sourceMarkDate;
            }

            /**
             * Sets the value of the sourceMarkDate property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setSourceMarkDate(String value) {
                this.sourceMarkDate = value;
            }

            /**
             * Gets the value of the priceIncreasing property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPriceIncreasing() {
                return priceIncreasing;
            }

            /**
             * Sets the value of the priceIncreasing property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPriceIncreasing(String value) {
                this.priceIncreasing = value;
            }

            /**
             * Gets the value of the piYear property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPiYear() {
                return piYear;
            }

            /**
             * Sets the value of the piYear property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPiYear(String value) {
                this.piYear = value;
            }

            /**
             * Gets the value of the piMonth property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPiMonth() {
                return piMonth;
            }

            /**
             * Sets the value of the piMonth property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPiMonth(String value) {
                this.piMonth = value;
            }

            /**
             * Gets the value of the piMarkDate property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPiMarkDate() {
                return piMarkDate;
            }

            /**
             * Sets the value of the piMarkDate property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPiMarkDate(String value) {
                this.piMarkDate = value;
            }

            /**
             * Gets the value of the piMarkNum property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPiMarkNum() {
                return piMarkNum;
            }

            /**
             * Sets the value of the piMarkNum property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPiMarkNum(String value) {
                this.piMarkNum = value;
            }

            /**
             * Gets the value of the partialReturn property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPartialReturn() {
                // With field access, the order of methods in this class has no effect on the XML.
                // Only the fields and propOrder decide the mapping, so the setter for
                // partialReturn appearing further down does not matter.
                return partialReturn;
            }

            /**
             * Gets the value of the ptPaper property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getPtPaper() {
                return ptPaper;
            }

            /**
             * Sets the value of the ptPaper property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setPtPaper(String value) {
                this.ptPaper = value;
            }

            /**
             * Gets the value of the ptElectronic property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getPtElectronic() {
                return ptElectronic;
            }

            /**
             * Sets the value of the ptElectronic property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setPtElectronic(String value) {
                this.ptElectronic = value;
            }

            /**
             * Sets the value of the partialReturn property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setPartialReturn(String value) {
                this.partialReturn = value;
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
                // Returns null when the rows element was missing, so check it before reaching the
                // spec lists.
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
             * Gets the value of the rBuyerW property.
             * 
             * @return
             *     possible object is
             *     {@link Object }
             *     
             */
            public Object getRBuyerW() {
                // The value's runtime type depends on what JAXB built for the element content.
                // Check it with instanceof before casting.
                return rBuyerW;
            }

            /**
             * Sets the value of the rBuyerW property.
             * 
             * @param value
             *     allowed object is
             *     {@link Object }
             *     
             */
            public void setRBuyerW(Object value) {
                this.rBuyerW = value;
            }

            /**
             * Gets the value of the rSellerW property.
             * 
             * @return
             *     possible object is
             *     {@link Object }
             *     
             */
            public Object getRSellerW() {
                return rSellerW;
            }

            /**
             * Sets the value of the rSellerW property.
             * 
             * @param value
             *     allowed object is
             *     {@link Object }
             *     
             */
            public void setRSellerW(Object value) {
                this.rSellerW = value;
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
             *         &lt;element ref="{http://ts/validation/model/declaration}rows_spec_05"/>
             *         &lt;element ref="{http://ts/validation/model/declaration}rows_spec_07"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {

            })
            public static class Rows {

                // The empty propOrder leaves the order of the two spec containers unspecified.
                // Both are marked required, but either can still be null after reading a document
                // that lacks it.
                @XmlElement(name = "rows_spec_05", required = true)
                protected RowsSpec05 rowsSpec05;
                // Each container wraps its own repeating list. A present but empty container and a
                // missing one both lead to no rows, but only the missing one leaves this field
                // null.
                @XmlElement(name = "rows_spec_07", required = true)
                protected RowsSpec07 rowsSpec07;

                /**
                 * Gets the value of the rowsSpec05 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link RowsSpec05 }
                 *     
                 */
                public RowsSpec05 getRowsSpec05() {
                    // Null when rows_spec_05 was absent, so check it before calling getSpec05s.
                    return rowsSpec05;
                }

                /**
                 * Sets the value of the rowsSpec05 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link RowsSpec05 }
                 *     
                 */
                public void setRowsSpec05(RowsSpec05 value) {
                    this.rowsSpec05 = value;
                }

                /**
                 * Gets the value of the rowsSpec07 property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link RowsSpec07 }
                 *     
                 */
                public RowsSpec07 getRowsSpec07() {
                    // Null when rows_spec_07 was absent, so check it before calling getSpec07s.
                    return rowsSpec07;
                }

                /**
                 * Sets the value of the rowsSpec07 property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link RowsSpec07 }
                 *     
                 */
                public void setRowsSpec07(RowsSpec07 value) {
                    this.rowsSpec07 = value;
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
                 *         &lt;element ref="{http://ts/validation/model/declaration}spec_05" maxOccurs="unbounded"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "spec05S"
                })
                public static class RowsSpec05 {

                    // The propOrder entry "spec05S" must match this field name exactly, including
                    // case. The getter name getSpec05s is not used for binding. Each spec_05
                    // element becomes one entry, in document order.
                    @XmlElement(name = "spec_05")
                    protected List<RowSpec05> spec05S;

                    /**
                     * Gets the value of the spec05S property.
                     * 
                     * <p>
                     * This accessor method returns a reference to the live list,
                     * not a snapshot. Therefore any modification you make to the
                     * returned list will be present inside the JAXB object.
                     * This is why there is not a <CODE>set</CODE> method for the spec05S property.
                     * 
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     *    getSpec05s().add(newItem);
                     * </pre>
                     * 
                     * 
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link RowSpec05 }
                     * 
                     * 
                     */
                    public List<RowSpec05> getSpec05s() {
                        // Null until a spec_05 element is read or the getter is first called.
                        // Creating it here turns "no rows" into an empty list.
                        if (spec05S == null) {
                            spec05S = new ArrayList<RowSpec05>();
                        }
                        return this.spec05S;
                    }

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
                 *         &lt;element ref="{http://ts/validation/model/declaration}spec_07" maxOccurs="unbounded"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "spec07S"
                })
                public static class RowsSpec07 {

                    // The propOrder entry "spec07S" must match this field name exactly. Each
                    // spec_07 element becomes one entry, in document order.
                    @XmlElement(name = "spec_07")
                    protected List<RowSpec07> spec07S;

                    /**
                     * Gets the value of the spec07S property.
                     * 
                     * <p>
                     * This accessor method returns a reference to the live list,
                     * not a snapshot. Therefore any modification you make to the
                     * returned list will be present inside the JAXB object.
                     * This is why there is not a <CODE>set</CODE> method for the spec07S property.
                     * 
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     *    getSpec07s().add(newItem);
                     * </pre>
                     * 
                     * 
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link RowSpec07 }
                     * 
                     * 
                     */
                    public List<RowSpec07> getSpec07s() {
                        // Created on first access so that callers never receive null for an absent
                        // spec_07 list.
                        if (spec07S == null) {
                            spec07S = new ArrayList<RowSpec07>();
                        }
                        return this.spec07S;
                    }

                }

            }

        }

    }

}
