/*
 * Appends query fragments in which every page gets its own sheet alias and its own row alias,
 * "line_" plus the page name. Field joins and key conditions refer to those row aliases, so
 * buildSheetAndRowJoins must be given the same page names that the field list carries. The where
 * part links every key field to the value field's row number and sheet group. The sheet joins
 * start from alias sGDs, which must already be declared earlier in the query.
 */
package com.epam.sono.business.server.impl.list;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;

import java.util.List;
import java.util.Set;

public class DifferentPagesQueryPartsBuilder extends QueryPartsBuilder {

    @Override
    public void buildFieldJoin(StringBuilder queryString, List<FieldNamePathListCreator.FieldPathInList> fields) {
        for (FieldNamePathListCreator.FieldPathInList field : fields) {
            // The field name doubles as the join alias, and the where part later matches it
            // against the field's stored name.
            queryString.append(" JOIN line_" + field.getPageName() + ".fieldDatas " + field.getFieldName() + " ");
        }
    }

    @Override
    public void buildSheetAndRowJoins(StringBuilder queryString, Set<String> pageNames) {
        for (String currentPageName : pageNames) {
            // For page "page1" this appends " JOIN sGDs.sheetDatas page1 JOIN page1.rowDatas
            // line_page1 ".
            queryString.append(" JOIN sGDs.sheetDatas " + currentPageName);
            queryString.append(" JOIN " + currentPageName + ".rowDatas line_" + currentPageName + " ");
        }
    }

    @Override
    public void buildWherePart(StringBuilder queryString, List<FieldNamePathListCreator.FieldPathInList> fields, FieldNamePath valueField) {
        // Only the first key condition skips its leading AND. The value-field condition that
        // follows always begins with AND.
        boolean isStart = true;
        for (FieldNamePathListCreator.FieldPathInList field : fields) {
            isStart = addKeyField(queryString, isStart, field, valueField);
        }
        addValueField(queryString, valueField);
    }

    @Override
    public void addAgregateFieldJoin(StringBuilder queryString, FieldNamePath aggregatedField) {
        queryString.append(" JOIN line_" + aggregatedField.getPageName() + ".fieldDatas " + aggregatedField.getFieldName() + " ");
    }

    /**
     * Returns the updated flag because a boolean parameter is passed by value. The caller must
     * feed the result back in for the next field.
     */
    private boolean addKeyField(StringBuilder queryString, boolean isStart, FieldNamePathListCreator.FieldPathInList field, FieldNamePath valueField) {

        String fieldName = field.getFieldName();
        if (isStart) {
            isStart = false;
        } else {
            queryString.append(" AND ");
        }
        queryString.append(" " + fieldName + ".name = '" + fieldName + "' ");

        String valuePageLine = "line_" + valueField.getPageName();
        // Key field "a" with a value field on "page2" gives " AND a.parentRowData.number =
        // line_page2.number ", so key and value come from the same row number.
        queryString.append(" AND " + field.getFieldName() + ".parentRowData.number = " + valuePageLine + ".number ");
        queryString.append("AND line_" + field.getPageName() + ".parentSheetData.parentSheetGroupData = " + valuePageLine + ".parentSheetData.parentSheetGroupData ");

        // Only paths whose page name is a real sheet name get a sheet-name filter. Numbered
        // aliases such as "page1" are left unfiltered.
        if (field.isActualPageName()) {
            queryString.append(" AND line_" + field.getPageName() + ".parentSheetData.name = '" + field.getPageName() + "' ");
        }
        return isStart;
    }

}
