/*
 * Gathers the constants for form 911: its display name and form code, the known version numbers,
 * and the names of its data fields. Nearly every field name follows the pattern "field_911_00_"
 * plus a suffix. Everything is public static final, and the private constructor prevents
 * instances.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

/** 
 * Contains names of all fields used in 911 form
 *
 */
public abstract class Fno911FieldConst {

    private Fno911FieldConst() {}

    /**
     * Human-readable form title, meaning "Calculation of patent cost". The form code is kept
     * separately below.
     */
    public final static String FNO_911_NAME = "Расчет стоимости патента";
    public final static String CODE_FORM_911 = "911.00";

    /**
     * Consecutive versions 17 to 23. As int compile-time constants they can serve as switch case
     * labels.
     */
    public static final int FORM_911_VERSION_17 = 17;
    public static final int FORM_911_VERSION_18 = 18;
    public static final int FORM_911_VERSION_19 = 19;
    public static final int FORM_911_VERSION_20 = 20;
    public static final int FORM_911_VERSION_21 = 21;
    public static final int FORM_911_VERSION_22 = 22;
    public static final int FORM_911_VERSION_23 = 23;

    public final static String FORM_911_00 = "form_911_00";

    /**
     * Each six-digit code group in this run has a number, a date and a sum field. Each is named
     * "field_911_00_<code>_doc_<num|date|sum>".
     */
    public final static String FORM_911_101202_DOC_NUM = "field_911_00_101202_doc_num";
    public final static String FORM_911_101202_DOC_DATE = "field_911_00_101202_doc_date";
    public final static String FORM_911_101202_DOC_SUM = "field_911_00_101202_doc_sum";

    public final static String FORM_911_103101_DOC_NUM = "field_911_00_103101_doc_num";
    public final static String FORM_911_103101_DOC_DATE = "field_911_00_103101_doc_date";
    public final static String FORM_911_103101_DOC_SUM = "field_911_00_103101_doc_sum";

    public final static String FORM_911_902101_DOC_NUM = "field_911_00_902101_doc_num";
    public final static String FORM_911_902101_DOC_DATE = "field_911_00_902101_doc_date";
    public final static String FORM_911_902101_DOC_SUM = "field_911_00_902101_doc_sum";

    public final static String FORM_911_901101_DOC_NUM = "field_911_00_901101_doc_num";
    public final static String FORM_911_901101_DOC_DATE = "field_911_00_901101_doc_date";
    public final static String FORM_911_901101_DOC_SUM = "field_911_00_901101_doc_sum";

    /**
     * Same 901101 code as the trio above, but the "employer_" infix makes these three separate
     * fields.
     */
    public final static String FORM_911_901101_EMPLOYER_DOC_NUM = "field_911_00_901101_employer_doc_num";
    public final static String FORM_911_901101_EMPLOYER_DOC_DATE = "field_911_00_901101_employer_doc_date";
    public final static String FORM_911_901101_EMPLOYER_DOC_SUM = "field_911_00_901101_employer_doc_sum";

    public final static String FORM_911_904101_DOC_NUM = "field_911_00_904101_doc_num";
    public final static String FORM_911_904101_DOC_DATE = "field_911_00_904101_doc_date";
    public final static String FORM_911_904101_DOC_SUM = "field_911_00_904101_doc_sum";

    /**
     * Three names refer to the BIN MSU value. This one uses a descriptive suffix. The unsuffixed
     * constant below names field 009, and the _V_21 one names field 011.
     */
    public final static String FORM_911_BIN_MSU = "field_911_00_bin_msu";
    public static final String BIN_MSU_FIELD_NAME = "field_911_00_009";
    public static final String BIN_MSU_FIELD_NAME_V_21 = "field_911_00_011";



    /**
     * The V23 tag appears only in the constant names. The values are plain numbered fields 002 to
     * 008, with no version in them.
     */
    public static final String FORM_911_V23_002 = "field_911_00_002";
    public static final String FORM_911_V23_003 = "field_911_00_003";
    public static final String FORM_911_V23_004 = "field_911_00_004";
    public static final String FORM_911_V23_005 = "field_911_00_005";
    public static final String FORM_911_V23_006 = "field_911_00_006";
    public static final String FORM_911_V23_007 = "field_911_00_007";
    public static final String FORM_911_V23_008 = "field_911_00_008";
}
