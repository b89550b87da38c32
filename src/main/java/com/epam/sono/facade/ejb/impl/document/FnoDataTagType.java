/*
 * Lists the XML tag names of document content and how they nest: fno contains form, form contains
 * sheetGroup, sheetGroup contains sheet, and sheet contains row. Row and the field kinds have no
 * inner type, and getTypesMap resolves a tag name such as "sheetGroup" to TAG_GROUP.
 */
package com.epam.sono.facade.ejb.impl.document;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration represents possible tag types that are presented in the XML document content.
 */
public enum FnoDataTagType {
    /**
     * Constants are ordered innermost first because an enum constant may only pass an already
     * declared constant to its constructor.
     */
    TAG_FIELD("field", null),
    TAG_ROW("row", null),
    TAG_SHEET("sheet", TAG_ROW),
    TAG_GROUP("sheetGroup", TAG_SHEET),
    TAG_FORM("form", TAG_GROUP),
    TAG_FNO("fno", TAG_FORM),
    TAG_SHEET_FIELD("sheet_field", null),
    TAG_ROW_FIELD("row_field", null);

    private String tagName;
    private FnoDataTagType innerTagType;

    FnoDataTagType(String tagName, FnoDataTagType innerTagType) {
        this.tagName = tagName;
        this.innerTagType = innerTagType;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Built on the first getTypesMap call and reused after that; keys are the exact,
     * case-sensitive tag names.
     */
    private static Map<String, FnoDataTagType> typesMap = null;

    public static Map<String, FnoDataTagType> getTypesMap() {
        if (typesMap == null) {
            typesMap = new HashMap<>();
            for (FnoDataTagType tagType : FnoDataTagType.values()) {
                typesMap.put(tagType.getTagName(), tagType);
            }
        }
        return typesMap;

    }

    public FnoDataTagType getInnerTagType() {
        return innerTagType;
    }

    public boolean isFieldTag() {
        switch (this) {
            case TAG_FIELD:
            case TAG_SHEET_FIELD:
            case TAG_ROW_FIELD:
                return true;
            default:
                return false;
        }
    }
}
