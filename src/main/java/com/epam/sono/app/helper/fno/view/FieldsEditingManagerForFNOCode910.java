/*
 * Decides field editability for this form by adding a version check to the inherited rule. The two
 * read-only name sets are static and shared by all instances, but they stay empty until
 * initFnoCodeDisabledFields runs on some instance. After that, the isEmpty guards keep later calls
 * from adding to them again. Version 24 uses one set, version 25 and above use the other, and
 * every version below 24 blocks nothing. The static isValidatedAnyway helper reads the same shared
 * sets, so its answer depends on that initialisation having happened first.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode910 extends AbstractFieldsEditingManager{
    /**
     * Version-24 list of sixteen names: field_910_00_010, the section-01 sums F through S, and
     * field_910_01_R. It is filled lazily, not when the class loads.
     */
    private static Set<String> FNO_911_v24_DISABLED_FIELDS = new HashSet<String>();
    /**
     * Version-25-and-later list of thirty-one names: fifteen section-01 sums and sixteen
     * section-02 sums.
     */
    private static Set<String> FNO_910_v25_DISABLED_FIELDS = new HashSet<String>();

    /**
     * Appears only in the version-24 set, so it can be edited at versions 23 and 25 and above.
     */
    private static final String FIELD_910_00_010 = "field_910_00_010";

    private static final String FIELD_910_01_F_SUM = "field_910_01_F_SUM";
    private static final String FIELD_910_01_G_SUM = "field_910_01_G_SUM";
    private static final String FIELD_910_01_H_SUM = "field_910_01_H_SUM";
    private static final String FIELD_910_01_I_SUM = "field_910_01_I_SUM";
    private static final String FIELD_910_01_J_SUM = "field_910_01_J_SUM";
    private static final String FIELD_910_01_K_SUM = "field_910_01_K_SUM";
    private static final String FIELD_910_01_L_SUM = "field_910_01_L_SUM";
    private static final String FIELD_910_01_M_SUM = "field_910_01_M_SUM";
    private static final String FIELD_910_01_N_SUM = "field_910_01_N_SUM";
    private static final String FIELD_910_01_O_SUM = "field_910_01_O_SUM";
    private static final String FIELD_910_01_P_SUM = "field_910_01_P_SUM";
    private static final String FIELD_910_01_Q_SUM = "field_910_01_Q_SUM";
    private static final String FIELD_910_01_R_SUM = "field_910_01_R_SUM";
    private static final String FIELD_910_01_S_SUM = "field_910_01_S_SUM";
    private static final String FIELD_910_01_T_SUM = "field_910_01_T_SUM";
    private static final String FIELD_910_01_U_SUM = "field_910_01_U_SUM";
    private static final String FIELD_910_01_V_SUM = "field_910_01_V_SUM";
    private static final String FIELD_910_01_W_SUM = "field_910_01_W_SUM";
    private static final String FIELD_910_02_N_SUM = "field_910_02_N_SUM";
    private static final String FIELD_910_02_P_SUM = "field_910_02_P_SUM";
    private static final String FIELD_910_02_Q_SUM = "field_910_02_Q_SUM";
    private static final String FIELD_910_02_R_SUM = "field_910_02_R_SUM";
    private static final String FIELD_910_02_S_SUM = "field_910_02_S_SUM";
    private static final String FIELD_910_02_U_SUM = "field_910_02_U_SUM";
    private static final String FIELD_910_02_W_SUM = "field_910_02_W_SUM";
    private static final String FIELD_910_02_X_SUM = "field_910_02_X_SUM";
    private static final String FIELD_910_02_Y_SUM = "field_910_02_Y_SUM";
    private static final String FIELD_910_02_Z_SUM = "field_910_02_Z_SUM";
    private static final String FIELD_910_02_AA_SUM = "field_910_02_AA_SUM";
    private static final String FIELD_910_02_AB_SUM = "field_910_02_AB_SUM";
    private static final String FIELD_910_02_AC_SUM = "field_910_02_AC_SUM";
    private static final String FIELD_910_02_AD_SUM = "field_910_02_AD_SUM";
    private static final String FIELD_910_02_AE_SUM = "field_910_02_AE_SUM";
    private static final String FIELD_910_02_AF_SUM = "field_910_02_AF_SUM";
    /**
     * This name has no _SUM suffix and appears only in the version-24 set.
     */
    private static final String FIELD_910_01_R = "field_910_01_R";

    public FieldsEditingManagerForFNOCode910(final EditorMode mode, final boolean isMop) {
        super(mode, isMop);
    }

    @Override
    protected void initFnoCodeDisabledFields() {
        // The emptiness test makes filling happen once, on the first instance that runs this
        // method. Later instances reuse the filled static set.
        if (FNO_911_v24_DISABLED_FIELDS.isEmpty()) {
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_00_010);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_F_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_G_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_H_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_I_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_J_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_K_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_L_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_M_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_N_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_O_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_P_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_Q_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_R_SUM);
            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_S_SUM);

            FNO_911_v24_DISABLED_FIELDS.add(FIELD_910_01_R);
        }

        // Compared with the version-24 list, this one drops field_910_00_010, field_910_01_R and
        // the G, K and M sums. It adds the T to W sums and the section-02 sums.
        if (FNO_910_v25_DISABLED_FIELDS.isEmpty()) {
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_F_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_H_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_I_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_J_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_L_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_N_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_O_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_P_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_Q_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_R_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_S_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_T_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_U_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_V_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_01_W_SUM);

            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_N_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_P_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_Q_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_R_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_S_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_U_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_W_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_X_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_Y_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_Z_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_AA_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_AB_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_AC_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_AD_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_AE_SUM);
            FNO_910_v25_DISABLED_FIELDS.add(FIELD_910_02_AF_SUM);
        }
    }

    @Override
    public boolean isEditable(final String fieldName) {
        // If the superclass refuses the field, the && skips the version lookup.
        return super.isEditable(fieldName) && !needToDisabledFieldsByVersion(fieldName);
    }

    /**
     * Static, and it ignores the version: a name matches if it is in either set. Until
     * initFnoCodeDisabledFields has run on some instance, both sets are empty and every name
     * returns false.
     */
    public static boolean isValidatedAnyway(final String fieldName) {
        return FNO_911_v24_DISABLED_FIELDS.contains(fieldName) || FNO_910_v25_DISABLED_FIELDS.contains(fieldName);
    }

    /**
     * Version 24 checks only the first set, and version 25 or later checks only the second. For
     * example, field_910_01_G_SUM is blocked at 24 but editable at 26, and at version 23 no field
     * is blocked here.
     */
    private boolean needToDisabledFieldsByVersion(final String fieldName) {
        if (getVersion() == 24
                && FNO_911_v24_DISABLED_FIELDS.contains(fieldName)) {
            return true;
        }
        if (getVersion() >= 25
                && FNO_910_v25_DISABLED_FIELDS.contains(fieldName)) {
            return true;
        }
        return false;
    }
}
