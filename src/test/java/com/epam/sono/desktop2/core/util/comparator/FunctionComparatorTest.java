/*
 * Checks that FunctionComparator sorts a list holding a function with a null name without failing,
 * and puts that function first.
 */
package com.epam.sono.desktop2.core.util.comparator;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.util.LocaleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The role screen's function list sorts when a function has no name. */
public class FunctionComparatorTest {

    @Test
    public void sortsFunctionsWithoutName() {
        List<Function> functions = new ArrayList<Function>();
        // The null name is placed in the middle, so it is compared against both named functions
        // during the sort.
        for (String name : new String[] {"b", null, "a"}) {
            Function function = new Function();
            function.setName(name);
            functions.add(function);
        }
        Collections.sort(functions, new FunctionComparator(LocaleUtil.RUS_LOCALE));
        // Expected order is the null name, then "a", then "b".
        assertEquals(null, functions.get(0).getName());
        assertEquals("a", functions.get(1).getName());
        assertEquals("b", functions.get(2).getName());
    }
}
