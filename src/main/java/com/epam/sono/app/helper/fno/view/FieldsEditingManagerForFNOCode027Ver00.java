/*
 * Makes sumob read-only only while needToDisableFields reports true. The name set is static,
 * filled on the first initFnoCodeDisabledFields call and shared by all instances.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode027Ver00 extends AbstractFieldsEditingManager{
	
	private static final String SUMOB = "sumob";
	private static Set<String> FNO_027_00_DISABLED_FIELDS = new HashSet<>();
	
	public FieldsEditingManagerForFNOCode027Ver00(EditorMode editorMode, boolean isMopDecl) {
		super(editorMode, isMopDecl);
	}

	@Override
	protected void initFnoCodeDisabledFields() {
		if (FNO_027_00_DISABLED_FIELDS.isEmpty()){
			FNO_027_00_DISABLED_FIELDS.add(SUMOB);
		}
	}

	@Override
	public boolean isEditable(String field) {
		// Until the set is filled it is empty, so only the inherited check applies.
		return super.isEditable(field) && (!needToDisableFields() || !FNO_027_00_DISABLED_FIELDS.contains(field));
	}

}
