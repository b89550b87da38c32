/*
 * Declares the four fragments a grouped query needs: sheet and row joins, field joins, key
 * conditions and the aggregated-field join. Each subclass decides how aliases are named. The
 * shared addValueField appends the value field's name condition with a leading AND, so it must
 * follow at least one condition.
 */
package com.epam.sono.business.server.impl.list;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;

import java.util.List;
import java.util.Set;

public abstract class QueryPartsBuilder {

    public abstract void buildSheetAndRowJoins(StringBuilder queryString,
            Set<String> pageNames);

    public abstract void buildFieldJoin(StringBuilder queryString, List<FieldNamePathListCreator.FieldPathInList> fields);

    public abstract void buildWherePart(StringBuilder queryString, List<FieldNamePathListCreator.FieldPathInList> fields, FieldNamePath valueField);

    public abstract void addAgregateFieldJoin(StringBuilder queryString, FieldNamePath aggregatedField);

    protected void addValueField(StringBuilder queryString, FieldNamePath field) {
        String fieldName = field.getFieldName();
        // The field name serves as both alias and literal: "sum" gives " AND sum.name = 'sum' ".
        queryString.append(" AND " + fieldName + ".name = '" + fieldName + "' ");
    }
}
