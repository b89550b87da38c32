/*
 * Decides whether a field of the 700 form may be edited by adding form-specific checks to the
 * parent's isEditable. Five plain names are blocked only while needToDisableFields() is true.
 * Per-version sets block numbered fields whatever that flag says, and each set applies only when
 * getVersion() equals its version: 19, 20, 21 (that set also serves 23), 22 and 24. The version
 * 21, 22 and 24 sets are filled by static initializers when the class loads. The mode set and the
 * version 19 and 20 sets are filled by initFnoCodeDisabledFields, so those three stay empty until
 * it has run, and all sets are static, so every instance shares them.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode700Ver00 extends AbstractFieldsEditingManager {
    /**
     * These plain names are checked only through FNO_700_00_DISABLED_FIELDS, so they are blocked
     * only while needToDisableFields() is true, in every version.
     */
    private static final String FARMER = "farmer";
    private static final String SEZ = "sez";
    private static final String UCHRED = "uchred";
    private static final String SYR = "syr";
    private static final String NOTARY = "notary";
    /**
     * Numbered field names, used only as members of the sets below; a name found in none of the
     * sets is left to the parent's rule and the mode clause.
     */
    private static final String FIELD_700_00_001 = "field_700_00_001";
    private static final String FIELD_700_00_002 = "field_700_00_002";
    private static final String FIELD_700_00_003 = "field_700_00_003";
    private static final String FIELD_700_00_005 = "field_700_00_005";
    private static final String FIELD_700_00_006 = "field_700_00_006";
    private static final String FIELD_700_00_007 = "field_700_00_007";
    private static final String FIELD_700_00_007_01 = "field_700_00_007_01";
    private static final String FIELD_700_00_007_02 = "field_700_00_007_02";
    private static final String FIELD_700_00_008 = "field_700_00_008";
    private static final String FIELD_700_00_010 = "field_700_00_010";
    private static final String FIELD_700_00_014 = "field_700_00_014";
    private static final String FIELD_700_00_015 = "field_700_00_015";
    
    private static final String FIELD_700_00_002_01 = "field_700_00_002_01";
    private static final String FIELD_700_00_002_02 = "field_700_00_002_02";

    private static final String FIELD_700_01_001_034 = "field_700_01_001_034";
    private static final String FIELD_700_01_001_035 = "field_700_01_001_035";
    private static final String FIELD_700_01_001_036 = "field_700_01_001_036";
    private static final String FIELD_700_01_001_038 = "field_700_01_001_038";
    private static final String FIELD_700_01_001_039 = "field_700_01_001_039";
    
    private static final String FIELD_700_01_002_034 = "field_700_01_002_034";
    private static final String FIELD_700_01_002_035 = "field_700_01_002_035";
    private static final String FIELD_700_01_002_036 = "field_700_01_002_036";
    private static final String FIELD_700_01_002_038 = "field_700_01_002_038";
    private static final String FIELD_700_01_002_039 = "field_700_01_002_039";    
    
    private static final String FIELD_700_02_001_O = "field_700_02_001_O";
    private static final String FIELD_700_02_001_N = "field_700_02_001_N";
    private static final String FIELD_700_02_001_000001_P = "field_700_02_001_000001_P";
    private static final String FIELD_700_02_001_000003_P = "field_700_02_001_000003_P";
    private static final String FIELD_700_02_001_000004_P = "field_700_02_001_000004_P";
    
    private static final String FIELD_700_02_001_000001_S = "field_700_02_001_000001_S";
    private static final String FIELD_700_02_001_000003_S = "field_700_02_001_000003_S";
    private static final String FIELD_700_02_001_000004_S = "field_700_02_001_000004_S";

    private static final String FIELD_700_02_001_000001_O = "field_700_02_001_000001_O";
    private static final String FIELD_700_02_001_000003_O = "field_700_02_001_000003_O";
    private static final String FIELD_700_02_001_000004_O = "field_700_02_001_000004_O";    
    
    private static final String FIELD_700_03_001_C_SUM = "field_700_03_001_C_SUM";
    
    
    /**
     * Blocks its names only while needToDisableFields() is true; initFnoCodeDisabledFields also
     * tests its emptiness to decide whether the one-time fill has already happened.
     */
    private static Set<String> FNO_700_00_DISABLED_FIELDS = new HashSet<>();
    /**
     * Filled in the same branch as the mode set, so they stay empty, and block nothing, until
     * initFnoCodeDisabledFields has run; after that they block their names in any mode.
     */
    private static Set<String> FNO_700_00_V19_DISABLED_FIELDS_ANY_MODE = new HashSet<>();
    private static Set<String> FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE = new HashSet<>();
    private static Set<String> FNO_700_00_V21_DISABLED_FIELDS_ANY_MODE = new HashSet<>();
    
    
    /**
     * Public and static, filled once when the class initializes, before any constructor runs;
     * isEditable applies it when the version is 21 and also when it is 23.
     */
    public static Set<String> FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS = new HashSet<>();

    static {
        // Header fields 001 and 002 with the two sub-fields of 002, plus 005 and 006; unlike the
        // version 22 and 24 sets, 007 and 008 stay editable under this set.
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_001);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_002);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_002_01);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_002_02);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_005);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_006);
        
        
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_034);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_035);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_036);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_038);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_039);
        
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_034);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_035);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_036);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_038);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_039);    
        
        // Section 02 column O with the P and S rows; the version 24 set blocks column N and the O
        // rows instead.
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_O);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000001_P);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000003_P);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000004_P);
        
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000001_S);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000003_S);
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000004_S);
        
        // The only section 03 name; all three version sets for 21 to 24 include it.
        FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_03_001_C_SUM);
        

        
    }
    
    /**
     * Used only for version 22: the same names as the version 21 set, except that 007 and 008
     * replace 005 and 006.
     */
    public static Set<String> FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS = new HashSet<>();
    static {
        
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_001);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_002);
        
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_002_01);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_002_02);
        
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_007);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_008);
                
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_034);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_035);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_036);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_038);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_039);
        
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_034);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_035);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_036);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_038);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_039);    
        
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_O);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000001_P);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000003_P);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000004_P);
        
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000001_S);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000003_S);
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000004_S);
        
        FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_03_001_C_SUM);
    }
    
    /**
     * Used only for version 24: it keeps 001, 002, 007 and 008 but drops the two sub-fields of
     * 002, and in section 02 it blocks column N and the O rows rather than column O with the P and
     * S rows.
     */
    public static Set<String> FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS = new HashSet<>();

    static {
        
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_001);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_002);
        
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_007);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_00_008);
        
        
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_034);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_035);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_036);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_038);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_001_039);
        
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_034);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_035);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_036);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_038);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_01_002_039);    
        
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_N);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000001_O);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000003_O);
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_02_001_000004_O);
        
        
        FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.add(FIELD_700_03_001_C_SUM);
    }    
    
    /**
     * Hands mode and isMop to the parent unchanged; none of the static sets is touched here.
     */
    public FieldsEditingManagerForFNOCode700Ver00(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    /**
     * The isEmpty test on the mode set makes every call after the first one, from any instance,
     * add nothing. The version 19 and 20 sets are filled inside that same branch, so they depend
     * on the same guard. Version 20 blocks everything version 19 does, plus 005, 006, 007 with its
     * two sub-fields, 010, 014 and 015.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
        if (FNO_700_00_DISABLED_FIELDS.isEmpty()) {
            FNO_700_00_DISABLED_FIELDS.add(UCHRED);
            FNO_700_00_DISABLED_FIELDS.add(FARMER);
            FNO_700_00_DISABLED_FIELDS.add(NOTARY);
            FNO_700_00_DISABLED_FIELDS.add(SEZ);
            FNO_700_00_DISABLED_FIELDS.add(SYR);
            
            // Version 19 blocks only 001, 002 and 003.
            FNO_700_00_V19_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_001);
            FNO_700_00_V19_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_002);
            FNO_700_00_V19_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_003);
            
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_001);
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_002);
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_003);
            
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_005);
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_006);
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_007);
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_007_01);
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_007_02);
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_010);
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_014);
            FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.add(FIELD_700_00_015);
            
        }
    }

    /**
     * A field is editable only if the parent allows it and no clause below blocks it. Each version
     * clause has the form "not in the set, or the version differs", so a set matters only for its
     * own version. Integer.valueOf(n).equals returns false for a null version, so a null
     * getVersion() result, or any version outside 19 to 24, makes every version clause pass. In
     * that case only the parent and the mode clause decide.
     */
    @Override
    public boolean isEditable(String fieldName) {
        // Example: field_700_00_005 is blocked at version 20 by the version 20 set and at version
        // 21 or 23 by the version 21 set. At version 22 or 24 neither set contains it, so it stays
        // editable whenever the parent allows it and needToDisableFields() is irrelevant to it. By
        // contrast, farmer at version 24 is blocked exactly when needToDisableFields() is true.
        return super.isEditable(fieldName)
                && (!needToDisableFields() || !FNO_700_00_DISABLED_FIELDS.contains(fieldName))
                && (!FNO_700_00_V19_DISABLED_FIELDS_ANY_MODE.contains(fieldName) || !Integer.valueOf(19).equals(getVersion()))
                && (!FNO_700_00_V20_DISABLED_FIELDS_ANY_MODE.contains(fieldName) || !Integer.valueOf(20).equals(getVersion()))
                && (!FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName) || !Integer.valueOf(21).equals(getVersion()))
                && (!FNO_700_00_V21_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName) || !Integer.valueOf(23).equals(getVersion()))
                
                && (!FNO_700_00_V22_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName) || !Integer.valueOf(22).equals(getVersion()))
                
                && (!FNO_700_00_V24_DISABLED_BUT_CLEARED_FIELDS.contains(fieldName) || !Integer.valueOf(24).equals(getVersion()))
                ;
    }

}
