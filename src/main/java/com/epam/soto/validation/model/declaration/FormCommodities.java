package com.epam.soto.validation.model.declaration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Form_328_01Type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Form_328_01Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sheetGroup" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element ref="{http://ts/validation/model/declaration}page_328_01_01"/>
 *                   &lt;element ref="{http://ts/validation/model/declaration}page_328_01_02"/>
 *                   &lt;element ref="{http://ts/validation/model/declaration}page_328_01_03"/>
 *                   &lt;element ref="{http://ts/validation/model/declaration}page_328_01_04"/>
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
@XmlType(name = "Form_328_01Type", namespace = "http://ts/validation/model/declaration", propOrder = {
    "sheetGroups"
})
public class FormCommodities {

    // Each sheetGroup element in the document becomes one entry in this list, in document order.
    // required = true marks the element as mandatory only for schema generation. Without a Schema
    // set on the unmarshaller, a document with no sheetGroup still loads, and the field then stays
    // null until getSheetGroups is called. The propOrder entry "sheetGroups" names this field, so
    // renaming the field means changing that entry too, or creating the JAXB context fails.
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
     * {@link FormCommodities.SheetGroup }
     * 
     * 
     */
    public List<SheetGroup> getSheetGroups() {
        // The list is created on first access, so callers never get null. An object with no sheet
        // groups returns an empty list, and every later call returns that same instance.
        if (sheetGroups == null) {
            // The new list is stored back in the field, so items added through the returned
            // reference are the ones JAXB writes out. An empty list writes no sheetGroup elements
            // at all.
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
     *         &lt;element ref="{http://ts/validation/model/declaration}page_328_01_01"/>
     *         &lt;element ref="{http://ts/validation/model/declaration}page_328_01_02"/>
     *         &lt;element ref="{http://ts/validation/model/declaration}page_328_01_03"/>
     *         &lt;element ref="{http://ts/validation/model/declaration}page_328_01_04"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "page3280101",
        "page3280102",
        "page3280103",
        "page3280104"
    })
    public static class SheetGroup {

        // The four page fields are listed in propOrder, which fixes the order JAXB writes them.
        // While propOrder is non-empty, every bound field of this class must appear in it by field
        // name; otherwise building the JAXB context fails. required = true does not stop a page
        // from being null after unmarshalling an incomplete document.
        @XmlElement(name = "page_328_01_01", required = true)
        protected Page3280101 page3280101;
        @XmlElement(name = "page_328_01_02", required = true)
        protected Page3280102 page3280102;
        @XmlElement(name = "page_328_01_03", required = true)
        protected Page3280103 page3280103;
        // Each page is a single field of its own nested type, so one SheetGroup holds at most one
        // of each page, never a list.
        @XmlElement(name = "page_328_01_04", required = true)
        protected Page3280104 page3280104;

        /**
         * Gets the value of the page3280101 property.
         * 
         * @return
         *     possible object is
         *     {@link Page3280101 }
         *     
         */
        public Page3280101 getPage3280101() {
            return page3280101;
        }

        /**
         * Sets the value of the page3280101 property.
         * 
         * @param value
         *     allowed object is
         *     {@link Page3280101 }
         *     
         */
        public void setPage3280101(Page3280101 value) {
            // Nothing is checked here. Passing null drops the element from marshalled output even
            // though it is marked required.
            this.page3280101 = value;
        }

        /**
         * Gets the value of the page3280102 property.
         * 
         * @return
         *     possible object is
         *     {@link Page3280102 }
         *     
         */
        public Page3280102 getPage3280102() {
            return page3280102;
        }

        /**
         * Sets the value of the page3280102 property.
         * 
         * @param value
         *     allowed object is
         *     {@link Page3280102 }
         *     
         */
        public void setPage3280102(Page3280102 value) {
            this.page3280102 = value;
        }

        /**
         * Gets the value of the page3280103 property.
         * 
         * @return
         *     possible object is
         *     {@link Page3280103 }
         *     
         */
        public Page3280103 getPage3280103() {
            return page3280103;
        }

        /**
         * Sets the value of the page3280103 property.
         * 
         * @param value
         *     allowed object is
         *     {@link Page3280103 }
         *     
         */
        public void setPage3280103(Page3280103 value) {
            this.page3280103 = value;
        }

        /**
         * Gets the value of the page3280104 property.
         * 
         * @return
         *     possible object is
         *     {@link Page3280104 }
         *     
         */
        public Page3280104 getPage3280104() {
            return page3280104;
        }

        /**
         * Sets the value of the page3280104 property.
         * 
         * @param value
         *     allowed object is
         *     {@link Page3280104 }
         *     
         */
        public void setPage3280104(Page3280104 value) {
            this.page3280104 = value;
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
         *         &lt;element ref="{http://ts/validation/model/declaration}TextField1"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}rows"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {

        })
        public static class Page3280101 {

            // The class's propOrder is empty, so the child order is unspecified (xs:all if a
            // schema is generated from this class). It does not pin the sequence shown in the
            // fragment above. This field is typed Object: check the runtime type before casting,
            // because it is not guaranteed to be a String. It is not marked required and may be
            // null.
            @XmlElement(name = "TextField1")
            protected Object textField1;
            // No name is given, so the element name is taken from the field name "rows", and
            // renaming the field renames the XML element. This Rows is the nested Page3280101.Rows
            // type, a different class from the Rows types of the other pages, so references from
            // outside need the qualified name.
            @XmlElement(required = true)
            protected Rows rows;

            /**
             * Gets the value of the textField1 property.
             * 
             * @return
             *     possible object is
             *     {@link Object }
             *     
             */
            public Object getTextField1() {
                return textField1;
            }

            /**
             * Sets the value of the textField1 property.
             * 
             * @param value
             *     allowed object is
             *     {@link Object }
             *     
             */
            public void setTextField1(Object value) {
                this.textField1 = value;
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
                // Returns null when the document had no rows element, so check it before calling
                // getCommodityRowP1s.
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
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{http://ts/validation/model/declaration}commodity_row_p1" maxOccurs="unbounded"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "commodityRowP1S"
            })
            public static class Rows {

                // Binding is by field, so the propOrder entry "commodityRowP1S" must match this
                // field name exactly, including case. The getter name getCommodityRowP1s plays no
                // part in the mapping. Each commodity_row_p1 element becomes one entry, in
                // document order.
                @XmlElement(name = "commodity_row_p1")
                protected List<CommodityRowPage1> commodityRowP1S;

                /**
                 * Gets the value of the commodityRowP1S property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the commodityRowP1S property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getCommodityRowP1s().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link CommodityRowPage1 }
                 * 
                 * 
                 */
                public List<CommodityRowPage1> getCommodityRowP1s() {
                    // Null when no commodity_row_p1 element was read and nothing has been added
                    // yet. Creating the list here means a page without rows yields an empty list,
                    // not null.
                    if (commodityRowP1S == null) {
                        commodityRowP1S = new ArrayList<CommodityRowPage1>();
                    }
                    return this.commodityRowP1S;
                }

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
         *         &lt;element ref="{http://ts/validation/model/declaration}TextField2"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}rows"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {

        })
        public static class Page3280102 {

            // As on the first page, the empty propOrder leaves child order unspecified. This
            // Object-typed field may be null and must be type-checked before use.
            @XmlElement(name = "TextField2")
            protected Object textField2;
            // The element name "rows" comes from the field name. The type is Page3280102.Rows,
            // which is not interchangeable with the Rows of the other pages.
            @XmlElement(required = true)
            protected Rows rows;

            /**
             * Gets the value of the textField2 property.
             * 
             * @return
             *     possible object is
             *     {@link Object }
             *     
             */
            public Object getTextField2() {
                return textField2;
            }

            /**
             * Sets the value of the textField2 property.
             * 
             * @param value
             *     allowed object is
             *     {@link Object }
             *     
             */
            public void setTextField2(Object value) {
                this.textField2 = value;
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
                // Null when the rows element was missing, so check it before calling
                // getCommodityRowP2s.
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
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{http://ts/validation/model/declaration}commodity_row_p2" maxOccurs="unbounded"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "commodityRowP2S"
            })
            public static class Rows {

                // The propOrder entry "commodityRowP2S" must match this field name exactly. The
                // getter name getCommodityRowP2s does not take part in binding.
                @XmlElement(name = "commodity_row_p2")
                protected List<CommodityRowPage2> commodityRowP2S;

                /**
                 * Gets the value of the commodityRowP2S property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the commodityRowP2S property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getCommodityRowP2s().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link CommodityRowPage2 }
                 * 
                 * 
                 */
                public List<CommodityRowPage2> getCommodityRowP2s() {
                    // The list is created on first access, so an absent row list reads as empty
                    // rather than null. The same instance is returned afterwards.
                    if (commodityRowP2S == null) {
                        commodityRowP2S = new ArrayList<CommodityRowPage2>();
                    }
                    return this.commodityRowP2S;
                }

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
         *         &lt;element ref="{http://ts/validation/model/declaration}TextField3"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}excise_base_SUM"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}nds_base_SUM"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}excise_sum_SUM"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}nds_sum_SUM"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}rows"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {

        })
        public static class Page3280103 {

            // The propOrder is empty here too, so these six children are not bound to the order of
            // the fragment above. This field is typed Object, may be null, and must be
            // type-checked before casting.
            @XmlElement(name = "TextField3")
            protected Object textField3;
            // Kept as a String, so the total is held exactly as written in the document. This
            // class does no parsing, no number format check and no comparison with the row values;
            // any of that is up to the caller. A missing element leaves the field null.
            @XmlElement(name = "excise_base_SUM", required = true)
            protected String exciseBaseSUM;
            // Stored as text like the other totals. Callers that add or compare it must parse it
            // themselves and handle null.
            @XmlElement(name = "nds_base_SUM", required = true)
            protected String ndsBaseSUM;
            // Stored as text like the other totals. No check ties it to the rows of this page.
            @XmlElement(name = "excise_sum_SUM", required = true)
            protected String exciseSumSUM;
            // Stored as text like the other totals. It is null if the element was missing, despite
            // required = true.
            @XmlElement(name = "nds_sum_SUM", required = true)
            protected String ndsSumSUM;
            // The element name "rows" comes from the field name. The type is Page3280103.Rows,
            // distinct from the other pages' Rows.
            @XmlElement(required = true)
            protected Rows rows;

            /**
             * Gets the value of the textField3 property.
             * 
             * @return
             *     possible object is
             *     {@link Object }
             *     
             */
            public Object getTextField3() {
                return textField3;
            }

            /**
             * Sets the value of the textField3 property.
             * 
             * @param value
             *     allowed object is
             *     {@link Object }
             *     
             */
            public void setTextField3(Object value) {
                this.textField3 = value;
            }

            /**
             * Gets the value of the exciseBaseSUM property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getExciseBaseSUM() {
                return exciseBaseSUM;
            }

            /**
             * Sets the value of the exciseBaseSUM property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setExciseBaseSUM(String value) {
                this.exciseBaseSUM = value;
            }

            /**
             * Gets the value of the ndsBaseSUM property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getNdsBaseSUM() {
                return ndsBaseSUM;
            }

            /**
             * Sets the value of the ndsBaseSUM property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setNdsBaseSUM(String value) {
                this.ndsBaseSUM = value;
            }

            /**
             * Gets the value of the exciseSumSUM property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getExciseSumSUM() {
                return exciseSumSUM;
            }

            /**
             * Sets the value of the exciseSumSUM property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setExciseSumSUM(String value) {
                this.exciseSumSUM = value;
            }

            /**
             * Gets the value of the ndsSumSUM property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getNdsSumSUM() {
                return ndsSumSUM;
            }

            /**
             * Sets the value of the ndsSumSUM property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setNdsSumSUM(String value) {
                this.ndsSumSUM = value;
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
                // Null when the rows element was missing, so check it before calling
                // getCommodityRowP3s.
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
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{http://ts/validation/model/declaration}commodity_row_p3" maxOccurs="unbounded"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "commodityRowP3S"
            })
            public static class Rows {

                // The propOrder entry "commodityRowP3S" must match this field name exactly. The
                // getter name getCommodityRowP3s does not take part in binding.
                @XmlElement(name = "commodity_row_p3")
                protected List<CommodityRowPage3> commodityRowP3S;

                /**
                 * Gets the value of the commodityRowP3S property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the commodityRowP3S property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getCommodityRowP3s().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link CommodityRowPage3 }
                 * 
                 * 
                 */
                public List<CommodityRowPage3> getCommodityRowP3s() {
                    // The list is created on first access, so a page with no commodity_row_p3
                    // elements yields an empty list.
                    if (commodityRowP3S == null) {
                        commodityRowP3S = new ArrayList<CommodityRowPage3>();
                    }
                    return this.commodityRowP3S;
                }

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
         *         &lt;element ref="{http://ts/validation/model/declaration}import_excluding_vat"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}import_without_excise"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}offset_vat_payment"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}rescheduling_vat_payment"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}warranty_import"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}concession_import"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}subsoil_use_import"/>
         *         &lt;element ref="{http://ts/validation/model/declaration}other_import"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {

        })
        public static class Page3280104 {

            // With propOrder empty, the order of these eight fields is not tied to the schema
            // sequence. All eight are Strings stored verbatim, with no conversion or validation in
            // this class. A missing element leaves its field null even though each is marked
            // required.
            @XmlElement(name = "import_excluding_vat", required = true)
            protected String importExcludingVat;
            // Kept as text. Nothing here restricts it to a fixed set of values.
            @XmlElement(name = "import_without_excise", required = true)
            protected String importWithoutExcise;
            // Kept as text, with no conversion.
            @XmlElement(name = "offset_vat_payment", required = true)
            protected String offsetVatPayment;
            // Kept as text, with no conversion.
            @XmlElement(name = "rescheduling_vat_payment", required = true)
            protected String reschedulingVatPayment;
            // Kept as text, with no conversion.
            @XmlElement(name = "warranty_import", required = true)
            protected String warrantyImport;
            // Kept as text, with no conversion.
            @XmlElement(name = "concession_import", required = true)
            protected String concessionImport;
            // Kept as text, with no conversion.
            @XmlElement(name = "subsoil_use_import", required = true)
            protected String subsoilUseImport;
            // Kept as text, with no conversion.
            @XmlElement(name = "other_import", required = true)
            protected String otherImport;

            /**
             * Gets the value of the importExcludingVat property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getImportExcludingVat() {
                return importExcludingVat;
            }

            /**
             * Sets the value of the importExcludingVat property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setImportExcludingVat(String value) {
                this.importExcludingVat = value;
            }

            /**
             * Gets the value of the importWithoutExcise property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getImportWithoutExcise() {
                return importWithoutExcise;
            }

            /**
             * Sets the value of the importWithoutExcise property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setImportWithoutExcise(String value) {
                this.importWithoutExcise = value;
            }

            /**
             * Gets the value of the offsetVatPayment property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getOffsetVatPayment() {
                return offsetVatPayment;
            }

            /**
             * Sets the value of the offsetVatPayment property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setOffsetVatPayment(String value) {
                this.offsetVatPayment = value;
            }

            /**
             * Gets the value of the reschedulingVatPayment property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getReschedulingVatPayment() {
                return reschedulingVatPayment;
            }

            /**
             * Sets the value of the reschedulingVatPayment property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setReschedulingVatPayment(String value) {
                this.reschedulingVatPayment = value;
            }

            /**
             * Gets the value of the warrantyImport property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getWarrantyImport() {
                return warrantyImport;
            }

            /**
             * Sets the value of the warrantyImport property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setWarrantyImport(String value) {
                this.warrantyImport = value;
            }

            /**
             * Gets the value of the concessionImport property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getConcessionImport() {
                return concessionImport;
            }

            /**
             * Sets the value of the concessionImport property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setConcessionImport(String value) {
                this.concessionImport = value;
            }

            /**
             * Gets the value of the subsoilUseImport property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSubsoilUseImport() {
                return subsoilUseImport;
            }

            /**
             * Sets the value of the subsoilUseImport property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setSubsoilUseImport(String value) {
                this.subsoilUseImport = value;
            }

            /**
             * Gets the value of the otherImport property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getOtherImport() {
                return otherImport;
            }

            /**
             * Sets the value of the otherImport property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setOtherImport(String value) {
                this.otherImport = value;
            }

        }

    }

}
