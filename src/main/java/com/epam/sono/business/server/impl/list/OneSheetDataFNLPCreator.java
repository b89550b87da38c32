/*
 * Maps every group-key path to an alias on the fixed page "page", with no sheet-name filter,
 * keeping only the field name.
 */
package com.epam.sono.business.server.impl.list;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;

import java.util.Set;

public class OneSheetDataFNLPCreator extends FieldNamePathListCreator {

    public OneSheetDataFNLPCreator(Set<FieldNamePath> groupKey) {
        super(groupKey);
    }

    @Override
    protected void fillList() {
        FieldPathInList tmpPath = null;
        for (FieldNamePath path : groupKey) {
            // Paths that share a field name but sit on different pages get separate alias objects
            // with identical names.
            tmpPath = new FieldPathInList("page", path.getFieldName(), false);
            put(tmpPath, path);
        }
    }
}
