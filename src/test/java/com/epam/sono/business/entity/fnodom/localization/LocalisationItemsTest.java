/*
 * Fills LocalisationItems with three codes, each with a Russian and a Kazakh text, and checks
 * matchByCodeRLocKLoc. The method takes a code prefix, a Russian text and a Kazakh text and
 * returns the codes that meet every given criterion. A null or empty criterion does not narrow the
 * result.
 */
package com.epam.sono.business.entity.fnodom.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The search over a form's Russian and Kazakh texts used in the form editor. */
public class LocalisationItemsTest {

    private static Set<Long> codes(Long... codes) {
        return new HashSet<Long>(Arrays.asList(codes));
    }

    @Test
    public void searchNarrowsByCodePrefixAndByTextInEachLanguage() {
        LocalisationItems items = LocalisationItems.createWithEmptyMaps();
        items.addLocalizations(12L, "Сумма налога", "Салық сомасы", null);
        items.addLocalizations(1234L, "Итого", "Барлығы", null);
        items.addLocalizations(312L, "Сумма", "Сома", null);

        // Prefix 12 picks 12 and 1234 but not 312. The empty Kazakh text does not narrow.
        assertEquals(codes(12L, 1234L), items.matchByCodeRLocKLoc("12", null, ""));
        // The Russian match ignores case: СУММА hits both Сумма налога and Сумма.
        assertEquals(codes(12L, 312L), items.matchByCodeRLocKLoc(null, "СУММА", null));
        assertEquals(codes(12L), items.matchByCodeRLocKLoc("", "сумма", "салық"));
        assertEquals(codes(12L, 1234L, 312L), items.matchByCodeRLocKLoc(null, null, null));
        // A code criterion that is no prefix of any code gives an empty set.
        assertTrue(items.matchByCodeRLocKLoc("1x", null, null).isEmpty());
        // equal texts in two criteria are still checked each against its own field
        assertTrue(items.matchByCodeRLocKLoc(null, "сум", "сум").isEmpty());
        // Code prefix 3 matches 312, but its Russian text contains no 3. The criteria must hold
        // together, so nothing is found.
        assertTrue(items.matchByCodeRLocKLoc("3", "3", null).isEmpty());
    }
}
