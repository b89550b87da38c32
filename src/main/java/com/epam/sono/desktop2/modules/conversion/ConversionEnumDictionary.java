/*
 * Maps conversion list state constants to localized labels. The map is filled once, when the class
 * loads, with labels from the GUI bundle.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.business.entity.tax.payer.conversion.ConversionListStateEnum;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import java.util.HashMap;

/**
 * Dictionary for enumeration values of conversions list.
 */
public final class ConversionEnumDictionary {

    private ConversionEnumDictionary() {}

    /**
     * Keyed by constant name and holds only ACTIVE, DRAFT and DELETED.
     */
    private static HashMap<String, String> conversionStateEnumDictionary = new HashMap<String, String>();

    static {
        conversionStateEnumDictionary.put(ConversionListStateEnum.ACTIVE.name(),
                GuiBundleHolder.getMessage(CommonListKeyHolder.STATE_ACTIVE));
        conversionStateEnumDictionary.put(ConversionListStateEnum.DRAFT.name(),
                GuiBundleHolder.getMessage(CommonListKeyHolder.STATE_DRAFT));
        conversionStateEnumDictionary.put(ConversionListStateEnum.DELETED.name(),
                GuiBundleHolder.getMessage(CommonListKeyHolder.STATE_DELETED));
    }

    /**
     * Compares exact classes, so null, other enum types, subclass instances and unmapped state
     * constants all give null.
     */
    public static String getValue(AbstractEnum enumEntry) {
        if (enumEntry != null && enumEntry.getClass().equals(ConversionListStateEnum.class)) {
            return conversionStateEnumDictionary.get(enumEntry.name());
        }
        //Default value.
        return null;
    }
}
