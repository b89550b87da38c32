package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

/**
 * Simple manager for all other fns, which don't need to disable fields dynamically.
 * 
 */
public class FieldsEditingCommonManager extends
	AbstractFieldsEditingManager {

    /**
     * Adds no rules of its own, so a field is editable exactly when the base class allows it.
     */
    public FieldsEditingCommonManager(EditorMode editorMode, boolean isMopDecl) {
	super(editorMode, isMopDecl);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
	// This is default implementation. We don't need to disable any field.
    }

}
