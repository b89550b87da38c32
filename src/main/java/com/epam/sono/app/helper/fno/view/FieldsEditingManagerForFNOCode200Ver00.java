/*
 * Decides, per field name, whether a user may edit a field on form 200 version 00, and which
 * disabled fields must still be validated. isEditable starts from the superclass answer and then
 * vetoes fields found in six static sets. Two private sets are filled by initFnoCodeDisabledFields
 * and apply when needToDisableFields() is true or the inherited mode is CORRECTION. Four public
 * version-threshold sets are filled once by the static initializer. All sets are static, so every
 * instance shares them, and the two private sets veto nothing until initFnoCodeDisabledFields has
 * run; isValidatedAnyway reads only the four public sets plus farm_fact, with no version check.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Extends {@link AbstractFieldsEditingManager} and provides own implementation of required methods.
 */
public class FieldsEditingManagerForFNOCode200Ver00 extends AbstractFieldsEditingManager {

    /**
     * The keys from here through usecnre are blocked by isEditable whenever needToDisableFields()
     * is true; farm_fact is also reported by isValidatedAnyway.
     */
    private static final String EMPL_INV = "empl_inv";

    private static final String FARM_FACT = "farm_fact";

    private static final String FILIAL = "filial";

    private static final String UCHRED = "uchred";

    private static final String USECNR = "usecnr";

    private static final String USECNRE = "usecnre";

    /**
     * fizhar is not in the needToDisableFields set; only its version gate, the version-29 set, can
     * lock it.
     */
    private static final String FIZHAR = "fizhar";

    /**
     * Static and mutable: filled once by initFnoCodeDisabledFields and shared by every instance of
     * this class.
     */
    private static Set<String> FNO_200_00_DISABLED_FIELDS = new HashSet<>();

    /**
     * Blocks its entries only while the inherited mode equals EditorMode.CORRECTION; it is also
     * filled lazily by initFnoCodeDisabledFields.
     */
    private static Set<String> FNO_200_00_DISABLED_CORRECTION_FIELDS = new HashSet<>();

    private static final String RNN_FIL = "rnn_fil";

    /**
     * Holds the key iin_fil; lookups match this string value, not the constant's name.
     */
    private static final String BIN_FIL = "iin_fil";

    /**
     * Form keys follow the pattern field_200_<two digits>_<three digits>_4 for numbered rows, or
     * field_200_<two digits>_<letters>_SUM for sums; the static initializer sorts each key into a
     * version set.
     */
    private static final String FIELD_200_00_001_4 = "field_200_00_001_4";

    private static final String FIELD_200_00_002_4 = "field_200_00_002_4";

    private static final String FIELD_200_00_003_4 = "field_200_00_003_4";

    private static final String FIELD_200_00_004_4 = "field_200_00_004_4";

    private static final String FIELD_200_00_005_4 = "field_200_00_005_4";

    private static final String FIELD_200_00_006_4 = "field_200_00_006_4";

    private static final String FIELD_200_00_007_4 = "field_200_00_007_4";

    private static final String FIELD_200_00_008_4 = "field_200_00_008_4";

    private static final String FIELD_200_00_009_4 = "field_200_00_009_4";

    private static final String FIELD_200_00_010_4 = "field_200_00_010_4";

    private static final String FIELD_200_00_011_4 = "field_200_00_011_4";

    private static final String FIELD_200_00_012_4 = "field_200_00_012_4";

    private static final String FIELD_200_01_001_4 = "field_200_01_001_4";

    private static final String FIELD_200_01_002_4 = "field_200_01_002_4";

    private static final String FIELD_200_01_003_4 = "field_200_01_003_4";

    private static final String FIELD_200_01_006_4 = "field_200_01_006_4";

    private static final String FIELD_200_01_007_4 = "field_200_01_007_4";

    private static final String FIELD_200_01_008_4 = "field_200_01_008_4";

    private static final String FIELD_200_01_009_4 = "field_200_01_009_4";

    private static final String FIELD_200_01_010_4 = "field_200_01_010_4";

    private static final String FIELD_200_01_011_4 = "field_200_01_011_4";

    private static final String FIELD_200_01_012_4 = "field_200_01_012_4";

    private static final String FIELD_200_01_013_4 = "field_200_01_013_4";

    private static final String FIELD_200_01_014_4 = "field_200_01_014_4";

    private static final String FIELD_200_01_015_4 = "field_200_01_015_4";

    private static final String FIELD_200_01_016_4 = "field_200_01_016_4";

    private static final String FIELD_200_01_017_4 = "field_200_01_017_4";

    private static final String FIELD_200_01_018_4 = "field_200_01_018_4";

    private static final String FIELD_200_01_019_4 = "field_200_01_019_4";

    private static final String FIELD_200_01_020_4 = "field_200_01_020_4";

    /**
     * The section 02 sum keys run from M to AI; isEditable treats them like the numbered rows,
     * judging by set membership only.
     */
    private static final String FIELD_200_02_M_SUM = "field_200_02_M_SUM";

    private static final String FIELD_200_02_N_SUM = "field_200_02_N_SUM";

    private static final String FIELD_200_02_O_SUM = "field_200_02_O_SUM";

    private static final String FIELD_200_02_P_SUM = "field_200_02_P_SUM";

    private static final String FIELD_200_02_Q_SUM = "field_200_02_Q_SUM";

    private static final String FIELD_200_02_R_SUM = "field_200_02_R_SUM";

    private static final String FIELD_200_02_S_SUM = "field_200_02_S_SUM";

    private static final String FIELD_200_02_T_SUM = "field_200_02_T_SUM";

    private static final String FIELD_200_02_U_SUM = "field_200_02_U_SUM";

    private static final String FIELD_200_02_V_SUM = "field_200_02_V_SUM";

    private static final String FIELD_200_02_W_SUM = "field_200_02_W_SUM";

    private static final String FIELD_200_02_X_SUM = "field_200_02_X_SUM";

    private static final String FIELD_200_02_Y_SUM = "field_200_02_Y_SUM";

    private static final String FIELD_200_02_Z_SUM = "field_200_02_Z_SUM";

    private static final String FIELD_200_02_AA_SUM = "field_200_02_AA_SUM";

    private static final String FIELD_200_02_AB_SUM = "field_200_02_AB_SUM";

    private static final String FIELD_200_02_AC_SUM = "field_200_02_AC_SUM";

    private static final String FIELD_200_02_AD_SUM = "field_200_02_AD_SUM";

    private static final String FIELD_200_02_AE_SUM = "field_200_02_AE_SUM";

    private static final String FIELD_200_02_AF_SUM = "field_200_02_AF_SUM";

    private static final String FIELD_200_02_AG_SUM = "field_200_02_AG_SUM";

    private static final String FIELD_200_02_AI_SUM = "field_200_02_AI_SUM";

    private static final String FIELD_200_03_001_4 = "field_200_03_001_4";

    private static final String FIELD_200_03_002_4 = "field_200_03_002_4";

    private static final String FIELD_200_03_003_4 = "field_200_03_003_4";

    private static final String FIELD_200_03_004_4 = "field_200_03_004_4";

    private static final String FIELD_200_03_005_4 = "field_200_03_005_4";

    private static final String FIELD_200_03_006_4 = "field_200_03_006_4";

    private static final String FIELD_200_03_007_4 = "field_200_03_007_4";

    private static final String FIELD_200_03_008_4 = "field_200_03_008_4";

    /**
     * Section 04 has two keys, and both lock from version 27.
     */
    private static final String FIELD_200_04_001_4 = "field_200_04_001_4";

    private static final String FIELD_200_04_003_4 = "field_200_04_003_4";

    private static final String FIELD_200_05_D_SUM = "field_200_05_D_SUM";

    private static final String FIELD_200_05_G_SUM = "field_200_05_G_SUM";

    private static final String FIELD_200_05_H_SUM = "field_200_05_H_SUM";

    private static final String FIELD_200_05_I_SUM = "field_200_05_I_SUM";

    private static final String FIELD_200_05_J_SUM = "field_200_05_J_SUM";

    private static final String FIELD_200_05_K_SUM = "field_200_05_K_SUM";

    private static final String FIELD_200_05_L_SUM = "field_200_05_L_SUM";

    private static final String FIELD_200_05_M_SUM = "field_200_05_M_SUM";

    private static final String FIELD_200_05_N_SUM = "field_200_05_N_SUM";

    private static final String FIELD_200_05_O_SUM = "field_200_05_O_SUM";

    private static final String FIELD_200_05_P_SUM = "field_200_05_P_SUM";

    private static final String FIELD_200_05_Q_SUM = "field_200_05_Q_SUM";

    private static final String FIELD_200_05_R_SUM = "field_200_05_R_SUM";

    private static final String FIELD_200_05_S_SUM = "field_200_05_S_SUM";

    private static final String FIELD_200_05_T_SUM = "field_200_05_T_SUM";

    private static final String FIELD_200_05_U_SUM = "field_200_05_U_SUM";

    /**
     * Entries are non-editable from version 27 on; the set is public and mutable, and
     * isValidatedAnyway reads it as well.
     */
    public static final Set<String> FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS = new HashSet<>();

    /**
     * Vetoes editing only when the version is exactly 27 or 28; it holds only the Y_SUM key, which
     * is also in the version-27 set.
     */
    public static final Set<String> FNO_200_00_V27_V28_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS = new HashSet<>();

    /**
     * Entries become non-editable from version 29 on.
     */
    public static final Set<String> FNO_200_00_V29_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS = new HashSet<>();

    /**
     * Entries become non-editable from version 30 on; at version 29, for example, they still pass
     * this test.
     */
    public static final Set<String> FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS = new HashSet<>();
    static {
        // Runs once at class load, before any instance exists, so these four sets are ready even
        // if initFnoCodeDisabledFields never runs; each key goes into the set of the first version
        // at which it locks.
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_001_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_002_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_003_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_004_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_005_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_006_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_007_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_008_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_009_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_010_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_011_4);
        // Rows 001–011 of this section lock from version 27, but row 012 joins the version-30 set,
        // so at versions 27, 28 or 29 it can still be edited if no other test blocks it.
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_00_012_4);

        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_001_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_002_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_006_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_007_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_008_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_009_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_013_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_014_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_015_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_016_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_017_4);
        // Rows 003, 010–012 and 018–020 of section 01 lock only from version 30, while the rows
        // listed above lock from 27.
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_003_4);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_010_4);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_011_4);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_012_4);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_018_4);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_019_4);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_01_020_4);

        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_M_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_N_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_O_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_P_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_Q_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_R_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_S_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_T_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_U_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_V_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_W_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_X_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_Y_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_Z_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_AA_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_AB_SUM);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_AC_SUM);
        // Sums AD through AI lock from version 30; sums M through AC above lock from 27.
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_AD_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_AE_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_AF_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_AG_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_AI_SUM);
        // Y_SUM is also in the version-27 set, so both tests apply to it; at version 29 and above
        // the version-27 test alone still locks it.
        FNO_200_00_V27_V28_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_02_Y_SUM);

        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_001_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_002_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_003_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_004_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_005_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_006_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_007_4);
        // Row 008 of section 03 locks from version 30, later than rows 001–007, which lock from
        // 27.
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_03_008_4);

        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_04_001_4);
        FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_04_003_4);

        // In section 05, sums D, G and H lock from version 29; the rest of section 05 waits until
        // version 30.
        FNO_200_00_V29_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_D_SUM);
        FNO_200_00_V29_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_G_SUM);
        FNO_200_00_V29_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_H_SUM);

        // fizhar is the only key in the version sets that does not follow the field_200 naming
        // pattern.
        FNO_200_00_V29_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIZHAR);

        // From version 30, every listed sum in section 05 is locked, the version-29 ones included,
        // because they fail the version-29 test.
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_I_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_J_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_K_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_L_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_M_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_N_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_O_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_P_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_Q_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_R_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_S_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_T_SUM);
        FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.add(FIELD_200_05_U_SUM);
    }

    /**
     * Creates a new instance of {@link FieldsEditingManagerForFNOCode200Ver00} by {@link EditorMode editorMode} and
     * {@code Mop State}.
     *
     * @param editorMode  - current editor mode;
     * @param isInMopMode - actual FNO state;
     */
    public FieldsEditingManagerForFNOCode200Ver00(EditorMode editorMode, boolean isInMopMode) {
        // The mode and MOP flag are handed to the superclass; isEditable later reads the inherited
        // mode field and needToDisableFields().
        super(editorMode, isInMopMode);
    }

    /**
     * Called on an instance but writes static state, so the keys added here affect isEditable for
     * every instance of this class.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
        // The isEmpty guard makes repeat calls from later instances leave the shared set as it is;
        // one filled set serves all instances.
        if (FNO_200_00_DISABLED_FIELDS.isEmpty()) {
            FNO_200_00_DISABLED_FIELDS.add(EMPL_INV);
            FNO_200_00_DISABLED_FIELDS.add(FARM_FACT);
            FNO_200_00_DISABLED_FIELDS.add(FILIAL);
            FNO_200_00_DISABLED_FIELDS.add(UCHRED);
            FNO_200_00_DISABLED_FIELDS.add(USECNR);
            FNO_200_00_DISABLED_FIELDS.add(USECNRE);
        }

        // This set has its own guard, so it is filled on the first call even when the set above is
        // already filled.
        if (FNO_200_00_DISABLED_CORRECTION_FIELDS.isEmpty()) {
            FNO_200_00_DISABLED_CORRECTION_FIELDS.add(RNN_FIL);
            FNO_200_00_DISABLED_CORRECTION_FIELDS.add(BIN_FIL);
        }
    }

    /**
     * Checks whether specified field is editable or not.
     *
     * @param fieldName - name of the field;
     * @return {@code true} if field could be edited,
     * {@code false} - otherwise.
     */
    @Override
    public boolean isEditable(String fieldName) {
        // Every clause must hold, and the first false one ends evaluation. Each version clause
        // calls getVersion() only when the field is in that set, so fields in no set never read
        // the version. For example, field_200_00_012_4 at version 29 passes the V27 clause because
        // it is not a member, and passes the V30 clause because 30 > 29, so the result rests on
        // the other checks. At version 30 the V30 clause yields false. field_200_02_Y_SUM at
        // version 26 passes both its V27 and V27_V28 clauses.
        return super.isEditable(fieldName)
                && ((!needToDisableFields() || !FNO_200_00_DISABLED_FIELDS.contains(fieldName))
                && ((!EditorMode.CORRECTION.equals(mode) || !FNO_200_00_DISABLED_CORRECTION_FIELDS.contains(fieldName)))
                && ((!FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)) || 27 > getVersion().intValue())
                && ((!FNO_200_00_V27_V28_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)) || (27 != getVersion().intValue() && 28 != getVersion().intValue()))
                && ((!FNO_200_00_V29_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)) || 29 > getVersion().intValue())
                && ((!FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)) || 30 > getVersion().intValue()));
    }

    /**
     * Checks whether specified field should be validated anyway or not.
     * For example: field may be disabled for edit but in certain version still should be validated.
     *
     * @param fieldName - name of the field;
     * @return {@code true} if field is disabled but should be validated anyway,
     * {@code false} - otherwise.
     */
    public static boolean isValidatedAnyway(String fieldName) {
        // Membership in any of the four version sets counts, whatever the document version; for
        // example, field_200_05_I_SUM returns true even on a version-26 form where it is still
        // editable. farm_fact is checked by name because it sits only in the private
        // needToDisableFields set, which this method does not read.
        return FNO_200_00_V27_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FNO_200_00_V29_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FNO_200_00_V27_V28_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FNO_200_00_V30_DISABLED_BUT_VALIDATED_AND_CLEARED_FIELDS.contains(fieldName)
                || FARM_FACT.equals(fieldName);
    }
}
