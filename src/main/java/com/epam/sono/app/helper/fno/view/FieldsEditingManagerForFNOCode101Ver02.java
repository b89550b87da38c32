/*
 * Blocks eight fields for this form while needToDisableFields is true and otherwise defers wholly
 * to the inherited check. The name set is static, shared by all instances, and filled on the first
 * initFnoCodeDisabledFields call.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode101Ver02 extends
		AbstractFieldsEditingManager {
	
	private static final String MC_C = "mc_c";
	private static final String UCHRED = "uchred";
	private static final String BANK = "bank";
	private static final String SYR = "syr";
	private static final String FARMER = "farmer";
	private static final String COUPON = "coupon";
	/**
	 * Lookups are case-sensitive, so this entry blocks the exact name s_7_G and not s_7_g.
	 */
	private static final String S_7_G = "s_7_G";
	private static final String SEZ = "sez";

	private static Set<String> FNO_101_02_DISABLED_FIELDS = new HashSet<>();

	public FieldsEditingManagerForFNOCode101Ver02(EditorMode editorMode,
			boolean isMopDecl) {
		super(editorMode, isMopDecl);
	}


	@Override
	protected void initFnoCodeDisabledFields() {
		if (FNO_101_02_DISABLED_FIELDS.isEmpty()){
			FNO_101_02_DISABLED_FIELDS.add(MC_C);
			FNO_101_02_DISABLED_FIELDS.add(UCHRED);
			FNO_101_02_DISABLED_FIELDS.add(BANK);
			FNO_101_02_DISABLED_FIELDS.add(SYR);
			FNO_101_02_DISABLED_FIELDS.add(FARMER);
			FNO_101_02_DISABLED_FIELDS.add(COUPON);
			FNO_101_02_DISABLED_FIELDS.add(S_7_G);
			FNO_101_02_DISABLED_FIELDS.add(SEZ);
		}		
	}
	@Override
	public boolean isEditable(String field) {
		// With disabling off the set is ignored, so bank is editable whenever super.isEditable
		// says so.
		return (super.isEditable(field) && (!needToDisableFields() || 
				!FNO_101_02_DISABLED_FIELDS.contains(field)));
	}

}
