/*
 * Lists, for each tax form code, the form field names that belong to it. Each constant pairs a
 * FnoCodeEnum with a field-name string, and getProperties collects the constants of one code. Many
 * strings repeat across codes; for example "uchred" appears under FNO_100_00, FNO_101_02,
 * FNO_200_00, FNO_210_00, VAT_DECLARATION_300, FNO_700_00 and FNO_701_00. A field name alone
 * therefore does not pick out a constant, and lookups go by code.
 */
package com.epam.sono.business.server.impl.fno;

import com.epam.sono.business.server.impl.fno.handler.consts.Fno333FieldConst;

import java.util.ArrayList;
import java.util.List;

/**
 * List of all properties of all Fno.
 */
public enum FnoPropertyEnum {

    /**
     * Constant names and field strings do not follow one pattern. For example,
     * FNO_911_00_PATENT_START_DATE maps to "field_911_01_001_1", so code reading a form must use
     * getName(), not the constant's name.
     */
    FNO_911_00_PATENT_START_DATE(FnoCodeEnum.FNO_911_00, "field_911_01_001_1"),
    FNO_911_00_PATENT_END_DATE(FnoCodeEnum.FNO_911_00, "field_911_01_001_2"),

    /**
     * Within FNO_510_00, FNO_510_00_CONVERSATION_DATE maps to "win_date1", the WINNER_DATE string
     * with a 1 appended.
     */
    FNO_510_00_WINNER_DATE(FnoCodeEnum.FNO_510_00, "win_date"),
    FNO_510_00_CONVERSATION_DATE(FnoCodeEnum.FNO_510_00, "win_date1"),
    FNO_510_00_LETTER_DATE(FnoCodeEnum.FNO_510_00, "date_letter"),
    FNO_510_00_LICENCE_DATE(FnoCodeEnum.FNO_510_00, "date_licence"),

    /**
     * The FNO_230_00 group has five entries, and the suffix letters in the constant names are not
     * in declaration order (A, F, B, C).
     */
    FNO_230_00_MONTH_FIELD(FnoCodeEnum.FNO_230_00, "month_"),
    FNO_230_00_5_A(FnoCodeEnum.FNO_230_00, "cand"),
    FNO_230_00_5_F(FnoCodeEnum.FNO_230_00, "elecit"),
    FNO_230_00_5_B(FnoCodeEnum.FNO_230_00, "gov_empl"),
    FNO_230_00_5_C(FnoCodeEnum.FNO_230_00, "other"),

    /**
     * FNO_100_00 and FNO_101_02 share their first six strings, "mc_c" through "coupon". Only
     * FNO_100_00 has the extra "upr_dov", "uchr_dov" and "other_135" entries.
     */
    FNO_100_00_7_A(FnoCodeEnum.FNO_100_00, "mc_c"),
    FNO_100_00_7_B(FnoCodeEnum.FNO_100_00, "uchred"),
    FNO_100_00_7_C(FnoCodeEnum.FNO_100_00, "bank"),
    FNO_100_00_7_D(FnoCodeEnum.FNO_100_00, "syr"),
    FNO_100_00_7_E(FnoCodeEnum.FNO_100_00, "farmer"),
    FNO_100_00_7_F(FnoCodeEnum.FNO_100_00, "coupon"),
    FNO_100_00_7_G(FnoCodeEnum.FNO_100_00, "privilege"),
    FNO_100_00_7_H(FnoCodeEnum.FNO_100_00, "pref_contr"),
    FNO_100_00_7_I(FnoCodeEnum.FNO_100_00, "pref"),
    FNO_100_00_7_J(FnoCodeEnum.FNO_100_00, "sez"),
    FNO_100_00_upr_dov(FnoCodeEnum.FNO_100_00, "upr_dov"),
    FNO_100_00_uchr_dov(FnoCodeEnum.FNO_100_00, "uchr_dov"),
    FNO_100_00_other_135(FnoCodeEnum.FNO_100_00, "other_135"),

    /**
     * FNO_101_01 uses positional strings "s_7_a" to "s_7_h" rather than descriptive ones.
     */
    FNO_101_01_7_A(FnoCodeEnum.FNO_101_01, "s_7_a"),
    FNO_101_01_7_B(FnoCodeEnum.FNO_101_01, "s_7_b"),
    FNO_101_01_7_C(FnoCodeEnum.FNO_101_01, "s_7_c"),
    FNO_101_01_7_D(FnoCodeEnum.FNO_101_01, "s_7_d"),
    FNO_101_01_7_E(FnoCodeEnum.FNO_101_01, "s_7_e"),
    FNO_101_01_7_F(FnoCodeEnum.FNO_101_01, "s_7_f"),
    FNO_101_01_7_G(FnoCodeEnum.FNO_101_01, "s_7_g"),
    FNO_101_01_7_H(FnoCodeEnum.FNO_101_01, "s_7_h"),

    FNO_101_02_7_A(FnoCodeEnum.FNO_101_02, "mc_c"),
    FNO_101_02_7_B(FnoCodeEnum.FNO_101_02, "uchred"),
    FNO_101_02_7_C(FnoCodeEnum.FNO_101_02, "bank"),
    FNO_101_02_7_D(FnoCodeEnum.FNO_101_02, "syr"),
    FNO_101_02_7_E(FnoCodeEnum.FNO_101_02, "farmer"),
    FNO_101_02_7_F(FnoCodeEnum.FNO_101_02, "coupon"),
    FNO_101_02_7_G(FnoCodeEnum.FNO_101_02, "s_7_G"),
    FNO_101_02_7_H(FnoCodeEnum.FNO_101_02, "sez"),
    
    /**
     * FNO_101_03 and FNO_101_04 carry the same two strings. getProperties keeps them apart only
     * through their code.
     */
    FNO_101_03_7_A(FnoCodeEnum.FNO_101_03, "vne"),
    FNO_101_03_7_B(FnoCodeEnum.FNO_101_03, "po"),

    FNO_101_04_7_A(FnoCodeEnum.FNO_101_04, "vne"),
    FNO_101_04_7_B(FnoCodeEnum.FNO_101_04, "po"),

    FNO_200_00_7_A(FnoCodeEnum.FNO_200_00, "empl_inv"),
    FNO_200_00_7_B(FnoCodeEnum.FNO_200_00, "farm_fact"),
    FNO_200_00_7_C(FnoCodeEnum.FNO_200_00, "filial"),
    FNO_200_00_7_D(FnoCodeEnum.FNO_200_00, "uchred"),

    FNO_210_00_7_A(FnoCodeEnum.FNO_210_00, "empl_inv"),
    FNO_210_00_7_B(FnoCodeEnum.FNO_210_00, "farm_fact"),
    FNO_210_00_7_C(FnoCodeEnum.FNO_210_00, "filial"),
    FNO_210_00_7_D(FnoCodeEnum.FNO_210_00, "uchred"),

    /**
     * getProperties(FNO_250_00) returns these five constants in this order: LEGAL_IIN, 1A, 1B,
     * APP_MONTH, APP_YEAR.
     */
    FNO_250_00_LEGAL_IIN(FnoCodeEnum.FNO_250_00, "iin_legalrepresentative"),
    FNO_250_00_1A(FnoCodeEnum.FNO_250_00, "cb_a"),
    FNO_250_00_1B(FnoCodeEnum.FNO_250_00, "cb_b"),
    FNO_250_00_APP_MONTH(FnoCodeEnum.FNO_250_00, "app_month"),
    FNO_250_00_APP_YEAR(FnoCodeEnum.FNO_250_00, "app_year"),

    /**
     * The 300 group is keyed by VAT_DECLARATION_300 and the 333 group by VAT_REPAYMENT_333, not by
     * FNO_-prefixed codes. getProperties must be called with those constants to find them.
     */
    FNO_300_00_7_A(FnoCodeEnum.VAT_DECLARATION_300, "farmer"),
    FNO_300_00_7_B(FnoCodeEnum.VAT_DECLARATION_300, "reproc"),
    FNO_300_00_7_C(FnoCodeEnum.VAT_DECLARATION_300, "uchred"),
    FNO_300_00_7_CI(FnoCodeEnum.VAT_DECLARATION_300, "syr1"),
    FNO_300_00_7_CII(FnoCodeEnum.VAT_DECLARATION_300, "syr2"),
    FNO_300_00_6_C_1(FnoCodeEnum.VAT_DECLARATION_300, "use_article"),
    FNO_300_00_6_C_2(FnoCodeEnum.VAT_DECLARATION_300, "use_another"),

    /**
     * These four field strings come from Fno333FieldConst, so their values are defined in that
     * class and not here.
     */
    FNO_333_REGISTRATION_NUMBER(FnoCodeEnum.VAT_REPAYMENT_333, Fno333FieldConst.FNO_REGISTRATION_NUMBER),
    FNO_333_NOTIF_ID_PP(FnoCodeEnum.VAT_REPAYMENT_333, Fno333FieldConst.NOTIF_ID_PP),
    FNO_333_CONSENT(FnoCodeEnum.VAT_REPAYMENT_333, Fno333FieldConst.FNO_CONSENT),
    FNO_333_DENIAL(FnoCodeEnum.VAT_REPAYMENT_333, Fno333FieldConst.FNO_DENIAL),

    FNO_700_00_7_A(FnoCodeEnum.FNO_700_00, "farmer"),
    FNO_700_00_7_B(FnoCodeEnum.FNO_700_00, "uchred"),
    FNO_700_00_7_C(FnoCodeEnum.FNO_700_00, "sez"),
    FNO_700_00_7_D(FnoCodeEnum.FNO_700_00, "syr"),
    FNO_700_00_7_E(FnoCodeEnum.FNO_700_00, "notary"),

    FNO_701_00_7_A(FnoCodeEnum.FNO_701_00, "farmer"),
    FNO_701_00_7_B(FnoCodeEnum.FNO_701_00, "uchred"),
    FNO_701_00_7_C(FnoCodeEnum.FNO_701_00, "sez"),
    FNO_701_00_7_D(FnoCodeEnum.FNO_701_00, "syr"),

    /**
     * FNO_701_01 has eight entries in two series, "s_7_a" to "s_7_d" and "s_10_a" to "s_10_d".
     */
    FNO_701_01_7_A(FnoCodeEnum.FNO_701_01, "s_7_a"),
    FNO_701_01_7_B(FnoCodeEnum.FNO_701_01, "s_7_b"),
    FNO_701_01_7_C(FnoCodeEnum.FNO_701_01, "s_7_c"),
    FNO_701_01_7_D(FnoCodeEnum.FNO_701_01, "s_7_d"),
    FNO_701_01_10_A(FnoCodeEnum.FNO_701_01, "s_10_a"),
    FNO_701_01_10_B(FnoCodeEnum.FNO_701_01, "s_10_b"),
    FNO_701_01_10_C(FnoCodeEnum.FNO_701_01, "s_10_c"),
    FNO_701_01_10_D(FnoCodeEnum.FNO_701_01, "s_10_d"),

    FNO_851_00_7_A(FnoCodeEnum.FNO_851_00, "farmer"),

    /**
     * Constants named with bin_fil map to the string "iin_fil". The same pairing repeats for
     * FNO_210_02 and FNO_210_04.
     */
    FNO_200_03_rnn_fil(FnoCodeEnum.FNO_200_03, "rnn_fil"),
    FNO_200_03_bin_fil(FnoCodeEnum.FNO_200_03, "iin_fil"),

    FNO_210_02_rnn_fil(FnoCodeEnum.FNO_210_02, "rnn_fil"),
    FNO_210_02_bin_fil(FnoCodeEnum.FNO_210_02, "iin_fil"),

    FNO_210_04_rnn_fil(FnoCodeEnum.FNO_210_04, "rnn_fil"),
    FNO_210_04_bin_fil(FnoCodeEnum.FNO_210_04, "iin_fil"),

    /**
     * FNO_421_00 and FNO_431_00 share "structural", "str_object" and "ul_object". Their first two
     * strings differ ("rnn_str"/"iin_str" versus "rnn_fil"/"iin_fil").
     */
    FNO_421_00_rnn_str(FnoCodeEnum.FNO_421_00, "rnn_str"),
    FNO_421_00_iin_str(FnoCodeEnum.FNO_421_00, "iin_str"),
    FNO_421_00_structural(FnoCodeEnum.FNO_421_00, "structural"),
    FNO_421_00_str_object(FnoCodeEnum.FNO_421_00, "str_object"),
    FNO_421_00_ul_object(FnoCodeEnum.FNO_421_00, "ul_object"),

    FNO_431_00_rnn_fil(FnoCodeEnum.FNO_431_00, "rnn_fil"),
    FNO_431_00_iin_fil(FnoCodeEnum.FNO_431_00, "iin_fil"),
    FNO_431_00_structural(FnoCodeEnum.FNO_431_00, "structural"),
    FNO_431_00_ul_object(FnoCodeEnum.FNO_431_00, "ul_object"),
    FNO_431_00_str_object(FnoCodeEnum.FNO_431_00, "str_object"),

    /**
     * FNO_017_00 has a single entry, so getProperties for it returns a one-element list.
     */
    FNO_017_00_main_reg_number(FnoCodeEnum.FNO_017_00, "main_reg_number"),

    FNO_531_00_user_category_nedro(FnoCodeEnum.FNO_531_00, "nedro_user"),
    FNO_531_00_user_category_gos(FnoCodeEnum.FNO_531_00, "gos_reciever"),
    FNO_531_00_reporting_type_decl(FnoCodeEnum.FNO_531_00, "declaration"),
    FNO_531_00_reporting_type_calc(FnoCodeEnum.FNO_531_00, "calculation");

    /**
     * Both fields are set only in the constructor and have no setters, so each constant's code and
     * name stay fixed.
     */
    private FnoCodeEnum code;
    private String name;

    FnoPropertyEnum(FnoCodeEnum code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public FnoCodeEnum getCode() {
        return code;
    }

    /**
     * Each call scans all constants in declaration order, so the result keeps the order written
     * above. It returns a new mutable list every time. A code with no constants gives an empty
     * list. A null code also gives an empty list, because each constant's code is the receiver of
     * equals.
     */
    public static List<FnoPropertyEnum> getProperties(FnoCodeEnum code) {
        List<FnoPropertyEnum> fnoProps = new ArrayList<>();
        for (FnoPropertyEnum property : values()) {
            if (property.getCode().equals(code)) {
                fnoProps.add(property);
            }
        }
        return fnoProps;
    }

}
