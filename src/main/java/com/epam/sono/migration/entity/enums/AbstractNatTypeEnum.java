/*
 * Contract for enums that expose a short string code through value().
 */
package com.epam.sono.migration.entity.enums;

public interface AbstractNatTypeEnum {
    String value();
}
