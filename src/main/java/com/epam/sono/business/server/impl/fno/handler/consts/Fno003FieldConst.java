/*
 * Holds only public constants: the string keys of one form's fields, grouped by name into type
 * options, transition options, reasons, a mismatch date, paired open and close options, and
 * submission and authority keys, plus an empty FILL value and a version number; nothing here reads
 * them.
 */
package com.epam.sono.business.server.impl.fno.handler.consts;

/**
 * Declared abstract and given no constructor, so it cannot be instantiated directly, though unlike
 * the sibling constant classes it can still be subclassed.
 */
public abstract class Fno003FieldConst {

    // ----------- form 003.01 -----------
    public static final String FORM_003_01_PAYER_IIN = "iin";
    public static final String FORM_003_01_HEAD_NAME = "head_name";
    public static final String FORM_003_01_1_TYPE_SIMPL_DECL = "type_simpl_decl";
    public static final String FORM_003_01_1_TYPE_FIKS = "type_fiks";
    public static final String FORM_003_01_1_TYPE_CORP_AGRICULT = "type_corp_agricult";
    public static final String FORM_003_01_1_TYPE_RETAIL = "type_retail";
    public static final String FORM_003_01_2_TRANS_PAT = "trans_pat";
    public static final String FORM_003_01_2_TRANS_SIMPL_DECL = "trans_simpl_decl";
    public static final String FORM_003_01_2_TRANS_FIKS = "trans_fiks";
    public static final String FORM_003_01_2_TRANS_KR_FERM = "trans_kr_ferm";
    public static final String FORM_003_01_2_TRANS_CORP_AGRICULT = "trans_corp_agricult";
    public static final String FORM_003_01_2_TRANS_COMMON = "trans_common";
    public static final String FORM_003_01_2_TRANS_RETAIL = "trans_retail";
    public static final String FORM_003_01_2_TRANS_MOBI = "trans_mobile_app";
    public static final String FORM_003_01_REASON_A = "prich_dobr_pr";
    public static final String FORM_003_01_REASON_B = "prich_nesoot_usl";
    public static final String FORM_003_01_REASON_С = "prich_istek_patent";
    public static final String FORM_003_01_DATE_DISPARITY = "dt_nesoot";
    /**
     * Each open key has a close key with the same suffix after open2_ or close2_, four pairs in
     * all.
     */
    public static final String FORM_003_01_OPEN_PAT_A = "open2_pat";
    public static final String FORM_003_01_OPEN_SIMPLE_B = "open2_simpl_decl";
    public static final String FORM_003_01_OPEN_FIX_C = "open2_fiks";
    public static final String FORM_003_01_OPEN_MOBI_D = "open2_mobile_app";
    public static final String FORM_003_01_CLOSE_PAT_A = "close2_pat";
    public static final String FORM_003_01_CLOSE_SIMPLE_B = "close2_simpl_decl";
    public static final String FORM_003_01_CLOSE_FIX_C = "close2_fiks";
    public static final String FORM_003_01_CLOSE_MOBI_D = "close2_mobile_app";
    public static final String FORM_003_01_SUBMIT_DATE = "submit_date";
    public static final String FORM_003_01_TAX_CODE = "rating_auth_code";

    public static final String FILL = "";

    public static final int FORM_003_01_VERSION_2 = 2;
}
