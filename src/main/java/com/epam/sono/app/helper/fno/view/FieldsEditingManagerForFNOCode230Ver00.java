/*
 * Chooses one of three field blocklists by form version and applies it, after the inherited check,
 * only while needToDisableFields() is true. The three static sets are shared by all instances and
 * filled once by initFnoCodeDisabledFields. Versions below 19 block the month_ entry, version 19
 * blocks seven field_230_02 names, and every later version blocks the first three of those.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode230Ver00 extends AbstractFieldsEditingManager {

    private static final String MONTH = "month_";
    public static final int VERSION_19 = 19;
    public static final int VERSION_20 = 20;

    private static String FIELD_230_02_001 = "field_230_02_001";
    private static String FIELD_230_02_003 = "field_230_02_003";
    private static String FIELD_230_02_005 = "field_230_02_005";
    /**
     * The constant names end in _II and _III, but their values end in _02 and _03. The values are
     * what the sets match.
     */
    private static String FIELD_230_02_005_II = "field_230_02_005_02";
    private static String FIELD_230_02_005_III = "field_230_02_005_03";
    private static String FIELD_230_02_006 = "field_230_02_006";
    private static String FIELD_230_02_007 = "field_230_02_007";

    private static Set<String> FNO_230_00_DISABLED_FIELDS = new HashSet<>();
    private static Set<String> FNO_230_00_DISABLED_FIELDS_19 = new HashSet<>();
    private static Set<String> FNO_230_00_DISABLED_FIELDS_20 = new HashSet<>();

    public FieldsEditingManagerForFNOCode230Ver00(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
        // Each set has its own isEmpty guard, so later instances reuse the entries already added.
        if (FNO_230_00_DISABLED_FIELDS.isEmpty()) {
            FNO_230_00_DISABLED_FIELDS.add(MONTH);
        }
        if (FNO_230_00_DISABLED_FIELDS_19.isEmpty()) {
            FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_001);
            FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_003);
            FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_005);
            FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_005_II);
            FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_005_III);
            FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_006);
            FNO_230_00_DISABLED_FIELDS_19.add(FIELD_230_02_007);
        }
        // From version 20 on, only 001, 003 and 005 stay locked; 005_02, 005_03, 006 and 007
        // become editable again.
        if (FNO_230_00_DISABLED_FIELDS_20.isEmpty()) {
            FNO_230_00_DISABLED_FIELDS_20.add(FIELD_230_02_001);
            FNO_230_00_DISABLED_FIELDS_20.add(FIELD_230_02_003);
            FNO_230_00_DISABLED_FIELDS_20.add(FIELD_230_02_005);
        }
    }

    @Override
    public boolean isEditable(String fieldName) {
        // Example with needToDisableFields() true: field_230_02_006 is blocked at version 19 but
        // passes at version 21, which takes the last branch. A version 18 form blocks only month_.
        if (getVersion() < VERSION_19) {
            return super.isEditable(fieldName) && (!needToDisableFields() || !FNO_230_00_DISABLED_FIELDS.contains(fieldName));
        } else if (getVersion() == VERSION_19) {
            return super.isEditable(fieldName) && (!needToDisableFields() || !FNO_230_00_DISABLED_FIELDS_19.contains(fieldName));
        } else {
            return super.isEditable(fieldName) && (!needToDisableFields() || !FNO_230_00_DISABLED_FIELDS_20.contains(fieldName));
        }
    }
}
