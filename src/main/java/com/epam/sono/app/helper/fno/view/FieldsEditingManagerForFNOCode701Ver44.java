/*
 * Decides editability for the 701 form at version 44 with two blocks on top of the parent's
 * isEditable. The four group 7 names are filled lazily by initFnoCodeDisabledFields and are
 * blocked only while needToDisableFields() is true. A public set of fifteen field names, filled at
 * class load, is blocked in every mode. No version is consulted here, and unlike the version 01
 * manager no group 10 names are blocked.
 */
package com.epam.sono.app.helper.fno.view;

import com.epam.sono.app.model.fno.EditorMode;

import java.util.HashSet;
import java.util.Set;

public class FieldsEditingManagerForFNOCode701Ver44 extends AbstractFieldsEditingManager {
    private static final String S_7_A = "s_7_a";
    private static final String S_7_B = "s_7_b";
    private static final String S_7_C = "s_7_c";
    private static final String S_7_D = "s_7_d";
    
    private static final String FIELD_104101_G = "field_104101_G";
    
    private static final String FIELD_104303_G = "field_104303_G";
    private static final String FIELD_104304_G = "field_104304_G";
    private static final String FIELD_104305_G = "field_104305_G";
    private static final String FIELD_104306_G = "field_104306_G";
    private static final String FIELD_104307_G = "field_104307_G";
    private static final String FIELD_104308_G = "field_104308_G";
    private static final String FIELD_104309_G = "field_104309_G";
    
    private static final String FIELD_104302_G = "field_104302_G";    
    
    private static final String FIELD_C_SUM = "field_701_01_001_C_SUM";
    private static final String FIELD_D_SUM = "field_701_01_001_D_SUM";
    private static final String FIELD_E_SUM = "field_701_01_001_E_SUM";
    private static final String FIELD_F_SUM = "field_701_01_001_F_SUM";
    private static final String FIELD_G_SUM = "field_701_01_001_G_SUM";
    private static final String FIELD_G = "field_701_01_001_G";
    
    private static Set<String> FNO_701_01_DISABLED_FIELDS = new HashSet<>();
    
    /**
     * Public and static, filled once at class initialization; the clause that reads it does not
     * depend on needToDisableFields(), so these names are rejected in every mode.
     */
    public static Set<String> FNO_701_01_DISABLED_ANYWHERE_FIELDS = new HashSet<>();
    
    
    static{
        // Seven consecutive names from 104303 to 104309, followed by 104101 and 104302.
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_104303_G);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_104304_G);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_104305_G);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_104306_G);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_104307_G);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_104308_G);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_104309_G);
        
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_104101_G);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_104302_G);
        
        // The five field_701_01_001 sums for C to G, plus field_701_01_001_G itself.
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_C_SUM);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_D_SUM);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_E_SUM);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_F_SUM);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_G_SUM);
        FNO_701_01_DISABLED_ANYWHERE_FIELDS.add(FIELD_G);
        
    }
    
    

    public FieldsEditingManagerForFNOCode701Ver44(EditorMode mode, boolean isMop) {
        super(mode, isMop);
    }

    /**
     * The isEmpty guard makes the fill happen once for the shared set. Before this runs, the group
     * 7 names are not blocked even when needToDisableFields() is true.
     */
    @Override
    protected void initFnoCodeDisabledFields() {
        if (FNO_701_01_DISABLED_FIELDS.isEmpty()) {
            FNO_701_01_DISABLED_FIELDS.add(S_7_A);
            FNO_701_01_DISABLED_FIELDS.add(S_7_B);
            FNO_701_01_DISABLED_FIELDS.add(S_7_C);
            FNO_701_01_DISABLED_FIELDS.add(S_7_D);
            
        }
    }

    /**
     * Example: field_701_01_001_G_SUM is rejected even when needToDisableFields() is false,
     * whereas s_7_a is then left to the parent's decision.
     */
    @Override
    public boolean isEditable(String fieldName) {
        return super.isEditable(fieldName)
                && (!needToDisableFields() || !FNO_701_01_DISABLED_FIELDS.contains(fieldName))
                && (   !FNO_701_01_DISABLED_ANYWHERE_FIELDS.contains(fieldName))
                ;
    }
}
