/*
 * Decides per field whether a form editor may edit it, adding two rules on top of the inherited
 * check. The two filial identifier fields go into a shared static set that
 * initFnoCodeDisabledFields fills once, and they are blocked only while needToDisableFields() is
 * true. Eight further fields sit in a public static set filled at class load, and they are blocked
 * for every form version of 7 or above.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode200Ver03 extends AbstractFieldsEditingManager {

    private static final String RNN_FIL = "rnn_fil";
    private static final String BIN_FIL = "iin_fil";

    private static final String FIELD_200_03_001_4 = "field_200_03_001_4";
    private static final String FIELD_200_03_002_4 = "field_200_03_002_4";
    private static final String FIELD_200_03_003_4 = "field_200_03_003_4";
    private static final String FIELD_200_03_004_4 = "field_200_03_004_4";
    private static final String FIELD_200_03_005_4 = "field_200_03_005_4";
    private static final String FIELD_200_03_006_4 = "field_200_03_006_4";
    private static final String FIELD_200_03_007_4 = "field_200_03_007_4";
    private static final String FIELD_200_03_008_4 = "field_200_03_008_4";

    /**
     * Shared by all instances and filled lazily by initFnoCodeDisabledFields. Until that method
     * has run the set is empty, so the filial rule blocks nothing.
     */
    private static Set<String> FNO_200_03_DISABLED_FIELDS = new HashSet<>();

    /**
     * Public, so other code can read or change these names. Any change alters isEditable for every
     * instance.
     */
    public static final Set<String> FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS = new HashSet<>();

    static {
        FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_001_4);
        FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_002_4);
        FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_003_4);
        FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_004_4);
        FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_005_4);
        FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_006_4);
        FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_007_4);
        FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_008_4);
    }

    public FieldsEditingManagerForFNOCode200Ver03(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }


    @Override
    protected void initFnoCodeDisabledFields() {
        if (FNO_200_03_DISABLED_FIELDS.isEmpty()) {
            FNO_200_03_DISABLED_FIELDS.add(RNN_FIL);
            FNO_200_03_DISABLED_FIELDS.add(BIN_FIL);
        }
    }


    @Override
    public boolean isEditable(String fieldName) {
        // All three conditions must hold. At version 6, field_200_03_003_4 passes the last clause
        // because 7 > 6. At version 7 or 10 it fails that clause, so the field is locked whatever
        // the mode or needToDisableFields() says.
        return super.isEditable(fieldName) &&
                (!needToDisableFields() || !FNO_200_03_DISABLED_FIELDS.contains(fieldName)) &&
                (!FNO_200_03_V7_V10_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName) || 7 > getVersion());
    }
}
