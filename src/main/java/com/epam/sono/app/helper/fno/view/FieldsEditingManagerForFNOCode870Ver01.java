/*
 * Decides whether a field on this form can be edited by combining the inherited rule with a set of
 * read-only field names chosen by form version. All sets are filled once, when the class loads, by
 * the static block, and are shared by every instance. isEditable asks the superclass first and
 * only then consults needToDisabledFieldsByVersion, which reads getVersion(). The two static
 * helpers ignore the version and test the combined set, so they answer the same way for every
 * instance.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode870Ver01 extends AbstractFieldsEditingManager {
    public static final int VERSION_16 = 16;
    public static final int VERSION_18 = 18;
    public static final int VERSION_20 = 20;

    private static final String FIELD_870_01_008 = "field_870_01_008";
    private static final String FIELD_870_01_009 = "field_870_01_009";
    private static final String FIELD_870_01_011 = "field_870_01_011";
    private static final String FIELD_870_01_012 = "field_870_01_012";
    private static final String FIELD_870_01_013 = "field_870_01_013";

    public static final Set<String> FNO_870_01_V16_DISABLED_FIELDS = new HashSet<String>();
    public static final Set<String> FNO_870_01_V18_DISABLED_FIELDS = new HashSet<String>();
    public static final Set<String> FNO_870_01_V20_DISABLED_FIELDS = new HashSet<String>();
    /**
     * Holds exactly the union of the three version sets: 008, 009, 011, 012 and 013.
     */
    public static final Set<String> FNO_870_01_DISABLED_FIELDS = new HashSet<String>();

    static {
        FNO_870_01_V16_DISABLED_FIELDS.add(FIELD_870_01_008);
        FNO_870_01_V16_DISABLED_FIELDS.add(FIELD_870_01_009);
        FNO_870_01_V16_DISABLED_FIELDS.add(FIELD_870_01_012);
        FNO_870_01_V16_DISABLED_FIELDS.add(FIELD_870_01_013);
        FNO_870_01_V18_DISABLED_FIELDS.add(FIELD_870_01_008);
        FNO_870_01_V18_DISABLED_FIELDS.add(FIELD_870_01_011);
        FNO_870_01_V18_DISABLED_FIELDS.add(FIELD_870_01_012);
        FNO_870_01_V20_DISABLED_FIELDS.add(FIELD_870_01_008);
        FNO_870_01_V20_DISABLED_FIELDS.add(FIELD_870_01_012);
        FNO_870_01_V20_DISABLED_FIELDS.add(FIELD_870_01_013);

        FNO_870_01_DISABLED_FIELDS.add(FIELD_870_01_008);
        FNO_870_01_DISABLED_FIELDS.add(FIELD_870_01_009);
        FNO_870_01_DISABLED_FIELDS.add(FIELD_870_01_011);
        FNO_870_01_DISABLED_FIELDS.add(FIELD_870_01_012);
        FNO_870_01_DISABLED_FIELDS.add(FIELD_870_01_013);
    }

    public FieldsEditingManagerForFNOCode870Ver01(final EditorMode mode, final boolean isMop) {
        super(mode, isMop);
    }

    /**
     * Left empty because the static block has already filled the sets here.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
    }

    @Override
    public boolean isEditable(final String fieldName) {
        // The && short-circuits, so a field the superclass refuses is never looked up in the
        // version sets.
        return super.isEditable(fieldName) && !needToDisabledFieldsByVersion(fieldName);
    }

    /**
     * Version 20 or later uses the V20 set, 18 and 19 use the V18 set, exactly 16 uses the V16
     * set, and any other version blocks nothing. For example, field_870_01_011 is blocked at
     * version 19 but editable at 20, and at version 17 every field passes.
     */
    private boolean needToDisabledFieldsByVersion(final String fieldName) {
        if (getVersion() >= VERSION_20) {
            if (FNO_870_01_V20_DISABLED_FIELDS.contains(fieldName)) {
                return true;
            }
        } else if (getVersion() >= VERSION_18) {
            if (FNO_870_01_V18_DISABLED_FIELDS.contains(fieldName)) {
                return true;
            }
        }

        // This check runs for every version that did not already return true, but it can only
        // match when the version is exactly 16.
        if (getVersion() == VERSION_16) {
            if (FNO_870_01_V16_DISABLED_FIELDS.contains(fieldName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidatedAnyway(final String fieldName) {
        return FNO_870_01_DISABLED_FIELDS.contains(fieldName);
    }

    public static boolean isClearable(final String fieldName) {
        return FNO_870_01_DISABLED_FIELDS.contains(fieldName);
    }
}
