/*
 * Adds two blocks to the parent's isEditable for the 701 form at version 00: the name syr, once
 * initFnoCodeDisabledFields has put it in its set, and two sum fields listed when the class loads.
 * Neither block checks needToDisableFields(), so both hold in every mode.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode701Ver00 extends AbstractFieldsEditingManager {
    private static final String FARMER = "farmer";
    private static final String SEZ = "sez";
    private static final String UCHRED = "uchred";
    private static final String SYR = "syr";

    private static final String FIELD_701_00_001_C_SUM = "field_701_00_001_C_SUM";
    private static final String FIELD_701_00_002_C_SUM = "field_701_00_002_C_SUM";

    private static Set<String> FNO_701_00_DISABLED_FIELDS = new HashSet<>();
    /**
     * Public and static, filled by the block below at class initialization; isEditable rejects
     * both sums whatever the mode.
     */
    public static Set<String> FNO_701_00_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS = new HashSet<>();

    static {
        FNO_701_00_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_701_00_001_C_SUM);
        FNO_701_00_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_701_00_002_C_SUM);
    }

    public FieldsEditingManagerForFNOCode701Ver00(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    /**
     * The isEmpty guard stops later calls from any instance from refilling the shared set, and syr
     * stays editable until this method has run.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
        if (FNO_701_00_DISABLED_FIELDS.isEmpty()) {
            FNO_701_00_DISABLED_FIELDS.add(SYR);
        }
    }

    @Override
    public boolean isEditable(String fieldName) {
        return super.isEditable(fieldName) && !FNO_701_00_DISABLED_FIELDS.contains(fieldName)
                && !FNO_701_00_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName);
    }

}
