/*
 * Maps own-goods list state constants to localized labels for display. One static map, keyed by
 * constant name, is filled once at class load from the GUI message bundle for ACTIVE, DRAFT and
 * DELETED, and getValue reads from it.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListStateEnum;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import java.util.HashMap;

/**
 * Вспомогательный меппер значений Property Enum -> localized representation
 *
 *
 */
final public class OwnGoodsEnumDictionary {

    private OwnGoodsEnumDictionary() {}
    private static HashMap<String, String> ownGoodsStateEnumDictionary = new HashMap<String, String>();

    static {
        ownGoodsStateEnumDictionary.put(OwnGoodsListStateEnum.ACTIVE.name(),
                GuiBundleHolder.getMessage(CommonListKeyHolder.STATE_ACTIVE));
        ownGoodsStateEnumDictionary.put(OwnGoodsListStateEnum.DRAFT.name(),
                GuiBundleHolder.getMessage(CommonListKeyHolder.STATE_DRAFT));
        ownGoodsStateEnumDictionary.put(OwnGoodsListStateEnum.DELETED.name(),
                GuiBundleHolder.getMessage(CommonListKeyHolder.STATE_DELETED));
    }

    /**
     * Get current (localized) enum value
     */
    public static String getValue(AbstractEnum enumEntry) {
        // Returns null for a null argument or for an enum of any other class; a state constant not
        // put into the map also yields null from get.
        if (enumEntry != null && enumEntry.getClass().equals(OwnGoodsListStateEnum.class)) {
            return ownGoodsStateEnumDictionary.get(enumEntry.name());
        } else {
            return null;
        }
    }

}
