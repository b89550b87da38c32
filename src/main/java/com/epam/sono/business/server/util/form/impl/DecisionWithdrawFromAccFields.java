package com.epam.sono.business.server.util.form.impl;

/**
 * All field ids for form.
 */
public final class DecisionWithdrawFromAccFields {

    /**
     * ЮЛ: Наименование
     */
    public static final String JURIDICAL_NAME_FIELD = "payer_name1";

    /**
     * Holds the field id as it appears in the data, not a display label.
     */
    public static final String JURIDICAL_NAME_FIELD2 = "payer_name2";

    /**
     * This is the third of the payer_name ids. The two before it are JURIDICAL_NAME_FIELD and
     * JURIDICAL_NAME_FIELD2.
     */
    public static final String JURIDICAL_NAME_FIELD3 = "payer_name3";

    /**
     * ФЛ: Данные о налогоплательщике: Фамилия
     */
    public static final String SURNAME_FIELD = "fio1";

    /**
     * ФЛ: Данные о налогоплательщике: Имя
     */
    public static final String NAME_FIELD = "fio2";

    /**
     * ФЛ: Данные о налогоплательщике: Отчество
     */
    public static final String MIDDLE_NAME_FIELD = "fio3";

    /** ИИН/БИН*/
    public static final String IIN_BIN = "iin";

    /** Дата акта */
    public static final String ACT_DATE = "date_create";

    /** Дата постановки на учет */
    public static final String REG_DATE = "date_post_reg_uch";

    /** Дата решения НСНПУ */
    public static final String VAT_DISMISS_ACCEPT_DATE = "date_prin_solve";

    /** Дата снятия с учета */
    public static final String DEREG_DATE = "date_sniat_ter_uch";

    /** Орган кода, который дал разрешение */
    public static final String TAX_ORG_CODE = "rating_auth_code";

    /** Серия свид-ва */
    public static final String SERIES = "series";

    /** Номер свид-ва */
    public static final String NUMBER = "number";

    /** Дата выдачи */
    public static final String GIVE_DATE = "date_v";

    /** Регистрационный номер плательщика НДС (РНН/НДС) */
    public static final String RNN = "rnn";

    /** Основание по подпункту пункта настоящей статьи, учтенному отделом адми- нистрирования */
    public static final String VAT_DISMS_REASON_VIO_BUS_PLACE = "cb_place_vio";

    /**
     * ФИО руководителя
     */
    public static final String HEAD_NAME = "head_name";

    /** Номер решения НСНПУ */
    public static final String SOLUTION_NUMBER = "number_solve";

    /**
     * Holds constants only. The constructor throws, so even reflective instantiation fails.
     */
    private DecisionWithdrawFromAccFields() {
        throw new AssertionError("Illegal access.");
    }
}
