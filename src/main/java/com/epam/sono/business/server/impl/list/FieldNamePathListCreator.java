/*
 * Turns a set of group-key field paths into an ordered list of alias entries and maps query result
 * rows back to the original paths. The constructor calls the subclass's fillList, which registers
 * each entry through put. The list order fixes the column order that buildGroupsSetFromList
 * expects in every row. The same alias objects must be reused for lookup.
 */
package com.epam.sono.business.server.impl.list;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class FieldNamePathListCreator {

    /**
     * The position of an entry here is the index of its column in each result row.
     */
    List<FieldPathInList> fieldPathList = new ArrayList<FieldPathInList>();

    /**
     * FieldPathInList does not override equals or hashCode, so lookups here go by object identity.
     * They succeed only with the very instances added through put.
     */
    Map<FieldPathInList, FieldNamePath> temporaryToActual = new HashMap<FieldPathInList, FieldNamePath>();

    protected Set<FieldNamePath> groupKey = null;

    public FieldNamePathListCreator(Set<FieldNamePath> groupKey) {
        // groupKey is assigned before fillList because the subclasses iterate it. Subclass field
        // initializers have not run yet at this point.
        this.groupKey = groupKey;
        fillList();
    }

    public List<FieldPathInList> getList() {
        return fieldPathList;
    }

    /**
     * Builds the map of keys and its correspondent sums from the rows returned from DB.
     * @param valuesList list of rows. The first columns of a row mirror the field path list,
     * the column after them holds the sum.
     * @return the map of keys and its correspondent values.
     */
    public Map<Map<FieldNamePath, Object>, Double> buildGroupsSetFromList(List<Object[]> valuesList) {
        Map<Map<FieldNamePath, Object>, Double> result = new HashMap<Map<FieldNamePath, Object>, Double>();
        Map<FieldNamePath, Object> currentMap = null;
        int columnCount = fieldPathList.size();
        FieldPathInList currentFieldPath = null;
        Object currentFieldValue = null;
        Double currentSum = null;
        BigDecimal rawSum = null;
        boolean nullValueFieldMet = false;
        for (Object[] values : valuesList) {
            nullValueFieldMet = false;
            currentMap = new HashMap<FieldNamePath, Object>();
            for (int i = 0; i < columnCount; i++) {
                currentFieldPath = fieldPathList.get(i);
                currentFieldValue = values[i];
                // A row with any null key column is dropped entirely, even if its sum is present.
                if (currentFieldValue == null) {
                    nullValueFieldMet = true;
                }
                currentMap.put(substituteToActual(currentFieldPath), currentFieldValue);
            }

            if (!nullValueFieldMet) {
                // The column right after the keys must be a BigDecimal or null, otherwise a
                // ClassCastException is thrown. For fields [a, b] and row {"x", 2, 5.5}, the map
                // {a:"x", b:2} maps to 5.5. A later row with equal keys overwrites an earlier one.
                rawSum = (BigDecimal) values[columnCount];
                if (rawSum != null) {
                    currentSum = rawSum.doubleValue();
                    // Rows with a null sum are skipped.
                    result.put(currentMap, currentSum);
                }
            }
        }
        return result;
    }

    protected abstract void fillList();

    /**
     * Keeps the map and the list in step. Every listed alias can then be substituted back to its
     * original path.
     */
    protected void put(FieldPathInList tmp, FieldNamePath path) {
        temporaryToActual.put(tmp, path);
        fieldPathList.add(tmp);
    }

    /**
     * Throws when an alias was not registered through put.
     */
    private FieldNamePath substituteToActual(FieldPathInList path) throws IllegalStateException {
        FieldNamePath actual = temporaryToActual.get(path);
        if (actual == null) {
            throw new IllegalStateException(" The field "
                    + path.getPageName() + "." + path.getFieldName()
                    + " was not properly saved in "
                    + "substitution map. ");
        }
        return actual;
    }

    /**
     * Formats each entry as "page.field - value ; ", in the map's iteration order.
     */
    private String makeMessage(Map<FieldNamePath, Object> arg) {
        final StringBuilder result = new StringBuilder();
        Set<Map.Entry<FieldNamePath, Object>> entrySet = arg.entrySet();
        FieldNamePath currentPath = null;
        Object currentData = null;
        for (Map.Entry<FieldNamePath, Object> entry : entrySet) {
            currentPath = entry.getKey();
            result.append(currentPath.getPageName());
            result.append(".");
            result.append(currentPath.getFieldName());
            result.append(" - ");
            currentData = entry.getValue();
            result.append(currentData);
            result.append(" ; ");
        }
        return result.toString();
    }

    /**
     * Holds an alias page name and a field name for one query column. The flag tells whether the
     * page name is a real sheet name that the query should filter on.
     */
    public static class FieldPathInList {
        private String fieldName = null;
        private String pageName = null;
        private boolean needPage = false;

        public FieldPathInList(String pageName, String fieldName, boolean needPage) {
            this.pageName = pageName;
            this.fieldName = fieldName;
            this.needPage = needPage;
        }

        public String getFieldName() {
            return fieldName;
        }

        public boolean isActualPageName() {
            return needPage;
        }

        public String getPageName() {
            return pageName;
        }
    }
}
