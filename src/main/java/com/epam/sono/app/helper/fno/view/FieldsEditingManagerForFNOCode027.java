/*
 * Makes the three sum fields sumob, sum1 and sum2 read-only for this form on top of the inherited
 * editability rules, using fixed sets built when the class loads. The hook for per-instance
 * disabling does nothing here.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Fields editing manager for FNO code 027.
 * 
 * 
 */
public class FieldsEditingManagerForFNOCode027 extends
		AbstractFieldsEditingManager {

	private static final String FIELD_027_00_SUMOB = "sumob";
	private static final String FIELD_027_00_SUM1 = "sum1";
	private static final String FIELD_027_00_SUM2 = "sum2";

	public static final Set<String> FNO_027_00_DISABLED_FIELDS = new HashSet<String>();
	static {
		FNO_027_00_DISABLED_FIELDS.add(FIELD_027_00_SUMOB);
		FNO_027_00_DISABLED_FIELDS.add(FIELD_027_00_SUM1);
		FNO_027_00_DISABLED_FIELDS.add(FIELD_027_00_SUM2);
	}

	/**
	 * Contains only sumob, which is also in the disabled set, and isEditable does not read it.
	 */
	public static final Set<String> FNO_027_00_VALIDATED_FIELDS = new HashSet<String>();
	static {
		FNO_027_00_VALIDATED_FIELDS.add(FIELD_027_00_SUMOB);
	}

	public FieldsEditingManagerForFNOCode027(EditorMode editorMode,
			boolean isMopDecl) {
		super(editorMode, isMopDecl);
	}

	@Override
	protected void initFnoCodeDisabledFields() {
		// This is default implementation. We don't need to disable any field.
	}

	@Override
	public boolean isEditable(String field) {
		// sum1, for example, is refused in every editor mode.
		return super.isEditable(field)
				&& !FNO_027_00_DISABLED_FIELDS.contains(field);
	}
}
