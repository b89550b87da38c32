package com.epam.sono.desktop2.modules.ts.common.journal;

/**
 * Command names passed to ActionCommandCallback before and after a table sort.
 */
public class CommonConstants {
    /** Board command - call update when row(s) is about to sort*/
    public static final String TABLE_MODEL_ACTION_COMMAND_BEFORE_SORT = "BEFORE_SORT";
    /** Board command - call update when row(s) has been sorted.*/
    public static final String TABLE_MODEL_ACTION_COMMAND_AFTER_SORT = "AFTER_SORT";
    
    private CommonConstants(){}
}
