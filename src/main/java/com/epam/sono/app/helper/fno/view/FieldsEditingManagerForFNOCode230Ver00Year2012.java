package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Class represents logic of enabling-disabling 230.00 version fno code editor
 * fields for creation and editing.
 */
public class FieldsEditingManagerForFNOCode230Ver00Year2012 extends
		AbstractFieldsEditingManager {

	private static final String CAND = "cand";
	private static final String GOV_EMPL = "gov_empl";
	private static final String SPOUSE = "spouse";
	private static final String REDUND = "redund";
	private static final String JUDGE = "judge";
	private static final String ELECIT = "elecit";
	private static final String OTHER = "other";
	private static final String MONTH = "month_";

	public static final int VERSION_19 = 19;
	public static final int VERSION_20 = 20;

	// [start] FNO 230 field identifiers
	private static String FIELD_230_02_001 = "field_230_02_001";
	private static String FIELD_230_02_003 = "field_230_02_003";
	private static String FIELD_230_02_005 = "field_230_02_005";
	private static String FIELD_230_02_005_II = "field_230_02_005_02";
	private static String FIELD_230_02_005_III = "field_230_02_005_03";
	private static String FIELD_230_02_006 = "field_230_02_006";
	// [finish] FNO 230 field identifiers

	/**
	 * Set of disabled fields for version 00. Initialized lazily.
	 */
	private static Set<String> FNO_230_00_DISABLED_FIELDS = new HashSet<String>();

	/**
	 * Set of disabled fields for version 19. Initialized lazily.
	 */
	private static Set<String> FNO_230_00_DISABLED_FIELDS_19 = new HashSet<String>();

	/**
	 * Set of disabled fields for version 20. Initialized lazily.
	 */
	private static Set<String> FNO_230_00_DISABLED_FIELDS_20 = new HashSet<String>();

	/**
	 * Sets mode and read-ability of fields.
	 *
	 * @param mode
	 *            EditorMode.CREATE or EditorMode.EDIT is expected.
	 * @param isMOP
	 *            is MOP form
	 */
	public FieldsEditingManagerForFNOCode230Ver00Year2012(EditorMode mode,
			boolean isMOP) {
		super(mode, isMOP);
	}

	@Override
	protected void initFnoCodeDisabledFields() {
		// The sets are static and shared by all instances; the isEmpty guard fills each one only
		// on the first call, so later instances reuse it.
		if (FNO_230_00_DISABLED_FIELDS.isEmpty()) {
			FNO_230_00_DISABLED_FIELDS.add(CAND);
			FNO_230_00_DISABLED_FIELDS.add(GOV_EMPL);
			FNO_230_00_DISABLED_FIELDS.add(SPOUSE);
			FNO_230_00_DISABLED_FIELDS.add(REDUND);
			FNO_230_00_DISABLED_FIELDS.add(OTHER);
			FNO_230_00_DISABLED_FIELDS.add(JUDGE);
			FNO_230_00_DISABLED_FIELDS.add(ELECIT);
			FNO_230_00_DISABLED_FIELDS.add(MONTH);
		}
		// Each guard checks only its own set, so the version 19 and version 20 sets are each
		// filled once, whichever instance calls first.
		if (FNO_230_00_DISABLED_FIELDS_19.isEmpty()) {
			FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_001);
			FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_003);
			FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_005);
			FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_005_II);
			FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_005_III);
			FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_006);
			FNO_230_00_DISABLED_FIELDS.add(CAND);
			FNO_230_00_DISABLED_FIELDS.add(GOV_EMPL);
			FNO_230_00_DISABLED_FIELDS.add(SPOUSE);
			FNO_230_00_DISABLED_FIELDS.add(REDUND);
			FNO_230_00_DISABLED_FIELDS.add(OTHER);
			FNO_230_00_DISABLED_FIELDS.add(JUDGE);
			FNO_230_00_DISABLED_FIELDS.add(ELECIT);
			FNO_230_00_DISABLED_FIELDS.add(MONTH);
		}
		if (FNO_230_00_DISABLED_FIELDS_20.isEmpty()) {
			FNO_230_00_DISABLED_FIELDS_20.add(FIELD_230_02_001);
			FNO_230_00_DISABLED_FIELDS_20.add(FIELD_230_02_003);
			FNO_230_00_DISABLED_FIELDS_20.add(FIELD_230_02_005);
			FNO_230_00_DISABLED_FIELDS.add(CAND);
			FNO_230_00_DISABLED_FIELDS.add(GOV_EMPL);
			FNO_230_00_DISABLED_FIELDS.add(SPOUSE);
			FNO_230_00_DISABLED_FIELDS.add(REDUND);
			FNO_230_00_DISABLED_FIELDS.add(OTHER);
			FNO_230_00_DISABLED_FIELDS.add(JUDGE);
			FNO_230_00_DISABLED_FIELDS.add(ELECIT);
			FNO_230_00_DISABLED_FIELDS.add(MONTH);
		}
	}

	/**
	 * Checks if field is editable. The set of disabled fields depends on the
	 * version.
	 *
	 * @param fieldName
	 *            The vaadin field identifier.
	 * @return true if field is editable.
	 */
	@Override
	public boolean isEditable(String fieldName) {
		// Versions below 19 use the base set, and only when needToDisableFields() is true.
		if (getVersion() < VERSION_19) {
			return super.isEditable(fieldName)
					&& !(needToDisableFields() && FNO_230_00_DISABLED_FIELDS
							.contains(fieldName));
		} else if (getVersion() < VERSION_20) {
			// Version 19 disables the fields of its own set when needToDisableFields() or
			// isClientNP() is true, on top of the base rules.
			return super.isEditable(fieldName)
					&& !(needToDisableFields() && FNO_230_00_DISABLED_FIELDS_19
							.contains(fieldName))
					&& !(isClientNP() && FNO_230_00_DISABLED_FIELDS_19
							.contains(fieldName));
		} else {
			// Version 20 and later use the smaller version 20 set under the same two conditions.
			// For example, field_230_02_006 is read-only at version 19 for an NP client but stays
			// editable at version 20 if the base rules allow it.
			return super.isEditable(fieldName)
					&& !(needToDisableFields() && FNO_230_00_DISABLED_FIELDS_20
							.contains(fieldName))
					&& !(isClientNP() && FNO_230_00_DISABLED_FIELDS_20
							.contains(fieldName));
		}
	}
}
