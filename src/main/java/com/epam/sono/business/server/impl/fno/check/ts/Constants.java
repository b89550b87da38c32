/*
 * Holds the shared string keys, form and page identifiers, user-facing error texts and field
 * labels that the checks in this package use, so one value serves both to read a declaration's
 * fields and to report problems with them. No logic runs here apart from the static initializer,
 * which fills the key-to-label map once when the class is first initialized. Keys for different
 * parts of the form stay distinct through suffixes such as "_3" and "_pril", which lets the single
 * map hold a separate label for each part. Where two constants hold an equal string they act as
 * one key everywhere, since lookups compare values, not constant names. Error texts containing {0}
 * or {1} need their arguments substituted before they are shown.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers reach them through the class name and there is no
 * per-instance state; because no constructor is declared, Java supplies an implicit public
 * no-argument one.
 */
public class Constants {

    //Country codes
    public static final String COUNTRY_KZ = "398";
    /**
     * Codes are kept as three-character strings, not numbers, so the leading zero in COUNTRY_AM
     * ("051") is preserved. Comparison is by string equality, so "51" or an integer 51 would not
     * match "051". SELF_COUNTRY holds the same value as COUNTRY_KZ but is a separate constant, so
     * changing one does not change the other.
     */
    public static final String COUNTRY_BY = "112";
    public static final String COUNTRY_RU = "643";
    public static final String COUNTRY_AM = "051";
    public static final String COUNTRY_KG = "417";

    //Self country code
    public static final String SELF_COUNTRY = "398"; // kz

    /**
     * Arrays.asList returns a fixed-size list, so add or remove calls throw
     * UnsupportedOperationException and the five codes can only be changed here. contains uses
     * equals, so a code must be the exact three-character string: "398" matches through
     * COUNTRY_KZ, while "398 " or the Integer 398 does not. SELF_COUNTRY is also covered because
     * its value equals COUNTRY_KZ.
     */
    public static final Collection<String> VALIDATING_COUNTRIES = Arrays.asList(COUNTRY_BY, COUNTRY_RU, COUNTRY_KZ, COUNTRY_AM, COUNTRY_KG);


    /**
     * Form identifiers follow form_<number>_<index>, and page identifiers add a two-digit page
     * index; for example, FNO_328_FORM1 is "form_328_00" and its page is "page_328_00_01". The
     * index is one less than the digit in the constant name: FORM2 gives _01, FORM4 gives _03 and
     * FORM5 gives _04. Most 328 constants have a 323 twin with the same suffix, so moving a check
     * between the two forms changes only that number.
     */
    public static final String FNO_328_FORM1 = "form_328_00";
    public static final String FNO_328_FORM1_PAGE1 = "page_328_00_01";

    public static final String FNO_323_FORM1 = "form_323_00";
    public static final String FNO_323_FORM1_PAGE1 = "page_323_00_01";

    /**
     * These are short, generic keys compared case-sensitively. Their labels in RUSSIAN_NAME
     * describe them as the number and the date of the application in Section 1.
     */
    public static final String FNO_328_FORM1_PAGE1_ID = "id";
    public static final String FNO_328_FORM1_PAGE1_DATE_FORM = "date_form";

    /**
     * The _1 and _2 suffixes are two separate contract slots. The labels in RUSSIAN_NAME tie
     * contract_1 to row 05 and contract_2 to row 07, the same rows that the _05 and _07
     * specification keys below refer to.
     */
    public static final String FNO_328_FORM1_PAGE1_NUM_CONTRACT_1 = "num_contract_1";
    public static final String FNO_328_FORM1_PAGE1_NUM_CONTRACT_2 = "num_contract_2";
    public static final String FNO_328_FORM1_PAGE1_DATE_CONTRACT_1 = "date_contract_1";
    public static final String FNO_328_FORM1_PAGE1_DATE_CONTRACT_2 = "date_contract_2";
    /**
     * Both keys share the "pt_" prefix with FIELD_PRESENT_TYPE ("pt_w"). None of the three has an
     * entry in RUSSIAN_NAME, so HashMap.get on them returns null, and a caller that needs a label
     * must supply one itself.
     */
    public static final String FNO_328_FORM1_PAGE1_PT_PAPER = "pt_paper";
    public static final String FNO_328_FORM1_PAGE1_PT_ELECTRONIC = "pt_electronic";
    /**
     * The two values differ only by "not_", so a single-character slip in a caller selects the
     * opposite case. Neither key is put into RUSSIAN_NAME.
     */
    public static final String FNO_328_FORM1_PAGE1_RR_NOTAFFECT = "rr_not_affect_base_size";
    public static final String FNO_328_FORM1_PAGE1_RR_AFFECT = "rr_affect_base_size";

    /**
     * The FIELD_ keys carry no form or page prefix, unlike the FNO_328_ keys. None of them is put
     * into RUSSIAN_NAME, so label lookups for any of them return null. FIELD_HEAD_NAME
     * ("decl_head_name") is a different key from FNO_328_FORM1_PAGE1_NAME_HEAD ("head_name"), even
     * though both names mention the head.
     */
    public static final String FIELD_PI_MARK_NUM = "pi_mark_num";
    public static final String FIELD_PI_MARK_DATE = "pi_mark_date";
    public static final String FIELD_PI_MONTH = "pi_month";
    public static final String FIELD_PI_YEAR = "pi_year";
    public static final String FIELD_HEAD_NAME = "decl_head_name";
    public static final String FIELD_PRESENT_TYPE = "pt_w";
    public static final String FIELD_PRICE_INCREASING = "price_increasing";
    public static final String FIELD_PARTIAL_RETURN = "partial_return";
    public static final String FIELD_INSTEAD_PREVIOUS = "instead_previous";
    public static final String FIELD_SOURCE_MARK_NUM = "source_mark_num";
    public static final String FIELD_SOURCE_MARK_DATE = "source_mark_date";
    public static final String FIELD_PREV_MARK_NUM = "prev_mark_num";
    /**
     * Because prev_mark_num has no entry in RUSSIAN_NAME, its Section 1 label is kept here as a
     * constant next to the key. Code that reports this field has to take the label from this
     * constant rather than from the map. The same holds for FIELD_PREV_MARK_DATE_LABEL.
     */
    public static final String FIELD_PREV_MARK_NUM_LABEL = "Раздел 1, Регистрационный номер ранее представленного заявления";
    public static final String FIELD_PREV_MARK_DATE = "prev_mark_date";
    public static final String FIELD_PREV_MARK_DATE_LABEL = "Раздел 1, Дата ранее представленного заявления";

    /**
     * Error texts are shown to users in Russian. ERROR_EMPTY_CODE, ERROR_WRONG_REQUISITE_CODE,
     * ERROR_WRONG_LENGTH_NUMBER, ERROR_DECLARATION_IS_AUDIT and ERROR_INVALID_PREV contain no
     * placeholders and can be shown unchanged.
     */
    public static final String ERROR_EMPTY_CODE = "Реквизит отсутствует";
    public static final String ERROR_WRONG_REQUISITE_CODE = "Способ представления указан некорректно";
    /**
     * The text states an expected length of 18 characters. The constant holds only the message, so
     * any check that reports it must test the same count, or the message will disagree with the
     * rule actually applied.
     */
    public static final String ERROR_WRONG_LENGTH_NUMBER = "Введенное значение должно содержать 18 знаков";
    /**
     * This text and the next three each take one argument in {0}, the registration number being
     * looked up. With a number N, the finished message names N in place of {0}; if the
     * substitution is skipped, the literal "{0}" reaches the user.
     */
    public static final String ERROR_NOT_FOUND_DECLARATION = "В системе отсутствует заявление с указанным регистрационным номером {0}";
    public static final String ERROR_FOUND_MORE1_DECLARATION = "Найдено более одно заявление с регистрационным номером {0}";
    public static final String ERROR_DECLARATION_MORE_5YEAR = "У заявления с указанным регистрационным номером {0} превышен срок исковой давности";
    public static final String ERROR_DECLARATION_RECALLED = "Заявление с указанным регистрационным номером {0} находится в статусе «Отозвано» и не может быть откорректировано";
    public static final String ERROR_DECLARATION_IS_AUDIT = "В Журнале предписаний имеются сведения по тематическим проверкам";
    /**
     * The text says the previous-application fields may be filled only when replacing an earlier
     * application: either for changes that do not affect the indirect-tax base, or for a price
     * increase after the tax period where the earlier application received a reasoned refusal. The
     * key names rr_not_affect_base_size and price_increasing match those two situations.
     */
    public static final String ERROR_INVALID_PREV = "Указывать значение недопустимо, поле заполняется только при замене ранее представленного заявления по причине внесения изменений и дополнений, не влияющих на размер налоговой базы для исчисления суммы косвенных налогов, или при замене ранее представленного заявления в случае увеличения цены товаров по истечении налогового периода, если по ранее представленному заявлению был выставлен мотивированный отказ";
    /**
     * This message takes two arguments, substituted in order: {0} names one application and {1}
     * the other whose tax period differs. Passing them in reverse order swaps which application
     * the text says is out of line.
     */
    public static final String ERROR_PERIOD_NOT_EQUALS = "Налоговый период в заявлении {0} не соответствует налоговому периоду в заявлении {1}";

    /**
     * These are the Section 1 buyer and seller keys, without a suffix. Their labels give the form
     * rows: buyer name is row 01 and seller name row 02, while seller country and address are row
     * 03 and buyer country and address row 04.
     */
    public static final String FNO_328_FORM1_PAGE1_ID_BUYER = "id_buyer";
    public static final String FNO_328_FORM1_PAGE1_ADDRESS_BUYER = "address_buyer";
    public static final String FNO_328_FORM1_PAGE1_NAME_BUYER = "name_buyer";
    public static final String FNO_328_FORM1_PAGE1_KPP_BUYER = "kpp_buyer";
    public static final String FNO_328_FORM1_PAGE1_COUNTRY_BUYER = "country_buyer";

    public static final String FNO_328_FORM1_PAGE1_ID_SELLER = "id_seller";
    public static final String FNO_328_FORM1_PAGE1_ADDRESS_SELLER = "address_seller";
    public static final String FNO_328_FORM1_PAGE1_NAME_SELLER = "name_seller";
    public static final String FNO_328_FORM1_PAGE1_KPP_SELLER = "kpp_seller";
    public static final String FNO_328_FORM1_PAGE1_COUNTRY_SELLER = "country_seller";

    /**
     * One key, ending in "_1", covers the row 06 consignee. Its label spans the name, country code
     * and address together, so an error on this key cannot name which of the three parts failed.
     */
    public static final String FNO_328_FORM1_PAGE1_NAME_CONSIGNEE = "name_consignee_1";

    /**
     * Word order differs between the date and name keys ("date_head" versus "head_name";
     * "date_accountant" versus "accountant_name"), so keys cannot be built by swapping a single
     * prefix.
     */
    public static final String FNO_328_FORM1_PAGE1_DATE_HEAD = "date_head";
    public static final String FNO_328_FORM1_PAGE1_NAME_HEAD = "head_name";

    public static final String FNO_328_FORM1_PAGE1_DATE_ACCOUNTANT = "date_accountant";
    public static final String FNO_328_FORM1_PAGE1_NAME_ACCOUNTANT = "accountant_name";

    /**
     * Each side has six R keys, and every one maps to identical label text in RUSSIAN_NAME, as
     * does the matching _W key. A message built only from the label therefore cannot say which of
     * R1 to R6 was at fault. The buyer label lists fewer identifier kinds than the seller label.
     */
    public static final String FNO_328_FORM1_PAGE1_BUYER_TYPE_R1 = "R1_buyer";
    public static final String FNO_328_FORM1_PAGE1_BUYER_TYPE_R2 = "R2_buyer";
    public static final String FNO_328_FORM1_PAGE1_BUYER_TYPE_R3 = "R3_buyer";
    public static final String FNO_328_FORM1_PAGE1_BUYER_TYPE_R4 = "R4_buyer";
    public static final String FNO_328_FORM1_PAGE1_BUYER_TYPE_R5 = "R5_buyer";
    public static final String FNO_328_FORM1_PAGE1_BUYER_TYPE_R6 = "R6_buyer";

    public static final String FNO_328_FORM1_PAGE1_SELLER_TYPE_R1 = "R1_seller";
    public static final String FNO_328_FORM1_PAGE1_SELLER_TYPE_R2 = "R2_seller";
    public static final String FNO_328_FORM1_PAGE1_SELLER_TYPE_R3 = "R3_seller";
    public static final String FNO_328_FORM1_PAGE1_SELLER_TYPE_R4 = "R4_seller";
    public static final String FNO_328_FORM1_PAGE1_SELLER_TYPE_R5 = "R5_seller";
    public static final String FNO_328_FORM1_PAGE1_SELLER_TYPE_R6 = "R6_seller";

    /**
     * The _W keys share the label text of the R1 to R6 keys on the same side. Their values end in
     * "_w", which keeps them apart from every R<n> key.
     */
    public static final String FNO_328_FORM1_PAGE1_BUYER_TYPE_W = "R_buyer_w";
    public static final String FNO_328_FORM1_PAGE1_SELLER_TYPE_W = "R_seller_w";

    /**
     * The keys follow num_spec_<slot>_<row>: slots 1 to 5 for rows 05 and 07. For example,
     * num_spec_3_07 is slot 3 of row 07, and its label reads "Раздел 1, строка 07, № спецификации
     * ". All five slots of a row share one label, so the slot is not visible in messages.
     */
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_1_05 = "num_spec_1_05";
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_2_05 = "num_spec_2_05";
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_3_05 = "num_spec_3_05";
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_4_05 = "num_spec_4_05";
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_5_05 = "num_spec_5_05";

    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_1_05 = "date_spec_1_05";
    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_2_05 = "date_spec_2_05";
    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_3_05 = "date_spec_3_05";
    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_4_05 = "date_spec_4_05";
    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_5_05 = "date_spec_5_05";

    /**
     * These are the row 07 counterparts of the keys above, paired with contract slot 2 by their
     * labels. Each row 07 date key follows date_spec_<slot>_07.
     */
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_1_07 = "num_spec_1_07";
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_2_07 = "num_spec_2_07";
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_3_07 = "num_spec_3_07";
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_4_07 = "num_spec_4_07";
    public static final String FNO_328_FORM1_PAGE1_NUM_SPEC_5_07 = "num_spec_5_07";

    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_1_07 = "date_spec_1_07";
    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_2_07 = "date_spec_2_07";
    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_3_07 = "date_spec_3_07";
    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_4_07 = "date_spec_4_07";
    public static final String FNO_328_FORM1_PAGE1_DATE_SPEC_5_07 = "date_spec_5_07";

    /**
     * In the goods-and-taxes form, which FORM2 names with suffix _01, the rows are spread over
     * three pages; page 1 holds columns 1 to 5 according to the labels below.
     */
    public static final String FNO_328_FORM2 = "form_328_01";
    public static final String FNO_328_FORM2_PAGE1 = "page_328_01_01";

    public static final String FNO_323_FORM2 = "form_323_01";
    public static final String FNO_323_FORM2_PAGE1 = "page_323_01_01";

    /**
     * The same value "order_n_a" is also held by FNO_328_FORM2_PAGE2_ORDER and
     * FNO_328_FORM2_PAGE3_ORDER. All three therefore act as one key and resolve to the single
     * column 1 label in RUSSIAN_NAME.
     */
    public static final String FNO_328_FORM2_PAGE1_ORDER = "order_n_a";
    public static final String FNO_328_FORM2_PAGE1_COMM_NAME = "comm_name";
    /**
     * "Tnved" starts with a capital letter, unlike the other keys. Lookups are case-sensitive, so
     * "tnved" would not find this field or its label.
     */
    public static final String FNO_328_FORM2_PAGE1_TNVED = "Tnved";
    public static final String FNO_328_FORM2_PAGE1_COMM_COUNT = "comm_count";
    public static final String FNO_328_FORM2_PAGE1_UNIT_MEAS_ID = "unit_meas_id";

    public static final String FNO_328_FORM2_PAGE2 = "page_328_01_02";

    public static final String FNO_323_FORM2_PAGE2 = "page_323_01_02";

    /**
     * The page 2 keys cover columns 6 to 13 by their labels: price, currency, rate, transport
     * document series and date, invoice number and date, and the date the goods were taken into
     * accounting. The order of constants here differs from the column order.
     */
    public static final String FNO_328_FORM2_PAGE2_ORDER = "order_n_a";
    public static final String FNO_328_FORM2_PAGE2_ACCEPTING_DATE = "accepting_date";
    public static final String FNO_328_FORM2_PAGE2_COMM_PRICE = "comm_price";
    public static final String FNO_328_FORM2_PAGE2_CURRENCY = "currency";
    public static final String FNO_328_FORM2_PAGE2_INVOICE_DATE = "invoice_date";
    public static final String FNO_328_FORM2_PAGE2_INVOICE_NUM = "invoice_num";
    public static final String FNO_328_FORM2_PAGE2_RATE = "rate";
    public static final String FNO_328_FORM2_PAGE2_TRANSDOC_DATE = "transdoc_date";
    public static final String FNO_328_FORM2_PAGE2_TRANSDOC_SERIE = "transdoc_serie";

    /**
     * Page 3 repeats the same order key used on pages 1 and 2.
     */
    public static final String FNO_328_FORM2_PAGE3 = "page_328_01_03";
    public static final String FNO_323_FORM2_PAGE3 = "page_323_01_03";
    public static final String FNO_328_FORM2_PAGE3_ORDER = "order_n_a";

    /**
     * The constants named EXCISE_NDS_* hold plain "nds_" values, without "excise", and their
     * labels refer to VAT (НДС) columns 15, 18 and 20. Code must match on the value, not on the
     * constant name.
     */
    public static final String FNO_328_FORM2_PAGE3_EXCISE_SUM = "excise_sum";
    public static final String FNO_328_FORM2_PAGE3_EXCISE_BASE = "excise_base";
    public static final String FNO_328_FORM2_PAGE3_EXCISE_PERC_AD = "excise_perc_ad";
    public static final String FNO_328_FORM2_PAGE3_EXCISE_PERC_ST = "excise_perc_st";
    public static final String FNO_328_FORM2_PAGE3_EXCISE_NDS_BASE = "nds_base";
    public static final String FNO_328_FORM2_PAGE3_EXCISE_NDS_PERC = "nds_perc";
    public static final String FNO_328_FORM2_PAGE3_EXCISE_NDS_SUM = "nds_sum";

    /**
     * Each total key is the column key with "_SUM" appended; for example, "excise_base" plus
     * "_SUM" gives "excise_base_SUM", and "nds_sum" gives "nds_sum_SUM". The suffix is upper case,
     * so a lower-case "_sum" does not match.
     */
    public static final String FNO_328_FORM2_EXCISE_BASE_SUM = "excise_base_SUM";
    public static final String FNO_328_FORM2_NDS_BASE_SUM = "nds_base_SUM";
    public static final String FNO_328_FORM2_NDS_SUM_SUM = "nds_sum_SUM";
    public static final String FNO_328_FORM2_EXCISE_SUM_SUM = "excise_sum_SUM";

    /**
     * FORM4 uses index _03. Its page 1 fields belong to Section 3 according to their labels.
     */
    public static final String FNO_328_FORM4 = "form_328_03";
    public static final String FNO_328_FORM4_PAGE1 = "page_328_03_01";

    public static final String FNO_323_FORM4 = "form_323_03";
    public static final String FNO_323_FORM4_PAGE1 = "page_323_03_01";

    /**
     * Section 3 keys repeat the Section 1 names with a "_3" suffix, for example "id_buyer" becomes
     * "id_buyer_3". This keeps them distinct so that RUSSIAN_NAME can give Section 3 its own row
     * numbers: seller at rows 08 and 10, buyer at rows 09 and 11.
     */
    public static final String FNO_328_FORM4_PAGE1_NUM_CONTRACT_3 = "num_contract_3";
    public static final String FNO_328_FORM4_PAGE1_DATE_CONTRACT_3 = "date_contract_3";
    public static final String FNO_328_FORM4_PAGE1_ID_BUYER = "id_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_ADDRESS_BUYER = "address_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_KPP_BUYER = "kpp_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_COUNTRY_BUYER = "country_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_NAME_BUYER = "name_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_ID_SELLER = "id_seller_3";
    public static final String FNO_328_FORM4_PAGE1_ADDRESS_SELLER = "address_seller_3";
    public static final String FNO_328_FORM4_PAGE1_KPP_SELLER = "kpp_seller_3";
    public static final String FNO_328_FORM4_PAGE1_COUNTRY_SELLER = "country_seller_3";
    public static final String FNO_328_FORM4_PAGE1_NAME_SELLER = "name_seller_3";
    public static final String FNO_328_FORM4_PAGE1_BUYER_TYPE_R1 = "R1_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_BUYER_TYPE_R2 = "R2_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_BUYER_TYPE_R3 = "R3_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_BUYER_TYPE_R4 = "R4_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_BUYER_TYPE_R5 = "R5_buyer_3";
    public static final String FNO_328_FORM4_PAGE1_BUYER_TYPE_R6 = "R6_buyer_3";

    public static final String FNO_328_FORM4_PAGE1_SELLER_TYPE_R1 = "R1_seller_3";
    public static final String FNO_328_FORM4_PAGE1_SELLER_TYPE_R2 = "R2_seller_3";
    public static final String FNO_328_FORM4_PAGE1_SELLER_TYPE_R3 = "R3_seller_3";
    public static final String FNO_328_FORM4_PAGE1_SELLER_TYPE_R4 = "R4_seller_3";
    public static final String FNO_328_FORM4_PAGE1_SELLER_TYPE_R5 = "R5_seller_3";
    public static final String FNO_328_FORM4_PAGE1_SELLER_TYPE_R6 = "R6_seller_3";

    /**
     * For the _W keys, the "_3" sits before "_w" ("R_buyer_3_w"), not at the end as with the other
     * Section 3 keys.
     */
    public static final String FNO_328_FORM4_PAGE1_BUYER_TYPE_W = "R_buyer_3_w";
    public static final String FNO_328_FORM4_PAGE1_SELLER_TYPE_W = "R_seller_3_w";

    /**
     * The pattern here is num_spec_3_<slot>, slots 1 to 5, which differs from Section 1's
     * num_spec_<slot>_<row>. As a result, "num_spec_3_5" (Section 3, slot 5) and "num_spec_3_05"
     * (Section 1, slot 3, row 05) differ only by a zero.
     */
    public static final String FNO_328_FORM4_PAGE1_NUM_SPEC_3_1 = "num_spec_3_1";
    public static final String FNO_328_FORM4_PAGE1_NUM_SPEC_3_2 = "num_spec_3_2";
    public static final String FNO_328_FORM4_PAGE1_NUM_SPEC_3_3 = "num_spec_3_3";
    public static final String FNO_328_FORM4_PAGE1_NUM_SPEC_3_4 = "num_spec_3_4";
    public static final String FNO_328_FORM4_PAGE1_NUM_SPEC_3_5 = "num_spec_3_5";

    public static final String FNO_328_FORM4_PAGE1_DATE_SPEC_3_1 = "date_spec_3_1";
    public static final String FNO_328_FORM4_PAGE1_DATE_SPEC_3_2 = "date_spec_3_2";
    public static final String FNO_328_FORM4_PAGE1_DATE_SPEC_3_3 = "date_spec_3_3";
    public static final String FNO_328_FORM4_PAGE1_DATE_SPEC_3_4 = "date_spec_3_4";
    public static final String FNO_328_FORM4_PAGE1_DATE_SPEC_3_5 = "date_spec_3_5";

    /**
     * FORM5 uses index _04. FNO_328_FORM5_PAGE ("page_328_04") has no page index and is a prefix
     * of FNO_328_FORM5_PAGE_1. It has no 323 twin in this class.
     */
    public static final String FNO_328_FORM5 = "form_328_04";
    public static final String FNO_323_FORM5 = "form_323_04";
    public static final String FNO_328_FORM5_PAGE = "page_328_04";
    public static final String FNO_328_FORM5_PAGE_1 = "page_328_04_01";

    public static final String FNO_323_FORM5_PAGE_1 = "page_323_04_01";

    /**
     * date_spec_pril is not put into RUSSIAN_NAME, so it has no label to look up.
     */
    public static final String FNO_328_FORM5_DATE_SPEC_PRIL = "date_spec_pril";

    /**
     * The appendix keys carry the "_pril" suffix, which keeps them apart from the Section 1 and
     * Section 3 keys. Their labels describe each field as covering both principal and agent roles.
     */
    public static final String FNO_328_FORM5_ID_BUYER = "id_buyer_pril";
    public static final String FNO_328_FORM5_NAME_BUYER = "name_buyer_pril";
    public static final String FNO_328_FORM5_ADDRESS_BUYER = "address_buyer_pril";
    public static final String FNO_328_FORM5_KPP_BUYER = "kpp_buyer_pril";
    public static final String FNO_328_FORM5_COUNTRY_BUYER = "country_buyer_pril";
    public static final String FNO_328_FORM5_ID_SELLER = "id_seller_pril";
    public static final String FNO_328_FORM5_NAME_SELLER = "name_seller_pril";
    public static final String FNO_328_FORM5_ADDRESS_SELLER = "address_seller_pril";
    public static final String FNO_328_FORM5_KPP_SELLER = "kpp_seller_pril";
    public static final String FNO_328_FORM5_COUNTRY_SELLER = "country_seller_pril";
    public static final String FNO_328_FORM5_NUM_CONTRACT_PRIL = "num_contract_pril";
    public static final String FNO_328_FORM5_DATE_CONTRACT_PRIL = "date_contract_pril";
    public static final String FNO_328_FORM5_BUYER_TYPE_R1 = "R1_buyer_pril";
    public static final String FNO_328_FORM5_BUYER_TYPE_R2 = "R2_buyer_pril";
    public static final String FNO_328_FORM5_BUYER_TYPE_R3 = "R3_buyer_pril";
    public static final String FNO_328_FORM5_BUYER_TYPE_R4 = "R4_buyer_pril";
    public static final String FNO_328_FORM5_BUYER_TYPE_R5 = "R5_buyer_pril";
    public static final String FNO_328_FORM5_BUYER_TYPE_R6 = "R6_buyer_pril";
    public static final String FNO_328_FORM5_SELLER_TYPE_R1 = "R1_seller_pril";
    public static final String FNO_328_FORM5_SELLER_TYPE_R2 = "R2_seller_pril";
    public static final String FNO_328_FORM5_SELLER_TYPE_R3 = "R3_seller_pril";
    public static final String FNO_328_FORM5_SELLER_TYPE_R4 = "R4_seller_pril";
    public static final String FNO_328_FORM5_SELLER_TYPE_R5 = "R5_seller_pril";
    public static final String FNO_328_FORM5_SELLER_TYPE_R6 = "R6_seller_pril";
    public static final String FNO_328_FORM5_BUYER_TYPE_W = "R_buyer_pril_w";
    public static final String FNO_328_FORM5_SELLER_TYPE_W = "R_seller_pril_w";

    /**
     * The two statuses are distinct long values, 1 and 2. Code that compares them should compare
     * longs, since an Integer holding 1 is not equal to a Long holding 1.
     */
    public static final long FNO_328_TS_STATUS_INITIAL = 1L;
    public static final long FNO_328_TS_STATUS_CONVERTED = 2L;

    // Field key -> human-readable field label
    public static Map<String, String> RUSSIAN_NAME = new HashMap<>();

    static {
        // RUSSIAN_NAME is filled here, inside the static initializer. HashMap.put replaces any
        // earlier value for an equal key, so if two constants hold the same string, the later put
        // wins. Iteration over the map does not follow the order of these puts. A key that is
        // never put returns null from get.
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_COUNTRY_BUYER, "Раздел 1, Строка 04. Код страны покупателя");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_COUNTRY_SELLER, "Раздел 1, cтрока 03. Код страны");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_KPP_BUYER, "Раздел 1, КПП покупателя");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_KPP_SELLER, "Раздел 1, КПП продавца");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_ID_BUYER, "Раздел 1, Покупатель (УНП / ИНН / РНН|ИИН|БИН)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_ID_SELLER, "Раздел 1, Продавец (УНП / ИНН / РНН|ИИН|БИН)");
        // The Section 3 labels carry row numbers (10 for seller country and address, 11 for
        // buyer), which differ from those of the Section 1 keys with the same base name.
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_COUNTRY_BUYER, "Раздел 3, строка 11, Код страны");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_ID_BUYER, "Раздел 3, УНП | ИНН | РНН (ИНН | БИН) покупателя, комиссионера, поверенного, агента");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_COUNTRY_SELLER, "Раздел 3, строка 10, Код страны");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_ID_SELLER, "Раздел 3, УНП | ИНН | РНН (ИНН | БИН) продавца, комитента, доверителя, принципала");
        // The appendix labels begin "Приложение к Заявлению" and list every role, so one label
        // serves both the buyer-side and the seller-side participant.
        RUSSIAN_NAME.put(FNO_328_FORM5_COUNTRY_BUYER, "Приложение к Заявлению, Код страны (покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала)");
        RUSSIAN_NAME.put(FNO_328_FORM5_ID_BUYER, "Приложение к Заявлению, УНП | ИНН | РНН (ИНН | БИН) покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала");
        RUSSIAN_NAME.put(FNO_328_FORM5_NAME_BUYER, "Приложение к Заявлению, Наименование организации, Ф.И.О. индивидуального предпринимателя (покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала)");
        RUSSIAN_NAME.put(FNO_328_FORM5_ADDRESS_BUYER, "Приложение к Заявлению, Место нахождения (жительства) (покупатель, комиссионера, поверенного, агента, комитента, доверителя, принципала)");
        RUSSIAN_NAME.put(FNO_328_FORM5_COUNTRY_SELLER, "Приложение к Заявлению, Код страны (продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала)");
        RUSSIAN_NAME.put(FNO_328_FORM5_ID_SELLER, "Приложение к Заявлению, УНП | ИНН | РНН (ИНН | БИН) продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала");
        RUSSIAN_NAME.put(FNO_328_FORM5_NAME_SELLER, "Приложение к Заявлению, Наименование организации, Ф.И.О. индивидуального предпринимателя (продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала)");
        RUSSIAN_NAME.put(FNO_328_FORM5_ADDRESS_SELLER, "Приложение к Заявлению, Место нахождения (жительства) (продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала)");
        RUSSIAN_NAME.put(FNO_328_FORM5_KPP_BUYER, "Приложение к Заявлению, КПП покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала");
        RUSSIAN_NAME.put(FNO_328_FORM5_KPP_SELLER, "Приложение к Заявлению, КПП продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала");
        // All six R keys and the W key on each appendix side receive the same text. A message
        // built from the label therefore names the field but not the slot.
        RUSSIAN_NAME.put(FNO_328_FORM5_BUYER_TYPE_R1, "Приложение к Заявлению, Тип идентификатора НП покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_BUYER_TYPE_R2, "Приложение к Заявлению, Тип идентификатора НП покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_BUYER_TYPE_R3, "Приложение к Заявлению, Тип идентификатора НП покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_BUYER_TYPE_R4, "Приложение к Заявлению, Тип идентификатора НП покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_BUYER_TYPE_R5, "Приложение к Заявлению, Тип идентификатора НП покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_BUYER_TYPE_R6, "Приложение к Заявлению, Тип идентификатора НП покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_SELLER_TYPE_R1, "Приложение к Заявлению, Тип идентификатора НП продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_SELLER_TYPE_R2, "Приложение к Заявлению, Тип идентификатора НП продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_SELLER_TYPE_R3, "Приложение к Заявлению, Тип идентификатора НП продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_SELLER_TYPE_R4, "Приложение к Заявлению, Тип идентификатора НП продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_SELLER_TYPE_R5, "Приложение к Заявлению, Тип идентификатора НП продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_SELLER_TYPE_R6, "Приложение к Заявлению, Тип идентификатора НП продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_BUYER_TYPE_W, "Приложение к Заявлению, Тип идентификатора НП покупателя, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM5_SELLER_TYPE_W, "Приложение к Заявлению, Тип идентификатора НП продавца, комиссионера, поверенного, агента, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        // The consignee label places name, country and address in one row 06 entry.
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NAME_CONSIGNEE, "Раздел 1, строка 06, Наименование организации (Ф.И.О. индивидуального предпринимателя), код страны, место нахождения (жительства)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_ADDRESS_SELLER, "Раздел 3, строка 10, Место нахождения (жительства)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_ADDRESS_BUYER, "Раздел 3, строка 11, Место нахождения (жительства)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_KPP_BUYER, "Раздел 3, КПП покупателя, комиссионера, поверенного, агента");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_KPP_SELLER, "Раздел 3, КПП продавца, комитента, доверителя, принципала");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_NAME_SELLER, "Раздел 3, строка 08, Наименование организации, Ф.И.О. индивидуального предпринимателя");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_NAME_BUYER, "Раздел 3, строка 09, Наименование организации, Ф.И.О. индивидуального предпринимателя");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_BUYER_TYPE_R1, "Раздел 3, Тип идентификатора НП покупателя, комиссионера, поверенного, агента (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_BUYER_TYPE_R2, "Раздел 3, Тип идентификатора НП покупателя, комиссионера, поверенного, агента (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_BUYER_TYPE_R3, "Раздел 3, Тип идентификатора НП покупателя, комиссионера, поверенного, агента (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_BUYER_TYPE_R4, "Раздел 3, Тип идентификатора НП покупателя, комиссионера, поверенного, агента (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_BUYER_TYPE_R5, "Раздел 3, Тип идентификатора НП покупателя, комиссионера, поверенного, агента (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_BUYER_TYPE_R6, "Раздел 3, Тип идентификатора НП покупателя, комиссионера, поверенного, агента (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_SELLER_TYPE_R1, "Раздел 3, Тип идентификатора НП продавца, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_SELLER_TYPE_R2, "Раздел 3, Тип идентификатора НП продавца, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_SELLER_TYPE_R3, "Раздел 3, Тип идентификатора НП продавца, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_SELLER_TYPE_R4, "Раздел 3, Тип идентификатора НП продавца, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_SELLER_TYPE_R5, "Раздел 3, Тип идентификатора НП продавца, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_SELLER_TYPE_R6, "Раздел 3, Тип идентификатора НП продавца, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_BUYER_TYPE_W, "Раздел 3, Тип идентификатора НП покупателя, комиссионера, поверенного, агента (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_SELLER_TYPE_W, "Раздел 3, Тип идентификатора НП продавца, комитента, доверителя, принципала (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        // The Section 1 address and name labels give the rows: seller address row 03, buyer
        // address row 04, buyer name row 01, seller name row 02.
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_ADDRESS_BUYER, "Раздел 1, строка 04, Место нахождения (жительства)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_ADDRESS_SELLER, "Раздел 1, строка 03, Место нахождения (жительства)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NAME_BUYER, "Раздел 1, строка 01, Наименование организации, Ф.И.О. индивидуального предпринимателя");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NAME_SELLER, "Раздел 1, строка 02, Наименование организации, Ф.И.О. индивидуального предпринимателя");
        // The head and accountant keys get labels for both the signature date and the full name,
        // under their own keys.
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_HEAD, "Раздел 1, Дата подписи руководителя");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NAME_HEAD, "Раздел 1, Ф.И.О. руководителя организации (уполномоченного лица) – покупателя (индивидуального предпринимателя – покупателя)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_ACCOUNTANT, "Раздел 1, Дата подписи главного бухгалтера");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NAME_ACCOUNTANT, "Раздел 1, Ф.И.О. главного бухгалтера");
        // The buyer type label lists only one identifier kind in brackets, unlike the seller label
        // that follows.
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_BUYER_TYPE_R1, "Раздел 1, Тип идентификатора НП покупателя (РНН (ИНН/БИН))");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_BUYER_TYPE_R2, "Раздел 1, Тип идентификатора НП покупателя (РНН (ИНН/БИН))");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_BUYER_TYPE_R3, "Раздел 1, Тип идентификатора НП покупателя (РНН (ИНН/БИН))");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_BUYER_TYPE_R4, "Раздел 1, Тип идентификатора НП покупателя (РНН (ИНН/БИН))");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_BUYER_TYPE_R5, "Раздел 1, Тип идентификатора НП покупателя (РНН (ИНН/БИН))");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_BUYER_TYPE_R6, "Раздел 1, Тип идентификатора НП покупателя (РНН (ИНН/БИН))");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_SELLER_TYPE_R1, "Раздел1, Тип идентификатора НП продавца (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_SELLER_TYPE_R2, "Раздел1, Тип идентификатора НП продавца (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_SELLER_TYPE_R3, "Раздел1, Тип идентификатора НП продавца (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_SELLER_TYPE_R4, "Раздел1, Тип идентификатора НП продавца (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_SELLER_TYPE_R5, "Раздел1, Тип идентификатора НП продавца (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_SELLER_TYPE_R6, "Раздел1, Тип идентификатора НП продавца (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_BUYER_TYPE_W, "Раздел 1, Тип идентификатора НП покупателя (РНН (ИНН/БИН))");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_SELLER_TYPE_W, "Раздел1, Тип идентификатора НП продавца (УНП | ИНН | РНН (ИНН | БИН | Другое)");
        // Each specification key receives the label of its row (05 or 07) as taken from its
        // suffix. All five slots of a row share the same text, which ends with a space.
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_1_05, "Раздел 1, строка 05, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_1_07, "Раздел 1, строка 07, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_2_05, "Раздел 1, строка 05, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_2_07, "Раздел 1, строка 07, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_3_05, "Раздел 1, строка 05, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_3_07, "Раздел 1, строка 07, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_4_05, "Раздел 1, строка 05, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_4_07, "Раздел 1, строка 07, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_5_05, "Раздел 1, строка 05, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_SPEC_5_07, "Раздел 1, строка 07, Дата спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_1_05, "Раздел 1, строка 05, № спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_1_07, "Раздел 1, строка 07, № спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_2_05, "Раздел 1, строка 05, № спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_2_07, "Раздел 1, строка 07, № спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_3_05, "Раздел 1, строка 05, № спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_3_07, "Раздел 1, строка 07, № спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_4_05, "Раздел 1, строка 05, № спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_4_07, "Раздел 1, строка 07, № спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_5_05, "Раздел 1, строка 05, № спецификации ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_SPEC_5_07, "Раздел 1, строка 07, № спецификации ");
        // All Section 3 specification keys, and the Section 3 contract keys below, point to row
        // 12.
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_NUM_SPEC_3_1, "Раздел 3, строка 12, № спецификации");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_NUM_SPEC_3_2, "Раздел 3, строка 12, № спецификации");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_NUM_SPEC_3_3, "Раздел 3, строка 12, № спецификации");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_NUM_SPEC_3_4, "Раздел 3, строка 12, № спецификации");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_NUM_SPEC_3_5, "Раздел 3, строка 12, № спецификации");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_DATE_SPEC_3_1, "Раздел 3, строка 12, Дата спецификации");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_DATE_SPEC_3_2, "Раздел 3, строка 12, Дата спецификации");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_DATE_SPEC_3_3, "Раздел 3, строка 12, Дата спецификации");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_DATE_SPEC_3_4, "Раздел 3, строка 12, Дата спецификации");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_DATE_SPEC_3_5, "Раздел 3, строка 12, Дата спецификации");
        // Contract slot 1 is labelled row 05, slot 2 row 07, slot 3 row 12, and the appendix
        // contract gets its own label without a row number.
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_CONTRACT_1, "Раздел 1, строка 05, Дата договора (контракта)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_CONTRACT_2, "Раздел 1, строка 07, Дата договора (контракта)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_DATE_CONTRACT_3, "Раздел 3, строка 12, Дата договора (контракта)");
        RUSSIAN_NAME.put(FNO_328_FORM5_DATE_CONTRACT_PRIL, "Приложение к Заявлению, Дата договора (контракта) ");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_CONTRACT_1, "Раздел 1, строка 05, № договора (контракта)");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_NUM_CONTRACT_2, "Раздел 1, строка 07, № договора (контракта)");
        RUSSIAN_NAME.put(FNO_328_FORM4_PAGE1_NUM_CONTRACT_3, "Раздел 3, строка 12, № договора (контракта)");
        RUSSIAN_NAME.put(FNO_328_FORM5_NUM_CONTRACT_PRIL, "Приложение к Заявлению, № договора (контракта) ");
        // The generic keys "id" and "date_form" are labelled as Section 1 fields, so any other
        // part of the form that uses these same strings would receive these labels.
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_ID, "Раздел 1, Номер Заявления о ввозе товаров и уплате косвенных налогов");
        RUSSIAN_NAME.put(FNO_328_FORM1_PAGE1_DATE_FORM, "Раздел 1, Дата Заявления о ввозе товаров и уплате косвенных налогов");
        // The goods-and-taxes labels number the columns 1 to 20: page 1 keys map to columns 1 to
        // 5, page 2 to columns 6 to 13, and page 3 to columns 14 to 20. Because the order key is
        // shared, pages 2 and 3 also resolve to the column 1 label.
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE1_ORDER, "Сведения о товарах и уплаченных налогах, Графа 1, Номер товара по порядку");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE1_COMM_NAME, "Сведения о товарах и уплаченных налогах, Графа 2, Наименование товара");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE1_TNVED, "Сведения о товарах и уплаченных налогах, Графа 3, Код товара ТН ВЭД");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE1_UNIT_MEAS_ID, "Сведения о товарах и уплаченных налогах, Графа 4, Единица измерения товара");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE1_COMM_COUNT, "Сведения о товарах и уплаченных налогах, Графа 5, Количество товара");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE2_COMM_PRICE, "Сведения о товарах и уплаченных налогах, Графа 6, Стоимость товара");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE2_CURRENCY, "Сведения о товарах и уплаченных налогах, Графа 7, Код валюты");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE2_RATE, "Сведения о товарах и уплаченных налогах, Графа 8, Курс валюты");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE2_TRANSDOC_SERIE, "Сведения о товарах и уплаченных налогах, Графа 9, Серия, номер транспортного (товаросопроводительного) документа");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE2_TRANSDOC_DATE, "Сведения о товарах и уплаченных налогах, Графа 10, Дата транспортного (товаросопроводительного) документа");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE2_INVOICE_NUM, "Сведения о товарах и уплаченных налогах, Графа 11, Номер счета-фактуры");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE2_INVOICE_DATE, "Сведения о товарах и уплаченных налогах, Графа 12, Дата счета-фактуры");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE2_ACCEPTING_DATE, "Сведения о товарах и уплаченных налогах, Графа 13, Дата принятия на учет товара");
        // Columns 14 to 20 run: excise base 14, VAT base 15, specific excise rate 16, ad valorem
        // excise rate 17, VAT rate 18, excise sum 19, VAT sum 20. The constants are put in this
        // column order rather than in declaration order.
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE3_EXCISE_BASE, "Сведения о товарах и уплаченных налогах, Графа 14, Налоговая база (акцизы)");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE3_EXCISE_NDS_BASE, "Сведения о товарах и уплаченных налогах, Графа 15, Налоговая база (НДС)");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE3_EXCISE_PERC_ST, "Сведения о товарах и уплаченных налогах, Графа 16, Ставка налога (акцизы) твердые (специфические)");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE3_EXCISE_PERC_AD, "Сведения о товарах и уплаченных налогах, Графа 17, Ставка налога (акцизы) адвалорные");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE3_EXCISE_NDS_PERC, "Сведения о товарах и уплаченных налогах, Графа 18, Ставка налога (НДС)");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE3_EXCISE_SUM, "Сведения о товарах и уплаченных налогах, Графа 19, Сумма налогов (акцизы)");
        RUSSIAN_NAME.put(FNO_328_FORM2_PAGE3_EXCISE_NDS_SUM, "Сведения о товарах и уплаченных налогах, Графа 20, Сумма налогов (НДС)");
        // The four total keys get "Итого" labels, one for each summed column: excise base, VAT
        // base, excise sum and VAT sum.
        RUSSIAN_NAME.put(FNO_328_FORM2_EXCISE_BASE_SUM, "Сведения о товарах и уплаченных налогах, Итого Налоговая база (акцизы)");
        RUSSIAN_NAME.put(FNO_328_FORM2_NDS_BASE_SUM, "Сведения о товарах и уплаченных налогах, Итого Налоговая база (НДС)");
        RUSSIAN_NAME.put(FNO_328_FORM2_EXCISE_SUM_SUM, "Сведения о товарах и уплаченных налогах, Итого Сумма налогов (акцизы)");
        // This is the last entry. Reading RUSSIAN_NAME from another class triggers class
        // initialization first, so through that access the map is seen only after every put above
        // has run.
        RUSSIAN_NAME.put(FNO_328_FORM2_NDS_SUM_SUM, "Сведения о товарах и уплаченных налогах, Итого Сумма налогов (НДС)");
    }


}
