/*
 * Decides, for each field of a form with code 400, whether it may be edited, adding a
 * version-based lock on top of the base manager's own rule. initFnoCodeDisabledFields fills two
 * shared static name sets, one for versions below 22 and one for 22 and above. isEditable asks the
 * superclass first and, only if that allows editing, checks the set chosen by getVersion(). The
 * static isValidatedAnyway and isClearable ignore version and answer from both sets together, so
 * they return false for every name until some instance has filled the sets.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Fields editing manager for FNO code 400, version 00.
 */
public class FieldsEditingManagerForFNOCode400Ver00 extends AbstractFieldsEditingManager {

    /**
     * Names locked for versions below 22 (13 entries). It is static, so every instance and both
     * static helpers share one copy.
     */
    public static Set<String> FNO_400_00_DISABLED_FIELDS = new HashSet<String>();
    /**
     * Names locked for version 22 and above (41 entries). It is not a superset of the older set:
     * field_400_00_009, field_400_00_013 and field_400_03_012 appear only in the pre-22 set.
     */
    public static Set<String> FNO_400_00_DISABLED_FIELDS_V22 = new HashSet<String>();
    /**
     * Boundary version: a getVersion() below 22 selects the first set, and 22 or more selects the
     * second.
     */
    public static final int VERSION_22 = 22;

    /**
     * The sets match these name strings exactly, case included. FIELD_400_00_008, 012 and 015 and
     * every constant from FIELD_400_01_015 onward are used only in the version-22 set.
     */
    private static final String FIELD_400_00_001 = "field_400_00_001";
    private static final String FIELD_400_00_002 = "field_400_00_002";
    private static final String FIELD_400_00_003 = "field_400_00_003";
    private static final String FIELD_400_00_004 = "field_400_00_004";
    private static final String FIELD_400_00_005 = "field_400_00_005";
    private static final String FIELD_400_00_006 = "field_400_00_006";
    private static final String FIELD_400_00_007 = "field_400_00_007";
    private static final String FIELD_400_00_008 = "field_400_00_008";
    private static final String FIELD_400_00_009 = "field_400_00_009";
    private static final String FIELD_400_00_010 = "field_400_00_010";
    private static final String FIELD_400_00_011 = "field_400_00_011";
    private static final String FIELD_400_00_012 = "field_400_00_012";
    private static final String FIELD_400_00_013 = "field_400_00_013";
    private static final String FIELD_400_00_014 = "field_400_00_014";
    private static final String FIELD_400_00_015 = "field_400_00_015";
    private static final String FIELD_400_01_015 = "field_400_01_015";
    private static final String FIELD_400_02_012 = "field_400_02_012";
    private static final String FIELD_400_02_014 = "field_400_02_014";
    private static final String FIELD_400_03_012 = "field_400_03_012";
    private static final String FIELD_400_04_011 = "field_400_04_011";
    private static final String FIELD_400_04_013 = "field_400_04_013";
    private static final String FIELD_400_05_001_A = "field_400_05_001_A";
    private static final String FIELD_400_05_001_C = "field_400_05_001_C";
    private static final String FIELD_400_05_002_A = "field_400_05_002_A";
    private static final String FIELD_400_05_002_C = "field_400_05_002_C";
    private static final String FIELD_400_05_003_A = "field_400_05_003_A";
    private static final String FIELD_400_05_003_C = "field_400_05_003_C";
    private static final String FIELD_400_05_004_A = "field_400_05_004_A";
    private static final String FIELD_400_05_004_C = "field_400_05_004_C";
    private static final String FIELD_400_05_005_A = "field_400_05_005_A";
    private static final String FIELD_400_05_005_C = "field_400_05_005_C";
    private static final String FIELD_400_05_006_A = "field_400_05_006_A";
    private static final String FIELD_400_05_006_C = "field_400_05_006_C";
    private static final String FIELD_400_05_007_A = "field_400_05_007_A";
    private static final String FIELD_400_05_007_C = "field_400_05_007_C";
    private static final String FIELD_400_05_008_A = "field_400_05_008_A";
    private static final String FIELD_400_05_008_C = "field_400_05_008_C";
    private static final String FIELD_400_05_009_A = "field_400_05_009_A";
    private static final String FIELD_400_05_009_C = "field_400_05_009_C";
    private static final String FIELD_400_06_E_SUM = "field_400_06_E_SUM";
    private static final String FIELD_400_07_001_B = "field_400_07_001_B";
    private static final String FIELD_400_07_004_B = "field_400_07_004_B";
    private static final String FIELD_400_08_009 = "field_400_08_009";
    private static final String FIELD_400_08_011 = "field_400_08_011";

    /**
     * Mode and isMop go straight to the base manager. This class keeps no per-instance state of
     * its own, so all its behaviour comes from the static sets and getVersion().
     */
    public FieldsEditingManagerForFNOCode400Ver00(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    /**
     * Both sets are static and guarded by isEmpty, so once a set is filled, later calls from any
     * instance leave it untouched. A set is refilled only while it is empty.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
        if(FNO_400_00_DISABLED_FIELDS.isEmpty()) {
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_001);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_002);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_003);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_004);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_005);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_006);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_007);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_009);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_010);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_011);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_013);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_00_014);
            FNO_400_00_DISABLED_FIELDS.add(FIELD_400_03_012);
        }

        // This guard is checked apart from the first, so each list is filled on the first call
        // that finds it empty, even if the other was filled earlier.
        if(FNO_400_00_DISABLED_FIELDS_V22.isEmpty()) {
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_001);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_002);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_003);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_004);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_005);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_006);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_007);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_008);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_010);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_011);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_012);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_014);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_00_015);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_01_015);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_02_012);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_02_014);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_04_011);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_04_013);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_001_A);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_001_C);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_002_A);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_002_C);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_003_A);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_003_C);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_004_A);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_004_C);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_005_A);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_005_C);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_006_A);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_006_C);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_007_A);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_007_C);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_008_A);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_008_C);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_009_A);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_05_009_C);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_06_E_SUM);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_07_001_B);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_07_004_B);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_08_009);
            FNO_400_00_DISABLED_FIELDS_V22.add(FIELD_400_08_011);
        }
    }

    /**
     * With a short-circuit AND, a field the base manager refuses stays locked and the version
     * lookup is skipped. A field the base manager allows stays editable only if the set for
     * getVersion() does not hold its name.
     */
    @Override
    public boolean isEditable(String fieldName) {
        return super.isEditable(fieldName)
                && !needToDisabledFieldsByVersion(fieldName);
    }

    /**
     * The two version tests exclude each other, so only one set is consulted. At version 21,
     * field_400_00_009 is in the pre-22 set, so this returns true. At version 22 that name is not
     * in the V22 set, so this returns false and the base manager decides alone. An unknown or null
     * name returns false, because HashSet.contains finds no match.
     */
    private boolean needToDisabledFieldsByVersion(String fieldName) {
        boolean result = false;

        // Fields should be disabled for version less than 22
        if (getVersion() < VERSION_22) {
            if (FNO_400_00_DISABLED_FIELDS.contains(fieldName)) {
                result = true;
            }
        }

        // Fields should be disabled for version 22 or greater
        if (getVersion() >= VERSION_22) {
            if (FNO_400_00_DISABLED_FIELDS_V22.contains(fieldName)) {
                result = true;
            }
        }

        // False here means the version adds no lock. It does not mean the field is editable, since
        // isEditable still needs the superclass to agree.
        return result;
    }

    /**
     * Is validated anyway boolean.
     * True if the field is in either set of disabled fields.
     *
     * @param fieldName the field name
     * @return the boolean
     */
    public static boolean isValidatedAnyway(String fieldName) {
        // Tests the union of both sets without looking at any version, so a name locked in either
        // version counts here. While both sets are still empty, before initFnoCodeDisabledFields
        // has run, it returns false.
        return (FNO_400_00_DISABLED_FIELDS.contains(fieldName)
                || FNO_400_00_DISABLED_FIELDS_V22.contains(fieldName));
    }

    /**
     * Is clearable boolean.
     * True if the field is in either set of disabled fields.
     *
     * @param fieldName the field name
     * @return the boolean
     */
    public static boolean isClearable(String fieldName) {
        // Runs the same union test as isValidatedAnyway, so the two methods give the same answer
        // for every name.
        return (FNO_400_00_DISABLED_FIELDS.contains(fieldName)
                || FNO_400_00_DISABLED_FIELDS_V22.contains(fieldName));
    }

}
