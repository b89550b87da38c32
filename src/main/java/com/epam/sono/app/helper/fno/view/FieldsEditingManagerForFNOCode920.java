/*
 * Decides which fields of form 920 may be edited, on top of the superclass rules. A static set of
 * 31 field names is filled once by initFnoCodeDisabledFields and shared by every instance.
 * isEditable rejects those fields when the form version is 38 or higher. The static
 * isValidatedAnyway and isClearable test membership in the same set and ignore the version.
 * Because they read the shared set, they return false for every name until
 * initFnoCodeDisabledFields has run on some instance.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode920 extends AbstractFieldsEditingManager{

    /**
     * Static, so one set serves all instances. It starts empty and is only populated by
     * initFnoCodeDisabledFields.
     */
    private static Set<String> FNO_920_DISABLED_FIELDS = new HashSet<String>();
    
    /**
     * Inclusive lower bound. From form version 38 on, every name in the shared set is read-only;
     * at version 37 such a field is left to the superclass rule alone.
     */
    public static final int VERSION_38 = 38;
    
    /**
     * Names of the fields collected into the shared set. Each constant is used only as a set entry
     * in initFnoCodeDisabledFields.
     */
    private static final String FIELD_920_02_F_SUM = "field_920_02_F_SUM";
    private static final String FIELD_920_02_H_SUM = "field_920_02_H_SUM";
    private static final String FIELD_920_02_I_SUM = "field_920_02_I_SUM";
    private static final String FIELD_920_02_J_SUM = "field_920_02_J_SUM";
    private static final String FIELD_920_02_L_SUM = "field_920_02_L_SUM";
    private static final String FIELD_920_02_N_SUM = "field_920_02_N_SUM";
    private static final String FIELD_920_02_O_SUM = "field_920_02_O_SUM";
    private static final String FIELD_920_02_P_SUM = "field_920_02_P_SUM";
    private static final String FIELD_920_02_Q_SUM = "field_920_02_Q_SUM";
    private static final String FIELD_920_02_R_SUM = "field_920_02_R_SUM";
    private static final String FIELD_920_02_S_SUM = "field_920_02_S_SUM";
    private static final String FIELD_920_02_T_SUM = "field_920_02_T_SUM";
    private static final String FIELD_920_02_U_SUM = "field_920_02_U_SUM";
    private static final String FIELD_920_02_V_SUM = "field_920_02_V_SUM";
    private static final String FIELD_920_02_W_SUM = "field_920_02_W_SUM";
    private static final String FIELD_920_03_N_SUM = "field_920_03_N_SUM";
    private static final String FIELD_920_03_P_SUM = "field_920_03_P_SUM";
    private static final String FIELD_920_03_Q_SUM = "field_920_03_Q_SUM";
    private static final String FIELD_920_03_R_SUM = "field_920_03_R_SUM";
    private static final String FIELD_920_03_S_SUM = "field_920_03_S_SUM";
    private static final String FIELD_920_03_U_SUM = "field_920_03_U_SUM";
    private static final String FIELD_920_03_W_SUM = "field_920_03_W_SUM";
    private static final String FIELD_920_03_X_SUM = "field_920_03_X_SUM";
    private static final String FIELD_920_03_Y_SUM = "field_920_03_Y_SUM";
    private static final String FIELD_920_03_Z_SUM = "field_920_03_Z_SUM";
    private static final String FIELD_920_03_AA_SUM = "field_920_03_AA_SUM";
    private static final String FIELD_920_03_AB_SUM = "field_920_03_AB_SUM";
    private static final String FIELD_920_03_AC_SUM = "field_920_03_AC_SUM";
    private static final String FIELD_920_03_AD_SUM = "field_920_03_AD_SUM";
    private static final String FIELD_920_03_AE_SUM = "field_920_03_AE_SUM";
    private static final String FIELD_920_03_AF_SUM = "field_920_03_AF_SUM";
        
    /**
     * Mode and isMop go unchanged to the superclass; this class keeps no per-instance state of its
     * own.
     */
    public FieldsEditingManagerForFNOCode920(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }
    
    @Override
    protected void initFnoCodeDisabledFields() {
        // The isEmpty guard means the set is filled by the first instance that runs this method;
        // later instances find it populated and skip the adds. Adding to a HashSet ignores
        // duplicates, so a repeat run would still leave the same 31 entries.
        if (FNO_920_DISABLED_FIELDS.isEmpty()) {
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_F_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_H_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_I_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_J_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_L_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_N_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_O_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_P_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_Q_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_R_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_S_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_T_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_U_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_V_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_02_W_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_N_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_P_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_Q_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_R_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_S_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_U_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_W_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_X_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_Y_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_Z_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_AA_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_AB_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_AC_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_AD_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_AE_SUM);
            FNO_920_DISABLED_FIELDS.add(FieldsEditingManagerForFNOCode920.FIELD_920_03_AF_SUM);
        }
    }

    @Override
    public boolean isEditable(String fieldName) {
        // Both conditions must hold: a field the superclass forbids stays read-only, and a listed
        // field is read-only from version 38. For example, field_920_03_AF_SUM is editable at
        // version 37 if the superclass allows it, but not at version 38.
        return super.isEditable(fieldName) && !needToDisabledFieldsByVersion(fieldName);
    }
    
    /**
     * Pure membership test on the shared set, independent of version and of any instance.
     */
    public static boolean isValidatedAnyway(String fieldName){
        return  FNO_920_DISABLED_FIELDS.contains(fieldName);
    }
    
    /**
     * True only when getVersion, inherited from the superclass, reaches VERSION_38 and the name is
     * listed. Version 38 with field_920_02_F_SUM gives true; version 38 with an unlisted name
     * gives false.
     */
    private boolean needToDisabledFieldsByVersion(String fieldName) {
        if(getVersion() >= VERSION_38 && FNO_920_DISABLED_FIELDS.contains(fieldName)) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isValidatedAnyway, so the two always agree for a given name.
     */
    public static boolean isClearable(String fieldName) {
        return  FNO_920_DISABLED_FIELDS.contains(fieldName);
    }
}
