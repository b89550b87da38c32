/*
 * Keeps vne and po read-only whenever needToDisableFields reports true, and leaves all else to the
 * inherited check. The static set is shared by all instances and filled on the first
 * initFnoCodeDisabledFields call.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode101Ver04 extends
		AbstractFieldsEditingManager {
	
	private static final String VNE = "vne";
	private static final String PO = "po";
	 private static Set<String> FNO_101_04_DISABLED_FIELDS = new HashSet<>();

	public FieldsEditingManagerForFNOCode101Ver04(EditorMode editorMode,
			boolean isMopDecl) {
		super(editorMode, isMopDecl);
	}


	@Override
	protected void initFnoCodeDisabledFields() {
		if (FNO_101_04_DISABLED_FIELDS.isEmpty()){
			FNO_101_04_DISABLED_FIELDS.add(VNE);
			FNO_101_04_DISABLED_FIELDS.add(PO);
		}
		
	}
	@Override
	public boolean isEditable(String field) {
		// With disabling off, po is editable exactly when super.isEditable allows it.
		return (super.isEditable(field) && (!needToDisableFields() || 
				!FNO_101_04_DISABLED_FIELDS.contains(field)) 
				);
	}
}
