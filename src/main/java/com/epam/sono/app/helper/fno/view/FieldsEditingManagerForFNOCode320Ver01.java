/*
 * Decides whether a named field may be edited by adding a version-dependent block list on top of
 * the base class's editability check. Two static name sets are filled once at class load by
 * fillMap and shared by every instance: one applies while getVersion is below 11, the other from
 * 11 on. isEditable asks the base class first, then rejects a name found in the set that matches
 * the current version. initFnoCodeDisabledFields, an override of a base-class hook, refills the
 * sets if either has been emptied.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Only the name checks are added here; the handling of mode and isMop stays in
 * AbstractFieldsEditingManager.
 */
public class FieldsEditingManagerForFNOCode320Ver01 extends AbstractFieldsEditingManager {

    /**
     * Names blocked while the version is below 11. The set is public, static and mutable, so a
     * change made anywhere affects every instance; if it is emptied, initFnoCodeDisabledFields
     * refills it.
     */
    public static Set<String> FNO320_DISABLED_FIELDS = new HashSet<>();
    /**
     * Names blocked from version 11 on, despite the V10 suffix. Many names appear in both sets,
     * for example field_320_00_001_A, and those stay blocked at every version.
     */
    public static Set<String> FNO320_DISABLED_FIELDS_V10 = new HashSet<>();
    private static Set<String> fno320EnabledFields = new HashSet<>();

    static {
        // This block must stay below the two set declarations. Static initializers run in text
        // order, so moving it up would make fillMap add to null sets and fail class loading. The
        // String constants below are compile-time constants, so their place after this block does
        // not matter.
        fillMap();
    }

    /**
     * Start of the names for the below-11 list; each value here equals its constant's name except
     * field_320_00_007.
     */
    private static final String field_320_00_001_A = "field_320_00_001_A";

    private static final String field_320_00_001_B = "field_320_00_001_B";

    private static final String field_320_00_002_A = "field_320_00_002_A";

    private static final String field_320_00_002_B = "field_320_00_002_B";

    private static final String field_320_00_003_A = "field_320_00_003_A";

    private static final String field_320_00_003_B = "field_320_00_003_B";

    private static final String field_320_00_004_A = "field_320_00_004_A";

    private static final String field_320_00_005_B = "field_320_00_005_B";

    private static final String field_320_00_006_A = "field_320_00_006_A";

    private static final String field_320_00_006_B = "field_320_00_006_B";

    /**
     * The value carries an _A suffix that the constant name lacks, so the below-11 list blocks
     * field_320_00_007_A. The V10 list holds plain field_320_00_007, so below version 11 plain
     * field_320_00_007 is not blocked by this class.
     */
    private static final String field_320_00_007 = "field_320_00_007_A";

    private static final String field_320_00_008 = "field_320_00_008";

    private static final String field_320_00_009 = "field_320_00_009";

    private static final String field_320_00_010 = "field_320_00_010";

    private static final String field_320_00_011 = "field_320_00_011";

    private static final String field_320_00_012 = "field_320_00_012";

    private static final String field_320_00_013 = "field_320_00_013";

    private static final String field_320_00_014 = "field_320_00_014";

    private static final String field_320_00_015 = "field_320_00_015";

    private static final String field_320_00_016 = "field_320_00_016";

    private static final String field_320_00_017 = "field_320_00_017";

    private static final String field_320_00_018 = "field_320_00_018";

    private static final String field_320_00_019 = "field_320_00_019";

    private static final String field_320_01_001 = "field_320_01_001";

    private static final String field_320_02_D_SUM_1 = "field_320_02_D_SUM_1";

    private static final String field_320_02_D_SUM_2 = "field_320_02_D_SUM_2";

    private static final String field_320_03_001_A = "field_320_03_001_A";

    private static final String field_320_03_001_B = "field_320_03_001_B";

    private static final String field_320_04_003 = "field_320_04_003";

    private static final String field_320_04_003_1_1_C = "field_320_04_003_1_1_C";

    private static final String field_320_04_003_1_2_C = "field_320_04_003_1_2_C";

    private static final String field_320_04_003_1_3_C = "field_320_04_003_1_3_C";

    private static final String field_320_04_004 = "field_320_04_004";

    private static final String field_320_04_006 = "field_320_04_006";

    private static final String field_320_04_008 = "field_320_04_008";

    private static final String field_320_04_008_1_1_C = "field_320_04_008_1_1_C";

    private static final String field_320_04_008_1_2_C = "field_320_04_008_1_2_C";

    private static final String field_320_04_008_1_3_C = "field_320_04_008_1_3_C";

    private static final String field_320_05_004 = "field_320_05_004";

    private static final String field_320_05_004_1_C = "field_320_05_004_1_C";

    private static final String field_320_05_005 = "field_320_05_005";

    private static final String field_320_05_007 = "field_320_05_007";

    private static final String field_320_05_009 = "field_320_05_009";

    private static final String field_320_05_009_1_C = "field_320_05_009_1_C";

    private static final String field_320_06_002_A = "field_320_06_002_A";

    private static final String field_320_06_002_B = "field_320_06_002_B";

    private static final String field_320_07_D_SUM = "field_320_07_D_SUM";

    private static final String field_320_07_E_SUM = "field_320_07_E_SUM";

    /**
     * Start of the names for the version 11+ list. Many values repeat strings from the block
     * above, and the _v10 suffix only keeps the Java identifiers distinct. A field whose string
     * sits in both lists is blocked at every version.
     */
    private static final String field_320_00_001_A_v10 = "field_320_00_001_A";

    private static final String field_320_00_001_B_v10 = "field_320_00_001_B";

    private static final String field_320_00_002_A_v10 = "field_320_00_002_A";

    private static final String field_320_00_002_B_v10 = "field_320_00_002_B";

    private static final String field_320_00_003_A_v10 = "field_320_00_003_A";

    private static final String field_320_00_003_B_v10 = "field_320_00_003_B";

    private static final String field_320_00_004_A_v10 = "field_320_00_004_A";

    private static final String field_320_00_005_B_v10 = "field_320_00_005_B";

    /**
     * field_320_00_005_A is only in this list, so it is blocked from version 11 but left to the
     * base class below 11. field_320_00_006_A is the reverse case.
     */
    private static final String field_320_00_005_A_v10 = "field_320_00_005_A";

    private static final String field_320_00_006_B_v10 = "field_320_00_006_B";

    private static final String field_320_00_007_v10 = "field_320_00_007";

    private static final String field_320_00_008_v10 = "field_320_00_008";

    private static final String field_320_00_009_v10 = "field_320_00_009";

    private static final String field_320_00_010_v10 = "field_320_00_010";

    private static final String field_320_00_011_v10 = "field_320_00_011";

    private static final String field_320_00_012_v10 = "field_320_00_012";

    private static final String field_320_00_013_v10 = "field_320_00_013";

    private static final String field_320_00_014_v10 = "field_320_00_014";

    private static final String field_320_00_015_v10 = "field_320_00_015";

    private static final String field_320_00_016_v10 = "field_320_00_016";

    private static final String field_320_00_017_v10 = "field_320_00_017";

    private static final String field_320_00_018_v10 = "field_320_00_018";

    private static final String field_320_00_019_v10 = "field_320_00_019";

    private static final String field_320_01_001_v10 = "field_320_01_001";

    private static final String field_320_02_D_SUM_1_v10 = "field_320_02_D_SUM_1";

    private static final String field_320_02_D_SUM_2_v10 = "field_320_02_D_SUM_2";

    /**
     * None of the strings from here on appear in the first list. The section part shifts down by
     * one, for example 03_001 becomes 02_001, 04_003 becomes 03_003 and 07_D_SUM becomes 06_D_SUM.
     * These fields therefore swap between blocked and base-class-decided when the version crosses
     * 11.
     */
    private static final String field_320_02_001_A_v10 = "field_320_02_001_A";

    private static final String field_320_02_001_B_v10 = "field_320_02_001_B";

    private static final String field_320_03_003_v10 = "field_320_03_003";

    private static final String field_320_03_003_1_1_C_v10 = "field_320_03_003_1_1_C";

    private static final String field_320_03_003_1_2_C_v10 = "field_320_03_003_1_2_C";

    private static final String field_320_03_003_1_3_C_v10 = "field_320_03_003_1_3_C";

    private static final String field_320_03_004_v10 = "field_320_03_004";

    private static final String field_320_03_006_v10 = "field_320_03_006";

    private static final String field_320_03_008_v10 = "field_320_03_008";

    private static final String field_320_03_008_1_1_C_v10 = "field_320_03_008_1_1_C";

    private static final String field_320_03_008_1_2_C_v10 = "field_320_03_008_1_2_C";

    private static final String field_320_03_008_1_3_C_v10 = "field_320_03_008_1_3_C";

    private static final String field_320_04_004_1_C_v10 = "field_320_04_004_1_C";

    private static final String field_320_04_005_v10 = "field_320_04_005";

    private static final String field_320_04_007_v10 = "field_320_04_007";

    private static final String field_320_04_009_v10 = "field_320_04_009";

    private static final String field_320_04_009_1_C_v10 = "field_320_04_009_1_C";

    private static final String field_320_05_002_A_v10 = "field_320_05_002_A";

    private static final String field_320_05_002_B_v10 = "field_320_05_002_B";

    private static final String field_320_06_D_SUM_v10 = "field_320_06_D_SUM";

    private static final String field_320_06_E_SUM_v10 = "field_320_06_E_SUM";


    /**
     * Passes mode and isMop straight to the base class; the block lists are static and need no
     * per-instance setup.
     */
    public FieldsEditingManagerForFNOCode320Ver01(
            EditorMode mode,
            boolean isMop) {
        super(mode, isMop);
    }

    /**
     * Adds every constant to its list. HashSet.add ignores a name that is already present, so a
     * repeat call, as in initFnoCodeDisabledFields, leaves an intact set unchanged and only
     * restores missing entries.
     */
    private static void fillMap() {
        FNO320_DISABLED_FIELDS.add(field_320_00_001_A);

        FNO320_DISABLED_FIELDS.add(field_320_00_001_B);

        FNO320_DISABLED_FIELDS.add(field_320_00_002_A);

        FNO320_DISABLED_FIELDS.add(field_320_00_002_B);

        FNO320_DISABLED_FIELDS.add(field_320_00_003_A);

        FNO320_DISABLED_FIELDS.add(field_320_00_003_B);

        FNO320_DISABLED_FIELDS.add(field_320_00_004_A);

        FNO320_DISABLED_FIELDS.add(field_320_00_005_B);

        FNO320_DISABLED_FIELDS.add(field_320_00_006_A);

        FNO320_DISABLED_FIELDS.add(field_320_00_006_B);

        FNO320_DISABLED_FIELDS.add(field_320_00_007);

        FNO320_DISABLED_FIELDS.add(field_320_00_008);

        FNO320_DISABLED_FIELDS.add(field_320_00_009);

        FNO320_DISABLED_FIELDS.add(field_320_00_010);

        FNO320_DISABLED_FIELDS.add(field_320_00_011);

        FNO320_DISABLED_FIELDS.add(field_320_00_012);

        FNO320_DISABLED_FIELDS.add(field_320_00_013);

        FNO320_DISABLED_FIELDS.add(field_320_00_014);

        FNO320_DISABLED_FIELDS.add(field_320_00_015);

        FNO320_DISABLED_FIELDS.add(field_320_00_016);

        FNO320_DISABLED_FIELDS.add(field_320_00_017);

        FNO320_DISABLED_FIELDS.add(field_320_00_018);

        FNO320_DISABLED_FIELDS.add(field_320_00_019);

        FNO320_DISABLED_FIELDS.add(field_320_01_001);

        FNO320_DISABLED_FIELDS.add(field_320_02_D_SUM_1);

        FNO320_DISABLED_FIELDS.add(field_320_02_D_SUM_2);

        FNO320_DISABLED_FIELDS.add(field_320_03_001_A);

        FNO320_DISABLED_FIELDS.add(field_320_03_001_B);

        FNO320_DISABLED_FIELDS.add(field_320_04_003);

        FNO320_DISABLED_FIELDS.add(field_320_04_003_1_1_C);

        FNO320_DISABLED_FIELDS.add(field_320_04_003_1_2_C);

        FNO320_DISABLED_FIELDS.add(field_320_04_003_1_3_C);

        FNO320_DISABLED_FIELDS.add(field_320_04_004);

        FNO320_DISABLED_FIELDS.add(field_320_04_006);

        FNO320_DISABLED_FIELDS.add(field_320_04_008);

        FNO320_DISABLED_FIELDS.add(field_320_04_008_1_1_C);

        FNO320_DISABLED_FIELDS.add(field_320_04_008_1_2_C);

        FNO320_DISABLED_FIELDS.add(field_320_04_008_1_3_C);

        FNO320_DISABLED_FIELDS.add(field_320_05_004_1_C);

        FNO320_DISABLED_FIELDS.add(field_320_05_004);

        FNO320_DISABLED_FIELDS.add(field_320_05_005);

        FNO320_DISABLED_FIELDS.add(field_320_05_007);

        FNO320_DISABLED_FIELDS.add(field_320_05_009);

        FNO320_DISABLED_FIELDS.add(field_320_05_009_1_C);

        FNO320_DISABLED_FIELDS.add(field_320_06_002_A);

        FNO320_DISABLED_FIELDS.add(field_320_06_002_B);

        FNO320_DISABLED_FIELDS.add(field_320_07_D_SUM);

        FNO320_DISABLED_FIELDS.add(field_320_07_E_SUM);

        // The second list is filled in the same pass, so both sets are complete before any
        // instance exists.
        FNO320_DISABLED_FIELDS_V10.add(field_320_00_001_A_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_001_B_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_002_A_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_002_B_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_003_A_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_003_B_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_004_A_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_005_B_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_005_A_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_006_B_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_007_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_008_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_009_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_010_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_011_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_012_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_013_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_014_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_015_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_016_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_017_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_018_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_00_019_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_01_001_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_02_D_SUM_1_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_02_D_SUM_2_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_02_001_A_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_02_001_B_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_003_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_003_1_1_C_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_003_1_2_C_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_003_1_3_C_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_004_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_006_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_008_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_008_1_1_C_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_008_1_2_C_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_03_008_1_3_C_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_04_004_1_C_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_04_005_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_04_007_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_04_009_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_04_009_1_C_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_05_002_A_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_05_002_B_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_06_D_SUM_v10);

        FNO320_DISABLED_FIELDS_V10.add(field_320_06_E_SUM_v10);
    }


    @Override
    protected void initFnoCodeDisabledFields() {
        // Refills when either set is empty, for example after clear() through the public field. A
        // set that has lost some names but is not empty is not refilled.
        if(FNO320_DISABLED_FIELDS.isEmpty() || FNO320_DISABLED_FIELDS_V10.isEmpty()) {
            fillMap();
        }
    }

    // Below version 11 the first set is disabled, from version 11 on the V10 set.
    @Override
    public boolean isEditable(String fieldName) {
        // Worked example: field_320_00_006_A is only in the first set. At version 10 the second
        // clause is false and so is the result. At version 11 the test 11 <= 11 makes that clause
        // true, the third clause passes because the name is not in the V10 set, and the base-class
        // answer is returned. Because && and || short-circuit, getVersion is called only when the
        // base class allows editing and the name is in a set.
        return super.isEditable(fieldName)
                && (!FNO320_DISABLED_FIELDS.contains(fieldName) || 11 <= getVersion().intValue())
                && (!FNO320_DISABLED_FIELDS_V10.contains(fieldName) || 11 > getVersion().intValue());
    }

}
