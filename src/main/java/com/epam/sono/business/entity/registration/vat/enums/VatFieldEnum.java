/*
 * Maps the logical fields of VAT registration requests and deregistration reasons to short string
 * codes, each with an optional ResourceKeyHolder title for fields that have a label key. Each
 * constant is built by one of two constructors: the one-argument form leaves title null, and the
 * two-argument form sets both. getValue and getTitle are plain accessors. The fields are assigned
 * only in the constructors, so each constant's mapping is fixed once the enum is loaded.
 */
package com.epam.sono.business.entity.registration.vat.enums;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;

public enum VatFieldEnum {
    // Тип налогоплательщика
    KEY_VAT_REQ_TP_STATUS_SB("cb_ip"),
    KEY_VAT_REQ_TP_STATUS_JP("cb_ul"),
    KEY_VAT_REQ_TP_STATUS_NONRES("cb_n"),
    KEY_VAT_REQ_TP_STATUS_LAWYER("cb_lawyer"),

    // Регистрационные данные
    KEY_VAT_REQ_TP_RNN("rnn", AppKeyHolder.RNN),
    KEY_VAT_REQ_TP_IIN("iin"),

    // Ф.И.О./Наименование плательщика
    KEY_VAT_REQ_TP_NAME("fio2"),
    KEY_VAT_REQ_TP_SURNAME("fio1"),
    KEY_VAT_REQ_TP_MNAME("fio3"),
    KEY_VAT_REQ_TP_JNAME_1("payer_name1"),
    KEY_VAT_REQ_TP_JNAME_2("payer_name2"),
    KEY_VAT_REQ_TP_JNAME_3("payer_name3"),

    // Адрес места нахождения (жительства)
    KEY_VAT_REQ_TP_ADDRESS_AREA("area"),
    KEY_VAT_REQ_TP_ADDRESS_TOWN("town"),
    KEY_VAT_REQ_TP_ADDRESS_STREET("street"),
    KEY_VAT_REQ_TP_ADDRESS_HOUSE("house"),
    KEY_VAT_REQ_TP_ADDRESS_FLAT("flat"),

    // Причина постановки на регистрационный учет
    KEY_VAT_REQ_REASON_REG("cb_cause_pr"),
    KEY_VAT_REQ_REASON_CERT_REPL("cb_cause_zs"),
    KEY_VAT_REQ_REASON_DISMS("cb_cause_sr"),

    // на добровольной основе
    KEY_VAT_REQ_VOLUNTARY_REG("prich_post_dobr"),
    // в обязательном порядке
    KEY_VAT_REQ_MANDATORY_REG("prich_post_obyaz"),

    // данные свидетельства
    KEY_VAT_REQ_CERT_SERIES("series"),
    KEY_VAT_REQ_CERT_NUM("number"),
    KEY_VAT_REQ_CERT_DELIV_DATE("date_v"),

    // Документы, представленные налогоплательщиком
    KEY_VAT_REQ_LISTS("lists"),
    KEY_VAT_REQ_LIQUIDATION("doc_5"),

    KEY_VAT_REQ_HEAD_NAME("head_name"),
    KEY_VAT_REQ_RECEPT_DATE("accept_date"),

    // код налогового органа
    KEY_VAT_REQ_TD_CODE("rating_auth_code", AppKeyHolder.DEPARTMENT_CODE),

    // Причина выбытия – нарушение налогоплательщиком сроков представления налоговой отчетности
    KEY_VAT_DISMS_REASON_VIO_TAX_DOC("cb_doc_vio", AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_TAX_REPORTING),

    // Причина выбытия – истечение срока осуществления деятельности
    KEY_VAT_DISMS_REASON_TERM_ACTIVITY(
            "cb_term_activity",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_TERMINATION_OF_ACTIVITY_REALIZATION
    ),

    // Причина выбытия – признание в судебном порядке регистрации недействительной
    KEY_VAT_DISMS_REASON_UNREG_INACTIVE_REREGISTRATION_SUD(
            "cb_ul_rereg_invalid",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_SUD
    ),

    // Причина выбытия – непревышение размера оборота
    KEY_VAT_DISMS_REASON_LACK_EXCEEDING("cb_lack_exceding", AppKeyHolder.VATREGOPERATIONREASON_UNREG_LACK_EXCEEDING_TURNOVER),

    // Причина выбытия – недееспособность или отсутствие руководителя
    KEY_VAT_DISMS_REASON_HEAD_IS_INCOMPETENT_OR_MISSING(
            "cb_disability",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_INCOMPETENT_OR_MISSING
    ),

    // Причина выбытия – смерть руководителя более шести месяцев назад
    KEY_VAT_DISMS_REASON_HEAD_IS_DEAD_MORE_THAN_6_MONTHS(
            "cb_dead",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS
    ),

    // Причина выбытия – осуждение руководителя по статьям 192, 216, 217, 222
    KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_192_216_217_222(
            "cb_conviction_1",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222
    ),

    // Причина выбытия – осуждение руководителя по статьям 216, 238, 240, 245
    KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_216_238_240_245(
            "cb_conviction_2",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245
    ),

    // Причина выбытия – нахождение руководителя в розыске
    KEY_VAT_DISMS_REASON_HEAD_IS_WANTED("cb_wanted", AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_WANTED),

    // Причина выбытия – руководитель является иностранцем или лицом без гражданства
    KEY_VAT_DISMS_REASON_HEAD_IS_FOREIGNER_OR_HOMELESS(
            "cb_no_citizenship",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS
    ),

    // Причина выбытия – отсутствие по месту нахождения
    KEY_VAT_DISMS_REASON_VIO_BUS_PLACE("cb_place_vio", AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_LIFE_PLACE),

    /**
     * This group reuses the business-matter title keys. Its flag shares
     * VATREGOPERATIONREASON_UNREG_VIOLATION_OF_BUSINESS_MATTER with
     * KEY_VAT_DISMS_REASON_VIO_BUS_MATTER, and its act number and date share keys with that group
     * too, while the codes differ by a trailing 1.
     */
    KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION(
            "cb_bus_mat_vio1",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_BUSINESS_MATTER
    ),
    KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION_JUDICAL_ACT_NUMBER(
            "number_plea1",
            AppKeyHolder.VATFIELDENUM_REASON_VIO_BUS_MATTER_JUD_ACT_NUMBER
    ),
    KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION_JUDICAL_ACT_DATE(
            "date_prin_sud_act1",
            AppKeyHolder.VATFIELDENUM_REASON_VIO_BUS_MATTER_JUD_DATE
    ),
    /**
     * Its counterpart KEY_VAT_DISMS_REASON_VIO_BUS_MATTER_CRIME_DATE maps date_start_act with a
     * title. This constant maps date_start_act1 through the one-argument constructor, so its title
     * is null.
     */
    KEY_VAT_DISMS_REASON_FIRST_REG_DATE("date_start_act1"),

    KEY_VAT_DISMS_REASON_VIO_BUS_MATTER("cb_bus_mat_vio", AppKeyHolder.VATREGOPERATIONREASON_UNREG_VIOLATION_OF_BUSINESS_MATTER),
    KEY_VAT_DISMS_REASON_VIO_BUS_MATTER_JUDICAL_ACT_NUMBER(
            "number_plea",
            AppKeyHolder.VATFIELDENUM_REASON_VIO_BUS_MATTER_JUD_ACT_NUMBER
    ),
    KEY_VAT_DISMS_REASON_VIO_BUS_MATTER_JUDICAL_ACT_DATE(
            "date_prin_sud_act",
            AppKeyHolder.VATFIELDENUM_REASON_VIO_BUS_MATTER_JUD_DATE
    ),
    KEY_VAT_DISMS_REASON_VIO_BUS_MATTER_CRIME_DATE(
            "date_start_act",
            AppKeyHolder.VATFIELDENUM_REASON_VIO_BUS_MATTER_START_DATE_CRIM_ACT
    ),

    KEY_VAT_DISMS_REASON_INACTIVE("cb_inactive", AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE),

    KEY_VAT_DISMS_REASON_HEAD_INACTIVE("cb_head_inactive", AppKeyHolder.VATREGOPERATIONREASON_UNREG_HEAD_INACTIVE),

    // Причина выбытия – бездействие по статье 579
    KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579(
            "cb_inactive_2",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_ON_ARTS_579
    ),
    /**
     * The order number and date go with the article 579 inactivity reason declared just above, and
     * each carries its own title key.
     */
    KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_NUMBER(
            "order_number",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_ON_ARTS_579_ORDER_NUMBER
    ),
    KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_DATE(
            "date_order",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_ON_ARTS_579_ORDER_DATE
    ),

    /**
     * number_plea2 and date_prin_sud_act2 form a third set after the unsuffixed and 1-suffixed
     * judicial act codes. The suffix is the only thing that separates the three sets' codes.
     */
    KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT(
            "number_plea2",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_SUD_ACT
    ),
    KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT_DATE(
            "date_prin_sud_act2",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_SUD_ACT_DATE
    ),
    KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_REREG_DATE(
            "date_rereg_act",
            AppKeyHolder.VATREGOPERATIONREASON_UNREG_INACTIVE_REREGISTRATION_REREG_DATE
    ),

    /**
     * These three names begin KEY_REASON rather than KEY_VAT_, so a valueOf call or a search built
     * on the KEY_VAT_ pattern will not reach them.
     */
    KEY_REASON_VIO_BUS_PLACE_REV_DATE("date_create", AppKeyHolder.VATFIELDENUM_REASON_VIO_BUS_PLACE_REV_DATE),
    KEY_REASON_VIO_BUS_PLACE_BACK_DATE("date_vozvr", AppKeyHolder.VATFIELDENUM_REASON_VIO_BUS_PLACE_BACK_DATE),
    KEY_REASON_VIO_BUS_PLACE_NOTIF_DATE("date_uved_obsl", AppKeyHolder.VATFIELDENUM_REASON_VIO_BUS_PLACE_NOTIF_DATE),

    // решение о снятии с регистрационного учета
    KEY_VAT_DISSMISS_SOLUTION_DATE("date_sniat_ter_uch", AppKeyHolder.VAT_REGISTRATION_CANCEL_DATE),
    KEY_VAT_DISSMISS_SOLUTION_NUMBER("number_solve", AppKeyHolder.VATFIELDENUM_SOLUTION_NUMBER),
    /**
     * The semicolon ends the constant list. Because ordinal() and values() follow declaration
     * order, inserting a constant mid-list shifts the ordinals of every constant after it.
     */
    KEY_VAT_DISSMISS_ACCEPT_DATE("date_prin_solve", AppKeyHolder.VATFIELDENUM_SOLUTION_ACCEPT_DATE);

    /**
     * Never null for the constants here, since every constructor call passes a string literal.
     */
    private String value;
    /**
     * Stays null for constants built with the one-argument constructor, such as KEY_VAT_REQ_TP_IIN
     * and the certificate series, number and date. Anything reading getTitle has to handle null.
     */
    private ResourceKeyHolder title;

    /**
     * Used by constants with no label key; title keeps its default of null.
     */
    VatFieldEnum(String value) {
        this.value = value;
    }

    VatFieldEnum(String value, ResourceKeyHolder title) {
        this.value = value;
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    /**
     * May return null, as described on the title field.
     */
    public ResourceKeyHolder getTitle() {
        return this.title;
    }
}
