/*
 * Narrows base-class editability for form code 531 and publishes a set of field names that must be
 * filled. A static initializer fills both sets when the class loads, so they are ready before any
 * instance exists and initFnoCodeDisabledFields has nothing left to do.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode531 extends AbstractFieldsEditingManager {

    public static final String FIELD_531_01_001_J_SUM = "field_531_01_001_J_SUM";
    public static final String FIELD_531_01_001_L_SUM = "field_531_01_001_L_SUM";
    public static final String FIELD_531_02_001_G_SUM = "field_531_02_001_G_SUM";
    public static final String FIELD_531_02_001_O_SUM = "field_531_02_001_O_SUM";
    public static final String FIELD_531_02_001_P_SUM = "field_531_02_001_P_SUM";
    public static final String FIELD_531_02_001_Q_SUM = "field_531_02_001_Q_SUM";
    public static final String FIELD_531_02_001_R_SUM = "field_531_02_001_R_SUM";
    public static final String FIELD_531_02_001_S_SUM = "field_531_02_001_S_SUM";

    /**
     * isEditable refuses the eight sum fields in this set in every mode, because this class never
     * checks needToDisableFields().
     */
    public static final Set<String> FNO_531_00_DISABLED_FIELDS = new HashSet<>();
    /**
     * Not used by isEditable; other code reads it through getCompulsoryToFillFields.
     */
    public static final Set<String> COMPULSORY_TO_FILL_FIELDS = new HashSet<>();

    static {
            FNO_531_00_DISABLED_FIELDS.add(FIELD_531_01_001_J_SUM);
            FNO_531_00_DISABLED_FIELDS.add(FIELD_531_01_001_L_SUM);
            FNO_531_00_DISABLED_FIELDS.add(FIELD_531_02_001_G_SUM);
            FNO_531_00_DISABLED_FIELDS.add(FIELD_531_02_001_O_SUM);
            FNO_531_00_DISABLED_FIELDS.add(FIELD_531_02_001_P_SUM);
            FNO_531_00_DISABLED_FIELDS.add(FIELD_531_02_001_Q_SUM);
            FNO_531_00_DISABLED_FIELDS.add(FIELD_531_02_001_R_SUM);
            FNO_531_00_DISABLED_FIELDS.add(FIELD_531_02_001_S_SUM);

            COMPULSORY_TO_FILL_FIELDS.add("num");
            COMPULSORY_TO_FILL_FIELDS.add("date_");
            COMPULSORY_TO_FILL_FIELDS.add("iin_reciever");
            COMPULSORY_TO_FILL_FIELDS.add("iin_user");
    }

    public FieldsEditingManagerForFNOCode531(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    /**
     * Left empty because the static initializer has already filled both sets.
     */
    @Override
    protected void initFnoCodeDisabledFields() {

    }

    @Override
    public boolean isEditable(String fieldName) {
        return  super.isEditable(fieldName) && !FNO_531_00_DISABLED_FIELDS.contains(fieldName);
    }

    /**
     * Returns a read-only view of the static set, so callers cannot change it through this method.
     */
    public static Set<String> getCompulsoryToFillFields() {
        return Collections.unmodifiableSet(COMPULSORY_TO_FILL_FIELDS);
    }
}
