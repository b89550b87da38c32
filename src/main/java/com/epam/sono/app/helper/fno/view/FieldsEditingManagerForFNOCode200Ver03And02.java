/*
 * Decides whether a form field may be edited. A field is editable only if the base manager allows
 * it and, when needToDisableFields() holds, its name is neither rnn_fil nor iin_fil.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper class that manages enabling (editing) of fields for fno 200.03 and 200.02 forms depending on editor mode.
 */

public class FieldsEditingManagerForFNOCode200Ver03And02 extends AbstractFieldsEditingManager {
    private static final String RNN_FIL = "rnn_fil";
    private static final String BIN_FIL = "iin_fil";

    /**
     * Static, so all instances share it. It is filled at most once, because
     * initFnoCodeDisabledFields adds names only while the set is empty.
     */
    private static Set<String> FNO_200_03_DISABLED_FIELDS = new HashSet<>();

    public FieldsEditingManagerForFNOCode200Ver03And02(EditorMode mode, boolean isMop) {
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
        return super.isEditable(fieldName) && !(needToDisableFields() && FNO_200_03_DISABLED_FIELDS.contains(fieldName));
    }
}
