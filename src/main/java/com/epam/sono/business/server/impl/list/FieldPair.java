/*
 * Pairs a set of group-key field paths with a single value field. Both references are stored as
 * given and returned unchanged by the getters.
 */
package com.epam.sono.business.server.impl.list;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;

import java.util.Set;

public class FieldPair {
    Set<FieldNamePath> key = null;
    FieldNamePath valueField = null;

    public FieldPair(Set<FieldNamePath> key, FieldNamePath valueField) {
        this.key = key;
        this.valueField = valueField;
    }

    public Set<FieldNamePath> getKey() {
        return key;
    }

    public FieldNamePath getValueField() {
        return valueField;
    }
}
