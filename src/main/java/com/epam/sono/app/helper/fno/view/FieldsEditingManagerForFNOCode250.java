package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Enabling and disabling of FNO 250 editor fields. cb_a, cb_b, app_month and app_year become
 * read-only only when needToDisableFields() is true.
 */
public class FieldsEditingManagerForFNOCode250 extends
		AbstractFieldsEditingManager {

	private static final String CB_A = "cb_a";
	private static final String CB_B = "cb_b";
	private static final String APP_MONTH = "app_month";
	private static final String APP_YEAR = "app_year";

	/**
	 * Set of disabled fields. Initialized lazily.
	 */
	private static Set<String> FNO_250_DISABLED_FIELDS = new HashSet<String>();


	public FieldsEditingManagerForFNOCode250(EditorMode mode, boolean isMOP) {
		super(mode, isMOP);
	}

	@Override
	protected void initFnoCodeDisabledFields() {
		// The static set is filled once on the first call and then shared by every instance.
		if (FNO_250_DISABLED_FIELDS.isEmpty()) {
			FNO_250_DISABLED_FIELDS.add(CB_A);
			FNO_250_DISABLED_FIELDS.add(CB_B);
			FNO_250_DISABLED_FIELDS.add(APP_MONTH);
			FNO_250_DISABLED_FIELDS.add(APP_YEAR);
		}
	}

	/**
	 * Checks if field is editable. Fields of the disabled set are read-only
	 * when fields need to be disabled.
	 *
	 * @param fieldName
	 *            The vaadin field identifier
	 * @return true if field in write state, false if read-only
	 */
	@Override
	public boolean isEditable(String fieldName) {
		return super.isEditable(fieldName)
				&& !(needToDisableFields() && FNO_250_DISABLED_FIELDS
				.contains(fieldName));
	}

}
