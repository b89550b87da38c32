package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Class represents logic of enabling-disabling 240.01 version fno code editor
 * fields for creation and editing.
 */
public class FieldsEditingManagerForFNOCode240Ver01 extends
		AbstractFieldsEditingManager {

	public static final int VERSION_14 = 14;
	public static final int VERSION_15 = 15;
	public static final int VERSION_16 = 16;
	public static final int VERSION_18 = 18;
	public static final int VERSION_19 = 19;

	/**
	 * Set of disabled fields of version 14.
	 */
	private static final Set<String> FNO_240_00_V14_DISABLED_FIELDS = new HashSet<String>();

	/**
	 * Set of disabled fields of version 15.
	 */
	private static final Set<String> FNO_240_00_V15_DISABLED_FIELDS = new HashSet<String>();

	/**
	 * Set of disabled fields of version 18.
	 */
	private static final Set<String> FNO_240_00_V18_DISABLED_FIELDS = new HashSet<String>();

	/**
	 * Set of disabled fields of version 19.
	 */
	private static final Set<String> FNO_240_00_V19_DISABLED_FIELDS = new HashSet<String>();

	// [start] FNO 240 field identifiers
	private static String FIELD_240_00_001 = "field_240_00_001";
	private static String FIELD_240_00_001_1 = "field_240_00_001_1";
	private static String FIELD_240_00_002 = "field_240_00_002";
	private static String FIELD_240_00_002_1 = "field_240_00_002_1";
	private static String FIELD_240_00_004 = "field_240_00_004";
	private static String FIELD_240_00_007 = "field_240_00_007";
	private static String FIELD_240_00_005 = "field_240_00_005";
	private static String FIELD_240_00_008 = "field_240_00_008";
	private static String FIELD_240_00_011 = "field_240_00_011";
	private static String FIELD_240_00_012 = "field_240_00_012";
	private static String FIELD_240_01_1_SUM = "field_240_01_1_SUM";
	private static String FIELD_240_01_2_SUM = "field_240_01_2_SUM";
	// [finish] FNO 240 field identifiers

	static {
		FNO_240_00_V14_DISABLED_FIELDS.add(FIELD_240_00_001);
		FNO_240_00_V14_DISABLED_FIELDS.add(FIELD_240_00_002);
		FNO_240_00_V14_DISABLED_FIELDS.add(FIELD_240_00_005);
		FNO_240_00_V14_DISABLED_FIELDS.add(FIELD_240_00_008);
		FNO_240_00_V14_DISABLED_FIELDS.add(FIELD_240_00_011);
		FNO_240_00_V14_DISABLED_FIELDS.add(FIELD_240_01_1_SUM);
		FNO_240_00_V14_DISABLED_FIELDS.add(FIELD_240_01_2_SUM);

		FNO_240_00_V15_DISABLED_FIELDS.add(FIELD_240_00_001);
		FNO_240_00_V15_DISABLED_FIELDS.add(FIELD_240_00_002);
		FNO_240_00_V15_DISABLED_FIELDS.add(FIELD_240_00_004);
		FNO_240_00_V15_DISABLED_FIELDS.add(FIELD_240_00_007);
		FNO_240_00_V15_DISABLED_FIELDS.add(FIELD_240_00_012);
		FNO_240_00_V15_DISABLED_FIELDS.add(FIELD_240_01_1_SUM);
		FNO_240_00_V15_DISABLED_FIELDS.add(FIELD_240_01_2_SUM);

		FNO_240_00_V18_DISABLED_FIELDS.add(FIELD_240_00_001);
		FNO_240_00_V18_DISABLED_FIELDS.add(FIELD_240_00_002);
		FNO_240_00_V18_DISABLED_FIELDS.add(FIELD_240_00_004);
		FNO_240_00_V18_DISABLED_FIELDS.add(FIELD_240_00_005);
		FNO_240_00_V18_DISABLED_FIELDS.add(FIELD_240_00_007);
		FNO_240_00_V18_DISABLED_FIELDS.add(FIELD_240_00_011);
		FNO_240_00_V18_DISABLED_FIELDS.add(FIELD_240_00_012);
		FNO_240_00_V18_DISABLED_FIELDS.add(FIELD_240_01_1_SUM);
		FNO_240_00_V18_DISABLED_FIELDS.add(FIELD_240_01_2_SUM);

		FNO_240_00_V19_DISABLED_FIELDS.add(FIELD_240_00_001_1);
		FNO_240_00_V19_DISABLED_FIELDS.add(FIELD_240_00_002_1);
	}

	/**
	 * Checks if field is disabled for the given version.
	 *
	 * @param fieldName
	 *            The vaadin field identifier.
	 * @param versionId
	 *            version id field value of new tab sheet
	 * @return true if field is disabled for the given version.
	 */
	public static boolean isDisabled(String fieldName, int versionId) {
		// Version 19 and later disable the union of the version 18 and 19 sets.
		if (versionId >= VERSION_19) {
			return FNO_240_00_V18_DISABLED_FIELDS.contains(fieldName)
					|| FNO_240_00_V19_DISABLED_FIELDS.contains(fieldName);
		} else if (versionId >= VERSION_18) {
			// Only version 18 reaches this branch, since 19 and above are handled earlier.
			return FNO_240_00_V18_DISABLED_FIELDS.contains(fieldName);
		} else {
			// Below 18, versions 14 and 16 use the version 14 set, while 15 and 17 use the version
			// 15 set. Any other version, such as 13, disables nothing. For example,
			// field_240_00_008 is disabled at 14 and 16, but not at 15, 17 or any later version.
			return (versionId == VERSION_14 || versionId == VERSION_16)
					&& FNO_240_00_V14_DISABLED_FIELDS.contains(fieldName)
					|| (versionId == VERSION_15 || versionId > VERSION_16)
					&& FNO_240_00_V15_DISABLED_FIELDS.contains(fieldName);
		}
	}

	/**
	 * Checks if field is clearable according to VersionId field for a new tab
	 * sheet. Currently the same as isDisabled().
	 *
	 * @param fieldName
	 *            The vaadin field identifier.
	 * @param versionId
	 *            version id versionId field value of new tab sheet
	 * @return true if field should be cleared according to versionId value
	 */
	public static boolean isClearable(String fieldName, int versionId) {
		// Delegates so that the fields cleared for a version always match the fields disabled for
		// it.
		return isDisabled(fieldName, versionId);
	}

	/**
	 * Nothing to initialize: disabled fields are filled in the static block.
	 */
	@Override
	protected void initFnoCodeDisabledFields() {
	}

	/**
	 * Sets mode and read-ability of fields.
	 *
	 * @param mode
	 *            EditorMode.CREATE or EditorMode.EDIT is expected.
	 * @param isMOP
	 *            is MOP form
	 */
	public FieldsEditingManagerForFNOCode240Ver01(EditorMode mode, boolean isMOP) {
		super(mode, isMOP);
	}

	/**
	 * Checks if field is editable, i.e. editable by the base rules and not
	 * disabled for the current version.
	 *
	 * @param fieldName
	 *            The vaadin field identifier.
	 * @return true if field is editable.
	 */
	@Override
	public boolean isEditable(String fieldName) {
		// Uses the version of this editor, so the same field can be editable in one version and
		// read-only in another.
		return super.isEditable(fieldName)
				&& !(isDisabled(fieldName, getVersion()));
	}

	/**
	 * Checks if field is disabled in any of the versions.
	 *
	 * @param fieldName
	 *            The vaadin field identifier.
	 * @return true if field is in any set of disabled fields.
	 */
	public static boolean isValidatedAnyway(String fieldName) {
		// Ignores the version: field_240_00_008 returns true here even though no version from 15
		// onward disables it.
		return FNO_240_00_V18_DISABLED_FIELDS.contains(fieldName)
				|| FNO_240_00_V19_DISABLED_FIELDS.contains(fieldName)
				|| FNO_240_00_V15_DISABLED_FIELDS.contains(fieldName)
				|| FNO_240_00_V14_DISABLED_FIELDS.contains(fieldName);
	}

}
