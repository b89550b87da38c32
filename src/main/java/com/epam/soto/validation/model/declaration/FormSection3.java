/*
 * Maps one XML form section onto nested JAXB classes: the section holds a list of sheet groups,
 * each group holds one page, the page holds party, contract and type fields plus a rows wrapper,
 * and that wrapper holds a list of RowSpec3 entries. JAXB fills the fields directly when
 * unmarshalling and reads them when marshalling, so the getters and setters serve application code
 * only. Neither list property has a setter; callers take the live list from its getter and change
 * it in place.
 */
package com.epam.soto.validation.model.declaration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound as the named complex type Form_328_03Type. FIELD access makes JAXB read and write the
 * protected fields, not the accessors, so logic added to a getter or setter is skipped during
 * unmarshalling and marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Form_328_03Type", namespace = "http://ts/validation/model/declaration", propOrder = {
    "sheetGroups"
})
public class FormSection3 {

    // Each repeated sheetGroup element becomes one entry, in document order. required=true shows
    // up in a schema generated from these classes; a missing element is only rejected if the
    // unmarshaller validates against a schema.
    @XmlElement(name = "sheetGroup", required = true)
    protected List<FormSection3.SheetGroup> sheetGroups;

    // Never returns null: the first call replaces a null field with an empty ArrayList, and later
    // calls return that same list. To add a group, call getSheetGroups().add(...).
    public List<FormSection3.SheetGroup> getSheetGroups() {
        if (sheetGroups == null) {
            sheetGroups = new ArrayList<FormSection3.SheetGroup>();
        }
        return this.sheetGroups;
    }

    // Anonymous nested type (empty name), so it has no global schema type name of its own.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "page3280301"
    })
    public static class SheetGroup {

        // One page_328_03_01 element per sheet group; the getter returns null when the element was
        // absent from the input.
        @XmlElement(name = "page_328_03_01", required = true)
        protected FormSection3.SheetGroup.Page3280301 page3280301;

        public FormSection3.SheetGroup.Page3280301 getPage3280301() {
            return page3280301;
        }

        public void setPage3280301(FormSection3.SheetGroup.Page3280301 value) {
            this.page3280301 = value;
        }

        // An empty propOrder leaves child order unspecified, which JAXB maps to an unordered
        // xs:all group, so the page's child elements may appear in any order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {

        })
        public static class Page3280301 {

            // Has no annotation but is still bound, as an element named id, because FIELD access
            // covers every non-static, non-transient field. It is not marked required.
            protected String id;
            // Not marked required, like id and the four Object-typed fields at the end of the
            // page.
            @XmlElement(name = "date_form")
            protected String dateForm;
            // The four seller_type_N and four buyer_type_N values are kept as raw strings; this
            // class does not parse or cross-check them.
            @XmlElement(name = "seller_type_0", required = true)
            protected String sellerType0;
            @XmlElement(name = "seller_type_1", required = true)
            protected String sellerType1;
            @XmlElement(name = "seller_type_2", required = true)
            protected String sellerType2;
            @XmlElement(name = "seller_type_3", required = true)
            protected String sellerType3;
            @XmlElement(name = "buyer_type_0", required = true)
            protected String buyerType0;
            @XmlElement(name = "buyer_type_1", required = true)
            protected String buyerType1;
            @XmlElement(name = "buyer_type_2", required = true)
            protected String buyerType2;
            @XmlElement(name = "buyer_type_3", required = true)
            protected String buyerType3;
            // Seller and buyer details come in parallel pairs (id, name, country, address), each a
            // required string with no format check here.
            @XmlElement(name = "id_seller_3", required = true)
            protected String idSeller3;
            @XmlElement(name = "id_buyer_3", required = true)
            protected String idBuyer3;
            @XmlElement(name = "name_seller_3", required = true)
            protected String nameSeller3;
            @XmlElement(name = "name_buyer_3", required = true)
            protected String nameBuyer3;
            @XmlElement(name = "country_seller_3", required = true)
            protected String countrySeller3;
            @XmlElement(name = "country_buyer_3", required = true)
            protected String countryBuyer3;
            @XmlElement(name = "address_seller_3", required = true)
            protected String addressSeller3;
            @XmlElement(name = "address_buyer_3", required = true)
            protected String addressBuyer3;
            // The element name defaults to the field name, rows. It wraps the rows_spec_3
            // container and does not hold the list itself.
            @XmlElement(required = true)
            protected FormSection3.SheetGroup.Page3280301.Rows rows;
            @XmlElement(name = "num_contract_3", required = true)
            protected String numContract3;
            // Dates are held as unparsed text, so any date format check must happen outside this
            // class.
            @XmlElement(name = "date_contract_3", required = true)
            protected String dateContract3;
            // Typed Object, so JAXB binds it as anyType and the runtime class of an unmarshalled
            // value depends on the content; check the type before casting.
            @XmlElement(name = "R_seller_3_w")
            protected Object rSeller3W;
            @XmlElement(name = "R_buyer_3_w")
            protected Object rBuyer3W;
            @XmlElement(name = "seller_type_w")
            protected Object sellerTypeW;
            @XmlElement(name = "buyer_type_w")
            protected Object buyerTypeW;

            public String getId() {
                return id;
            }

            public void setId(String value) {
                this.id = value;
            }

            public String getDateForm() {
                return dateForm;
            }

            public void setDateForm(String value) {
                this.dateForm = value;
            }

            public String getSellerType0() {
                return sellerType0;
            }

            public void setSellerType0(String value) {
                this.sellerType0 = value;
            }

            public String getSellerType1() {
                return sellerType1;
            }

            public void setSellerType1(String value) {
                this.sellerType1 = value;
            }

            public String getSellerType2() {
                return sellerType2;
            }

            public void setSellerType2(String value) {
                this.sellerType2 = value;
            }

            public String getSellerType3() {
                return sellerType3;
            }

            public void setSellerType3(String value) {
                this.sellerType3 = value;
            }

            public String getBuyerType0() {
                return buyerType0;
            }

            public void setBuyerType0(String value) {
                this.buyerType0 = value;
            }

            public String getBuyerType1() {
                return buyerType1;
            }

            public void setBuyerType1(String value) {
                this.buyerType1 = value;
            }

            public String getBuyerType2() {
                return buyerType2;
            }

            public void setBuyerType2(String value) {
                this.buyerType2 = value;
            }

            public String getBuyerType3() {
                return buyerType3;
            }

            public void setBuyerType3(String value) {
                this.buyerType3 = value;
            }

            public String getIdSeller3() {
                return idSeller3;
            }

            public void setIdSeller3(String value) {
                this.idSeller3 = value;
            }

            public String getIdBuyer3() {
                return idBuyer3;
            }

            public void setIdBuyer3(String value) {
                this.idBuyer3 = value;
            }

            public String getNameSeller3() {
                return nameSeller3;
            }

            public void setNameSeller3(String value) {
                this.nameSeller3 = value;
            }

            public String getNameBuyer3() {
                return nameBuyer3;
            }

            public void setNameBuyer3(String value) {
                this.nameBuyer3 = value;
            }

            public String getCountrySeller3() {
                return countrySeller3;
            }

            public void setCountrySeller3(String value) {
                this.countrySeller3 = value;
            }

            public String getCountryBuyer3() {
                return countryBuyer3;
            }

            public void setCountryBuyer3(String value) {
                this.countryBuyer3 = value;
            }

            public String getAddressSeller3() {
                return addressSeller3;
            }

            public void setAddressSeller3(String value) {
                this.addressSeller3 = value;
            }

            public String getAddressBuyer3() {
                return addressBuyer3;
            }

            public void setAddressBuyer3(String value) {
                this.addressBuyer3 = value;
            }

            public FormSection3.SheetGroup.Page3280301.Rows getRows() {
                return rows;
            }

            public void setRows(FormSection3.SheetGroup.Page3280301.Rows value) {
                this.rows = value;
            }

            public String getNumContract3() {
                return numContract3;
            }

            public void setNumContract3(String value) {
                this.numContract3 = value;
            }

            public String getDateContract3() {
                return dateContract3;
            }

            public void setDateContract3(String value) {
                this.dateContract3 = value;
            }

            // Returns the unmarshalled or set object unchanged, or null when the element was
            // absent.
            public Object getRSeller3W() {
                return rSeller3W;
            }

            public void setRSeller3W(Object value) {
                this.rSeller3W = value;
            }

            public Object getRBuyer3W() {
                return rBuyer3W;
            }

            public void setRBuyer3W(Object value) {
                this.rBuyer3W = value;
            }

            public Object getSellerTypeW() {
                return sellerTypeW;
            }

            public void setSellerTypeW(Object value) {
                this.sellerTypeW = value;
            }

            public Object getBuyerTypeW() {
                return buyerTypeW;
            }

            public void setBuyerTypeW(Object value) {
                this.buyerTypeW = value;
            }

            // Wrapper with a single child, rows_spec_3, which adds one nesting level to the XML
            // and no data.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {

            })
            public static class Rows {

                // getRowsSpec3 returns null if the element was missing. Code walking rows, then
                // rowsSpec3, then getSpec3s needs a null check at each step before the list.
                @XmlElement(name = "rows_spec_3", required = true)
                protected FormSection3.SheetGroup.Page3280301.Rows.RowsSpec3 rowsSpec3;

                public FormSection3.SheetGroup.Page3280301.Rows.RowsSpec3 getRowsSpec3() {
                    return rowsSpec3;
                }

                public void setRowsSpec3(FormSection3.SheetGroup.Page3280301.Rows.RowsSpec3 value) {
                    this.rowsSpec3 = value;
                }

                // Holds the repeated spec_3 elements in document order.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "spec3S"
                })
                public static class RowsSpec3 {

                    // Not marked required, so zero spec_3 children are allowed and leave the list
                    // empty.
                    @XmlElement(name = "spec_3")
                    protected List<RowSpec3> spec3S;

                    // Same lazy pattern as getSheetGroups: creates the list on the first call if
                    // the field is null and returns the live list. There is no setter.
                    public List<RowSpec3> getSpec3s() {
                        if (spec3S == null) {
                            spec3S = new ArrayList<RowSpec3>();
                        }
                        return this.spec3S;
                    }
                }
            }
        }
    }
}
