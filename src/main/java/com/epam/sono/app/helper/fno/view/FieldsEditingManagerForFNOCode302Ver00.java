package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Class represents logic of enabling-disabling 302.00 version fno code editor
 * fields for creation and editing.
 */
public class FieldsEditingManagerForFNOCode302Ver00 extends
		AbstractFieldsEditingManager {
	private static Set<String> fno302DisabledFields = new HashSet<String>();
	private static Set<String> fno302EnabledFields = new HashSet<String>();

	/**
	 * Sets mode and read-ability of fields.
	 *
	 * @param mode EditorMode.CREATE or EditorMode.EDIT is expected.
	 * @param isMOP is MOP form
	 */
	public FieldsEditingManagerForFNOCode302Ver00(EditorMode mode, boolean isMOP) {
		super(mode, isMOP);
	}

	@Override
	protected void initFnoCodeDisabledFields() {
		// Only the enabled set is filled here, and only on the first call.
		if (fno302EnabledFields.isEmpty()) {
			fno302EnabledFields.add("from_tax_period");
			fno302EnabledFields.add("to_tax_period");
		}
	}

	/**
	 * Checks if field is editable. Fields of fno302EnabledFields are editable
	 * regardless of the base rules unless they are disabled.
	 * 
	 * @param fieldName
	 *            The vaadin field identifier.
	 * @return true if field is editable.
	 */
	@Override
	public boolean isEditable(String fieldName) {
		// Membership in the enabled set overrides a refusal by the base rules. For example,
		// from_tax_period is editable even when super says no. The disabled-set check is applied
		// last, so it still wins when needToDisableFields() is true.
		return (super.isEditable(fieldName) || fno302EnabledFields
				.contains(fieldName))
				&& !(needToDisableFields() && fno302DisabledFields
						.contains(fieldName));
	}

	/**
	 * Returns unmodifiable set of disabled fields.
	 *
	 * @return
	 *            Disabled fields.
	 */
	public static Set<String> getUnmodifiableDisabledFieldsOfFno302Code() {
		// Callers get a read-only view; changes to the backing set still show through it.
		return Collections.unmodifiableSet(fno302DisabledFields);
	}
}
