/*
 * Decides editability for this form with two static sets shared by all instances. Ten names are
 * blocked while needToDisableFields is true, and num and date_ are always reported editable. Both
 * sets are filled on the first initFnoCodeDisabledFields call, and the isEmpty guards make later
 * calls skip the refill.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode100Ver00 extends AbstractFieldsEditingManager {
	
	private static final String MC_C = "mc_c";
	private static final String UCHRED = "uchred";
	private static final String BANK = "bank";
	private static final String SYR = "syr";
	private static final String FARMER = "farmer";
	private static final String COUPON = "coupon";
	private static final String PRIVILEGE = "privilege";
	private static final String PREF_CONTR = "pref_contr";
	private static final String PREF = "pref";
	private static final String SEZ = "sez";
	
	// enabled fields
	private static final String NUM = "num";
	private static final String DATE_ = "date_";

	private static Set<String> FNO_100_00_DISABLED_FIELDS = new HashSet<>();
	/**
	 * Empty until initFnoCodeDisabledFields runs, and until then num and date_ get no override.
	 */
	private static Set<String> FNO_100_00_ENABLED_FIELDS = new HashSet<>();

	public FieldsEditingManagerForFNOCode100Ver00(EditorMode editorMode,
			boolean isMopDecl) {
		super(editorMode, isMopDecl);
	}


	@Override
	protected void initFnoCodeDisabledFields() {
		if (FNO_100_00_DISABLED_FIELDS.isEmpty()){
			FNO_100_00_DISABLED_FIELDS.add(MC_C);
			FNO_100_00_DISABLED_FIELDS.add(UCHRED);
			FNO_100_00_DISABLED_FIELDS.add(BANK);
			FNO_100_00_DISABLED_FIELDS.add(SYR);
			FNO_100_00_DISABLED_FIELDS.add(FARMER);
			FNO_100_00_DISABLED_FIELDS.add(COUPON);
			FNO_100_00_DISABLED_FIELDS.add(PRIVILEGE);
			FNO_100_00_DISABLED_FIELDS.add(PREF_CONTR);
			FNO_100_00_DISABLED_FIELDS.add(PREF);
			FNO_100_00_DISABLED_FIELDS.add(SEZ);
		}
		if (FNO_100_00_ENABLED_FIELDS.isEmpty()){
			FNO_100_00_ENABLED_FIELDS.add(NUM);
			FNO_100_00_ENABLED_FIELDS.add(DATE_);
		}
		
	}
	@Override
	public boolean isEditable(String field) {
		// The grouping is (inherited and (not disabling or not in the disabled set)) or in the
		// enabled set. So num returns true even when super.isEditable says false, and bank with
		// disabling on returns false.
		return (super.isEditable(field) && (!needToDisableFields() || 
				!FNO_100_00_DISABLED_FIELDS.contains(field)) 
				|| FNO_100_00_ENABLED_FIELDS.contains(field));
	}

}
