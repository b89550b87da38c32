/*
 * Holds two literal marker strings, "(NULL)" and "(NOT NULL)", as shared constants.
 */
package com.epam.sono.business.common.util;

/**
 * Filters utility class.
 */
public class FilterUtil {

    public static final String FILTER_NULL = "(NULL)";
    public static final String FILTER_NOT_NULL = "(NOT NULL)";
}
