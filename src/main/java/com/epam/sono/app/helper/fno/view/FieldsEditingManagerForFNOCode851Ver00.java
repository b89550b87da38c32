/*
 * Adds one block to the parent's isEditable for the 851 form: farmer is not editable while
 * needToDisableFields() is true, once initFnoCodeDisabledFields has filled the shared static set.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode851Ver00 extends AbstractFieldsEditingManager {
    private static final String FARMER = "farmer";
    private static Set<String> FNO_851_00_DISABLED_FIELDS = new HashSet<>();

    public FieldsEditingManagerForFNOCode851Ver00(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    /**
     * The isEmpty guard keeps later calls from any instance from refilling the set.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
        if (FNO_851_00_DISABLED_FIELDS.isEmpty()) {
            FNO_851_00_DISABLED_FIELDS.add(FARMER);
        }
    }

    @Override
    public boolean isEditable(String fieldName) {
        return super.isEditable(fieldName)
                && (!needToDisableFields() || !FNO_851_00_DISABLED_FIELDS.contains(fieldName));
    }
}
