/*
 * Decides field editability for this form version by combining the inherited check with two
 * independent blocklists. Four fields are blocked whenever needToDisableFields() is true, and the
 * two filial identifier fields are blocked only in CORRECTION mode. Both static sets are shared
 * across instances and filled once by initFnoCodeDisabledFields.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode210Ver00 extends AbstractFieldsEditingManager {

    private static final String EMPL_INV = "empl_inv";
    private static final String FARM_FACT = "farm_fact";
    private static final String FILIAL = "filial";
    private static final String UCHRED = "uchred";

    private static final String RNN_FIL = "rnn_fil";
    private static final String BIN_FIL = "iin_fil";

    private static Set<String> FNO_210_00_DISABLED_FIELDS = new HashSet<>();
    private static Set<String> FNO_210_00_DISABLED_CORRECTION_FIELDS = new HashSet<>();

    public FieldsEditingManagerForFNOCode210Ver00(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
        // Each set has its own isEmpty guard, so repeated calls or new instances do not re-add
        // entries.
        if (FNO_210_00_DISABLED_FIELDS.isEmpty()) {
            FNO_210_00_DISABLED_FIELDS.add(EMPL_INV);
            FNO_210_00_DISABLED_FIELDS.add(FARM_FACT);
            FNO_210_00_DISABLED_FIELDS.add(FILIAL);
            FNO_210_00_DISABLED_FIELDS.add(UCHRED);
        }
        if (FNO_210_00_DISABLED_CORRECTION_FIELDS.isEmpty()) {
            FNO_210_00_DISABLED_CORRECTION_FIELDS.add(RNN_FIL);
            FNO_210_00_DISABLED_CORRECTION_FIELDS.add(BIN_FIL);
        }
    }

    @Override
    public boolean isEditable(String fieldName) {
        return super.isEditable(fieldName) &&
                isCorrectionEditable(fieldName) && isComplementEditable(fieldName);
    }

    private boolean isCorrectionEditable(String fieldName) {
        // Calls equals on mode, so mode must be non-null here. Any mode other than CORRECTION lets
        // every field pass this check.
        return !mode.equals(EditorMode.CORRECTION) || !FNO_210_00_DISABLED_CORRECTION_FIELDS.contains(fieldName);
    }

    private boolean isComplementEditable(String fieldName) {
        // When needToDisableFields() is false, all four listed fields pass this check.
        return !needToDisableFields() || !FNO_210_00_DISABLED_FIELDS.contains(fieldName);
    }
}
