package com.epam.sono.business.util.localization.resources;

/**
 * A key is built either from string parts or from an enum holder plus parameters.
 */
public interface KeyNamingStrategy {

    String getKey(final String... keyParts);

    String getKey(final Enum<?> holder, final String... parameters);

}
