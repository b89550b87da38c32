/*
 * Blocks the two filial identifier fields (rnn_fil, iin_fil) whenever needToDisableFields() is
 * true, on top of the inherited editability check. The static set is shared by all instances and
 * filled once.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode210Ver04And03And02 extends AbstractFieldsEditingManager {

    private static final String RNN_FIL = "rnn_fil";
    private static final String BIN_FIL = "iin_fil";

    private static Set<String> FNO_210_04_03_02_DISABLED_FIELDS = new HashSet<>();

    public FieldsEditingManagerForFNOCode210Ver04And03And02(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
        if (FNO_210_04_03_02_DISABLED_FIELDS.isEmpty()) {
            FNO_210_04_03_02_DISABLED_FIELDS.add(RNN_FIL);
            FNO_210_04_03_02_DISABLED_FIELDS.add(BIN_FIL);
        }
    }

    @Override
    public boolean isEditable(String fieldName) {
        // A field outside the set, or any field while needToDisableFields() is false, gets the
        // inherited result alone.
        return super.isEditable(fieldName) &&
                (!needToDisableFields() || !FNO_210_04_03_02_DISABLED_FIELDS.contains(fieldName));
    }
}
