package com.epam.soto.validation.model.declaration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Form_328_02Type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Form_328_02Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sheetGroup" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element ref="{http://ts/validation/model/declaration}page_328_02_01"/>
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
@XmlType(name = "Form_328_02Type", namespace = "http://ts/validation/model/declaration", propOrder = {
    "sheetGroups"
})
public class FormSection2 {

    // Each sheetGroup element becomes one entry, in document order. required = true does not stop
    // an unvalidated document with no sheetGroup from loading with this field null. The propOrder
    // entry must keep matching the field name.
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
     * {@link FormSection2.SheetGroup }
     * 
     * 
     */
    public List<SheetGroup> getSheetGroups() {
        // The list is created on first access, so callers always get a list and later calls return
        // the same instance.
        if (sheetGroups == null) {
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
     *         &lt;element ref="{http://ts/validation/model/declaration}page_328_02_01"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "page3280201"
    })
    public static class SheetGroup {

        // propOrder lists this field by name, so any added or renamed bound field in this class
        // requires updating propOrder. The page may be null after reading an incomplete document.
        @XmlElement(name = "page_328_02_01", required = true)
        protected Page3280201 page3280201;

        /**
         * Gets the value of the page3280201 property.
         * 
         * @return
         *     possible object is
         *     {@link Page3280201 }
         *     
         */
        public Page3280201 getPage3280201() {
            return page3280201;
        }

        /**
         * Sets the value of the page3280201 property.
         * 
         * @param value
         *     allowed object is
         *     {@link Page3280201 }
         *     
         */
        public void setPage3280201(Page3280201 value) {
            this.page3280201 = value;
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
         *         &lt;element ref="{http://ts/validation/model/declaration}rating_auth_code"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}tax_department"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {

        })
        public static class Page3280201 {

            // The empty propOrder leaves child order unspecified. The value is stored as text with
            // no check of its format, and it is null if the element was missing.
            @XmlElement(name = "rating_auth_code", required = true)
            protected String ratingAuthCode;
            // Stored as text with no check of its format. It is null if the element was missing,
            // despite required = true.
            @XmlElement(name = "tax_department", required = true)
            protected String taxDepartment;
            // This field has no annotation, yet FIELD access still binds it, as an optional child
            // element named "id" rather than an XML attribute. It does not appear in the schema
            // fragment above, so documents following that fragment leave it null.
            protected String id;

            /**
             * Gets the value of the ratingAuthCode property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getRatingAuthCode() {
                return ratingAuthCode;
            }

            /**
             * Sets the value of the ratingAuthCode property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setRatingAuthCode(String value) {
                this.ratingAuthCode = value;
            }

            /**
             * Gets the value of the taxDepartment property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getTaxDepartment() {
                return taxDepartment;
            }

            /**
             * Sets the value of the taxDepartment property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setTaxDepartment(String value) {
                this.taxDepartment = value;
            }

            /**
             * Gets the value of the id property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getId() {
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

        }

    }

}
