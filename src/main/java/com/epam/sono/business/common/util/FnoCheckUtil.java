package com.epam.sono.business.common.util;

/**
 * Utility class which contains enums related to FNOCheck:
 *      1) PeriodRelative - how current FNO Check period related to others
 *      2) DeclarationTypeGroup - what declaration types enabled to check
 *      3) CheckType - what FNO Check options enabled
 */

public class FnoCheckUtil {


    /**
     * Constants are listed in time order. ordinal() and compareTo follow declaration order, so
     * reordering changes both.
     */
    public static enum PeriodRelative {
         /** Check previous period */
        PREVIOUS,
        /** Check current period */
        CURRENT,
        /** Check next period */
        NEXT;
    }

    /**
     * Declaration order fixes ordinal() and compareTo, so append new groups instead of inserting
     * them.
     */
    public static enum DeclarationTypeGroup {
        /** Check if FNO type is primary or regular now */
        PRIMARY_REGULAR,
        /** Check if FNO type is primary now and if it is primary, regular or liquid
         * in parent declarations */
        PRIMARY_PRIMARY_AND_LIQUID,
        /** Check if FNO type is liquid now and if it is primary, regular or liquid
         * in parent declarations */
        LIQUID_PRIMARY_AND_LIQUID,
        /** Check if FNO type is primary now */
        PRIMARY,
        /** Check if FNO type is regular now */
        REGULAR,
        /** Check if FNO type is liquid now */
        LIQUID,
        /** Check if FNO type is liquid now and also whether the entry exists in the
         * condition of the template makes a regular and primary declaration*/
        PRIMARY_REGULAR_LIQUID;
    }

    /**
     * ALL is its own constant, not a combination worked out from CONTRACT and PARAMETERS.
     */
    public static enum CheckType {
        ALL,
        CONTRACT,
        PARAMETERS,
    }


}
