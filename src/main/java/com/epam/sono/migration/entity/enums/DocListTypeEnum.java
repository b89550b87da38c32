/*
 * Maps document-list types to the string constants returned by getTypeConst().
 */
package com.epam.sono.migration.entity.enums;

public enum DocListTypeEnum {

    PRIMARY("1"),
    REGULAR("2"),
    /**
     * Declaration order does not follow the codes: LIQUIDATION "4" comes before ADDITIONAL "3", so
     * ordinal() cannot stand in for the code.
     */
    LIQUIDATION("4"),
    ADDITIONAL("3"),
    NOTICE("6"),
    LONG_CONTRACT("5"),
    CHANGED_RECALCULATION("7"),
    ADDITIONAL_RECALCULATION("8"),
    /**
     * The codes "a" and "b" are lowercase letters, so compare codes case-sensitively.
     */
    REGULAR_COMMITMENT("a"),
    ADDITIONAL_COMMITMENT("b");

    private String typeConst;

    DocListTypeEnum(String typeConst) {
        this.typeConst = typeConst;
    }

    public String getTypeConst() {
        return typeConst;
    }
}
