/*
 * Widens base-class editability for form code 560: once initFnoCodeDisabledFields has filled the
 * shared static set, "date_" and "num" become editable even where the base class refuses them.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode560Ver00And01 extends AbstractFieldsEditingManager {

    private static Set<String> FNO_560_ENABLED_FIELDS = new HashSet<>();

    public FieldsEditingManagerForFNOCode560Ver00And01(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
            if (FNO_560_ENABLED_FIELDS.isEmpty()) {
                FNO_560_ENABLED_FIELDS.add("date_");
                FNO_560_ENABLED_FIELDS.add("num");
            }
    }

    @Override
    public boolean isEditable(String fieldName) {
        // The || means the set can only add editable fields, never remove any.
        return super.isEditable(fieldName) || FNO_560_ENABLED_FIELDS.contains(fieldName);
    }
}
