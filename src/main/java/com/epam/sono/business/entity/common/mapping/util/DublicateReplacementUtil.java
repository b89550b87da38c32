/*
 * Replaces fields listed directly on a sheet with the field objects that have the same XML id in
 * the sheet's rows, so both places refer to one instance. Row fields are indexed by id first. Then
 * each matching sheet field is removed, and the row instances are appended to the end of the
 * sheet's field list.
 */
package com.epam.sono.business.entity.common.mapping.util;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class for common operations containing utility methods.
 */
public final class DublicateReplacementUtil {

    private DublicateReplacementUtil() {
    }

    /**
     * Replaces duplicate sheet fields with their instances contained in row
     * 
     * @param sheet
     *            sheet containing duplicates
     */
    public static void replaceDublicateSheetFields(Sheet sheet) {
        if (sheet == null) {
            return;
        }
        Map<String, Field> map = new HashMap<String, Field>();
        if (sheet.getRows() != null) {
            for (Row row : sheet.getRows()) {
                if (row.getFields() != null) {
                    for (Field field : row.getFields()) {
                        // When two row fields share an id, the later one wins.
                        map.put(field.getXmlId(), field);
                    }
                }
            }
        }
        List<Field> listAdd = new ArrayList<Field>();
        if (sheet.getFields() != null) {
            for (Iterator<Field> iter = sheet.getFields().iterator(); iter.hasNext();) {
                Field field = iter.next();
                if (map.containsKey(field.getXmlId())) {
                    // The sheet's field list must support removal through its iterator.
                    iter.remove();
                    listAdd.add(map.get(field.getXmlId()));
                }
            }
            // Replacements go to the end: sheet fields [B, A] with a row field B2 carrying B's id
            // become [A, B2].
            sheet.getFields().addAll(listAdd);
        }
    }
}
