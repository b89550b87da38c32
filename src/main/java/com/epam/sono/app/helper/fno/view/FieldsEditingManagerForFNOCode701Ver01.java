/*
 * Blocks eight fields of the 701 form at version 01, the a to d names of groups 7 and 10, on top
 * of the parent's isEditable, but only while needToDisableFields() is true; otherwise the parent
 * alone decides.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode701Ver01 extends AbstractFieldsEditingManager {
    private static final String S_7_A = "s_7_a";
    private static final String S_7_B = "s_7_b";
    private static final String S_7_C = "s_7_c";
    private static final String S_7_D = "s_7_d";

    private static final String S_10_A = "s_10_a";
    private static final String S_10_B = "s_10_b";
    private static final String S_10_C = "s_10_c";
    private static final String S_10_D = "s_10_d";

    /**
     * Static and shared by all instances; it stays empty, and so blocks nothing, until
     * initFnoCodeDisabledFields runs.
     */
    private static Set<String> FNO_701_01_DISABLED_FIELDS = new HashSet<>();

    public FieldsEditingManagerForFNOCode701Ver01(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    /**
     * The first call fills all eight names, and later calls from any instance find the set
     * non-empty and add nothing.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
        if (FNO_701_01_DISABLED_FIELDS.isEmpty()) {
            FNO_701_01_DISABLED_FIELDS.add(S_7_A);
            FNO_701_01_DISABLED_FIELDS.add(S_7_B);
            FNO_701_01_DISABLED_FIELDS.add(S_7_C);
            FNO_701_01_DISABLED_FIELDS.add(S_7_D);
            FNO_701_01_DISABLED_FIELDS.add(S_10_A);
            FNO_701_01_DISABLED_FIELDS.add(S_10_B);
            FNO_701_01_DISABLED_FIELDS.add(S_10_C);
            FNO_701_01_DISABLED_FIELDS.add(S_10_D);
        }
    }

    /**
     * Example: s_10_b is editable when needToDisableFields() is false and the parent allows it,
     * and it is never editable while that flag is true.
     */
    @Override
    public boolean isEditable(String fieldName) {
        return super.isEditable(fieldName)
                && (!needToDisableFields() || !FNO_701_01_DISABLED_FIELDS.contains(fieldName));
    }
}
