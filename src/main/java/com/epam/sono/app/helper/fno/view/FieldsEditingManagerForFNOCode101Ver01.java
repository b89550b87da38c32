/*
 * Applies two extra restrictions for this form on top of the inherited check. Eight s_7 fields are
 * blocked only while needToDisableFields is true, and three numbered fields are blocked always.
 * Both are static sets shared by all instances and filled once, by the first
 * initFnoCodeDisabledFields call.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode101Ver01 extends
		AbstractFieldsEditingManager {
	
	private static final String S_7_A = "s_7_a";
	private static final String S_7_B = "s_7_b";
	private static final String S_7_C = "s_7_c";
	private static final String S_7_D = "s_7_d";
	private static final String S_7_E = "s_7_e";
	private static final String S_7_F = "s_7_f";
	private static final String S_7_G = "s_7_g";
	private static final String S_7_H = "s_7_h";
	
	private static final String FIELD_101_01_006 = "field_101_01_006";
	private static final String FIELD_101_01_014 = "field_101_01_014";
	private static final String FIELD_101_01_020 = "field_101_01_020";
	
	/**
	 * Names in this set are refused regardless of editor mode or the disabling flag.
	 */
	private static Set<String> FNO_101_01_IMMUTABLE_FIELDS = new HashSet<>();
	
	private static Set<String> FNO_101_01_DISABLED_FIELDS = new HashSet<>();

	public FieldsEditingManagerForFNOCode101Ver01(EditorMode editorMode,
			boolean isMopDecl) {
		super(editorMode, isMopDecl);
	}


	@Override
	protected void initFnoCodeDisabledFields() {
		if (FNO_101_01_DISABLED_FIELDS.isEmpty()){
			FNO_101_01_DISABLED_FIELDS.add(S_7_A);
			FNO_101_01_DISABLED_FIELDS.add(S_7_B);
			FNO_101_01_DISABLED_FIELDS.add(S_7_C);
			FNO_101_01_DISABLED_FIELDS.add(S_7_D);
			FNO_101_01_DISABLED_FIELDS.add(S_7_E);
			FNO_101_01_DISABLED_FIELDS.add(S_7_F);
			FNO_101_01_DISABLED_FIELDS.add(S_7_G);
			FNO_101_01_DISABLED_FIELDS.add(S_7_H);
		}
		if (FNO_101_01_IMMUTABLE_FIELDS.isEmpty()){
			FNO_101_01_IMMUTABLE_FIELDS.add(FIELD_101_01_006);
			FNO_101_01_IMMUTABLE_FIELDS.add(FIELD_101_01_014);
			FNO_101_01_IMMUTABLE_FIELDS.add(FIELD_101_01_020);
		}
		
	}
	@Override
	public boolean isEditable(String field) {
		// Example: s_7_c is editable when needToDisableFields is false and super allows it, while
		// field_101_01_014 is refused in either case. Before the sets are filled, neither rule
		// applies.
		return (super.isEditable(field) && (!needToDisableFields() || 
				!FNO_101_01_DISABLED_FIELDS.contains(field)) 
				&& !FNO_101_01_IMMUTABLE_FIELDS.contains(field));
	}
}
