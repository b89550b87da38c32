/*
 * Checks ViewItemType.equalsByName: LINE matches its own name and does not match the name of
 * RECTANGLE.
 */
package com.epam.sono.business.entity.fnodom.layout.viewitem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** equalsByName compares with this constant's own name. */
public class ViewItemTypeTest {

    @Test
    public void equalsByNameIsTrueOnlyForThisConstantsName() {
        assertTrue(ViewItemType.LINE.equalsByName(ViewItemType.LINE.name()));
        assertFalse(ViewItemType.LINE.equalsByName(ViewItemType.RECTANGLE.name()));
    }
}
