/*
 * Checks that ItemStateEnum's valueOf lookups, by name and by an Integer ordinal, resolve to the
 * very constants of the enum.
 */
package com.epam.sono.business.entity.common;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The item-state lookups return item states. */
public class ItemStateEnumTest {

    @Test
    public void lookupsByNameAndIndexGiveItemStates() {
        assertSame(ItemStateEnum.SAVED, ItemStateEnum.valueOf("SAVED"));
        assertSame(ItemStateEnum.NEW, ItemStateEnum.valueOf(Integer.valueOf(ItemStateEnum.NEW.ordinal())));
    }
}
