/*
 * Builds query fragments that join one sheet and its rows under the fixed alias "singlepage",
 * ignoring the given page names. Every key field and the aggregated field are joined from that
 * single row alias. The where part only checks field names, because all fields already share one
 * row.
 */
package com.epam.sono.business.server.impl.list;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;

import java.util.List;
import java.util.Set;

public class SinglePageQueryPartsBuilder extends QueryPartsBuilder {

    /**
     * Ties the joins together: the sheet alias is "singlepage" and the row alias is
     * "line_singlepage".
     */
    private String pageAlias = "singlepage";

    @Override
    public void buildFieldJoin(StringBuilder queryString, List<FieldNamePathListCreator.FieldPathInList> fields) {
        for (FieldNamePathListCreator.FieldPathInList field : fields) {
            queryString.append(" JOIN line_" + pageAlias + ".fieldDatas " + field.getFieldName() + " ");
        }
    }

    @Override
    public void buildSheetAndRowJoins(StringBuilder queryString, Set<String> pageNames) {
        // The pageNames argument is not read, so exactly one sheet and one row join are appended.
        queryString.append(" JOIN sGDs.sheetDatas " + pageAlias + " ");
        queryString.append(" JOIN " + pageAlias + ".rowDatas line_" + pageAlias + " ");
    }

    @Override
    public void buildWherePart(StringBuilder queryString, List<FieldNamePathListCreator.FieldPathInList> fields, FieldNamePath valueField) {
        boolean isStart = true;
        // The prefix stays empty for the first field and is "AND" afterwards. Fields a and b give
        // " a.name = 'a' AND b.name = 'b' ", followed by the value-field condition.
        String prefixe = "";
        for (FieldNamePathListCreator.FieldPathInList field : fields) {
            if (isStart) {
                isStart = false;
            } else {
                prefixe = "AND";
            }
            String fieldName = field.getFieldName();
            queryString.append(" " + prefixe + " " + fieldName + ".name = '" + fieldName + "' ");
        }
        addValueField(queryString, valueField);
    }

    @Override
    public void addAgregateFieldJoin(StringBuilder queryString, FieldNamePath aggregatedField) {
        queryString.append(" JOIN line_" + pageAlias + ".fieldDatas " + aggregatedField.getFieldName() + " ");
    }

}
