/*
 * Contract for search criteria that render a text description, plus the separators that give such
 * descriptions one shared format.
 */
package com.epam.sono.app.model.registration;

public interface SearchParameters {

    public static final String EQUAL_SIGN = " = '";
    public static final String QUOTE_COMMA_SIGN = "', ";
    public static final String COMMA_SIGN = ", ";
    public static final String SEMICOLON_SIGN = "; ";
    public static final String QUOTE_SIGN = "'";

    String getDescription();
}
