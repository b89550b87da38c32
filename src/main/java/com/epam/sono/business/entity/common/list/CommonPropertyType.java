/*
 * Broad value categories that each SearchPropertyType constant is assigned to.
 */
package com.epam.sono.business.entity.common.list;

public enum CommonPropertyType {
    ASSOCIATION, BOOLEAN, DATE, NUMBER, STRING, ENUM
}
