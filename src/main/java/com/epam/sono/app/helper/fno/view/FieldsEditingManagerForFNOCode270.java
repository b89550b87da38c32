package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Class represents logic of enabling-disabling 270.00 version fno code editor
 * fields for creation and editing.
 */
public class FieldsEditingManagerForFNOCode270 extends
        AbstractFieldsEditingManager {

    private static final String fio1 = "fio1";
    private static final String fio2 = "fio2";
    private static final String fio3 = "fio3";

    private static final String FIELD_270_00_E_01_A = "field_270_00_E_01_A";

    /**
     * Set of disabled fields. Initialized lazily.
     */
    private static Set<String> FNO_270_DISABLED_FIELDS = new HashSet<>();

    /**
     * Sets mode and read-ability of fields.
     *
     * @param mode EditorMode.CREATE or EditorMode.EDIT is expected.
     * @param isMOP is MOP form
     */
    public FieldsEditingManagerForFNOCode270(EditorMode mode, boolean isMOP) {
        super(mode, isMOP);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
        if (FNO_270_DISABLED_FIELDS.isEmpty()) {
            FNO_270_DISABLED_FIELDS.add(fio1);
            FNO_270_DISABLED_FIELDS.add(fio2);
            FNO_270_DISABLED_FIELDS.add(fio3);
            FNO_270_DISABLED_FIELDS.add(FIELD_270_00_E_01_A);
        }
    }

    /**
     * Checks if field is editable. Fields of FNO_270_DISABLED_FIELDS are
     * never editable.
     *
     * @param fieldName The vaadin field identifier.
     * @return true if field is editable.
     */
    @Override
    public boolean isEditable(String fieldName) {
        // Unlike the other codes, there is no needToDisableFields() check here, so the fields in
        // this set are read-only in every mode.
        return super.isEditable(fieldName) &&
                !(FNO_270_DISABLED_FIELDS.contains(fieldName));
    }

    /**
     * Checks if field is in the set of disabled fields.
     *
     * @param fieldName The vaadin field identifier.
     * @return true if field is disabled.
     */
    public static boolean isValidatedAnyway(String fieldName) {
        // Reads the static set, which only initFnoCodeDisabledFields fills, so this returns false
        // for every field until that method has run.
        return  FNO_270_DISABLED_FIELDS.contains(fieldName);
    }

    /**
     * Uses the same set as isValidatedAnyway, so fields that are always disabled are also the ones
     * cleared, with the same dependence on initialization.
     */
    public static boolean isClearable(String fieldName) {
        return FNO_270_DISABLED_FIELDS.contains(fieldName);
    }
}
