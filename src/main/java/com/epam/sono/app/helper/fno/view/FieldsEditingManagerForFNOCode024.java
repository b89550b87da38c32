/*
 * Keeps the declarant_c field read-only for this form and leaves every other field to the
 * inherited editability check, using a one-entry set filled when the class loads.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Implements field editing rules for FNS 024 on demand.
 * 
 * 
 */
public class FieldsEditingManagerForFNOCode024 extends
     AbstractFieldsEditingManager {

    private static final String FIELD_024_00_DECLARANT_C = "declarant_c";
    
    /**
     * Fields that are disabled for editing.
     */
    public static final Set<String> FNO_024_00_DISABLED_FIELDS = new HashSet<String>();
    static {
        FNO_024_00_DISABLED_FIELDS.add(FIELD_024_00_DECLARANT_C);
    }
    
    public FieldsEditingManagerForFNOCode024(EditorMode editorMode, boolean isMopDecl) {
        super(editorMode, isMopDecl);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
    }

    @Override
    public boolean isEditable(String field) {
        // The set lookup is exact and case-sensitive, so only the string declarant_c is refused
        // here.
        return super.isEditable(field) && !FNO_024_00_DISABLED_FIELDS.contains(field);
    }
}
