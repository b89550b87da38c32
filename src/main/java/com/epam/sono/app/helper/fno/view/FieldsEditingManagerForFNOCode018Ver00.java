/*
 * Restricts field editing for one form layout with a fixed name set built when the class loads. A
 * field passes only if the inherited check passes and its name is not one of three payer-name
 * fields or six sum fields. A second fixed set groups the same six sums with two date fields, and
 * isEditable reads only the first set.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode018Ver00 extends
		AbstractFieldsEditingManager {

	/**
	 * Matching uses these string values, not the constant names, so the first pair matches
	 * field_018_01_001_sum_b and field_018_01_001_sum_f.
	 */
	private static final String FIELD_018_00_01_SUM_B = "field_018_01_001_sum_b";
	private static final String FIELD_018_00_01_SUM_F = "field_018_01_001_sum_f";
	private static final String FIELD_018_00_001_SUM_F_K = "field_018_00_001_sum_F_K";
	private static final String FIELD_018_00_001_SUM_B_F = "field_018_00_001_sum_B_F";
	private static final String FIELD_018_00_02_SUM_F = "field_018_02_sum_F";
	private static final String FIELD_018_00_02_SUM_K = "field_018_02_sum_K";


	public static final Set<String> FNO_018_00_V1_DISABLED_FIELDS = new HashSet<String>();
	static {
		FNO_018_00_V1_DISABLED_FIELDS.add("payer_name1");
		FNO_018_00_V1_DISABLED_FIELDS.add("payer_name2");
		FNO_018_00_V1_DISABLED_FIELDS.add("payer_name3");
		FNO_018_00_V1_DISABLED_FIELDS.add(FIELD_018_00_01_SUM_B);
		FNO_018_00_V1_DISABLED_FIELDS.add(FIELD_018_00_01_SUM_F);
		FNO_018_00_V1_DISABLED_FIELDS.add(FIELD_018_00_02_SUM_F);
		FNO_018_00_V1_DISABLED_FIELDS.add(FIELD_018_00_02_SUM_K);
		FNO_018_00_V1_DISABLED_FIELDS.add(FIELD_018_00_001_SUM_F_K);
		FNO_018_00_V1_DISABLED_FIELDS.add(FIELD_018_00_001_SUM_B_F);
	}

	public static final Set<String> FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS = new HashSet<String>();
	static {
		// sum fields
		FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_018_00_01_SUM_B);
		FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_018_00_01_SUM_F);
		FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_018_00_02_SUM_F);
		FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_018_00_02_SUM_K);
		FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_018_00_001_SUM_F_K);
		FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_018_00_001_SUM_B_F);

		// date fields
		FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS
				.add("dt_additional");
		// Neither date name is in the disabled set, so isEditable leaves both dates to the
		// inherited check.
		FNO_018_00_V1_DISABLED_BUT_CLEARED_FIELDS
				.add("dt_regular");
	}
	
	/**
	 * Creates fields editing manager depending on app editing mode.
	 */
	public FieldsEditingManagerForFNOCode018Ver00(EditorMode editorMode,
			boolean isMopDecl) {
		super(editorMode, isMopDecl);	
	}
	
	@Override
	protected void initFnoCodeDisabledFields() {
	}

	@Override
	public boolean isEditable(String field) {
		// For example, payer_name3 is refused in every editor mode, while dt_regular returns
		// exactly what super.isEditable returns.
		return super.isEditable(field) && !FNO_018_00_V1_DISABLED_FIELDS.contains(field);
	}
}
