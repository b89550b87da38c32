/*
 * Narrows base-class editability for form code 510: once initFnoCodeDisabledFields has filled the
 * shared static set, "win_date" and "win_date1" are refused whenever needToDisableFields() is
 * true.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode510 extends AbstractFieldsEditingManager {

    private static final String WIN_DATE = "win_date";
    private static final String CONVERSATION_DATE = "win_date1";

    private static Set<String> FNO_510_DISABLED_FIELDS = new HashSet<>();

    public FieldsEditingManagerForFNOCode510(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
        if (FNO_510_DISABLED_FIELDS.isEmpty()) {
            FNO_510_DISABLED_FIELDS.add(WIN_DATE);
            FNO_510_DISABLED_FIELDS.add(CONVERSATION_DATE);
        }
    }

    @Override
    public boolean isEditable(String fieldName) {
        // Other names, and any name while needToDisableFields() is false, get the base-class
        // answer unchanged.
        return super.isEditable(fieldName) && (!needToDisableFields() || !FNO_510_DISABLED_FIELDS.contains(fieldName));
    }
}
