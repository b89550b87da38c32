/*
 * Defines string keys and version numbers for a declaration form and its attached sheet, with no
 * logic of its own. Single keys name individual fields, while prefix constants let a caller build
 * a key by appending a row and column suffix. The three arrays gather keys into ordered groups:
 * the period dates, one set of main-sheet fields, and the mixed-process fields across both sheets.
 * Every String and int constant is a compile-time literal, so referencing classes inline its value
 * when they are compiled.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

public abstract class Fno300FieldConst {
    // ------------ util, year ------------

    public static final String CODE_FORM_300 = "300.00";
    /**
     * Version numbers are plain ints with gaps (9, 13, 15, 25, 27, 28); only these values have
     * named constants.
     */
    public static final int FORM_300_VERSION_9 = 9;
    public static final int FORM_300_VERSION_13 = 13;
    public static final int FORM_300_VERSION_15 = 15;
    public static final int FORM_300_VERSION_25 = 25;
    public static final int FORM_300_VERSION_27 = 27;
    public static final int FORM_300_VERSION_28 = 28;

    public static final String FORM_300_00 = "form_300_00";
    public static final String CODE_FNO = "300";
    public static final String FORM_300_07 = "form_300_07";

    // ----------- form 300.00 fields -----------
    public static final String FIELD_300_00_001_A = "field_300_00_001_A";
    public static final String FIELD_300_00_002 = "field_300_00_002";
    public static final String FIELD_300_00_003_A = "field_300_00_003_A";

    /**
     * Unlike FIELD_300_00_001_A, the value ends in a lowercase b; string key matching is
     * case-sensitive, so the exact text matters.
     */
    public static final String FIELD_300_00_001_B = "field_300_00_001_b";
    public static final String FIELD_300_00_030 = "field_300_00_030";

    /**
     * The period start and end map to subfields 1 and 2 of field_300_00_034_5 and appear in that
     * order in FNO_DATE_FIELDS.
     */
    public static final String FIELD_300_DATE_FROM = "field_300_00_034_5_1";
    public static final String FIELD_300_DATE_TO = "field_300_00_034_5_2";

    public static final String CERTIFICATE_SERIES = "series";
    public static final String CERTIFICATE_NUMBER = "number";

    public static final String PAYER_NAME_1 = "payer_name1";
    public static final String PAYER_NAME_2 = "payer_name2";
    public static final String PAYER_NAME_3 = "payer_name3";
    /**
     * Same text as Fno003FieldConst.FORM_003_01_PAYER_IIN.
     */
    public static final String PAYER_IIN = "iin";
    public static final String RECEPTOR_NAME = "receptor_name";

    /**
     * Not part of FNO_300_NDS_FIELDS, despite the similar name.
     */
    public static final String NDS_PART = "field_300_00_009";

    // ----------- form 300.00 mix process -----------
    public static final String FIELD_300_00_034_A = "field_300_00_034_A";
    public static final String FIELD_300_00_032_2 = "field_300_00_032_2";
    public static final String FIELD_OWN = "field_owngood";
    public static final String FIELD_CONVERS = "field_convers";

    /**
     * A string, not a boolean, so it equals only the exact lowercase text true.
     */
    public static final String TRUE = "true";

    // ----------- form 300.09 fields -----------
    public static final String FIELD_300_09_001_01 = "field_300_09_001_01";
    public static final String FIELD_300_09_001_02 = "field_300_09_001_02";
    public static final String FIELD_300_09_001_03 = "field_300_09_001_03";
    public static final String FIELD_300_09_001_04 = "field_300_09_001_04";
    public static final String FIELD_300_09_001_05 = "field_300_09_001_05";
    public static final String FIELD_300_09_001_06 = "field_300_09_001_06";

    /**
     * The 300.09 grid keys follow field_300_09_001_05_<row>_<column>, with rows 12, 34, 1, 2, 3
     * and 4 and columns 1 to 6, giving 36 keys.
     */
    public static final String FIELD_300_09_001_05_12_1 = "field_300_09_001_05_12_1";
    public static final String FIELD_300_09_001_05_12_2 = "field_300_09_001_05_12_2";
    public static final String FIELD_300_09_001_05_12_3 = "field_300_09_001_05_12_3";
    public static final String FIELD_300_09_001_05_12_4 = "field_300_09_001_05_12_4";
    public static final String FIELD_300_09_001_05_12_5 = "field_300_09_001_05_12_5";
    public static final String FIELD_300_09_001_05_12_6 = "field_300_09_001_05_12_6";

    public static final String FIELD_300_09_001_05_34_1 = "field_300_09_001_05_34_1";
    public static final String FIELD_300_09_001_05_34_2 = "field_300_09_001_05_34_2";
    public static final String FIELD_300_09_001_05_34_3 = "field_300_09_001_05_34_3";
    public static final String FIELD_300_09_001_05_34_4 = "field_300_09_001_05_34_4";
    public static final String FIELD_300_09_001_05_34_5 = "field_300_09_001_05_34_5";
    public static final String FIELD_300_09_001_05_34_6 = "field_300_09_001_05_34_6";

    public static final String FIELD_300_09_001_05_1_1 = "field_300_09_001_05_1_1";
    public static final String FIELD_300_09_001_05_1_2 = "field_300_09_001_05_1_2";
    public static final String FIELD_300_09_001_05_1_3 = "field_300_09_001_05_1_3";
    public static final String FIELD_300_09_001_05_1_4 = "field_300_09_001_05_1_4";
    public static final String FIELD_300_09_001_05_1_5 = "field_300_09_001_05_1_5";
    public static final String FIELD_300_09_001_05_1_6 = "field_300_09_001_05_1_6";

    public static final String FIELD_300_09_001_05_2_1 = "field_300_09_001_05_2_1";
    public static final String FIELD_300_09_001_05_2_2 = "field_300_09_001_05_2_2";
    public static final String FIELD_300_09_001_05_2_3 = "field_300_09_001_05_2_3";
    public static final String FIELD_300_09_001_05_2_4 = "field_300_09_001_05_2_4";
    public static final String FIELD_300_09_001_05_2_5 = "field_300_09_001_05_2_5";
    public static final String FIELD_300_09_001_05_2_6 = "field_300_09_001_05_2_6";

    public static final String FIELD_300_09_001_05_3_1 = "field_300_09_001_05_3_1";
    public static final String FIELD_300_09_001_05_3_2 = "field_300_09_001_05_3_2";
    public static final String FIELD_300_09_001_05_3_3 = "field_300_09_001_05_3_3";
    public static final String FIELD_300_09_001_05_3_4 = "field_300_09_001_05_3_4";
    public static final String FIELD_300_09_001_05_3_5 = "field_300_09_001_05_3_5";
    public static final String FIELD_300_09_001_05_3_6 = "field_300_09_001_05_3_6";

    public static final String FIELD_300_09_001_05_4_1 = "field_300_09_001_05_4_1";
    public static final String FIELD_300_09_001_05_4_2 = "field_300_09_001_05_4_2";
    public static final String FIELD_300_09_001_05_4_3 = "field_300_09_001_05_4_3";
    public static final String FIELD_300_09_001_05_4_4 = "field_300_09_001_05_4_4";
    public static final String FIELD_300_09_001_05_4_5 = "field_300_09_001_05_4_5";
    public static final String FIELD_300_09_001_05_4_6 = "field_300_09_001_05_4_6";

    /**
     * Despite the _2_sum name, the value ends in 032_02, so it differs from FIELD_300_00_032_2
     * whose value ends in 032_2; the same holds for the _3 and _4 sums.
     */
    public static final String FIELD_300_00_032_2_sum = "field_300_00_032_02";
    public static final String FIELD_300_00_032_3_sum = "field_300_00_032_03";
    public static final String FIELD_300_00_032_4_sum = "field_300_00_032_04";

    // ----------- form 300.09 field name prefixes -----------
    public static final String FIELD_300_09_001_0 = "field_300_09_001_0";
    /**
     * FIELD_300_09_001_5_12 + "4" gives field_300_09_001_05_12_4.
     */
    public static final String FIELD_300_09_001_5_12 = "field_300_09_001_05_12_";
    /**
     * FIELD_300_09_001_5_ + "1_3" gives field_300_09_001_05_1_3; it is also a prefix of every _12_
     * and _34_ key, so a startsWith check on it matches those rows as well.
     */
    public static final String FIELD_300_09_001_5_ = "field_300_09_001_05_";
    public static final String FIELD_300_09_001_5_34 = "field_300_09_001_05_34_";

    public static final String[] FNO_DATE_FIELDS = {FIELD_300_DATE_FROM, FIELD_300_DATE_TO};

    /**
     * Thirteen keys; some appear only as literals here with no named constant, so they must be
     * edited in this array.
     */
    public static final String[] FNO_300_NDS_FIELDS = {
            FIELD_300_00_001_A, FIELD_300_00_002,
            FIELD_300_00_003_A, "field_300_00_004",
            "field_300_00_005", "field_300_00_006",
            "field_300_00_013_A", "field_300_00_014_A",
            "field_300_00_015", "field_300_00_017",
            "field_300_00_018", "field_300_00_020_A",
            "field_300_00_021"};

    /**
     * Forty-nine keys in order: the four 300.00 mix keys, the three sums, the six 300.09 row keys,
     * then the 36 grid keys row by row.
     */
    public static final String[] FNO_300_MIX_PROCESS_FIELDS = {
            FIELD_300_00_034_A,FIELD_300_00_032_2, FIELD_OWN, FIELD_CONVERS,
            FIELD_300_00_032_2_sum, FIELD_300_00_032_3_sum, FIELD_300_00_032_4_sum,
            FIELD_300_09_001_01, FIELD_300_09_001_02, FIELD_300_09_001_03, FIELD_300_09_001_04, FIELD_300_09_001_05,
            FIELD_300_09_001_06, FIELD_300_09_001_05_12_1, FIELD_300_09_001_05_12_2, FIELD_300_09_001_05_12_3,
            FIELD_300_09_001_05_12_4, FIELD_300_09_001_05_12_5, FIELD_300_09_001_05_12_6, FIELD_300_09_001_05_34_1, FIELD_300_09_001_05_34_2,
            FIELD_300_09_001_05_34_3, FIELD_300_09_001_05_34_4, FIELD_300_09_001_05_34_5, FIELD_300_09_001_05_34_6, FIELD_300_09_001_05_1_1,
            FIELD_300_09_001_05_1_2, FIELD_300_09_001_05_1_3, FIELD_300_09_001_05_1_4, FIELD_300_09_001_05_1_5, FIELD_300_09_001_05_1_6,
            FIELD_300_09_001_05_2_1, FIELD_300_09_001_05_2_2, FIELD_300_09_001_05_2_3, FIELD_300_09_001_05_2_4, FIELD_300_09_001_05_2_5,
            FIELD_300_09_001_05_2_6, FIELD_300_09_001_05_3_1, FIELD_300_09_001_05_3_2, FIELD_300_09_001_05_3_3, FIELD_300_09_001_05_3_4,
            FIELD_300_09_001_05_3_5, FIELD_300_09_001_05_3_6, FIELD_300_09_001_05_4_1, FIELD_300_09_001_05_4_2, FIELD_300_09_001_05_4_3,
            FIELD_300_09_001_05_4_4, FIELD_300_09_001_05_4_5, FIELD_300_09_001_05_4_6
    };

    /**
     * The private constructor, together with abstract, means the class can neither be instantiated
     * nor subclassed from outside it.
     */
    private Fno300FieldConst() {
    }
}
