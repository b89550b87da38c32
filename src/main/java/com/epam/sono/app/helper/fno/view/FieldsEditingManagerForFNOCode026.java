/*
 * Keeps the app_date field read-only for this form and defers all other fields to the inherited
 * check, using a one-entry name set filled once at class load.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Fields Editing manager for FNS code 026.
 * 
 * 
 */
public class FieldsEditingManagerForFNOCode026 extends
     AbstractFieldsEditingManager {

    private static final String FIELD_026_00_APP_DATE = "app_date";

    /**
     * Fields that are disabled for editing.
     */
    public static final Set<String> FNO_026_00_DISABLED_FIELDS = new HashSet<String>();
    static {
        FNO_026_00_DISABLED_FIELDS.add(FIELD_026_00_APP_DATE);
    }
    
    public FieldsEditingManagerForFNOCode026(EditorMode editorMode,
            boolean isMopDecl) {
        super(editorMode, isMopDecl);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
    }

    @Override
    public boolean isEditable(String field) {
        // Because the set is combined with a logical and, it can only narrow what super.isEditable
        // allows, never widen it.
        return super.isEditable(field)
                && !FNO_026_00_DISABLED_FIELDS.contains(field);
    }
}
