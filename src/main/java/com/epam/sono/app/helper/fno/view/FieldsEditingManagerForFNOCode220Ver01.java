/*
 * Locks a fixed list of fields depending only on the form version, with no condition on mode or
 * needToDisableFields(). Two static sets are filled once at class load: one applies to versions 32
 * and 34, the other to versions 33 and 36. Every other version locks nothing beyond the inherited
 * check. isEditable passes getVersion() to the public static isDisabled, and isClearable returns
 * that same answer, so a field is clearable exactly when it is locked for the version.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode220Ver01 extends AbstractFieldsEditingManager {

    /**
     * Version numbers compared against the version passed to isDisabled. 34 shares the first set
     * with 32, and 36 shares the second set with 33.
     */
    public static final int VERSION_32 = 32;
    public static final int VERSION_33 = 33;
    public static final int VERSION_34 = 34;
    public static final int VERSION_36 = 36;

    /**
     * Holds 29 names: 14 from the field_220_00 group and all 15 field_220_04 names. The references
     * are final, but the HashSets are mutable and are filled only in the static block below.
     */
    private static final Set<String> FNO_220_00_V32_DISABLED_FIELDS = new HashSet<>();
    /**
     * Holds 31 names: 16 from the field_220_00 group and the same 15 field_220_04 names.
     * field_220_00_004, 026, 034, 036 and 041 appear in both sets; the rest of the 00 group
     * differs between them.
     */
    private static final Set<String> FNO_220_00_V33_DISABLED_FIELDS = new HashSet<>();

    /**
     * Every name declared in this group is added to at least one of the two sets.
     */
    private static String FIELD_220_00_004 = "field_220_00_004";
    private static String FIELD_220_00_007 = "field_220_00_007";
    private static String FIELD_220_00_010 = "field_220_00_010";
    private static String FIELD_220_00_008 = "field_220_00_008";
    private static String FIELD_220_00_009 = "field_220_00_009";
    private static String FIELD_220_00_009_03 = "field_220_00_009_03";
    private static String FIELD_220_00_011 = "field_220_00_011";
    private static String FIELD_220_00_011_03 = "field_220_00_011_03";
    private static String FIELD_220_00_017 = "field_220_00_017";
    private static String FIELD_220_00_019 = "field_220_00_019";
    private static String FIELD_220_00_021 = "field_220_00_021";
    private static String FIELD_220_00_026 = "field_220_00_026";
    private static String FIELD_220_00_027 = "field_220_00_027";
    private static String FIELD_220_00_029 = "field_220_00_029";
    private static String FIELD_220_00_030 = "field_220_00_030";
    private static String FIELD_220_00_031 = "field_220_00_031";
    private static String FIELD_220_00_032 = "field_220_00_032";
    private static String FIELD_220_00_033 = "field_220_00_033";
    private static String FIELD_220_00_034 = "field_220_00_034";
    private static String FIELD_220_00_036 = "field_220_00_036";
    private static String FIELD_220_00_038 = "field_220_00_038";
    private static String FIELD_220_00_039 = "field_220_00_039";
    private static String FIELD_220_00_040 = "field_220_00_040";
    private static String FIELD_220_00_041 = "field_220_00_041";
    private static String FIELD_220_00_042 = "field_220_00_042";

    /**
     * All 15 names in this group go into both sets, so none of them is editable at versions 32,
     * 33, 34 or 36.
     */
    private static String FIELD_220_04_001 = "field_220_04_001";
    private static String FIELD_220_04_002 = "field_220_04_002";
    private static String FIELD_220_04_003 = "field_220_04_003";
    private static String FIELD_220_04_004 = "field_220_04_004";
    private static String FIELD_220_04_005 = "field_220_04_005";
    private static String FIELD_220_04_006 = "field_220_04_006";
    private static String FIELD_220_04_007 = "field_220_04_007";
    private static String FIELD_220_04_008 = "field_220_04_008";
    private static String FIELD_220_04_009 = "field_220_04_009";
    private static String FIELD_220_04_010 = "field_220_04_010";
    private static String FIELD_220_04_011 = "field_220_04_011";
    private static String FIELD_220_04_011_01 = "field_220_04_011_01";
    private static String FIELD_220_04_011_02 = "field_220_04_011_02";
    private static String FIELD_220_04_011_03 = "field_220_04_011_03";
    private static String FIELD_220_04_011_04 = "field_220_04_011_04";

    static {
        // Entries added here change both isEditable and isClearable for versions 32 and 34. Adding
        // a name twice has no effect because HashSet ignores duplicates.
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_004);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_008);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_009);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_009_03);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_017);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_026);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_027);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_030);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_033);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_034);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_036);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_038);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_040);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_00_041);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_001);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_002);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_003);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_004);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_005);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_006);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_007);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_008);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_009);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_010);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_011);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_011_01);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_011_02);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_011_03);
        FNO_220_00_V32_DISABLED_FIELDS.add(FIELD_220_04_011_04);

        // Entries added here affect versions 33 and 36 only.
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_004);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_007);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_010);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_011);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_011_03);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_019);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_021);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_026);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_029);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_031);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_032);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_034);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_036);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_039);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_041);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_00_042);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_001);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_002);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_003);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_004);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_005);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_006);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_007);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_008);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_009);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_010);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_011);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_011_01);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_011_02);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_011_03);
        FNO_220_00_V33_DISABLED_FIELDS.add(FIELD_220_04_011_04);
    }

    public FieldsEditingManagerForFNOCode220Ver01(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
        // Disabled fields are filled statically and checked per version in isDisabled
    }

    @Override
    public boolean isEditable(String fieldName) {
        // No needToDisableFields() check applies here, so the version lock holds in every editor
        // mode.
        return super.isEditable(fieldName) &&
                !isDisabled(fieldName, getVersion());
    }

    public static boolean isDisabled(String fieldName, int version) {
        // && binds tighter than ||, so this reads as (version 32 or 34 and in the first set) or
        // (version 33 or 36 and in the second set). For example, field_220_00_008 gives true at
        // version 34. It gives false at version 33 because 008 is only in the first set. At
        // version 35 every field gives false.
        return (version == VERSION_32 || version == VERSION_34) && FNO_220_00_V32_DISABLED_FIELDS.contains(fieldName) ||
                (version == VERSION_33 || version == VERSION_36) && FNO_220_00_V33_DISABLED_FIELDS.contains(fieldName);
    }

    public static boolean isClearable(String fieldName, int version) {
        // Returns the same result as isDisabled for any name and version. A null fieldName gives
        // false, since HashSet.contains accepts null.
        return isDisabled(fieldName, version);
    }
}
