package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Enabling and disabling of FNO 300.00 editor fields. The six fields in the set become read-only
 * only when needToDisableFields() is true.
 */
public class FieldsEditingManagerForFNOCode300Ver00 extends
		AbstractFieldsEditingManager {

	private static final String FARMER = "farmer";
	private static final String REPROC = "reproc";
	private static final String UCHRED = "uchred";
	private static final String SYR1 = "syr1";
	private static final String SYR2 = "syr2";
	private static final String PROCH = "proch";

	/**
	 * Set of disabled fields. Initialized lazily.
	 */
	private static Set<String> FNO_300_00_DISABLED_FIELDS = new HashSet<String>();


	public FieldsEditingManagerForFNOCode300Ver00(EditorMode mode, boolean isMOP) {
		super(mode, isMOP);
	}

	@Override
	protected void initFnoCodeDisabledFields() {
		// Filled once on the first call; the static set is shared by all instances.
		if (FNO_300_00_DISABLED_FIELDS.isEmpty()) {
			FNO_300_00_DISABLED_FIELDS.add(UCHRED);
			FNO_300_00_DISABLED_FIELDS.add(FARMER);
			FNO_300_00_DISABLED_FIELDS.add(REPROC);
			FNO_300_00_DISABLED_FIELDS.add(SYR1);
			FNO_300_00_DISABLED_FIELDS.add(SYR2);
			FNO_300_00_DISABLED_FIELDS.add(PROCH);
		}
	}

	/**
	 * Checks if field is editable. Fields of the disabled set are read-only
	 * when fields need to be disabled.
	 *
	 * @param fieldName The vaadin field identifier
	 * @return true if field in write state, false if read-only
	 */
	@Override
	public boolean isEditable(String fieldName) {
		return super.isEditable(fieldName)
				&& !(needToDisableFields() && FNO_300_00_DISABLED_FIELDS
						.contains(fieldName));
	}

}
