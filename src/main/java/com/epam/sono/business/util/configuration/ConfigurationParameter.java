/*
 * Wraps a key string: toString returns it unchanged, and SWITCHED_ON holds the text "1".
 */
package com.epam.sono.business.util.configuration;

public class ConfigurationParameter {
    public static final String SWITCHED_ON = "1";

    protected String name;

    protected ConfigurationParameter(String key) {
        name = key;
    }

    @Override
    public String toString() {
        return name;
    }
}
