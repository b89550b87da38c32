/*
 * Makes a fixed list of twelve field names read-only on this form in every version, on top of
 * whatever the inherited rule already refuses. Both sets are filled once, when the class loads,
 * and are shared by every instance. No check here reads getVersion().
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode871Ver00 extends AbstractFieldsEditingManager {
    private static final String FIELD_871_00_002 = "field_871_00_002";
    private static final String FIELD_871_00_002_A = "field_871_00_002_A";
    private static final String FIELD_871_00_002_B = "field_871_00_002_B";
    private static final String FIELD_871_00_002_C = "field_871_00_002_C";
    private static final String FIELD_871_00_003 = "field_871_00_003";
    private static final String FIELD_871_00_004 = "field_871_00_004";
    private static final String FIELD_871_00_005 = "field_871_00_005";
    private static final String FIELD_871_00_006 = "field_871_00_006";
    private static final String FIELD_871_01_L_SUM = "field_871_01_L_SUM";
    private static final String FIELD_871_01_M_SUM = "field_871_01_M_SUM";
    private static final String FIELD_871_01_N_SUM = "field_871_01_N_SUM";
    private static final String FIELD_871_01_O_SUM = "field_871_01_O_SUM";

    public static final Set<String> FNO_871_00_DISABLED_FIELDS = new HashSet<String>();
    /**
     * Holds only the four field_871_01_*_SUM names, which are a subset of the main set.
     */
    public static final Set<String> FNO_871_00_DISABLED_FIELDS_CLONE = new HashSet<String>();

    static {
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_00_002);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_00_002_A);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_00_002_B);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_00_002_C);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_00_003);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_00_004);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_00_005);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_00_006);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_01_L_SUM);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_01_M_SUM);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_01_N_SUM);
        FNO_871_00_DISABLED_FIELDS.add(FIELD_871_01_O_SUM);

        FNO_871_00_DISABLED_FIELDS_CLONE.add(FIELD_871_01_L_SUM);
        FNO_871_00_DISABLED_FIELDS_CLONE.add(FIELD_871_01_N_SUM);
        FNO_871_00_DISABLED_FIELDS_CLONE.add(FIELD_871_01_M_SUM);
        FNO_871_00_DISABLED_FIELDS_CLONE.add(FIELD_871_01_O_SUM);
    }

    public FieldsEditingManagerForFNOCode871Ver00(final EditorMode mode, final boolean isMop) {
        super(mode, isMop);
    }

    /**
     * Empty because the static block already filled both sets.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
    }

    @Override
    public boolean isEditable(final String fieldName) {
        // The CLONE set takes no part in this decision. For example, field_871_00_003 stays
        // read-only here even when super.isEditable returns true.
        return super.isEditable(fieldName) && !FNO_871_00_DISABLED_FIELDS.contains(fieldName);
    }
}
