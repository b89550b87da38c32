/*
 * Defines the form title and the dotted field keys of the FNO 302 VAT refund application, built
 * from a page prefix plus a field name. getFieldsNames collects a set of those keys into a list
 * for callers that need to walk the form's fields. The class holds only constants and cannot be
 * instantiated.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

import java.util.ArrayList;
import java.util.List;

public abstract class Fno302FieldConst {

    private Fno302FieldConst() {

    }

    public static final String FNO_302_NAME = "Заявление о возврате налога на добавленную стоимость по оборотам, облагаемым по нулевой ставке";


    /**
     * Each page prefix ends with a dot, so joining it with a field name gives keys such as
     * "page_302_00_01.rnn".
     */
    public static final String PAGE_1 =  "page_302_00_01.";
    public static final String PAGE_2 =  "page_302_00_02.";
    public static final String PAYER_RNN =  PAGE_1 + "rnn";
    public static final String PAYER_NAME1 =  PAGE_1 + "payer_name1";
    public static final String PAYER_NAME2 =  PAGE_1 + "payer_name2";
    public static final String PAYER_NAME3 =  PAGE_1 + "payer_name3";
    public static final String CERTIFICATE_SERIES =  PAGE_1 + "s_4_1";
    public static final String CERTIFICATE_NUMBER =  PAGE_1 + "s_4_2";
    public static final String CERTIFICATE_ISSUE_DATE =  PAGE_1 + "date_v";
    /**
     * CAUSE_PREFIX is combined with each entry of CAUSE_POSTFIXS to form the eight cause keys,
     * "page_302_00_01.s_5_a" through "page_302_00_01.s_5_h".
     */
    public static final String CAUSE_PREFIX = PAGE_1 + "s_5_";
    public static final String[] CAUSE_POSTFIXS = {"a", "b", "c", "d", "e", "f", "g", "h"};
    public static final String TAX_PERIOD_START_DATE =  PAGE_1 +"from_tax_period";
    public static final String TAX_PERIOD_END_DATE =  PAGE_1 + "to_tax_period";
    public static final String BANK_NAME =  PAGE_1 +"bank_name";
    public static final String BANK_RNN =  PAGE_1 +"bank_rnn";
    public static final String BANK_IDENTIFICATION_CODE =  PAGE_1 +"bank_bik";
    public static final String INDIVIDUAL_IDENTIFICATION_CODE =  PAGE_1 + "bank_iik";
    public static final String EXCESS_SUM =  PAGE_1 + "s_9";
    public static final String BRING_SUM =  PAGE_1 + "s_10";
    public static final String FILLER_NAME =  PAGE_1 + "head_name";
    public static final String RECEPTOR_NAME =  PAGE_2 + "receptor_name";
    public static final String TAX_DEPARTMENT_CODE =  PAGE_2 + "rating_auth_code";
    public static final String IN_DOC_NUMBER =  PAGE_2 + "in_doc_number";
    public static final String ACCEPT_DATE =  PAGE_1 + "submit_date";

    /**
     * Builds a new list on every call, so a caller can change its copy without affecting other
     * callers. It returns 26 keys: 18 named fields, then the eight cause fields in postfix order.
     * IN_DOC_NUMBER and ACCEPT_DATE are not among them.
     */
    public static List<String> getFieldsNames() {
        List<String> n = new ArrayList<>();
        n.add(PAYER_RNN);
        n.add(TAX_PERIOD_START_DATE);
        n.add(TAX_PERIOD_END_DATE);
        n.add(PAYER_NAME1);
        n.add(PAYER_NAME2);
        n.add(PAYER_NAME3);
        n.add(CERTIFICATE_SERIES);
        n.add(CERTIFICATE_NUMBER);
        n.add(CERTIFICATE_ISSUE_DATE);
        n.add(BANK_RNN);
        n.add(BANK_NAME);
        n.add(BANK_IDENTIFICATION_CODE);
        n.add(INDIVIDUAL_IDENTIFICATION_CODE);
        n.add(EXCESS_SUM);
        n.add(BRING_SUM);
        n.add(FILLER_NAME);
        n.add(RECEPTOR_NAME);
        n.add(TAX_DEPARTMENT_CODE);
        for (String s: CAUSE_POSTFIXS) {
            n.add(CAUSE_PREFIX +s);
        }
        return n;
    }
}
