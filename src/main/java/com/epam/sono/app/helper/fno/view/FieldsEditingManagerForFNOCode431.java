/*
 * Decides which form fields may be edited for form code 431 by narrowing the base class's answer.
 * Three shared static sets of field names are filled once by initFnoCodeDisabledFields. isEditable
 * checks two of those sets, and only when needToDisableFields() is true. The third set is not
 * checked here and is only handed out read-only through a static getter. All sets stay empty, and
 * so block nothing, until initFnoCodeDisabledFields has run on some instance.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode431 extends AbstractFieldsEditingManager {

    /**
     * Exposed read-only by getUnmodifiableDisabledFieldsOfFno431Code; isEditable never looks at
     * this set.
     */
    private static Set<String> FNO_CODE_IMMUTABLE_FIELDS = new HashSet<>();
    /**
     * isEditable treats this set and FNO_CODE_DISABLED_FIELDS alike, refusing their names while
     * needToDisableFields() is true.
     */
    private static Set<String> FNO_CODE_DISABLED_CORRECTION_FIELDS = new HashSet<>();
    private static Set<String> FNO_CODE_DISABLED_FIELDS = new HashSet<>();

    public static final String RECEPTOR_NAME_1 = "receptor_name_1";
    public static final String ACCEPT_DATE_1 = "accept_date_1";
    public static final String IN_DOC_NUMBER_1 = "in_doc_number_1";
    public static final String POST_DATE_1 = "post_date_1";
    public static final String RECEPTOR_NAME_2 = "receptor_name_2";
    public static final String ACCEPT_DATE_2 = "accept_date_2";
    public static final String IN_DOC_NUMBER_2 = "in_doc_number_2";
    public static final String POST_DATE_2 = "post_date_2";
    public static final String TAX_ORG_CODE_1 = "rating_auth_code_1";
    public static final String STRUCTURAL = "structural";
    public static final String STR_OBJECT = "str_object";
    public static final String UL_OBJECT = "ul_object";
    public static final String RNN_FIL = "rnn_fil";
    public static final String IIN_FIL = "iin_fil";
    public static final String RNN_STR = "rnn_str";
    public static final String IIN_STR = "iin_str";
    public static final String RNN = "rnn";
    public static final String IIN = "iin";
    public static final String PERIOD_MONTH = "period_month";
    public static final String PERIOD_YEAR = "period_year";
    public static final String RATING_AUTH_CODE = "rating_auth_code";
    public static final String DT_MAIN = "dt_main";
    public static final String DT_REGULAR = "dt_regular";
    public static final String DT_ADDITIONAL = "dt_additional";
    public static final String DT_NOTICE = "dt_notice";
    public static final String DT_FINAL = "dt_final";

    public FieldsEditingManagerForFNOCode431(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
        // Each set is filled only while empty, so later instances calling this again add nothing
        // to the shared static sets.
        if (FNO_CODE_IMMUTABLE_FIELDS.isEmpty()) {
            FNO_CODE_IMMUTABLE_FIELDS.add(RECEPTOR_NAME_1);
            FNO_CODE_IMMUTABLE_FIELDS.add(ACCEPT_DATE_1);
            FNO_CODE_IMMUTABLE_FIELDS.add(IN_DOC_NUMBER_1);
            FNO_CODE_IMMUTABLE_FIELDS.add(POST_DATE_1);
            FNO_CODE_IMMUTABLE_FIELDS.add(RECEPTOR_NAME_2);
            FNO_CODE_IMMUTABLE_FIELDS.add(ACCEPT_DATE_2);
            FNO_CODE_IMMUTABLE_FIELDS.add(IN_DOC_NUMBER_2);
            FNO_CODE_IMMUTABLE_FIELDS.add(POST_DATE_2);
            FNO_CODE_IMMUTABLE_FIELDS.add(TAX_ORG_CODE_1);
        }

        if (FNO_CODE_DISABLED_FIELDS.isEmpty()) {
            FNO_CODE_DISABLED_FIELDS.add(STRUCTURAL);
            FNO_CODE_DISABLED_FIELDS.add(STR_OBJECT);
            FNO_CODE_DISABLED_FIELDS.add(UL_OBJECT);
        }

        if (FNO_CODE_DISABLED_CORRECTION_FIELDS.isEmpty()) {
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(RNN_FIL);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(IIN_FIL);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(RNN_STR);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(IIN_STR);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(RNN);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(IIN);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(PERIOD_MONTH);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(PERIOD_YEAR);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(DT_MAIN);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(DT_REGULAR);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(DT_ADDITIONAL);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(DT_NOTICE);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(DT_FINAL);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(RATING_AUTH_CODE);
        }

    }

    @Override
    public boolean isEditable(String fieldName) {
        // Example: for "rnn" with super.isEditable true, needToDisableFields() true gives true &&
        // (false || false) = false, while needToDisableFields() false gives true. A name in
        // neither checked set, such as "rating_auth_code_1", gets the base-class answer alone.
        return super.isEditable(fieldName) && (!needToDisableFields()
                || !(FNO_CODE_DISABLED_FIELDS.contains(fieldName) || FNO_CODE_DISABLED_CORRECTION_FIELDS.contains(fieldName)));
    }

    /**
     * The view reflects the static set, so it is empty before the first initFnoCodeDisabledFields
     * call. Callers cannot add or remove names through it.
     */
    public static Set<String> getUnmodifiableDisabledFieldsOfFno431Code(){
        return Collections.unmodifiableSet(FNO_CODE_IMMUTABLE_FIELDS);
    }

}
