/*
 * Checks that Renamer.rename, given a map from old to new field names and a set of scripts,
 * rewrites the script text so that only the renamed field reference changes and the rest of the
 * expression stays as written.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.fnodom.Script;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/** A field renamed in the designer: its scripts are written anew from their syntax trees. */
public class RenamerTest {

    @Test
    public void sumInsideATextKeepsItsParentheses() {
        Script script = new Script();
        script.setField("page_1.R");
        script.setScript("res = 'a' + (@page_1.F01 + 2);");
        script.setFields(new HashSet<String>(Collections.singleton("page_1.F01")));
        Map<String, String> names = new HashMap<String, String>();
        names.put("page_1.F01", "page_1.G01");
        Renamer.rename(names, new HashSet<Script>(Collections.singleton(script)));
        // The expected text is the input with only the field name swapped, so the grouping of the
        // sum inside the parentheses must survive the rewrite.
        assertEquals("res = 'a' + (@page_1.G01 + 2);", script.getScript());
    }
}
