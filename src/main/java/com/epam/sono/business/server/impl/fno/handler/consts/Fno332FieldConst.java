/*
 * Holds the title and field keys of the FNO 332 offset and refund application, along with the
 * prefixes of its two pages and its first attachment. The class holds only constants and cannot be
 * instantiated.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

public abstract class Fno332FieldConst {
    private Fno332FieldConst() {

    }

    public static final String FNO_332_NAME = "Налоговое заявление на проведение зачёта и (или) возврата налогов, других обязательных платежей, таможенных платежей, пеней и штрафов";

    public static final String PAGE_1 =  "page_332_00_01.";
    public static final String PAGE_2 =  "page_332_00_02.";
    public static final String ATTACHMENT_1 = "form_332_01";

    /**
     * Only this key and FIELD_TAX_DEPARTMENT_CODE carry a page prefix. The other field keys here
     * are bare names with no page part.
     */
    public static final String FIELD_RNN = PAGE_1 + "rnn";
    public static final String FIELD_RETURN = "return";
    public static final String FIELD_CONTROL = "control_account";
    public static final String FIELD_BANK_NAME = "s_8_1";
    public static final String FIELD_BANK_IIC = "s_8_2";
    public static final String FIELD_BANK_ACCOUNT = "s_8_3";
    public static final String FIELD_BANK_BIC = "s_8_5";

    public static final String FIELD_TAX_DEPARTMENT_CODE = PAGE_2 + "rating_auth_code";
    public static final String FIELD_DOC_REG_NUMBER = "s_6_1";
    public static final String FIELD_DOC_ACCEPT_DATE = "s_6_2";
    public static final String FIELD_DOC_START_DATE = "s_7_1";
    public static final String FIELD_DOC_END_DATE = "s_7_2";

    public static final String FIELD_ATTACHMENT_A_TAX_SUM = "field_332_01_C_SUM";

    public static final String FIELD_RECEPTOR_NAME = "receptor_name";
}
