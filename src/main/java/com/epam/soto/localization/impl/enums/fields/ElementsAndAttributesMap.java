/*
 * Builds a single lookup table that maps name strings to ElementsAndAttributesKeyHolder constants,
 * so a name can be resolved to its ELEMENT_, ATTRIBUTE_ or TYPE_ holder. Callers go through
 * getElementsAndAttributesMapInstance. On its first call it creates a HashMap, hands it to
 * fillElementsAndAttributesMap, and stores it in the private static field. Each later call returns
 * that stored map. The public static key fields are read only during that fill, so any change to
 * them must happen before the first call.
 */
package com.epam.soto.localization.impl.enums.fields;

import static com.epam.soto.localization.impl.enums.fields.ElementsAndAttributesKeyHolder.*;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is needed for filling a Map
 */

public final class ElementsAndAttributesMap {

    /**
     * Lookups match the whole string, so a name must carry the "N1:" prefix to reach ELEMENT_FNO.
     * "FNO" alone is not a key, and get returns null for it.
     */
    public static String FNO = "N1:FNO";
    /**
     * The key string for FORMAT_VERSION is "FORMATVERSION" with no underscore, so a lookup with
     * "FORMAT_VERSION" returns null.
     */
    public static String CODE = "CODE";
    public static String VERSION = "VERSION";
    public static String FORMAT_VERSION = "FORMATVERSION";
    /**
     * Each form key string is spelled exactly like its field name, so get("FORM_328_02") returns
     * ELEMENT_FORM_328_02.
     */
    public static String FORM_328_00 = "FORM_328_00";
    public static String FORM_328_01 = "FORM_328_01";
    public static String FORM_328_02 = "FORM_328_02";
    public static String FORM_328_03 = "FORM_328_03";
    public static String FORM_328_04 = "FORM_328_04";
    /**
     * Only the seven listed page combinations exist as keys, so a string such as "PAGE_328_02_02"
     * finds nothing and get returns null.
     */
    public static String PAGE_328_00_01 = "PAGE_328_00_01";
    public static String PAGE_328_01_01 = "PAGE_328_01_01";
    public static String PAGE_328_01_02 = "PAGE_328_01_02";
    public static String PAGE_328_01_03 = "PAGE_328_01_03";
    public static String PAGE_328_02_01 = "PAGE_328_02_01";
    public static String PAGE_328_03_01 = "PAGE_328_03_01";
    public static String PAGE_328_04_01 = "PAGE_328_04_01";
    /**
     * "ROWS_SPEC_05" and "SPEC_05" are separate keys that lead to separate holders,
     * ELEMENT_ROWS_SPEC_05 and ELEMENT_SPEC_05.
     */
    public static String ROWS_SPEC_05 = "ROWS_SPEC_05";
    public static String ROWS_SPEC_07 = "ROWS_SPEC_07";
    public static String SPEC_05 = "SPEC_05";
    public static String SPEC_07 = "SPEC_07";
    /**
     * Element keys use "P1" to "P3", while the matching type keys further down spell it out, as in
     * "COMMODITYROWPAGE1TYPE". The two forms are not interchangeable.
     */
    public static String COMMODITY_ROW_P1 = "COMMODITY_ROW_P1";
    public static String COMMODITY_ROW_P2 = "COMMODITY_ROW_P2";
    public static String COMMODITY_ROW_P3 = "COMMODITY_ROW_P3";
    /**
     * "TRANSDOC" is its own key and does not share an entry with "TRANSDOC_SERIE", "TRANSDOC_DATE"
     * or "TRANSDOCTYPE".
     */
    public static String TRANSDOC = "TRANSDOC";
    /**
     * These keys repeat the spec pattern with "_3" and "_PRIL" suffixes and lead to their own
     * ELEMENT_ holders.
     */
    public static String ROWS_SPEC_3 = "ROWS_SPEC_3";
    public static String SPEC_3 = "SPEC_3";
    public static String ROWS_SPEC_PRIL = "ROWS_SPEC_PRIL";
    public static String SPEC_PRIL = "SPEC_PRIL";

    /**
     * ID and DATE_FORM are the only final key fields. Every other key field can be reassigned,
     * which changes the map only if done before the first getElementsAndAttributesMapInstance
     * call.
     */
    public static final String ID = "ID";
    public static final String DATE_FORM = "DATE_FORM";
    /**
     * Seller and buyer keys come in three sets: no suffix here, "_3" further down and "_PRIL"
     * after that. Each set has its own holder, so "ID_SELLER" and "ID_SELLER_3" resolve
     * differently.
     */
    public static String ID_SELLER = "ID_SELLER";
    public static String NAME_SELLER = "NAME_SELLER";
    public static String COUNTRY_SELLER = "COUNTRY_SELLER";
    public static String ADDRESS_SELLER = "ADDRESS_SELLER";
    public static String ID_BUYER = "ID_BUYER";
    public static String NAME_BUYER = "NAME_BUYER";
    public static String COUNTRY_BUYER = "COUNTRY_BUYER";
    /**
     * COUNTRY_BUYER_CHECK has no seller counterpart among the keys, so "COUNTRY_SELLER_CHECK"
     * returns null.
     */
    public static String COUNTRY_BUYER_CHECK = "COUNTRY_BUYER_CHECK";
    public static String ADDRESS_BUYER = "ADDRESS_BUYER";
    /**
     * Contract keys are numbered "_1" and "_2" here. NAME_CONSIGNEE_1 exists only with suffix 1,
     * so "NAME_CONSIGNEE_2" is not a key.
     */
    public static String NUM_CONTRACT_1 = "NUM_CONTRACT_1";
    public static String DATE_CONTRACT_1 = "DATE_CONTRACT_1";
    public static String NAME_CONSIGNEE_1 = "NAME_CONSIGNEE_1";
    public static String NUM_CONTRACT_2 = "NUM_CONTRACT_2";
    public static String DATE_CONTRACT_2 = "DATE_CONTRACT_2";
    /**
     * These three key strings equal their field names exactly, including the spelling "LIZING".
     */
    public static String LIZING = "LIZING";
    public static String PROCESSING = "PROCESSING";
    public static String BUYING = "BUYING";
    public static String HEAD_NAME = "HEAD_NAME";
    public static String DATE_HEAD = "DATE_HEAD";
    /**
     * Spec number and date keys exist for 05 and 07 here, and for "_3" and "_PRIL" further down,
     * each with its own holder.
     */
    public static String NUM_SPEC_05 = "NUM_SPEC_05";
    public static String DATE_SPEC_05 = "DATE_SPEC_05";
    public static String NUM_SPEC_07 = "NUM_SPEC_07";
    public static String DATE_SPEC_07 = "DATE_SPEC_07";
    /**
     * Several keys in this run have a type key formed from the same stem without underscores plus
     * TYPE, for example "COMM_NAME" and "COMMNAMETYPE". ORDER_N_A, CURRENCY and INVOICE_DATE have
     * no such TYPE key.
     */
    public static String ORDER_N_A = "ORDER_N_A";
    public static String COMM_NAME = "COMM_NAME";
    public static String TNVED = "TNVED";
    public static String UNIT_MEAS_ID = "UNIT_MEAS_ID";
    public static String COMM_COUNT = "COMM_COUNT";
    public static String COMM_PRICE = "COMM_PRICE";
    public static String CURRENCY = "CURRENCY";
    public static String RATE = "RATE";
    public static String INVOICE_NUM = "INVOICE_NUM";
    public static String INVOICE_DATE = "INVOICE_DATE";
    public static String ACCEPTING_DATE = "ACCEPTING_DATE";
    /**
     * "EXCISE_SUM", "EXCISE_BASE_SUM" and "EXCISE_SUM_SUM" are three distinct keys, and the same
     * holds for the NDS trio. A lookup must match one of them exactly.
     */
    public static String EXCISE_BASE = "EXCISE_BASE";
    public static String NDS_BASE = "NDS_BASE";
    public static String EXCISE_PERC_ST = "EXCISE_PERC_ST";
    public static String EXCISE_PRIV = "EXCISE_PRIV";
    public static String NDS_PERC = "NDS_PERC";
    public static String NDS_PRIV = "NDS_PRIV";
    public static String EXCISE_SUM = "EXCISE_SUM";
    public static String NDS_SUM = "NDS_SUM";
    public static String EXCISE_BASE_SUM = "EXCISE_BASE_SUM";
    public static String NDS_BASE_SUM = "NDS_BASE_SUM";
    public static String EXCISE_SUM_SUM = "EXCISE_SUM_SUM";
    public static String NDS_SUM_SUM = "NDS_SUM_SUM";
    /**
     * "TRANSDOC_SERIE" has a type key "TRANSDOCSERIETYPE", but "TRANSDOC_DATE" has none.
     */
    public static String TRANSDOC_SERIE = "TRANSDOC_SERIE";
    public static String TRANSDOC_DATE = "TRANSDOC_DATE";
    public static String RATING_AUTH_CODE = "RATING_AUTH_CODE";
    /**
     * Paired with the type key "TAXDEPARTMENTTYPE" declared below.
     */
    public static String TAX_DEPARTMENT = "TAX_DEPARTMENT";
    /**
     * Compared with the unsuffixed set, the "_3" set adds NUM_SPEC_3 and DATE_SPEC_3 and has no
     * consignee or check key.
     */
    public static String ID_SELLER_3 = "ID_SELLER_3";
    public static String NAME_SELLER_3 = "NAME_SELLER_3";
    public static String COUNTRY_SELLER_3 = "COUNTRY_SELLER_3";
    public static String ADDRESS_SELLER_3 = "ADDRESS_SELLER_3";
    public static String ID_BUYER_3 = "ID_BUYER_3";
    public static String NAME_BUYER_3 = "NAME_BUYER_3";
    public static String COUNTRY_BUYER_3 = "COUNTRY_BUYER_3";
    public static String ADDRESS_BUYER_3 = "ADDRESS_BUYER_3";
    public static String NUM_CONTRACT_3 = "NUM_CONTRACT_3";
    public static String DATE_CONTRACT_3 = "DATE_CONTRACT_3";
    public static String NUM_SPEC_3 = "NUM_SPEC_3";
    public static String DATE_SPEC_3 = "DATE_SPEC_3";
    /**
     * The "_PRIL" set mirrors the "_3" set field for field, and each key leads to the ELEMENT_
     * holder with the same suffix.
     */
    public static String ID_SELLER_PRIL = "ID_SELLER_PRIL";
    public static String NAME_SELLER_PRIL = "NAME_SELLER_PRIL";
    public static String COUNTRY_SELLER_PRIL = "COUNTRY_SELLER_PRIL";
    public static String ADDRESS_SELLER_PRIL = "ADDRESS_SELLER_PRIL";
    public static String ID_BUYER_PRIL = "ID_BUYER_PRIL";
    public static String NAME_BUYER_PRIL = "NAME_BUYER_PRIL";
    public static String COUNTRY_BUYER_PRIL = "COUNTRY_BUYER_PRIL";
    public static String ADDRESS_BUYER_PRIL = "ADDRESS_BUYER_PRIL";
    public static String NUM_CONTRACT_PRIL = "NUM_CONTRACT_PRIL";
    public static String DATE_CONTRACT_PRIL = "DATE_CONTRACT_PRIL";
    public static String NUM_SPEC_PRIL = "NUM_SPEC_PRIL";
    public static String DATE_SPEC_PRIL = "DATE_SPEC_PRIL";

    // TYPES
    public static String FORM_328_00_TYPE = "FORM_328_00TYPE";
    /**
     * Type key strings drop the underscores of their field names and append TYPE directly. For
     * example, FORM_328_01_TYPE is "FORM_328_01TYPE" and COMMODITY_ROW_PAGE_1_TYPE is
     * "COMMODITYROWPAGE1TYPE". Lookups must use these exact spellings.
     */
    public static String FORM_328_01_TYPE = "FORM_328_01TYPE";
    /**
     * Each FORM_328_0n_TYPE key leads to TYPE_FORM_328_0n, so the five form types line up one to
     * one with the five form element keys above.
     */
    public static String FORM_328_02_TYPE = "FORM_328_02TYPE";
    public static String FORM_328_03_TYPE = "FORM_328_03TYPE";
    public static String FORM_328_04_TYPE = "FORM_328_04TYPE";
    /**
     * Lookups need "COMMODITYROWPAGE1TYPE". Neither "COMMODITY_ROW_P1" nor "COMMODITYROWP1TYPE"
     * reaches TYPE_COMMODITY_ROW_PAGE_1.
     */
    public static String COMMODITY_ROW_PAGE_1_TYPE = "COMMODITYROWPAGE1TYPE";
    public static String COMMODITY_ROW_PAGE_2_TYPE = "COMMODITYROWPAGE2TYPE";
    public static String COMMODITY_ROW_PAGE_3_TYPE = "COMMODITYROWPAGE3TYPE";
    /**
     * Row spec type keys start with "ROWSPEC", singular, while the element keys start with
     * "ROWS_SPEC". "ROWSSPEC05TYPE" is therefore not a key.
     */
    public static String ROW_SPEC05_TYPE = "ROWSPEC05TYPE";
    public static String ROW_SPEC07_TYPE = "ROWSPEC07TYPE";
    public static String ROW_SPEC3_TYPE = "ROWSPEC3TYPE";
    public static String ROW_SPEC_PRIL_TYPE = "ROWSPECPRILTYPE";
    public static String TRANSDOC_TYPE = "TRANSDOCTYPE";
    /**
     * These shared type keys are not tied to seller or buyer. "IDTYPE" and "IDBUYERTYPE" lead to
     * different holders.
     */
    public static String ID_TYPE = "IDTYPE";
    public static String NAME_TYPE = "NAMETYPE";
    public static String COUNTRY_TYPE = "COUNTRYTYPE";
    public static String ADDRESS_TYPE = "ADDRESSTYPE";
    public static String DATE_TYPE = "DATETYPE";
    /**
     * "DATETYPE" and "DATENOTREQUIREDTYPE" are separate keys, so the two date types resolve to
     * different holders.
     */
    public static String DATE_NOT_REQUIRED_TYPE = "DATENOTREQUIREDTYPE";
    public static String CONTRACT_NUMBER_TYPE = "CONTRACTNUMBERTYPE";
    public static String SPEC_NUMBER_TYPE = "SPECNUMBERTYPE";
    /**
     * This is the one type key without a TYPE suffix. The string is "COMMODITYROWNUMBER", and it
     * maps to TYPE_COMMODITY_ROW_NUMBER.
     */
    public static String COMMODITY_ROW_NUMBER = "COMMODITYROWNUMBER";
    /**
     * Each of these keys maps to the TYPE_ holder of the same stem, for example "IDFORMTYPE" to
     * TYPE_ID_FORM.
     */
    public static String HEAD_NAME_TYPE = "HEADNAMETYPE";
    public static String ID_FORM_TYPE = "IDFORMTYPE";
    public static String TAX_DEPARTMENT_TYPE = "TAXDEPARTMENTTYPE";
    /**
     * "IDSELLER3TYPE" and the anonymous "#ANONTYPE_ID_SELLER_3SECTION3COMMONATTRS" are both keys
     * and lead to different TYPE_ holders.
     */
    public static String ID_SELLER_3_TYPE = "IDSELLER3TYPE";
    public static String COMM_NAME_TYPE = "COMMNAMETYPE";
    public static String TNVED_TYPE = "TNVEDTYPE";
    public static String COMM_COUNT_TYPE = "COMMCOUNTTYPE";
    public static String COMM_PRICE_TYPE = "COMMPRICETYPE";
    public static String RATE_TYPE = "RATETYPE";
    public static String INVOICE_NUM_TYPE = "INVOICENUMTYPE";
    public static String TRANSDOC_SERIE_TYPE = "TRANSDOCSERIETYPE";
    public static String NDS_BASE_TYPE = "NDSBASETYPE";
    public static String NDS_PERC_TYPE = "NDSPERCTYPE";
    public static String ACCOUNTANT_NAME_TYPE = "ACCOUNTANTNAMETYPE";
    /**
     * Despite the ATTRIBUTE prefix in its name, "ATTRIBUTEVERSIONTYPE" leads to
     * TYPE_ATTRIBUTE_VERSION, a TYPE_ holder rather than an ATTRIBUTE_ one.
     */
    public static String ATTRIBUTE_VERSION_TYPE = "ATTRIBUTEVERSIONTYPE";
    public static String ID_BUYER_TYPE = "IDBUYERTYPE";
    public static String NAME_CONSIGNEE_1_TYPE = "NAMECONSIGNEE1TYPE";
    public static String EXCISE_BASE_SUM_TYPE = "EXCISEBASESUMTYPE";
    public static String NDS_BASE_SUM_TYPE = "NDSBASESUMTYPE";
    public static String EXCISE_SUM_SUM_TYPE = "EXCISESUMSUMTYPE";
    public static String NDS_SUM_SUM_TYPE = "NDSSUMSUMTYPE";
    public static String RATING_AUTH_CODE_TYPE = "RATINGAUTHCODETYPE";
    public static String UNIT_MEAS_ID_TYPE = "UNITMEASIDTYPE";
    public static String EXCISE_BASE_TYPE = "EXCISEBASETYPE";
    public static String NDS_SUM_TYPE = "NDSSUMTYPE";
    public static String EXCISE_SUM_TYPE = "EXCISESUMTYPE";
    public static String EXCISE_PERC_ST_TYPE = "EXCISEPERCSTTYPE";
    public static String EXCISE_PRIV_TYPE = "EXCISEPRIVTYPE";
    public static String NDS_PRIV_TYPE = "NDSPRIVTYPE";
    /**
     * "BOOLEANTYPE" leads to TYPE_BOOLEAN.
     */
    public static String BOOLEAN_TYPE = "BOOLEANTYPE";
    // ANONYMOUS TYPES
    public static String TNVED_COMMODITY_ANON_TYPE = "#ANONTYPE_TNVEDCOMMODITY";
    /**
     * Anonymous-type keys include the leading '#' and the "ANONTYPE_" prefix as part of the
     * string. A name without them is a different key.
     */
    public static String UNIT_MEAS_ID_COMMODITY_ANON_TYPE = "#ANONTYPE_UNIT_MEAS_IDCOMMODITY";
    /**
     * In anonymous keys the underscores of the element part are kept and the context word is
     * appended without one, as in "#ANONTYPE_UNIT_MEAS_IDCOMMODITY". Removing those underscores
     * misses the key.
     */
    public static String CURRENCY_COMMODITY_ANON_TYPE = "#ANONTYPE_CURRENCYCOMMODITY";
    /**
     * Keys ending in "SECTION3COMMONATTRS" keep the "_3" of the element name just before that
     * suffix.
     */
    public static String ID_SELLER_3_SECTION3_COMMON_ATTRS_ANON_TYPE = "#ANONTYPE_ID_SELLER_3SECTION3COMMONATTRS";
    public static String KPP_SELLER_3_SECTION3_COMMON_ATTRS_ANON_TYPE = "#ANONTYPE_KPP_SELLER_3SECTION3COMMONATTRS";
    public static String KPP_BUYER_3_SECTION3_COMMON_ATTRS_ANON_TYPE = "#ANONTYPE_KPP_BUYER_3SECTION3COMMONATTRS";
    /**
     * Registry-document keys have no "_3" or "_PRIL" in the element part, for example
     * "#ANONTYPE_KPP_BUYERREGISTRYDOCUMENT".
     */
    public static String KPP_BUYER_REGISTRY_DOCUMENT_ANON_TYPE = "#ANONTYPE_KPP_BUYERREGISTRYDOCUMENT";
    public static String KPP_SELLER_REGISTRY_DOCUMENT_ANON_TYPE = "#ANONTYPE_KPP_SELLERREGISTRYDOCUMENT";
    /**
     * The key string contains "_PRIL" even though the field name does not, so a lookup has to use
     * "#ANONTYPE_KPP_SELLER_PRILCONTRACT".
     */
    public static String KPP_SELLER_CONTRACT_ANON_TYPE = "#ANONTYPE_KPP_SELLER_PRILCONTRACT";
    public static String KPP_BUYER_CONTRACT_ANON_TYPE = "#ANONTYPE_KPP_BUYER_PRILCONTRACT";
    /**
     * These country keys follow the same registry-document spelling as the KPP keys above.
     */
    public static String COUNTRY_SELLER_REGISTRY_DOCUMENT_ANON_TYPE = "#ANONTYPE_COUNTRY_SELLERREGISTRYDOCUMENT";
    public static String COUNTRY_BUYER_REGISTRY_DOCUMENT_ANON_TYPE = "#ANONTYPE_COUNTRY_BUYERREGISTRYDOCUMENT";
    public static String COUNTRY_SELLER_3_SECTION3_COMMON_ATTRS_ANON_TYPE = "#ANONTYPE_COUNTRY_SELLER_3SECTION3COMMONATTRS";
    public static String COUNTRY_BUYER_3_SECTION3_COMMON_ATTRS_ANON_TYPE = "#ANONTYPE_COUNTRY_BUYER_3SECTION3COMMONATTRS";
    /**
     * Here both the field name and the string carry PRIL, and each leads to a
     * TYPE_COUNTRY_..._PRIL_CONTRACT holder.
     */
    public static String COUNTRY_SELLER_PRIL_CONTRACT_ANON_TYPE = "#ANONTYPE_COUNTRY_SELLER_PRILCONTRACT";
    public static String COUNTRY_BUYER_PRIL_CONTRACT_ANON_TYPE = "#ANONTYPE_COUNTRY_BUYER_PRILCONTRACT";

    /**
     * Stays null until the first getElementsAndAttributesMapInstance call, and is never replaced
     * after that.
     */
    private static Map<String, ElementsAndAttributesKeyHolder> elementsAndAttributesMapInstance;

    /**
     * Builds the map on the first call and returns that same HashMap on every later call, so a put
     * or remove by any caller changes what all later callers see. The map keeps each key string
     * the field held when it was filled. A key field reassigned after that first call no longer
     * matches its entry, and the new value finds nothing.
     */
    public static Map<String, ElementsAndAttributesKeyHolder> getElementsAndAttributesMapInstance() {
        // A null field is the only sign that the map has not been built. It is never set back to
        // null, so later calls skip the fill and keep the key strings read during it.
        if (elementsAndAttributesMapInstance == null) {
            // HashMap accepts a null key, so a key field set to null before this point would be
            // stored under null rather than causing an error.
            elementsAndAttributesMapInstance = new HashMap<>();
            // The field is assigned before the fill runs, so the same object that the caller
            // receives is the one filled here.
            fillElementsAndAttributesMap(elementsAndAttributesMapInstance);
        }
        // get on this map returns null for any string that is not one of the keys put in
        // fillElementsAndAttributesMap.
        return elementsAndAttributesMapInstance;
    }

    /**
     * Fills the map passed in, not the static field it shadows. Put replaces any earlier value
     * under an equal key, so every key string must stay distinct or an earlier mapping is lost
     * without notice. With the keys as they stand, the filled map holds 171 entries.
     */
    private static void fillElementsAndAttributesMap(Map<String,
            ElementsAndAttributesKeyHolder> elementsAndAttributesMapInstance) {
        // Stored under the prefixed string "N1:FNO", unlike the plain keys that follow.
        elementsAndAttributesMapInstance.put(FNO, ELEMENT_FNO);
        // These three keys lead to ATTRIBUTE_ holders, while the other keys lead to ELEMENT_ or
        // TYPE_ holders. Which kind comes back depends only on the key string.
        elementsAndAttributesMapInstance.put(CODE, ATTRIBUTE_CODE);
        // These two entries and the CODE entry above are the only puts that use ATTRIBUTE_
        // holders.
        elementsAndAttributesMapInstance.put(VERSION, ATTRIBUTE_VERSION);
        elementsAndAttributesMapInstance.put(FORMAT_VERSION, ATTRIBUTE_FORMAT_VERSION);
        // The keys run in declaration order. Put order does not affect lookups, since HashMap
        // keeps no order.
        elementsAndAttributesMapInstance.put(FORM_328_00, ELEMENT_FORM_328_00);
        elementsAndAttributesMapInstance.put(FORM_328_01, ELEMENT_FORM_328_01);
        elementsAndAttributesMapInstance.put(FORM_328_02, ELEMENT_FORM_328_02);
        elementsAndAttributesMapInstance.put(FORM_328_03, ELEMENT_FORM_328_03);
        elementsAndAttributesMapInstance.put(FORM_328_04, ELEMENT_FORM_328_04);
        // Only these seven page keys are put, so lookups for other page numbers return null.
        elementsAndAttributesMapInstance.put(PAGE_328_00_01, ELEMENT_PAGE_328_00_01);
        elementsAndAttributesMapInstance.put(PAGE_328_01_01, ELEMENT_PAGE_328_01_01);
        elementsAndAttributesMapInstance.put(PAGE_328_01_02, ELEMENT_PAGE_328_01_02);
        elementsAndAttributesMapInstance.put(PAGE_328_01_03, ELEMENT_PAGE_328_01_03);
        elementsAndAttributesMapInstance.put(PAGE_328_02_01, ELEMENT_PAGE_328_02_01);
        elementsAndAttributesMapInstance.put(PAGE_328_03_01, ELEMENT_PAGE_328_03_01);
        elementsAndAttributesMapInstance.put(PAGE_328_04_01, ELEMENT_PAGE_328_04_01);
        // Spec rows and specs are put as separate pairs, and the "_3" and "_PRIL" versions follow
        // a few lines below.
        elementsAndAttributesMapInstance.put(ROWS_SPEC_05, ELEMENT_ROWS_SPEC_05);
        elementsAndAttributesMapInstance.put(ROWS_SPEC_07, ELEMENT_ROWS_SPEC_07);
        elementsAndAttributesMapInstance.put(SPEC_05, ELEMENT_SPEC_05);
        elementsAndAttributesMapInstance.put(SPEC_07, ELEMENT_SPEC_07);
        // Element keys end in "P1" to "P3" and lead to ELEMENT_COMMODITY_ROW_P1 to P3.
        elementsAndAttributesMapInstance.put(COMMODITY_ROW_P1, ELEMENT_COMMODITY_ROW_P1);
        elementsAndAttributesMapInstance.put(COMMODITY_ROW_P2, ELEMENT_COMMODITY_ROW_P2);
        elementsAndAttributesMapInstance.put(COMMODITY_ROW_P3, ELEMENT_COMMODITY_ROW_P3);
        elementsAndAttributesMapInstance.put(TRANSDOC, ELEMENT_TRANSDOC);
        elementsAndAttributesMapInstance.put(ROWS_SPEC_3, ELEMENT_ROWS_SPEC_3);
        elementsAndAttributesMapInstance.put(SPEC_3, ELEMENT_SPEC_3);
        elementsAndAttributesMapInstance.put(ROWS_SPEC_PRIL, ELEMENT_ROWS_SPEC_PRIL);
        elementsAndAttributesMapInstance.put(SPEC_PRIL, ELEMENT_SPEC_PRIL);
        // ID and DATE_FORM are final, so these two entries always use the strings "ID" and
        // "DATE_FORM" whatever happens to the other fields.
        elementsAndAttributesMapInstance.put(ID, ELEMENT_ID);
        elementsAndAttributesMapInstance.put(DATE_FORM, ELEMENT_DATE_FORM);
        // First seller and buyer set, without suffix. The "_3" and "_PRIL" sets are put at the end
        // of the element section.
        elementsAndAttributesMapInstance.put(ID_SELLER, ELEMENT_ID_SELLER);
        elementsAndAttributesMapInstance.put(NAME_SELLER, ELEMENT_NAME_SELLER);
        elementsAndAttributesMapInstance.put(COUNTRY_SELLER, ELEMENT_COUNTRY_SELLER);
        elementsAndAttributesMapInstance.put(ADDRESS_SELLER, ELEMENT_ADDRESS_SELLER);
        elementsAndAttributesMapInstance.put(ID_BUYER, ELEMENT_ID_BUYER);
        elementsAndAttributesMapInstance.put(NAME_BUYER, ELEMENT_NAME_BUYER);
        elementsAndAttributesMapInstance.put(COUNTRY_BUYER, ELEMENT_COUNTRY_BUYER);
        elementsAndAttributesMapInstance.put(COUNTRY_BUYER_CHECK, ELEMENT_COUNTRY_BUYER_CHECK);
        elementsAndAttributesMapInstance.put(ADDRESS_BUYER, ELEMENT_ADDRESS_BUYER);
        // Contract, consignee and deal-kind keys for the unsuffixed set.
        elementsAndAttributesMapInstance.put(NUM_CONTRACT_1, ELEMENT_NUM_CONTRACT_1);
        elementsAndAttributesMapInstance.put(DATE_CONTRACT_1, ELEMENT_DATE_CONTRACT_1);
        elementsAndAttributesMapInstance.put(NAME_CONSIGNEE_1, ELEMENT_NAME_CONSIGNEE_1);
        elementsAndAttributesMapInstance.put(NUM_CONTRACT_2, ELEMENT_NUM_CONTRACT_2);
        elementsAndAttributesMapInstance.put(DATE_CONTRACT_2, ELEMENT_DATE_CONTRACT_2);
        elementsAndAttributesMapInstance.put(LIZING, ELEMENT_LIZING);
        elementsAndAttributesMapInstance.put(PROCESSING, ELEMENT_PROCESSING);
        elementsAndAttributesMapInstance.put(BUYING, ELEMENT_BUYING);
        elementsAndAttributesMapInstance.put(HEAD_NAME, ELEMENT_HEAD_NAME);
        elementsAndAttributesMapInstance.put(DATE_HEAD, ELEMENT_DATE_HEAD);
        // Spec number and date for 05 and 07, each key leading to its own ELEMENT_ holder.
        elementsAndAttributesMapInstance.put(NUM_SPEC_05, ELEMENT_NUM_SPEC_05);
        elementsAndAttributesMapInstance.put(DATE_SPEC_05, ELEMENT_DATE_SPEC_05);
        elementsAndAttributesMapInstance.put(NUM_SPEC_07, ELEMENT_NUM_SPEC_07);
        elementsAndAttributesMapInstance.put(DATE_SPEC_07, ELEMENT_DATE_SPEC_07);
        // Commodity row field keys, each leading to the ELEMENT_ holder of the same name.
        elementsAndAttributesMapInstance.put(ORDER_N_A, ELEMENT_ORDER_N_A);
        elementsAndAttributesMapInstance.put(COMM_NAME, ELEMENT_COMM_NAME);
        elementsAndAttributesMapInstance.put(TNVED, ELEMENT_TNVED);
        elementsAndAttributesMapInstance.put(UNIT_MEAS_ID, ELEMENT_UNIT_MEAS_ID);
        elementsAndAttributesMapInstance.put(COMM_COUNT, ELEMENT_COMM_COUNT);
        elementsAndAttributesMapInstance.put(COMM_PRICE, ELEMENT_COMM_PRICE);
        elementsAndAttributesMapInstance.put(CURRENCY, ELEMENT_CURRENCY);
        elementsAndAttributesMapInstance.put(RATE, ELEMENT_RATE);
        elementsAndAttributesMapInstance.put(INVOICE_NUM, ELEMENT_INVOICE_NUM);
        elementsAndAttributesMapInstance.put(INVOICE_DATE, ELEMENT_INVOICE_DATE);
        elementsAndAttributesMapInstance.put(ACCEPTING_DATE, ELEMENT_ACCEPTING_DATE);
        // Excise and NDS keys. The SUM and SUM_SUM variants below are separate entries, not
        // aggregates computed here.
        elementsAndAttributesMapInstance.put(EXCISE_BASE, ELEMENT_EXCISE_BASE);
        elementsAndAttributesMapInstance.put(NDS_BASE, ELEMENT_NDS_BASE);
        elementsAndAttributesMapInstance.put(EXCISE_PERC_ST, ELEMENT_EXCISE_PERC_ST);
        elementsAndAttributesMapInstance.put(EXCISE_PRIV, ELEMENT_EXCISE_PRIV);
        elementsAndAttributesMapInstance.put(NDS_PERC, ELEMENT_NDS_PERC);
        elementsAndAttributesMapInstance.put(NDS_PRIV, ELEMENT_NDS_PRIV);
        elementsAndAttributesMapInstance.put(EXCISE_SUM, ELEMENT_EXCISE_SUM);
        elementsAndAttributesMapInstance.put(NDS_SUM, ELEMENT_NDS_SUM);
        elementsAndAttributesMapInstance.put(EXCISE_BASE_SUM, ELEMENT_EXCISE_BASE_SUM);
        elementsAndAttributesMapInstance.put(NDS_BASE_SUM, ELEMENT_NDS_BASE_SUM);
        elementsAndAttributesMapInstance.put(EXCISE_SUM_SUM, ELEMENT_EXCISE_SUM_SUM);
        elementsAndAttributesMapInstance.put(NDS_SUM_SUM, ELEMENT_NDS_SUM_SUM);
        // Transport document, rating and tax department keys.
        elementsAndAttributesMapInstance.put(TRANSDOC_SERIE, ELEMENT_TRANSDOC_SERIE);
        elementsAndAttributesMapInstance.put(TRANSDOC_DATE, ELEMENT_TRANSDOC_DATE);
        elementsAndAttributesMapInstance.put(RATING_AUTH_CODE, ELEMENT_RATING_AUTH_CODE);
        elementsAndAttributesMapInstance.put(TAX_DEPARTMENT, ELEMENT_TAX_DEPARTMENT);
        // "_3" set, including its own contract and spec keys.
        elementsAndAttributesMapInstance.put(ID_SELLER_3, ELEMENT_ID_SELLER_3);
        elementsAndAttributesMapInstance.put(NAME_SELLER_3, ELEMENT_NAME_SELLER_3);
        elementsAndAttributesMapInstance.put(COUNTRY_SELLER_3, ELEMENT_COUNTRY_SELLER_3);
        elementsAndAttributesMapInstance.put(ADDRESS_SELLER_3, ELEMENT_ADDRESS_SELLER_3);
        elementsAndAttributesMapInstance.put(ID_BUYER_3, ELEMENT_ID_BUYER_3);
        elementsAndAttributesMapInstance.put(NAME_BUYER_3, ELEMENT_NAME_BUYER_3);
        elementsAndAttributesMapInstance.put(COUNTRY_BUYER_3, ELEMENT_COUNTRY_BUYER_3);
        elementsAndAttributesMapInstance.put(ADDRESS_BUYER_3, ELEMENT_ADDRESS_BUYER_3);
        elementsAndAttributesMapInstance.put(NUM_CONTRACT_3, ELEMENT_NUM_CONTRACT_3);
        elementsAndAttributesMapInstance.put(DATE_CONTRACT_3, ELEMENT_DATE_CONTRACT_3);
        elementsAndAttributesMapInstance.put(NUM_SPEC_3, ELEMENT_NUM_SPEC_3);
        elementsAndAttributesMapInstance.put(DATE_SPEC_3, ELEMENT_DATE_SPEC_3);
        // "_PRIL" set, put with the same shape as the "_3" set above.
        elementsAndAttributesMapInstance.put(ID_SELLER_PRIL, ELEMENT_ID_SELLER_PRIL);
        elementsAndAttributesMapInstance.put(NAME_SELLER_PRIL, ELEMENT_NAME_SELLER_PRIL);
        elementsAndAttributesMapInstance.put(COUNTRY_SELLER_PRIL, ELEMENT_COUNTRY_SELLER_PRIL);
        elementsAndAttributesMapInstance.put(ADDRESS_SELLER_PRIL, ELEMENT_ADDRESS_SELLER_PRIL);
        elementsAndAttributesMapInstance.put(ID_BUYER_PRIL, ELEMENT_ID_BUYER_PRIL);
        elementsAndAttributesMapInstance.put(NAME_BUYER_PRIL, ELEMENT_NAME_BUYER_PRIL);
        elementsAndAttributesMapInstance.put(COUNTRY_BUYER_PRIL, ELEMENT_COUNTRY_BUYER_PRIL);
        elementsAndAttributesMapInstance.put(ADDRESS_BUYER_PRIL, ELEMENT_ADDRESS_BUYER_PRIL);
        elementsAndAttributesMapInstance.put(NUM_CONTRACT_PRIL, ELEMENT_NUM_CONTRACT_PRIL);
        elementsAndAttributesMapInstance.put(DATE_CONTRACT_PRIL, ELEMENT_DATE_CONTRACT_PRIL);
        elementsAndAttributesMapInstance.put(NUM_SPEC_PRIL, ELEMENT_NUM_SPEC_PRIL);
        elementsAndAttributesMapInstance.put(DATE_SPEC_PRIL, ELEMENT_DATE_SPEC_PRIL);
        // From here on the keys are type names and the values are TYPE_ holders. No type key
        // equals an element key above, since type keys end in TYPE, start with '#', or are
        // "COMMODITYROWNUMBER".
        elementsAndAttributesMapInstance.put(FORM_328_00_TYPE, TYPE_FORM_328_00);
        elementsAndAttributesMapInstance.put(FORM_328_01_TYPE, TYPE_FORM_328_01);
        elementsAndAttributesMapInstance.put(FORM_328_02_TYPE, TYPE_FORM_328_02);
        elementsAndAttributesMapInstance.put(FORM_328_03_TYPE, TYPE_FORM_328_03);
        elementsAndAttributesMapInstance.put(FORM_328_04_TYPE, TYPE_FORM_328_04);
        // Type keys spell "PAGE" in full, while the element keys above use "P".
        elementsAndAttributesMapInstance.put(COMMODITY_ROW_PAGE_1_TYPE, TYPE_COMMODITY_ROW_PAGE_1);
        elementsAndAttributesMapInstance.put(COMMODITY_ROW_PAGE_2_TYPE, TYPE_COMMODITY_ROW_PAGE_2);
        elementsAndAttributesMapInstance.put(COMMODITY_ROW_PAGE_3_TYPE, TYPE_COMMODITY_ROW_PAGE_3);
        // "ROWSPEC..." type keys, distinct from the "ROWS_SPEC_..." element keys put earlier.
        elementsAndAttributesMapInstance.put(ROW_SPEC05_TYPE, TYPE_ROW_SPEC05);
        elementsAndAttributesMapInstance.put(ROW_SPEC07_TYPE, TYPE_ROW_SPEC07);
        elementsAndAttributesMapInstance.put(ROW_SPEC3_TYPE, TYPE_ROW_SPEC3);
        elementsAndAttributesMapInstance.put(ROW_SPEC_PRIL_TYPE, TYPE_ROW_SPEC_PRIL);
        elementsAndAttributesMapInstance.put(TRANSDOC_TYPE, TYPE_TRANSDOC);
        // Shared type keys for ids, names, countries, addresses and dates.
        elementsAndAttributesMapInstance.put(ID_TYPE, TYPE_ID);
        elementsAndAttributesMapInstance.put(NAME_TYPE, TYPE_NAME);
        elementsAndAttributesMapInstance.put(COUNTRY_TYPE, TYPE_COUNTRY);
        elementsAndAttributesMapInstance.put(ADDRESS_TYPE, TYPE_ADDRESS);
        elementsAndAttributesMapInstance.put(DATE_TYPE, TYPE_DATE);
        elementsAndAttributesMapInstance.put(DATE_NOT_REQUIRED_TYPE, TYPE_DATE_NOT_REQUIRED);
        elementsAndAttributesMapInstance.put(CONTRACT_NUMBER_TYPE, TYPE_CONTRACT_NUMBER);
        elementsAndAttributesMapInstance.put(SPEC_NUMBER_TYPE, TYPE_SPEC_NUMBER);
        // The key here is "COMMODITYROWNUMBER", without a TYPE ending.
        elementsAndAttributesMapInstance.put(COMMODITY_ROW_NUMBER, TYPE_COMMODITY_ROW_NUMBER);
        elementsAndAttributesMapInstance.put(HEAD_NAME_TYPE, TYPE_HEAD_NAME);
        elementsAndAttributesMapInstance.put(ID_FORM_TYPE, TYPE_ID_FORM);
        elementsAndAttributesMapInstance.put(TAX_DEPARTMENT_TYPE, TYPE_TAX_DEPARTMENT);
        // Type keys whose stems match element keys above, written without underscores.
        elementsAndAttributesMapInstance.put(ID_SELLER_3_TYPE, TYPE_ID_SELLER_3);
        elementsAndAttributesMapInstance.put(COMM_NAME_TYPE, TYPE_COMM_NAME);
        elementsAndAttributesMapInstance.put(TNVED_TYPE, TYPE_TNVED);
        elementsAndAttributesMapInstance.put(COMM_COUNT_TYPE, TYPE_COMM_COUNT);
        elementsAndAttributesMapInstance.put(COMM_PRICE_TYPE, TYPE_COMM_PRICE);
        elementsAndAttributesMapInstance.put(RATE_TYPE, TYPE_RATE);
        elementsAndAttributesMapInstance.put(INVOICE_NUM_TYPE, TYPE_INVOICE_NUM);
        elementsAndAttributesMapInstance.put(TRANSDOC_SERIE_TYPE, TYPE_TRANSDOC_SERIE);
        elementsAndAttributesMapInstance.put(NDS_BASE_TYPE, TYPE_NDS_BASE);
        elementsAndAttributesMapInstance.put(NDS_PERC_TYPE, TYPE_NDS_PERC);
        // The version type is put as a TYPE_ holder, apart from the ATTRIBUTE_VERSION element
        // entry.
        elementsAndAttributesMapInstance.put(ATTRIBUTE_VERSION_TYPE, TYPE_ATTRIBUTE_VERSION);
        elementsAndAttributesMapInstance.put(ID_BUYER_TYPE, TYPE_ID_BUYER);
        elementsAndAttributesMapInstance.put(NAME_CONSIGNEE_1_TYPE, TYPE_NAME_CONSIGNEE_1);
        // Totals and per-row excise and NDS types, each under its own key.
        elementsAndAttributesMapInstance.put(EXCISE_BASE_SUM_TYPE, TYPE_EXCISE_BASE_SUM);
        elementsAndAttributesMapInstance.put(NDS_BASE_SUM_TYPE, TYPE_NDS_BASE_SUM);
        elementsAndAttributesMapInstance.put(EXCISE_SUM_SUM_TYPE, TYPE_EXCISE_SUM_SUM);
        elementsAndAttributesMapInstance.put(NDS_SUM_SUM_TYPE, TYPE_NDS_SUM_SUM);
        elementsAndAttributesMapInstance.put(RATING_AUTH_CODE_TYPE, TYPE_RATING_AUTH_CODE);
        elementsAndAttributesMapInstance.put(UNIT_MEAS_ID_TYPE, TYPE_UNIT_MEAS_ID);
        elementsAndAttributesMapInstance.put(EXCISE_BASE_TYPE, TYPE_EXCISE_BASE);
        elementsAndAttributesMapInstance.put(NDS_SUM_TYPE, TYPE_NDS_SUM);
        elementsAndAttributesMapInstance.put(EXCISE_SUM_TYPE, TYPE_EXCISE_SUM);
        elementsAndAttributesMapInstance.put(EXCISE_PERC_ST_TYPE, TYPE_EXCISE_PERC_ST);
        elementsAndAttributesMapInstance.put(EXCISE_PRIV_TYPE, TYPE_EXCISE_PRIV);
        elementsAndAttributesMapInstance.put(NDS_PRIV_TYPE, TYPE_NDS_PRIV);
        // Last non-anonymous type entry. Every key after it starts with "#ANONTYPE_".
        elementsAndAttributesMapInstance.put(BOOLEAN_TYPE, TYPE_BOOLEAN);
        // Anonymous commodity types for TNVED, unit and currency.
        elementsAndAttributesMapInstance.put(TNVED_COMMODITY_ANON_TYPE, TYPE_TNVED_COMMODITY);
        elementsAndAttributesMapInstance.put(UNIT_MEAS_ID_COMMODITY_ANON_TYPE, TYPE_UNIT_MEAS_ID_COMMODITY);
        elementsAndAttributesMapInstance.put(CURRENCY_COMMODITY_ANON_TYPE, TYPE_CURRENCY_COMMODITY);
        // Anonymous "_3" section types for seller id, KPP and country.
        elementsAndAttributesMapInstance.put(ID_SELLER_3_SECTION3_COMMON_ATTRS_ANON_TYPE, TYPE_ID_SELLER_3_SECTION3_COMMON_ATTRS);
        elementsAndAttributesMapInstance.put(KPP_SELLER_3_SECTION3_COMMON_ATTRS_ANON_TYPE, TYPE_KPP_SELLER_3_SECTION3_COMMON_ATTRS);
        elementsAndAttributesMapInstance.put(KPP_BUYER_3_SECTION3_COMMON_ATTRS_ANON_TYPE, TYPE_KPP_BUYER_3_SECTION3_COMMON_ATTRS);
        // Registry-document anonymous types, with no "_3" or "_PRIL" in the key.
        elementsAndAttributesMapInstance.put(KPP_BUYER_REGISTRY_DOCUMENT_ANON_TYPE, TYPE_KPP_BUYER_REGISTRY_DOCUMENT);
        elementsAndAttributesMapInstance.put(KPP_SELLER_REGISTRY_DOCUMENT_ANON_TYPE, TYPE_KPP_SELLER_REGISTRY_DOCUMENT);
        // Contract anonymous types, whose key strings carry "_PRIL".
        elementsAndAttributesMapInstance.put(KPP_SELLER_CONTRACT_ANON_TYPE, TYPE_KPP_SELLER_CONTRACT);
        elementsAndAttributesMapInstance.put(KPP_BUYER_CONTRACT_ANON_TYPE, TYPE_KPP_BUYER_CONTRACT);
        // Country anonymous types follow the same three context groups as the KPP ones.
        elementsAndAttributesMapInstance.put(COUNTRY_SELLER_REGISTRY_DOCUMENT_ANON_TYPE, TYPE_COUNTRY_SELLER_REGISTRY_DOCUMENT);
        elementsAndAttributesMapInstance.put(COUNTRY_BUYER_REGISTRY_DOCUMENT_ANON_TYPE, TYPE_COUNTRY_BUYER_REGISTRY_DOCUMENT);
        elementsAndAttributesMapInstance.put(COUNTRY_SELLER_3_SECTION3_COMMON_ATTRS_ANON_TYPE, TYPE_COUNTRY_SELLER_3_SECTION3_COMMON_ATTRS);
        elementsAndAttributesMapInstance.put(COUNTRY_BUYER_3_SECTION3_COMMON_ATTRS_ANON_TYPE, TYPE_COUNTRY_BUYER_3_SECTION3_COMMON_ATTRS);
        elementsAndAttributesMapInstance.put(COUNTRY_SELLER_PRIL_CONTRACT_ANON_TYPE, TYPE_COUNTRY_SELLER_PRIL_CONTRACT);
        // Last put. After it the map holds every key put above, and the getter returns it from
        // then on.
        elementsAndAttributesMapInstance.put(COUNTRY_BUYER_PRIL_CONTRACT_ANON_TYPE, TYPE_COUNTRY_BUYER_PRIL_CONTRACT);
    }
}
