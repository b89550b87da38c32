/*
 * Decides, for each field of a form with code 421, whether it may be edited, adding a
 * version-based lock to the base manager's own rule. initFnoCodeDisabledFields fills two static
 * name sets, one for versions below 21 and one for 21 and above, each only while it is empty.
 * isEditable needs the superclass to allow the field and then checks the set that getVersion()
 * selects. The static isValidatedAnyway and isClearable use the union of both sets whatever the
 * version, so they give true answers only after some instance has filled the sets.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Fields editing manager for FNO code 421, version 00.
 */
public class FieldsEditingManagerForFNOCode421Ver00 extends AbstractFieldsEditingManager {

    /**
     * Names locked for versions below 21 (23 entries). It is private, so outside code sees its
     * contents only through the static helpers below.
     */
    private static Set<String> FNO_CODE_DISABLED_CORRECTION_FIELDS = new HashSet<>();
    /**
     * Names locked at version 21 and above (31 entries). Compared with the older set, it lacks
     * field_421_00_007_B and field_421_00_008_B, and it adds field_421_00_005 to field_421_00_008
     * and the section 04 sums for 007 to 009.
     */
    public static Set<String> FNO_CODE_DISABLED_CORRECTION_FIELDS_V21 = new HashSet<>();
    /**
     * Boundary version: a getVersion() below 21 selects the private set, and 21 or more selects
     * the V21 set.
     */
    public static final int VERSION_21 = 21;

    /**
     * These constants are public, so other code can use the same name strings. The sets match
     * names exactly, case included.
     */
    public static final String FIELD_421_00_001 = "field_421_00_001";
    public static final String FIELD_421_00_002 = "field_421_00_002";
    public static final String FIELD_421_00_003 = "field_421_00_003";
    public static final String FIELD_421_00_004 = "field_421_00_004";
    public static final String FIELD_421_00_005 = "field_421_00_005";
    public static final String FIELD_421_00_006 = "field_421_00_006";
    /**
     * The _B names for 007 and 008 are locked only below version 21, while field_421_00_009_B is
     * locked in both versions.
     */
    public static final String FIELD_421_00_007_B = "field_421_00_007_B";
    public static final String FIELD_421_00_007 = "field_421_00_007";
    public static final String FIELD_421_00_008_B = "field_421_00_008_B";
    public static final String FIELD_421_00_008 = "field_421_00_008";
    public static final String FIELD_421_00_009_B = "field_421_00_009_B";
    public static final String FIELD_421_01_002 = "field_421_01_002";
    public static final String FIELD_421_01_004 = "field_421_01_004";
    public static final String FIELD_421_02_001_SUM_F = "field_421_02_001_SUM_F";
    public static final String FIELD_421_03_001_SUM_E = "field_421_03_001_SUM_E";
    public static final String FIELD_421_04_001_SUM_A = "field_421_04_001_SUM_A";
    public static final String FIELD_421_04_001_SUM_C = "field_421_04_001_SUM_C";
    public static final String FIELD_421_04_002_SUM_A = "field_421_04_002_SUM_A";
    public static final String FIELD_421_04_002_SUM_C = "field_421_04_002_SUM_C";
    public static final String FIELD_421_04_003_SUM_A = "field_421_04_003_SUM_A";
    public static final String FIELD_421_04_003_SUM_C = "field_421_04_003_SUM_C";
    public static final String FIELD_421_04_004_SUM_A = "field_421_04_004_SUM_A";
    public static final String FIELD_421_04_004_SUM_C = "field_421_04_004_SUM_C";
    public static final String FIELD_421_04_005_SUM_A = "field_421_04_005_SUM_A";
    public static final String FIELD_421_04_005_SUM_C = "field_421_04_005_SUM_C";
    public static final String FIELD_421_04_006_SUM_A = "field_421_04_006_SUM_A";
    public static final String FIELD_421_04_006_SUM_C = "field_421_04_006_SUM_C";
    public static final String FIELD_421_04_007_SUM_A = "field_421_04_007_SUM_A";
    public static final String FIELD_421_04_007_SUM_C = "field_421_04_007_SUM_C";
    /**
     * The section 04 sums 007 to 009 appear only in the version-21 set, so below version 21 they
     * rely on the base manager alone.
     */
    public static final String FIELD_421_04_008_SUM_A = "field_421_04_008_SUM_A";
    public static final String FIELD_421_04_008_SUM_C = "field_421_04_008_SUM_C";
    public static final String FIELD_421_04_009_SUM_A = "field_421_04_009_SUM_A";
    public static final String FIELD_421_04_009_SUM_C = "field_421_04_009_SUM_C";

    /**
     * Mode and isMop are passed unchanged to the base manager. The class adds no instance fields.
     */
    public FieldsEditingManagerForFNOCode421Ver00(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    /**
     * Each isEmpty guard lets the first call fill its set and makes later calls, from any
     * instance, leave it as it is. Because the sets are static, every instance reads the lists
     * built by that first call.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
        if(FNO_CODE_DISABLED_CORRECTION_FIELDS.isEmpty()) {
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_00_001);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_00_002);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_00_003);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_00_004);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_00_007_B);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_00_008_B);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_00_009_B);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_01_002);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_01_004);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_02_001_SUM_F);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_03_001_SUM_E);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_001_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_001_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_002_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_002_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_003_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_003_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_004_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_004_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_005_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_005_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_006_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS.add(FIELD_421_04_006_SUM_C);
        }
        // This set is checked apart from the first, so it gets filled on its own first empty check
        // even if the older set was already filled.
        if(FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.isEmpty()) {
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_00_001);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_00_002);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_00_003);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_00_004);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_00_005);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_00_006);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_00_007);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_00_008);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_00_009_B);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_01_002);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_01_004);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_02_001_SUM_F);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_03_001_SUM_E);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_001_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_001_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_002_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_002_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_003_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_003_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_004_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_004_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_005_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_005_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_006_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_006_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_007_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_007_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_008_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_008_SUM_C);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_009_SUM_A);
            FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.add(FIELD_421_04_009_SUM_C);
        }
    }

    /**
     * The base rule is evaluated first. Only if it allows the field does the version lookup run,
     * and a hit there turns the result to false.
     */
    @Override
    public boolean isEditable(String fieldName) {
        return super.isEditable(fieldName)
                && !needToDisabledFieldsByVersion(fieldName);
    }

    /**
     * Only one branch can run for a given version. At version 20, field_421_00_007_B is in the
     * older set, so this returns true. At version 21 it is missing from the V21 set, so this
     * returns false and editability rests on the superclass. A null or unknown name gives false.
     */
    private boolean needToDisabledFieldsByVersion(String fieldName) {
        boolean result = false;

        // This fields should be disabled for document version less than 21
        if (getVersion() < VERSION_21) {
            if (FNO_CODE_DISABLED_CORRECTION_FIELDS.contains(fieldName)) {
                result = true;
            }
        }

        // This fields should be disabled for document version equal or more 21
        if (getVersion() >= VERSION_21) {
            if (FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.contains(fieldName)) {
                result = true;
            }
        }

        // True means locked by version. False adds no lock and leaves the decision to
        // super.isEditable.
        return result;
    }

    /**
     * Is validated anyway boolean.
     * True if the field is in either set of disabled correction fields.
     *
     * @param fieldName the field name
     * @return the boolean
     */
    public static boolean isValidatedAnyway(String fieldName) {
        // Tests the union of both sets without reading any version, so field_421_00_007_B counts
        // here even though it is locked only below version 21. With both sets empty, the result is
        // false.
        return (
                FNO_CODE_DISABLED_CORRECTION_FIELDS.contains(fieldName)
                        || FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.contains(fieldName)
        );
    }

    /**
     * Is clearable boolean.
     * True if the field is in either set of disabled correction fields.
     *
     * @param fieldName the field name
     * @return the boolean
     */
    public static boolean isClearable(String fieldName) {
        // Runs the same union test as isValidatedAnyway, so for any name the two methods return
        // the same value.
        return (
                FNO_CODE_DISABLED_CORRECTION_FIELDS.contains(fieldName)
                        || FNO_CODE_DISABLED_CORRECTION_FIELDS_V21.contains(fieldName)
        );
    }

}
