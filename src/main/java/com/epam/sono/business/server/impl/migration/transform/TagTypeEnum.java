package com.epam.sono.business.server.impl.migration.transform;

/**
 * Types of the tags in migrated documents
 */
public enum TagTypeEnum {
    FORM("form"),
	PAGE("page"),
    FIELD("field");

    /**
     * Lower-case prefix for this tag type, for example FIELD gives "field".
     */
    private String tagPrefix;

    TagTypeEnum(String tagPrefix) {
        this.tagPrefix = tagPrefix;
    }

    public String getTagPrefix() {
        return tagPrefix;
    }
}
