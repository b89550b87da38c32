/*
 * Turns a set of field paths into the ordered alias list used to build a query. Paths on a page
 * named "page" get numbered aliases with no sheet-name filter, while other page names are kept as
 * real sheet names to filter on.
 */
package com.epam.sono.business.server.impl.list;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;

import java.util.Set;

public class DifferentPagesFNPLCreator extends FieldNamePathListCreator {

    public DifferentPagesFNPLCreator(Set<FieldNamePath> groupKey) {
        super(groupKey);
    }

    @Override
    protected void fillList() {
        String pageName = null;
        FieldPathInList tmpPath = null;
        int i = 0;
        for (FieldNamePath path : groupKey) {
            pageName = path.getPageName();
            // Numbering follows the set's iteration order: two paths on "page" become "page1" and
            // "page2". A path with a null page name throws NullPointerException here.
            if (pageName.equals("page")) {
                i++;
                tmpPath = new FieldPathInList(pageName + i, path.getFieldName(), false);
                put(tmpPath, path);
            } else {
                tmpPath = new FieldPathInList(path.getPageName(), path.getFieldName(), true);
                put(tmpPath, path);
            }
        }
    }
}
