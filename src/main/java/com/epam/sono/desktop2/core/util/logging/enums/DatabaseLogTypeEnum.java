/*
 * Database logging modes, each tied to the string that names it in configuration.
 */
package com.epam.sono.desktop2.core.util.logging.enums;

public enum DatabaseLogTypeEnum {

    NONE("DISABLED"),
    QUERY("QUERY_WITHOUT_RESULT"),
    QUERY_AND_BINDING("QUERY_AND_RESULT");

    private String name;

    private DatabaseLogTypeEnum(String name) {
        this.name = name;
    }

    /**
     * Matches that string exactly and case-sensitively; unknown or null input throws
     * IllegalArgumentException. For example, "QUERY" fails while "QUERY_WITHOUT_RESULT" returns
     * QUERY.
     */
    public static DatabaseLogTypeEnum getByConfigName(String configName) {
        for (DatabaseLogTypeEnum value : DatabaseLogTypeEnum.values()) {
            if (value.name.equals(configName)) {
                return value;
            }
        }
        throw new IllegalArgumentException("No HibernateLogTypeEnum with config name = '" + configName + "'");
    }
}
