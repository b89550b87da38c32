/*
 * Defines a fixed set of string keys, each wrapped in an enum constant that implements
 * ResourceKeyHolder. Each constant stores one dotted key given in its declaration, and getKey
 * returns it unchanged. The keys fall into three prefixes, "Element.", "Attribute." and "Type.",
 * and each key is the prefix followed by the constant name with its leading ELEMENT_, ATTRIBUTE_
 * or TYPE_ removed. No state is shared beyond these per-constant strings, and no method depends on
 * call order.
 */
package com.epam.soto.localization.impl.enums.fields;

import com.epam.soto.common.api.localization.ResourceKeyHolder;

/**
 * Implements the interface's getKey contract. Callers can pass a constant anywhere a
 * ResourceKeyHolder is expected, and only the string held by that constant travels with it.
 */
public enum ElementsAndAttributesKeyHolder implements ResourceKeyHolder {
    /**
     * This opening group is the only place the "Attribute." prefix appears. ELEMENT_FNO sits
     * beside the attributes but uses the "Element." prefix like the later element keys.
     */
    ELEMENT_FNO("Element.FNO"),
    ATTRIBUTE_CODE("Attribute.CODE"),
    ATTRIBUTE_VERSION("Attribute.VERSION"),
    ATTRIBUTE_FORMAT_VERSION("Attribute.FORMAT_VERSION"),

    /**
     * These five form keys are numbered 00 to 04, and TYPE_FORM_328_00 to TYPE_FORM_328_04 below
     * mirror them one for one.
     */
    ELEMENT_FORM_328_00 ("Element.FORM_328_00"),
    ELEMENT_FORM_328_01 ("Element.FORM_328_01"),
    ELEMENT_FORM_328_02 ("Element.FORM_328_02"),
    ELEMENT_FORM_328_03 ("Element.FORM_328_03"),
    ELEMENT_FORM_328_04 ("Element.FORM_328_04"),

    /**
     * Each page key carries two numbers: the form number, then a page index within that form. For
     * example, form 01 has pages 01, 02 and 03, while every other form listed has only page 01.
     */
    ELEMENT_PAGE_328_00_01 ("Element.PAGE_328_00_01"),
    ELEMENT_PAGE_328_01_01 ("Element.PAGE_328_01_01"),
    ELEMENT_PAGE_328_01_02 ("Element.PAGE_328_01_02"),
    ELEMENT_PAGE_328_01_03 ("Element.PAGE_328_01_03"),
    ELEMENT_PAGE_328_02_01 ("Element.PAGE_328_02_01"),
    ELEMENT_PAGE_328_03_01 ("Element.PAGE_328_03_01"),
    ELEMENT_PAGE_328_04_01 ("Element.PAGE_328_04_01"),

    /**
     * Keys come in pairs of a ROWS_SPEC key and a SPEC key with the same suffix. The same shape
     * repeats for suffix 3 and for PRIL further down.
     */
    ELEMENT_ROWS_SPEC_05 ("Element.ROWS_SPEC_05"),
    ELEMENT_ROWS_SPEC_07 ("Element.ROWS_SPEC_07"),
    ELEMENT_SPEC_05("Element.SPEC_05"),
    ELEMENT_SPEC_07("Element.SPEC_07"),

    /**
     * The suffixes P1 to P3 line up with TYPE_COMMODITY_ROW_PAGE_1 to TYPE_COMMODITY_ROW_PAGE_3 in
     * the type group.
     */
    ELEMENT_COMMODITY_ROW_P1 ("Element.COMMODITY_ROW_P1"),
    ELEMENT_COMMODITY_ROW_P2 ("Element.COMMODITY_ROW_P2"),
    ELEMENT_COMMODITY_ROW_P3 ("Element.COMMODITY_ROW_P3"),

    ELEMENT_TRANSDOC ("Element.TRANSDOC"),

    ELEMENT_ROWS_SPEC_3("Element.ROWS_SPEC_3"),
    ELEMENT_SPEC_3("Element.SPEC_3"),

    ELEMENT_ROWS_SPEC_PRIL ("Element.ROWS_SPEC_PRIL"),
    ELEMENT_SPEC_PRIL ("Element.SPEC_PRIL"),

    /**
     * Field-level element keys begin here and keep the same "Element." prefix as the structural
     * keys above.
     */
    ELEMENT_ID("Element.ID"),
    ELEMENT_DATE_FORM ("Element.DATE_FORM"),
    ELEMENT_ID_SELLER("Element.ID_SELLER"),
    ELEMENT_NAME_SELLER("Element.NAME_SELLER"),
    ELEMENT_COUNTRY_SELLER("Element.COUNTRY_SELLER"),
    ELEMENT_ADDRESS_SELLER("Element.ADDRESS_SELLER"),
    ELEMENT_ID_BUYER ("Element.ID_BUYER"),
    ELEMENT_NAME_BUYER ("Element.NAME_BUYER"),
    ELEMENT_COUNTRY_BUYER("Element.COUNTRY_BUYER"),
    ELEMENT_COUNTRY_BUYER_CHECK("Element.COUNTRY_BUYER_CHECK"),
    ELEMENT_ADDRESS_BUYER ("Element.ADDRESS_BUYER"),
    ELEMENT_NUM_CONTRACT_1 ("Element.NUM_CONTRACT_1"),
    ELEMENT_DATE_CONTRACT_1 ("Element.DATE_CONTRACT_1"),
    ELEMENT_NAME_CONSIGNEE_1 ("Element.NAME_CONSIGNEE_1"),
    ELEMENT_NUM_CONTRACT_2("Element.NUM_CONTRACT_2"),
    ELEMENT_DATE_CONTRACT_2("Element.DATE_CONTRACT_2"),
    ELEMENT_LIZING("Element.LIZING"),
    ELEMENT_PROCESSING("Element.PROCESSING"),
    ELEMENT_BUYING("Element.BUYING"),
    ELEMENT_HEAD_NAME("Element.HEAD_NAME"),
    ELEMENT_DATE_HEAD("Element.DATE_HEAD"),
    ELEMENT_NUM_SPEC_05 ("Element.NUM_SPEC_05"),
    ELEMENT_DATE_SPEC_05 ("Element.DATE_SPEC_05"),
    ELEMENT_NUM_SPEC_07 ("Element.NUM_SPEC_07"),
    ELEMENT_DATE_SPEC_07 ("Element.DATE_SPEC_07"),
    ELEMENT_ORDER_N_A ("Element.ORDER_N_A"),
    ELEMENT_COMM_NAME("Element.COMM_NAME"),
    ELEMENT_TNVED("Element.TNVED"),
    ELEMENT_UNIT_MEAS_ID("Element.UNIT_MEAS_ID"),
    ELEMENT_COMM_COUNT ("Element.COMM_COUNT"),
    ELEMENT_COMM_PRICE ("Element.COMM_PRICE"),
    ELEMENT_CURRENCY("Element.CURRENCY"),
    ELEMENT_RATE("Element.RATE"),
    ELEMENT_INVOICE_NUM("Element.INVOICE_NUM"),
    ELEMENT_INVOICE_DATE ("Element.INVOICE_DATE"),
    ELEMENT_ACCEPTING_DATE ("Element.ACCEPTING_DATE"),
    ELEMENT_EXCISE_BASE("Element.EXCISE_BASE"),
    ELEMENT_NDS_BASE("Element.NDS_BASE"),
    ELEMENT_EXCISE_PERC_ST ("Element.EXCISE_PERC_ST"),
    ELEMENT_EXCISE_PRIV ("Element.EXCISE_PRIV"),
    ELEMENT_NDS_PERC("Element.NDS_PERC"),
    ELEMENT_NDS_PRIV ("Element.NDS_PRIV"),
    ELEMENT_EXCISE_SUM("Element.EXCISE_SUM"),
    ELEMENT_NDS_SUM ("Element.NDS_SUM"),
    ELEMENT_EXCISE_BASE_SUM("Element.EXCISE_BASE_SUM"),
    ELEMENT_NDS_BASE_SUM ("Element.NDS_BASE_SUM"),
    ELEMENT_EXCISE_SUM_SUM ("Element.EXCISE_SUM_SUM"),
    ELEMENT_NDS_SUM_SUM("Element.NDS_SUM_SUM"),
    ELEMENT_TRANSDOC_SERIE ("Element.TRANSDOC_SERIE"),
    ELEMENT_TRANSDOC_DATE("Element.TRANSDOC_DATE"),
    ELEMENT_RATING_AUTH_CODE("Element.RATING_AUTH_CODE"),
    ELEMENT_TAX_DEPARTMENT("Element.TAX_DEPARTMENT"),

    /**
     * Twelve keys, each ending in _3. They repeat, in order, the seller, buyer, contract and spec
     * field names used above.
     */
    ELEMENT_ID_SELLER_3("Element.ID_SELLER_3"),
    ELEMENT_NAME_SELLER_3 ("Element.NAME_SELLER_3"),
    ELEMENT_COUNTRY_SELLER_3 ("Element.COUNTRY_SELLER_3"),
    ELEMENT_ADDRESS_SELLER_3("Element.ADDRESS_SELLER_3"),
    ELEMENT_ID_BUYER_3("Element.ID_BUYER_3"),
    ELEMENT_NAME_BUYER_3("Element.NAME_BUYER_3"),
    ELEMENT_COUNTRY_BUYER_3("Element.COUNTRY_BUYER_3"),
    ELEMENT_ADDRESS_BUYER_3 ("Element.ADDRESS_BUYER_3"),
    ELEMENT_NUM_CONTRACT_3 ("Element.NUM_CONTRACT_3"),
    ELEMENT_DATE_CONTRACT_3 ("Element.DATE_CONTRACT_3"),
    ELEMENT_NUM_SPEC_3 ("Element.NUM_SPEC_3"),
    ELEMENT_DATE_SPEC_3 ("Element.DATE_SPEC_3"),

    /**
     * Twelve keys with the PRIL suffix follow the exact order of the _3 group. Adding a field to
     * one group without the other breaks that parallel.
     */
    ELEMENT_ID_SELLER_PRIL("Element.ID_SELLER_PRIL"),
    ELEMENT_NAME_SELLER_PRIL ("Element.NAME_SELLER_PRIL"),
    ELEMENT_COUNTRY_SELLER_PRIL ("Element.COUNTRY_SELLER_PRIL"),
    ELEMENT_ADDRESS_SELLER_PRIL("Element.ADDRESS_SELLER_PRIL"),
    ELEMENT_ID_BUYER_PRIL("Element.ID_BUYER_PRIL"),
    ELEMENT_NAME_BUYER_PRIL("Element.NAME_BUYER_PRIL"),
    ELEMENT_COUNTRY_BUYER_PRIL("Element.COUNTRY_BUYER_PRIL"),
    ELEMENT_ADDRESS_BUYER_PRIL ("Element.ADDRESS_BUYER_PRIL"),
    ELEMENT_NUM_CONTRACT_PRIL ("Element.NUM_CONTRACT_PRIL"),
    ELEMENT_DATE_CONTRACT_PRIL ("Element.DATE_CONTRACT_PRIL"),
    ELEMENT_NUM_SPEC_PRIL ("Element.NUM_SPEC_PRIL"),
    ELEMENT_DATE_SPEC_PRIL ("Element.DATE_SPEC_PRIL"),


    /**
     * The "Type." group starts here. Many names reuse an element name under the other prefix, so
     * TYPE_TNVED yields "Type.TNVED" while ELEMENT_TNVED yields "Element.TNVED".
     */
    TYPE_FORM_328_00 ("Type.FORM_328_00"),
    TYPE_FORM_328_01 ("Type.FORM_328_01"),
    TYPE_FORM_328_02 ("Type.FORM_328_02"),
    TYPE_FORM_328_03 ("Type.FORM_328_03"),
    TYPE_FORM_328_04 ("Type.FORM_328_04"),
    TYPE_COMMODITY_ROW_PAGE_1 ("Type.COMMODITY_ROW_PAGE_1"),
    TYPE_COMMODITY_ROW_PAGE_2 ("Type.COMMODITY_ROW_PAGE_2"),
    TYPE_COMMODITY_ROW_PAGE_3 ("Type.COMMODITY_ROW_PAGE_3"),
    TYPE_ROW_SPEC05 ("Type.ROW_SPEC05"),
    TYPE_ROW_SPEC07 ("Type.ROW_SPEC07"),
    TYPE_ROW_SPEC3 ("Type.ROW_SPEC3"),
    TYPE_ROW_SPEC_PRIL ("Type.ROW_SPEC_PRIL"),
    TYPE_TRANSDOC ("Type.TRANSDOC"),
    TYPE_ID ("Type.ID"),
    TYPE_NAME ("Type.NAME"),
    TYPE_COUNTRY ("Type.COUNTRY"),
    TYPE_ADDRESS ("Type.ADDRESS"),
    TYPE_DATE ("Type.DATE"),
    /**
     * This is kept as its own key next to TYPE_DATE, so the two produce different strings.
     */
    TYPE_DATE_NOT_REQUIRED("Type.DATE_NOT_REQUIRED"),
    TYPE_CONTRACT_NUMBER ("Type.CONTRACT_NUMBER"),
    TYPE_SPEC_NUMBER ("Type.SPEC_NUMBER"),
    TYPE_COMMODITY_ROW_NUMBER ("Type.COMMODITY_ROW_NUMBER"),
    TYPE_HEAD_NAME ("Type.HEAD_NAME"),
    TYPE_ID_FORM("Type.ID_FORM"),
    TYPE_TAX_DEPARTMENT("Type.TAX_DEPARTMENT"),
    TYPE_ID_SELLER_3("Type.ID_SELLER_3"),
    TYPE_COMM_NAME ("Type.COMM_NAME"),
    TYPE_TNVED("Type.TNVED"),
    TYPE_COMM_COUNT("Type.COMM_COUNT"),
    TYPE_COMM_PRICE("Type.COMM_PRICE"),
    TYPE_RATE("Type.RATE"),
    TYPE_INVOICE_NUM("Type.INVOICE_NUM"),
    TYPE_TRANSDOC_SERIE ("Type.TRANSDOC_SERIE"),
    TYPE_NDS_BASE ("Type.NDS_BASE"),
    TYPE_NDS_PERC ("Type.NDS_PERC"),
    TYPE_ATTRIBUTE_VERSION("Type.ATTRIBUTE_VERSION"),
    TYPE_ID_BUYER("Type.ID_BUYER"),
    TYPE_NAME_CONSIGNEE_1("Type.NAME_CONSIGNEE_1"),
    TYPE_EXCISE_BASE_SUM("Type.EXCISE_BASE_SUM"),
    TYPE_NDS_BASE_SUM("Type.NDS_BASE_SUM"),
    TYPE_EXCISE_SUM_SUM("Type.EXCISE_SUM_SUM"),
    TYPE_NDS_SUM_SUM("Type.NDS_SUM_SUM"),
    TYPE_RATING_AUTH_CODE("Type.RATING_AUTH_CODE"),
    TYPE_UNIT_MEAS_ID("Type.UNIT_MEAS_ID"),
    TYPE_EXCISE_BASE("Type.EXCISE_BASE"),
    TYPE_NDS_SUM("Type.NDS_SUM"),
    TYPE_EXCISE_SUM("Type.EXCISE_SUM"),
    TYPE_EXCISE_PERC_ST("Type.EXCISE_PERC_ST"),
    TYPE_EXCISE_PRIV("Type.EXCISE_PRIV"),
    TYPE_NDS_PRIV("Type.NDS_PRIV"),
    /**
     * TYPE_BOOLEAN is one of the few type keys here whose name matches no element name.
     */
    TYPE_BOOLEAN("Type.BOOLEAN"),
    TYPE_TNVED_COMMODITY("Type.TNVED_COMMODITY"),
    TYPE_UNIT_MEAS_ID_COMMODITY("Type.UNIT_MEAS_ID_COMMODITY"),
    TYPE_CURRENCY_COMMODITY("Type.CURRENCY_COMMODITY"),
    /**
     * From here on the names add a qualifying suffix such as SECTION3_COMMON_ATTRS,
     * REGISTRY_DOCUMENT, CONTRACT or PRIL_CONTRACT. This gives separate keys for the same KPP or
     * country field in different contexts.
     */
    TYPE_ID_SELLER_3_SECTION3_COMMON_ATTRS("Type.ID_SELLER_3_SECTION3_COMMON_ATTRS"),
    TYPE_KPP_SELLER_3_SECTION3_COMMON_ATTRS("Type.KPP_SELLER_3_SECTION3_COMMON_ATTRS"),
    TYPE_KPP_BUYER_3_SECTION3_COMMON_ATTRS("Type.KPP_BUYER_3_SECTION3_COMMON_ATTRS"),
    TYPE_KPP_BUYER_REGISTRY_DOCUMENT("Type.KPP_BUYER_REGISTRY_DOCUMENT"),
    TYPE_KPP_SELLER_REGISTRY_DOCUMENT("Type.KPP_SELLER_REGISTRY_DOCUMENT"),
    TYPE_KPP_SELLER_CONTRACT("Type.KPP_SELLER_CONTRACT"),
    TYPE_KPP_BUYER_CONTRACT("Type.KPP_BUYER_CONTRACT"),
    TYPE_COUNTRY_SELLER_REGISTRY_DOCUMENT("Type.COUNTRY_SELLER_REGISTRY_DOCUMENT"),
    TYPE_COUNTRY_BUYER_REGISTRY_DOCUMENT("Type.COUNTRY_BUYER_REGISTRY_DOCUMENT"),
    TYPE_COUNTRY_SELLER_3_SECTION3_COMMON_ATTRS("Type.COUNTRY_SELLER_3_SECTION3_COMMON_ATTRS"),
    TYPE_COUNTRY_BUYER_3_SECTION3_COMMON_ATTRS("Type.COUNTRY_BUYER_3_SECTION3_COMMON_ATTRS"),
    TYPE_COUNTRY_SELLER_PRIL_CONTRACT("Type.COUNTRY_SELLER_PRIL_CONTRACT"),
    /**
     * This is the last constant and has no trailing comma; the list is closed by the semicolon on
     * its own line. A constant appended after it needs a comma added here.
     */
    TYPE_COUNTRY_BUYER_PRIL_CONTRACT("Type.COUNTRY_BUYER_PRIL_CONTRACT")
    ;

    /**
     * Assigned once per constant in the constructor and not reassigned anywhere in this enum,
     * although the field is not declared final.
     */
    private String key;
    /**
     * Enum constructors are implicitly private, so only the constants listed above can exist. Each
     * one passes its literal key here. Renaming a constant does not change its key, and editing a
     * key does not rename the constant, so the two must be kept in step by hand.
     */
    ElementsAndAttributesKeyHolder(String key) {
        this.key = key;
    }

    /**
     * Returns the stored key exactly as declared, with no lookup or formatting. Because each key
     * is its prefix plus the unique constant name, no two constants return the same string.
     */
    @Override
    public String getKey() {
        return key;
    }
}
